/*
 * Click handler that dismisses the given preview dialog, and throws if that dialog is null.
 */
package score.ar.memoboard.activity

import android.app.AlertDialog
import android.view.View

internal class PreviewPopUpDismissListener(private val alertDialog: AlertDialog?) : View.OnClickListener {
    override fun onClick(view: View?) = alertDialog!!.dismiss()
}
