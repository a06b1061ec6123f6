// Stand-in for the unserved com.flipboard.bottomsheet library: a FrameLayout (declared in XML around the screen's content) that lays a sheet view over that content at the bottom and removes it again. Written from the app's calls only.
package com.flipboard.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class BottomSheetLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var sheetView: View? = null

    /** Adds [sheetView] as the last (topmost) child, at the bottom; a sheet already showing is removed first. */
    fun showWithSheetView(sheetView: View) {
        dismissSheet()
        val given = sheetView.layoutParams
        val params = when (given) {
            is MarginLayoutParams -> LayoutParams(given)
            null -> LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            else -> LayoutParams(given)
        }
        params.gravity = Gravity.BOTTOM
        addView(sheetView, params)
        this.sheetView = sheetView
    }

    fun dismissSheet() {
        sheetView?.let { removeView(it) }
        sheetView = null
    }
}
