/*
 * Tests the Close / Drop Memo screen as the issuer. Each test adds its own memo with one progress
 * update through memo(), then opens it through the employee list and its details. The details
 * button reads Close Memo at 100 percent and Drop Memo below that, as the tests at 40 and 30 show.
 * Results are checked on the server's memo state and close remarks. offline() sends the app's
 * requests to a closed port for a block, and leaveBeforeTheReplies backs out while spinners show,
 * to check that late replies are handled.
 */
package score.ar.memoboard.fragment

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import score.ar.memoboard.MemoUi
import score.ar.memoboard.R
import score.ar.memoboard.activity.DrawerActivity
import score.ar.memoboard.fragment.CloseMemoFragment.CloseMemoFragment
import standin.Screens
import standin.State
import standin.StandIn

/** Job 8: the issuer closes or drops a memo from Close / Drop Memo. */
@RunWith(RobolectricTestRunner::class)
class CloseMemoTest {
    private lateinit var servers: StandIn

    @Before
    fun logIn() {
        servers = Screens.servers()
        MemoUi.logIn(servers, "asen") // Arjun Sen, employee 11
    }

    /** A memo of this test's own, from Arjun Sen to [to], worked up to [percent] by its receiver. */
    private fun memo(to: Int, topic: String, percent: Int, remarks: String = "Work done so far"): State.Memo = synchronized(servers.state()) {
        // Builds the memo and its update under one lock, so the ids and both list additions happen
        // together.
        val s = servers.state()
        val m = State.Memo()
        m.id = s.nextMemoId(); m.taskId = s.nextTaskId(); m.issuedBy = 11; m.to = to; m.topic = topic
        // The memo number pads the id to four digits, so id 7 gives MEMO/RSW/0007.
        m.memoNo = "MEMO/RSW/%04d".format(m.id); m.details = "$topic as planned."
        m.createDate = "2024-06-03"; m.startDate = m.createDate; m.targetDate = "2024-06-28"
        s.memos.add(m)
        val u = State.Update()
        // The update is made by the receiver. Its date is the text the tests later click as the
        // progress row.
        u.id = s.nextUpdateId(); u.taskId = m.taskId; u.by = to; u.percent = percent; u.remarks = remarks; u.date = "2024-06-12"
        s.updates.add(u)
        m
    }

    private fun stateOf(m: State.Memo) = synchronized(servers.state()) { m.state to m.closeRemarks }

    /** Employee -> memo -> its details, whose button is [button]. */
    private fun openMemo(d: DrawerActivity, employee: String, m: State.Memo, button: String, gone: String = "-"): Button {
        // gone defaults to "-", a text no screen is expected to show. Passing a dropped memo's
        // topic checks that the memo has left the list.
        MemoUi.clickRow(d, employee)
        MemoUi.shown(d, m.topic)
        assertNull(MemoUi.find(d.window.decorView, gone))
        MemoUi.clickRow(d, m.topic)
        MemoUi.shown(d, m.memoNo)
        MemoUi.shown(d, m.details)
        return d.findViewById<Button>(R.id.btn_Close_Memo).also { assertEquals(button, it.text.toString()) }
    }

    /** Types [remarks] in the close / drop dialog and confirms. */
    private fun confirm(remarks: String): Dialog = ShadowDialog.getLatestDialog().also {
        // Always acts on the latest dialog. When the remarks are refused the dialog stays open, so
        // confirm can be called again on the same one.
        it.findViewById<EditText>(R.id.et_Remaks).setText(remarks)
        it.findViewById<Button>(R.id.btnConfirm).performClick()
    }

    /** The employee list shown again after a close or drop, loaded. */
    private fun backToList(d: DrawerActivity): RecyclerView {
        var list: RecyclerView? = null
        Screens.waitUntil("the employee list again") {
            // The safe cast yields null while the transaction is still pending or another fragment
            // is shown, and the wait keeps polling.
            list = (d.supportFragmentManager.findFragmentById(R.id.content_frame) as? CloseMemoFragment)?.view?.findViewById(R.id.ev_menus)
            // Done only once every adapter item has a laid-out child.
            list?.adapter?.let { list!!.childCount == it.itemCount } == true
        }
        return list!!
    }

    /** Runs [steps] with the app pointed at a port nobody listens on, as when the network is down. */
    private fun <T> offline(steps: () -> T): T {
        System.setProperty("memoboard.http", "http://127.0.0.1:" + Screens.closedPort())
        // finally restores the address even when the steps throw.
        try { return steps() } finally { servers.pointAppHere() }
    }

    /** The shown dialog with [text], if any. */
    private fun dialogWith(text: String) = ShadowDialog.getShownDialogs().filter { it.isShowing }.firstOrNull { MemoUi.find(it.window!!.decorView, text) != null }

    /** Lets the screen just asked for come up, then goes back before its replies arrive and waits for them. */
    private fun leaveBeforeTheReplies(d: DrawerActivity) {
        // Running the pending transaction lets the new screen start its requests. The assertion
        // makes sure spinners really are up before backing out.
        d.supportFragmentManager.executePendingTransactions()
        val spinners = ShadowDialog.getShownDialogs().filter { it is SweetAlertDialog && it.isShowing }
        assertTrue(spinners.isNotEmpty())
        d.onBackPressed()
        // Waits until every spinner seen before the back press has closed.
        Screens.waitUntil("the replies") { spinners.none { it.isShowing } }
    }

    @Test
    fun issuerClosesACompletedMemoWhichLeavesTheLists() {
        val m = memo(13, "Vendor payment reconciliation", 100)
        val d = MemoUi.drawerMenu("Close / Drop Memo")
        openMemo(d, "Rahul Khan", m, "Close Memo").performClick()
        confirm("Payments reconciled and signed off")

        val list = backToList(d)
        assertEquals("closed" to "Payments reconciled and signed off", stateOf(m))
        // Rahul Khan's row is gone, or counts only the memos still open (were others to issue him more)
        val open = synchronized(servers.state()) { servers.state().issued(11, 13).size }
        val row = MemoUi.find(list, "Rahul Khan")?.parent as View?
        assertEquals(if (open == 0) null else "$open", row?.findViewById<TextView>(R.id.memoCount)?.text?.toString())
    }

    @Test
    fun dropNeedsAReasonCloseNeedsRemarks() {
        val drop = memo(14, "Kiln refractory survey", 40)
        val close = memo(14, "Cooler fan overhaul", 100, "Fan overhauled and trial run done")
        val d = MemoUi.drawerMenu("Close / Drop Memo")
        openMemo(d, "Meera Bose", drop, "Drop Memo").performClick()
        val dropDialog = confirm("")
        // An empty reason is refused on the field itself, the dialog stays showing, and the memo
        // stays open with no remarks.
        assertEquals("Please Provide Reason For Drop Memo", dropDialog.findViewById<EditText>(R.id.et_Remaks).error.toString())
        assertTrue(dropDialog.isShowing)
        assertEquals("open" to null, stateOf(drop))
        confirm("Survey moved to the next shutdown")
        backToList(d)
        assertEquals("dropped" to "Survey moved to the next shutdown", stateOf(drop))

        val button = openMemo(d, "Meera Bose", close, "Close Memo", gone = drop.topic)
        MemoUi.clickRow(d, "2024-06-12") // the work progress row opens its update
        MemoUi.shown(d, "Fan overhauled and trial run done")
        button.performClick()
        val closeDialog = confirm("")
        assertEquals("Please Provide Remarks", closeDialog.findViewById<EditText>(R.id.et_Remaks).error.toString())
        assertEquals("open" to null, stateOf(close))
        confirm("Fan running normally")
        backToList(d)
        assertEquals("closed" to "Fan running normally", stateOf(close))
    }

    @Test
    fun aProgressRowWhoseUpdateIsGoneClosesItsEmptyPopup() {
        val m = memo(13, "Ledger archive clean-up", 30)
        val d = MemoUi.drawerMenu("Close / Drop Memo")
        openMemo(d, "Rahul Khan", m, "Drop Memo")
        MemoUi.shown(d, "2024-06-12")
        // the update is withdrawn meanwhile, so the server answers its details with an empty table
        synchronized(servers.state()) { servers.state().updates.removeIf { it.taskId == m.taskId } }
        MemoUi.clickRow(d, "2024-06-12")
        // Passes once no showing dialog contains the update popup's tv_name view.
        Screens.waitUntil("the empty popup closed") { ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(R.id.tv_name) != null } }
        // Marks the memo dropped under the lock once the popup check is done.
        synchronized(servers.state()) { m.state = "dropped" }
    }

    @Test
    fun leavingBeforeTheRepliesArriveKeepsTheAppRunning() {
        val m = memo(13, "Stores ledger check", 60)
        val d = MemoUi.drawerMenu("Close / Drop Memo")
        // The list must be fully loaded before the first row is tapped.
        backToList(d)
        MemoUi.clickRow(d, "Rahul Khan")
        // Backs out once while the employee's memos load, then again below while a memo's details
        // load.
        leaveBeforeTheReplies(d)
        backToList(d)
        MemoUi.clickRow(d, "Rahul Khan")
        MemoUi.clickRow(d, m.topic)
        leaveBeforeTheReplies(d)
        MemoUi.shown(d, m.topic)
    }

    @Test
    fun listWithoutTheServerSaysSoAndStopsWaiting() {
        val m = memo(13, "Spares inventory count", 60)
        val d = MemoUi.drawerMenu("Close / Drop Memo")
        MemoUi.clickRow(d, "Rahul Khan")
        MemoUi.shown(d, m.topic)
        offline {
            // The back press reloads the list while offline, which shows the contact message.
            d.onBackPressed()
            MemoUi.shown(d, "Please Contact Us")
        }
        // After the failure, no loading dialog is left showing.
        assertNull(dialogWith("Please Wait"))
    }

    @Test
    fun closeOrDropWithoutTheServerSaysSoAndKeepsTheMemoOpen() {
        val drop = memo(14, "Conveyor belt alignment", 30)
        val close = memo(14, "Dust collector bags", 100)
        val d = MemoUi.drawerMenu("Close / Drop Memo")
        // Runs the drop case first, then the close case, each with its own memo.
        for ((m, button, done) in listOf(Triple(drop, "Drop Memo", "dropped"), Triple(close, "Close Memo", "closed"))) {
            openMemo(d, "Meera Bose", m, button).performClick()
            // Confirming offline shows the network message but leaves the dialog open and the memo
            // untouched.
            val dialog = offline { confirm("Finished on site").also { MemoUi.shown(d, "Please Check Your Internet Connection") } }
            assertTrue(dialog.isShowing)
            assertEquals("open" to null, stateOf(m))
            MemoUi.find(dialogWith("Please Check Your Internet Connection")!!.window!!.decorView, "Ok")!!.performClick()
            // After Ok dismisses the message, the same dialog is confirmed again once the address
            // is restored, and the memo reaches its final state with the same remarks.
            dialog.findViewById<Button>(R.id.btnConfirm).performClick() // again, with the network back
            backToList(d)
            assertEquals(done to "Finished on site", stateOf(m))
        }
    }
}
