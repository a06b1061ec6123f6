/*
 * Closes the bottom sheet dialog passed in at construction whenever the view it is attached to is
 * clicked.
 */
package score.ar.memoboard.v2.ui.create_memo

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class BackBottomSheetClickListener(private val bottomSheetDialog: BottomSheetDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        bottomSheetDialog.dismiss()
    }
}
