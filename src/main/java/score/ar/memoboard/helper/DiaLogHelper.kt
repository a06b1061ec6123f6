/*
 * Holds one shared SweetAlertDialog: each showDialog builds and shows a new non-cancelable dialog,
 * replacing the stored reference, and Dissmiss closes only the dialog shown last.
 */
package score.ar.memoboard.helper

import android.content.Context
import android.graphics.Color
import android.util.Log

import cn.pedant.SweetAlert.SweetAlertDialog

object DiaLogHelper {
    var type = 0

    var pDialog: SweetAlertDialog? = null
    private const val SPLASH_DISPLAY_LENGTH = 1000
    fun showDialog(c: Context, Msg: String, type: Int) {
        this.type = type
        pDialog = SweetAlertDialog(c, type)
        pDialog!!.progressHelper.setBarColor(Color.parseColor("#E6720C"))
        pDialog!!.titleText = Msg
        pDialog!!.setCancelable(false)
        pDialog!!.show()
    }


    /**
     * Works like the three-argument overload, except that the tag is first written to the error
     * log.
     */
    fun showDialog(c: Context, Msg: String, type: Int, tag: String) {
        Log.e("tag", "tag >> $tag")
        this.type = type
        pDialog = SweetAlertDialog(c, type)
        pDialog!!.progressHelper.setBarColor(Color.parseColor("#E6720C"))
        pDialog!!.titleText = Msg
        pDialog!!.setCancelable(false)
        pDialog!!.show()
    }

    /**
     * Needs an earlier showDialog call, because while pDialog is still null the !! throws a
     * NullPointerException.
     */
    fun Dissmiss() {
        pDialog!!.dismiss()

    }

    fun Dissmiss(tag: String) {
        Log.e("tag", "tag >> $tag")
        pDialog!!.dismiss()
    }
}
