/*
 * Dismisses the dialog when any of its buttons is pressed, whichever one it was.
 */
package score.ar.memoboard.v2.ui.create_memo

import android.content.DialogInterface

object RemoveStakeHolderDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
