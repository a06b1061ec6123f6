// Stand-in for the unserved com.irozon.sneaker library: a bar with a title and a message laid over the top of the activity's content view (android.R.id.content) and removed after a few seconds. Written from the app's calls only.
package com.irozon.sneaker

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class Sneaker private constructor(private val activity: Activity) {
    private var title = ""
    private var titleColorRes = 0
    private var message = ""
    private var messageColorRes = 0
    private var height = ViewGroup.LayoutParams.WRAP_CONTENT

    companion object {
        private const val SHOW_MILLIS = 3000L
        private const val WARNING_COLOR = 0xFFFFA000.toInt()
        private const val ERROR_COLOR = 0xFFD32F2F.toInt()

        @JvmStatic
        fun with(activity: Activity) = Sneaker(activity)

        @JvmStatic
        fun with(fragment: Fragment) = Sneaker(fragment.requireActivity())
    }

    /** [colorRes] is a colour resource for the text; 0 keeps white. */
    @JvmOverloads
    fun setTitle(title: String, colorRes: Int = 0) = apply { this.title = title; titleColorRes = colorRes }

    @JvmOverloads
    fun setMessage(message: String, colorRes: Int = 0) = apply { this.message = message; messageColorRes = colorRes }

    /** Height in pixels, or ViewGroup.LayoutParams.WRAP_CONTENT / MATCH_PARENT. */
    fun setHeight(height: Int) = apply { this.height = height }

    fun sneakWarning() = show(WARNING_COLOR)

    fun sneakError() = show(ERROR_COLOR)

    /** Shows the bar on the colour resource [backgroundColorRes]. */
    fun sneak(backgroundColorRes: Int) = show(ContextCompat.getColor(activity, backgroundColorRes))

    private fun show(backgroundColor: Int) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        // A new bar replaces one that is still showing.
        content.findViewWithTag<ViewGroup>(Sneaker::class.java)?.let { content.removeView(it) }

        val pad = (16 * activity.resources.displayMetrics.density).toInt()
        val bar = LinearLayout(activity).apply {
            tag = Sneaker::class.java
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_VERTICAL
            setPadding(pad, pad, pad, pad)
            setBackgroundColor(backgroundColor)
            elevation = pad.toFloat()
            isClickable = true
            setOnClickListener { content.removeView(this) }
        }
        bar.addView(text(title, titleColorRes, 16f))
        bar.addView(text(message, messageColorRes, 14f))
        content.addView(bar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP))

        Handler(Looper.getMainLooper()).postDelayed({ content.removeView(bar) }, SHOW_MILLIS)
    }

    private fun text(value: String, colorRes: Int, sizeSp: Float) = TextView(activity).apply {
        text = value
        textSize = sizeSp
        setTextColor(if (colorRes != 0) ContextCompat.getColor(activity, colorRes) else Color.WHITE)
    }
}
