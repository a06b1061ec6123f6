/*
 * Dismisses the given dialog when the view it is attached to is clicked.
 */
package score.ar.memoboard.v2.ui.create_memo

import android.app.Dialog
import android.view.View

class ShowImageClickListener(private val dialog: Dialog): View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
