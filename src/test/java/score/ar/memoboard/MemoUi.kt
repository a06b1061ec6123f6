package score.ar.memoboard

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import io.paperdb.Paper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import score.ar.memoboard.activity.DrawerActivity
import score.ar.memoboard.dbHelper.PaperDBConstant
import standin.Screens
import standin.StandIn

/** Screen steps shared by the memo tests (received memos, close / drop). */
object MemoUi {
    /** Writes Paper the way LoginActivity does after a good login of [login]. */
    fun logIn(servers: StandIn, login: String) {
        val s = servers.state()
        val (e, c) = synchronized(s) { s.byLogin(login).let { it to s.company(it.companyId) } }
        val u = PaperDBConstant.userdetails
        Paper.init(RuntimeEnvironment.getApplication())
        mapOf(PaperDBConstant.ISLOGIN to "loggedIN", u.empName to e.name, u.companyId to "${e.companyId}", u.empCode to e.code,
            u.empDesig to e.designation, u.empEmail to e.email, u.empMob to e.mobile, u.empUserId to "${e.userId}",
            u.empId to "${e.id}", u.companyName to c.shortName).forEach { (k, v) -> Paper.book().write(k, v) }
    }

    /** Starts the Drawer and clicks the child [name] of its menu. */
    fun drawerMenu(name: String): DrawerActivity {
        val d = Robolectric.buildActivity(DrawerActivity::class.java).setup().get()
        Screens.waitUntil("the drawer menu") { d.drawerAdapter != null }
        val a = d.drawerAdapter!!
        (0 until a.groupCount).flatMap { g -> (0 until a.getChildrenCount(g)).map { a.getChildView(g, it, false, null, d.ev_list) } }
            .firstNotNullOf { find(it, name) }.performClick()
        return d
    }

    /** The visible text view showing exactly [text] under [v]. */
    fun find(v: View, text: String): TextView? = when {
        v.visibility != View.VISIBLE -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** Waits until [text] shows on the activity or one of its shown dialogs. */
    fun shown(a: Activity, text: String): TextView {
        var found: TextView? = null
        Screens.waitUntil("\"$text\" on screen") {
            found = (listOf(a.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView })
                .firstNotNullOfOrNull { find(it, text) }
            found != null
        }
        return found!!
    }

    /** Binds one row holder of the list showing [done] (at 100%) to that row, then to [open]'s, as scrolling reuses it: it shows no completed badge, and the text colour of a new holder. */
    fun assertReusedRowDropsTheBadge(a: Activity, done: String, open: String) {
        val rows = listOf(done, open).map { shown(a, it) }
        val list = generateSequence(rows[0] as View) { it.parent as? View }.first { it is RecyclerView } as RecyclerView
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val (doneAt, openAt) = rows.map { list.getChildAdapterPosition(generateSequence(it as View) { v -> v.parent as? View }.first { v -> v.parent == list }) }
        // one holder bound to the completed memo, then to the open one, as scrolling reuses it
        val reused = adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, doneAt); adapter.bindViewHolder(it, openAt) }.itemView
        val fresh = adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, openAt) }.itemView
        assertNull(reused.findViewById<ImageView>(R.id.iv_percentage).colorFilter)
        assertEquals(fresh.findViewById<TextView>(R.id.percentage).currentTextColor, reused.findViewById<TextView>(R.id.percentage).currentTextColor)
    }

    /** Clicks the row (the nearest view with a click listener) that shows [text]. */
    fun clickRow(a: Activity, text: String) {
        var v: View = shown(a, text)
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }
}
