/*
 * Shows a success dialog with the given message; confirming it dismisses the dialog and then
 * finishes the activity.
 */
package score.ar.memoboard.v2.ui.create_memo

import cn.pedant.SweetAlert.SweetAlertDialog

fun CreateMemoActivity.showSuccessAlert(message: String) {
    val dialog: SweetAlertDialog = SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
    dialog.setContentText(message)
        .setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
            override fun onClick(sweetAlertDialog: SweetAlertDialog?) {
                sweetAlertDialog!!.dismiss()
                finish()
            }
        })
        .show()
}
