/*
 * Closes the discard prompt's bottom sheet, and does nothing when the activity has no sheet.
 */
package score.ar.memoboard.activity

import android.view.View

internal class DiscardCancelListener(private val parent: DiscardPromptListener) : View.OnClickListener {
    override fun onClick(view: View?) {
        parent.activity.btmsheet?.dismissSheet()
    }
}
