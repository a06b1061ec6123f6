/*
 * Drives the memo review flow end to end under Robolectric. openReview stores a login for memo
 * 5003's issuer in Paper, then walks the drawer menu, the employee, the memo and its details, and
 * taps Review to reach ReviewUpdateStatusActivity. The tests check the sheet's prefilled values,
 * its input checks, the server's refusal and the discard prompt. They confirm what was or was not
 * saved by reading the server's reviews list, which is copied or changed only under a lock on
 * servers.state(). The last test adds a memo below 100 percent and checks that a reused list row
 * drops the completed badge.
 */
package score.ar.memoboard.activity

import android.app.Activity
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import score.ar.memoboard.MemoUi
import score.ar.memoboard.R
import score.ar.memoboard.dbHelper.PaperDBConstant
import standin.Screens
import standin.State
import standin.StandIn

/** Job 7: the issuer of memo 5003 (seeded with an update, no review yet) reviews it. */
@RunWith(RobolectricTestRunner::class)
class ReviewMemoTest {
    private lateinit var servers: StandIn
    /**
     * A getter, so each read looks the memo up again in the current server state. It can only be
     * read after openReview or the last test has assigned servers.
     */
    private val memo get() = servers.state().memo(5003)

    /** Logs the issuer in through Paper and goes Drawer menu -> Review Memo -> employee -> memo -> details -> Review; [early] also taps Review before the details arrive. */
    private fun openReview(early: Boolean = false): ReviewUpdateStatusActivity {
        servers = Screens.servers()
        val issuer = synchronized(servers.state()) { servers.state().employee(memo.issuedBy) }
        val u = PaperDBConstant.userdetails
        Paper.book().write(PaperDBConstant.ISLOGIN, "loggedIN")
        // Numeric ids and the company id are written as strings through templates, under the same
        // userdetails keys for every field.
        mapOf(u.empName to issuer.name, u.empDesig to issuer.designation, u.empCode to issuer.code, u.empMob to issuer.mobile,
            u.empEmail to issuer.email, u.companyId to "${issuer.companyId}", u.empUserId to "${issuer.userId}", u.empId to "${issuer.id}")
            .forEach { (k, v) -> Paper.book().write(k, v) }
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        // Sets automatic time and automatic time zone to 1 before DrawerActivity is built, so both
        // are in place when it starts.
        for (name in listOf(Settings.Global.AUTO_TIME, Settings.Global.AUTO_TIME_ZONE)) Settings.Global.putInt(resolver, name, 1)

        val drawer = Robolectric.buildActivity(DrawerActivity::class.java).setup().get()
        drawer.findViewById<View>(R.id.rl_menu).performClick()
        val menu = drawer.ev_list!!
        // The menu list fills after the click rather than at once, so the test polls for children
        // before tapping the first entry.
        Screens.waitUntil("the drawer menu") { menu.childCount > 0 }
        menu.performItemClick(menu.getChildAt(0), 0, 0)
        click(drawer, "Review Memo")
        click(drawer, servers.state().name(memo.to))
        click(drawer, memo.topic)
        // With early set, executePendingTransactions attaches the details screen so that
        // updateStatus exists before its reply. The tap must start nothing and must not finish the
        // drawer.
        if (early) {
            drawer.supportFragmentManager.executePendingTransactions()
            drawer.findViewById<View>(R.id.updateStatus).performClick()
            assertNull(shadowOf(drawer).nextStartedActivity)
            assertFalse(drawer.isFinishing)
        }
        // The details count as loaded once the memo number shows. Only then is the latest update's
        // remarks expected on screen.
        Screens.waitUntil("the review details") { Screens.texts(drawer).contains(memo.memoNo) }
        assertTrue(Screens.texts(drawer).contains(servers.state().lastUpdate(memo.taskId).remarks))
        drawer.findViewById<View>(R.id.updateStatus).performClick()
        // Screens.next yields the activity the drawer started. The cast fails the test if any
        // other screen opened.
        return Screens.next(drawer) as ReviewUpdateStatusActivity
    }

    /** Waits for a view showing the text and clicks it (or the nearest parent that takes clicks). */
    private fun click(activity: Activity, text: String) {
        var found: View? = null
        // The lambda stores the match in found, because waitUntil only takes a boolean.
        Screens.waitUntil(text) { found = find(activity.window.decorView, text); found != null }
        var view = found!!
        // Climbs from the matched text to the first ancestor with a click listener. Climbing past
        // the decor view fails the cast and ends the test with an exception.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    /**
     * Depth-first search in child order that needs an exact match on the whole text, so the first
     * matching view wins.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Copies the list under the lock, so size and last() work on a snapshot.
     */
    private fun reviews() = synchronized(servers.state()) { servers.state().reviews.toList() }

    @Test
    fun issuerSavesReviewFromDrawerMenu() {
        val review = openReview()
        assertEquals(servers.state().name(memo.issuedBy), review.findViewById<TextView>(R.id.pop_topic).text.toString())
        // The percentage field is prefilled with the memo's current percent, compared as a string.
        assertEquals("${servers.state().percent(memo.taskId)}", review.findViewById<TextView>(R.id.pop_et_percentage).text.toString())

        review.findViewById<EditText>(R.id.pop_et_percentage).setText("60")
        review.findViewById<EditText>(R.id.pop_remarks).setText("Draft seen, finish the photos.")
        review.findViewById<View>(R.id.btnUpdate).performClick()

        assertTrue(Screens.next(review) is DrawerActivity)
        assertEquals("Review saved successfully", ShadowToast.getTextOfLatestToast())
        // The new review is expected to be the last entry, that is, appended after any seeded
        // ones.
        val saved = reviews().last()
        // The saved review must carry the memo's task, the issuer as its author and the typed 60.
        assertEquals(listOf(memo.taskId, memo.issuedBy, 60), listOf(saved.taskId, saved.by, saved.percent))
        assertEquals("Draft seen, finish the photos.", saved.remarks)
    }

    @Test
    fun reviewTappedBeforeTheDetailsArriveWaitsForThem() {
        val review = openReview(early = true)
        assertEquals(servers.state().name(memo.issuedBy), review.findViewById<TextView>(R.id.pop_topic).text.toString())
    }

    @Test
    fun reviewChecksAndDiscardSheet() {
        val review = openReview()
        val percentage = review.findViewById<EditText>(R.id.pop_et_percentage)
        val remarks = review.findViewById<EditText>(R.id.pop_remarks)
        val update = review.findViewById<View>(R.id.btnUpdate)
        val before = reviews().size

        percentage.setText("150")
        // 150 is above 100, so the field is cleared as it is typed and flagged Invalid Entry.
        assertEquals("", percentage.text.toString())
        assertEquals("Invalid Entry", percentage.error)

        percentage.setText("70")
        update.performClick()
        // A valid percentage with empty remarks is refused on screen, not by a toast.
        assertTrue(Screens.texts(review).contains("Please Provide Review Remarks"))

        percentage.setText("")
        remarks.setText("No percentage given")
        update.performClick()
        // A blank percentage passes the sheet's own checks, but the server refuses it. The toast
        // carries the server's message, and neither a review nor a new screen follows.
        Screens.waitUntil("the server's refusal") { ShadowToast.getTextOfLatestToast() == "Work percentage must be between 0 and 100" }
        assertEquals(before, reviews().size)
        assertNull(shadowOf(review).nextStartedActivity)

        review.findViewById<View>(R.id.btnCross).performClick()
        // The cross asks first. Cancel hides the prompt, and Confirm returns to the drawer, which
        // loads the same details again without saving.
        assertTrue(Screens.texts(review).contains("Discard Changes?"))
        review.findViewById<View>(R.id.btnCancel).performClick()
        assertFalse(Screens.texts(review).contains("Discard Changes?"))
        review.findViewById<View>(R.id.btnCross).performClick()
        review.findViewById<View>(R.id.btnConfirm).performClick()
        val drawer = Screens.next(review)
        Screens.waitUntil("the review details again") { Screens.texts(drawer).contains(memo.memoNo) }
        assertEquals(before, reviews().size)
    }

    @Test
    fun aRowReusedForAMemoBelow100LosesTheCompletedBadge() {
        servers = Screens.servers()
        MemoUi.logIn(servers, "asen")
        val open = synchronized(servers.state()) {
            val s = servers.state()
            val m = State.Memo().apply {
                // The extra memo takes fresh ids from the server's counters and shares the issuer
                // and receiver of memo 5003.
                id = s.nextMemoId(); taskId = s.nextTaskId(); issuedBy = memo.issuedBy; to = memo.to; topic = "Hydrant line pressure test"
                memoNo = "MEMO/RSW/%04d".format(id); details = "Test the hydrant line."; createDate = "2024-05-06"; startDate = createDate; targetDate = "2024-05-27"
            }
            s.memos.add(m)
            // Its only update stands at 30, so this memo is below 100 while memo 5003 is complete.
            s.updates.add(State.Update().apply { id = s.nextUpdateId(); taskId = m.taskId; by = m.to; percent = 30; remarks = "North loop tested"; date = "2024-05-14" })
            m
        }
        val d = MemoUi.drawerMenu("Review Memo")
        MemoUi.clickRow(d, servers.state().name(memo.to))
        MemoUi.assertReusedRowDropsTheBadge(d, memo.topic, open.topic) // memo 5003 is at 100
        // Sets the added memo to closed under the lock once the badge check is done. The memo
        // itself stays in the server's list.
        synchronized(servers.state()) { open.state = "closed" }
    }
}
