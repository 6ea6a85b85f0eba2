package survey.core

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The root of the hierarchy the holder's view is in.
 */
internal fun rootViewGroup(holder: RecyclerView.ViewHolder): ViewGroup = holder.itemView.rootView as ViewGroup
