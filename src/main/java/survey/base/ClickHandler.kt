/*
 * Routes every onClick to the abstract onClicked, which subclasses implement.
 */
package survey.base

import android.view.View

abstract class ClickHandler : View.OnClickListener {
    abstract fun onClicked(v: View)

    override fun onClick(v: View) = onClicked(v)
}
