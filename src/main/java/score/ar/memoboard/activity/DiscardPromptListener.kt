/*
 * Shows a yes/no discard prompt in the memo status activity's bottom sheet, reusing the logout
 * dialog layout with its own title, message and button text. Yes goes to DiscardConfirmListener
 * and No to DiscardCancelListener. Both receive this listener so they can reach the same activity.
 */
package score.ar.memoboard.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import score.ar.memoboard.R

class DiscardPromptListener(val activity: MemoUpdateStatusActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val sheetView: View =
            LayoutInflater.from(activity).inflate(R.layout.custom_logout_dialog, activity.btmsheet, false)
        // When btmsheet is null nothing is shown, though the inflated views are still filled in
        // below.
        activity.btmsheet?.showWithSheetView(sheetView)

        val dialogTitle: TextView = sheetView.findViewById(R.id.dialogTitle)
        val dialogMessage: TextView = sheetView.findViewById(R.id.dialogMessage)
        val btnConfirm: Button = sheetView.findViewById(R.id.btnConfirm)
        val btnCancel: Button = sheetView.findViewById(R.id.btnCancel)

        val logoutProfilePic: RelativeLayout = sheetView.findViewById(R.id.logoutProfilePic)
        // INVISIBLE hides the profile picture area but keeps its space in the layout.
        logoutProfilePic.visibility = View.INVISIBLE

        dialogTitle.text = "Status Update"
        dialogMessage.text = "Discard Changes?"

        btnConfirm.text = "Yes"
        btnCancel.text = "No"

        btnConfirm.setOnClickListener(DiscardConfirmListener(this))
        btnCancel.setOnClickListener(DiscardCancelListener(this))
    }
}
