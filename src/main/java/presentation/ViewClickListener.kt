/*
 * An abstract click listener base that declares nothing beyond View.OnClickListener itself.
 */
package presentation

import android.view.View

abstract class ViewClickListener : View.OnClickListener
