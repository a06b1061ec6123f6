/*
 * Robolectric tests drive DrawerActivity the way LoginActivity opens it, checking the header and
 * menu, fragment navigation with the back button, logout, a failed menu load with its retry, the
 * profile picture flow through ImagePickerActivity, and the automatic time prompt. setUp gives
 * each test an empty Paper book and a logged-in user through HomeSteps, and turns automatic time
 * and zone on, so the prompt shows only where a test turns a setting off. home() builds the
 * activity from the login intent and waits for the menu; choose() expands a collapsed group before
 * tapping its child. Robolectric does not deliver activity results by itself, so the picture test
 * hands each result back with receiveResult.
 */
package score.ar.memoboard.activity

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import score.ar.memoboard.MemoUi
import score.ar.memoboard.R
import score.ar.memoboard.dbHelper.DBUtils
import score.ar.memoboard.dbHelper.PaperDBConstant
import score.ar.memoboard.fragment.CloseMemoFragment.CloseMemoFragment
import score.ar.memoboard.fragment.DefaultFragment
import score.ar.memoboard.fragment.memoReceivedFragment.MemoReceivedFragment
import score.ar.memoboard.fragment.reviewMemoFragment.MemoReviewFragment
import score.ar.memoboard.v2.ui.create_memo.CreateMemoActivity
import standin.Screens
import java.awt.image.BufferedImage
import java.io.File
import java.io.OutputStream
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class DrawerActivityTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    /** As LoginActivity opens the drawer. */
    private val fromLogin = Intent(app, DrawerActivity::class.java).putExtra("FromActivity", "LoginActivity")
        .putExtra("companyName", "RSW").putExtra("empName", "Arjun Sen ~ ASEN")

    @Before
    fun setUp() {
        Screens.servers()
        // fresh() must run before loggedIn(): destroying the Paper book after the login was
        // written would leave the drawer with no user.
        HomeSteps.fresh()
        HomeSteps.loggedIn()
        // Robolectric keeps Settings.System apart from Settings.Global; the app reads both keys through System.
        Settings.System.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 1)
        // automaticTimeOrZoneOffPromptsOnEachResume relies on both settings starting at 1, so that
        // no prompt shows until it sets AUTO_TIME_ZONE to 0.
        Settings.System.putInt(app.contentResolver, Settings.Global.AUTO_TIME_ZONE, 1)
    }

    /** The drawer as LoginActivity opens it, its menu from service/drawerValue loaded. */
    private fun home(): DrawerActivity {
        val drawer = Robolectric.buildActivity(DrawerActivity::class.java, fromLogin).setup().get()
        // Until the adapter is set the list has no rows, so MemoUi.find in choose() would find
        // nothing.
        Screens.waitUntil("the menu") { drawer.ev_list!!.expandableListAdapter != null }
        return drawer
    }

    /** Opens the side menu, the group if it is closed, and taps the child. */
    private fun choose(drawer: DrawerActivity, group: String, child: String) {
        // The side menu slides in only as frames are drawn, which Robolectric does not do; its views are laid out all the same.
        drawer.findViewById<View>(R.id.rl_menu).performClick()
        val menu = drawer.ev_list!!
        // A child row exists as a view only while its group is expanded, so a null here means the
        // group is still collapsed.
        if (MemoUi.find(menu, child) == null) {
            val at = menu.getPositionForView(MemoUi.find(menu, group)!!)
            // getChildAt takes an index among the rows on screen, so the flat position is shifted
            // by firstVisiblePosition; for example, a group at flat position 5 with position 2
            // first on screen is child 3. performItemClick makes the ExpandableListView expand the
            // group.
            menu.performItemClick(menu.getChildAt(at - menu.firstVisiblePosition), at, menu.getItemIdAtPosition(at))
            Screens.waitUntil("$child in the menu") { MemoUi.find(menu, child) != null }
        }
        // HomeSteps.tap fails the test if the child is missing or its click does nothing.
        HomeSteps.tap(menu, child)
    }

    /**
     * reified so that T can be checked with is against the fragment in content_frame; the wait
     * covers fragment transactions that are not run at once.
     */
    private inline fun <reified T : Fragment> waitFor(drawer: DrawerActivity) =
        Screens.waitUntil(T::class.java.simpleName) { drawer.supportFragmentManager.findFragmentById(R.id.content_frame) is T }

    @Test
    fun homeShowsTheUserAndTheirMenuAndOpensCreateMemo() {
        val drawer = home()
        choose(drawer, "Memo", "Create Memo")
        // The header shows the name, designation, code and mobile that HomeSteps.loggedIn wrote to
        // Paper.
        assertEquals(listOf("Arjun Sen", "General Manager", "EMP011", "9830000011"),
            listOf(R.id.headerName, R.id.headerDesignation, R.id.headerEmpCode, R.id.headerContact).map { drawer.findViewById<TextView>(it).text.toString() })
        val menu = drawer.ev_list!!
        // Flat positions: Memo at 0 with its four children at 1 to 4, expanded by choose() above,
        // then Meeting at 5 and Reports at 6, both collapsed.
        assertEquals((0..6).toList(), listOf("Memo", "Create Memo", "Memo Received", "Review Memo", "Close / Drop Memo", "Meeting", "Reports")
            .map { menu.getPositionForView(MemoUi.find(menu, it)!!) })
        // The tap on Create Memo started CreateMemoActivity; its empName extra is the one passed
        // in fromLogin, not the name stored in Paper.
        val createMemo = Screens.next(drawer)
        assertTrue(createMemo is CreateMemoActivity)
        assertEquals(listOf("1", "101", "Arjun Sen ~ ASEN"), listOf("companyId", "empUserId", "empName").map { createMemo.intent.getStringExtra(it) })
    }

    @Test
    fun aHeaderReusedFromAnEmptyGroupLeavesTheTapToTheList() {
        val drawer = home()
        val menu = drawer.ev_list!!
        val adapter = menu.expandableListAdapter
        // Groups are Memo at 0, Meeting at 1 and Reports at 2.
        val header = adapter.getGroupView(2, false, null, menu) // Reports, which has no children
        assertEquals("Reports", (header as TextView).text.toString())
        // Passing header as the convertView makes the adapter rebind that same view for group 0.
        adapter.getGroupView(0, false, header, menu) // reused for Memo
        // as on a new Memo header, the touch is not taken by the header, so the list opens the group
        val at = { action: Int -> MotionEvent.obtain(0, 0, action, 1f, 1f, 0) }
        // Both events must return false: a true from either means the header consumes the touch,
        // and the list never gets the click that expands the group.
        assertFalse(header.dispatchTouchEvent(at(MotionEvent.ACTION_DOWN)) || header.dispatchTouchEvent(at(MotionEvent.ACTION_UP)))
    }

    @Test
    fun eachPartOpensBackReturnsHomeAndLogoutEndsTheLogin() {
        val drawer = home()
        val back = drawer.findViewById<View>(R.id.backButton)
        choose(drawer, "Memo", "Memo Received")
        waitFor<MemoReceivedFragment>(drawer)
        choose(drawer, "Memo", "Review Memo")
        waitFor<MemoReviewFragment>(drawer)
        // Back from Review Memo returns to Memo Received, so back steps through the fragments
        // opened before rather than going straight home.
        back.performClick()
        waitFor<MemoReceivedFragment>(drawer)
        choose(drawer, "Memo", "Close / Drop Memo")
        waitFor<CloseMemoFragment>(drawer)
        assertEquals(View.VISIBLE, back.visibility)
        back.performClick()
        // The first back returns to Memo Received and the second reaches the home fragment, where
        // the back button is hidden.
        back.performClick()
        waitFor<DefaultFragment>(drawer)
        assertEquals(View.GONE, back.visibility)

        choose(drawer, "Meeting", "Create Meeting")
        // Create Meeting opens no screen; it only shows this message.
        assertTrue(Screens.texts(drawer).contains("Link is under Construction"))

        // Back on the home screen asks to log out instead of leaving the app.
        drawer.onBackPressed()
        assertTrue(Screens.texts(drawer).contains("LOGOUT\nAre you sure you want to Logout ?"))
        HomeSteps.tap(drawer.window.decorView, "Cancel")
        assertFalse(Screens.texts(drawer).contains("LOGOUT"))
        drawer.findViewById<View>(R.id.logOut).performClick()
        HomeSteps.tap(drawer.window.decorView, "Confirm")
        // Confirm removes the ISLOGIN flag that HomeSteps.loggedIn wrote.
        assertFalse(Paper.book().contains(PaperDBConstant.ISLOGIN))
        val login = shadowOf(drawer).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // the login starts a new task, so the logged-in screens are no longer reachable with back
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    @Test
    fun aFailedMenuLoadOffersARetryWhoseProgressEnds() {
        // The app's HTTP base points at a closed local port, so the menu request fails at once.
        System.setProperty("memoboard.http", "http://127.0.0.1:" + Screens.closedPort())
        val drawer = Robolectric.buildActivity(DrawerActivity::class.java, fromLogin).setup().get()
        val retry = "Please check your Internet connection! Retry"
        Screens.waitUntil("the retry offer") { Screens.texts(drawer).contains(retry) }
        // The confirm button of the SweetAlert dialog retries the load, which fails again on the
        // same closed port.
        ShadowDialog.getLatestDialog().findViewById<View>(cn.pedant.SweetAlert.R.id.confirm_button).performClick()
        Screens.waitUntil("the retry offered again") { Screens.texts(drawer).contains(retry) }
        // No dialog still showing says Please wait, so the progress shown for the retry was
        // dismissed when it failed.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && MemoUi.find(it.window!!.decorView, "Please wait") != null })
    }

    @Test
    fun theProfilePictureFromCameraOrGalleryIsKeptAndShown() {
        // Granted before home() so that tapping the picture goes straight to the options without a
        // permission request.
        shadowOf(app as Application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val drawer = home()
        val photo = pick(drawer, "Take a picture") { request ->
            // The camera writes where EXTRA_OUTPUT points: the picker's cache file behind its FileProvider Uri.
            val output = request.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            // Only the file name is dropped, so this checks the FileProvider authority and the
            // cache path it maps to.
            assertEquals("content://score.ar.memoboard.fileprovider/cache/", output.toString().substringBeforeLast('/') + "/")
            // A 64 by 48 JPEG is written where the Uri points, as a camera would; the empty Intent
            // is the camera's result.
            File(app.cacheDir, output.lastPathSegment!!).outputStream().use { jpeg(it, 64, 48) }
            Intent()
        }
        // One row, keyed by the logged-in user's code, holding the path the picker returned.
        assertEquals(listOf("asen" to photo), pictures())
        assertTrue(drawer.findViewById<ImageView>(R.id.iv_image).drawable is BitmapDrawable)

        val picked = pick(drawer, "Choose from gallery") {
            val file = File(app.cacheDir, "gallery.jpg").apply { outputStream().use { out -> jpeg(out, 30, 90) } }
            // The gallery answers with the picked file's Uri as the intent data.
            Intent().setData(Uri.fromFile(file))
        }
        // The latest choice is the one kept and shown.
        assertEquals(listOf("asen" to picked), pictures())
        // A new DrawerActivity without the login intent still shows a bitmap, so the picture is
        // loaded from the stored path.
        assertTrue(Robolectric.buildActivity(DrawerActivity::class.java).setup().get()
            .findViewById<ImageView>(R.id.iv_image).drawable is BitmapDrawable)
    }

    /** Taps the picture (the permissions granted), picks [option], answers the camera/gallery; returns the kept path. */
    private fun pick(drawer: DrawerActivity, option: String, answer: (Intent) -> Intent): String {
        // Permissions are already granted, so the tap shows the options dialog.
        drawer.findViewById<View>(R.id.iv_image).performClick()
        Screens.waitUntil("the picture options") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val options = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // The option is found by the text of its item, not by its position.
        val at = (0 until options.count).first { options.adapter.getItem(it).toString() == option }
        options.performItemClick(options.adapter.getView(at, null, options), at, at.toLong())
        val forPicker = shadowOf(drawer).nextStartedActivityForResult
        // The drawer only records the start of the picker; the test builds the picker itself from
        // that intent.
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, forPicker.intent).setup().get()
        val request = shadowOf(picker).nextStartedActivityForResult.intent
        // The picker's own request, to the camera or the gallery, is answered with RESULT_OK and
        // whatever answer builds from it.
        shadowOf(picker).receiveResult(request, Activity.RESULT_OK, answer(request))
        // The picker finishes as soon as it has handled the answer.
        assertTrue(picker.isFinishing)
        // The picker's result code and intent are handed to the drawer, as the system would when
        // the picker finishes.
        shadowOf(drawer).receiveResult(forPicker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The path extra is compared by the callers with the FILE_PATH stored for the user.
        return shadowOf(picker).resultIntent.getParcelableExtra<Uri>("path").toString()
    }

    private fun jpeg(out: OutputStream, width: Int, height: Int) =
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out)

    /**
     * Opens the app's database directly and pairs each USER_CODE with its FILE_PATH; an empty
     * table gives an empty list.
     */
    private fun pictures() = app.openOrCreateDatabase(DBUtils.DBName, Context.MODE_PRIVATE, null).use { db ->
        db.rawQuery("select USER_CODE, FILE_PATH from ProfilePicture", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) to c.getString(1) else null }.toList()
        }
    }

    @Test
    fun automaticTimeOrZoneOffPromptsOnEachResume() {
        // The controller is kept so that pause and resume can be replayed on the same activity.
        val screen = Robolectric.buildActivity(DrawerActivity::class.java, fromLogin).setup()
        assertFalse(Screens.texts(screen.get()).contains("Set Autotime zone"))
        Settings.System.putInt(app.contentResolver, Settings.Global.AUTO_TIME_ZONE, 0)
        // The settings are read on resume, so the change shows only after pause().resume().
        screen.pause().resume()
        assertTrue(Screens.texts(screen.get()).contains("Set Autotime zone"))
        HomeSteps.tap(ShadowDialog.getLatestDialog().window!!.decorView, "OK")
        var settings: Intent? = null
        // The start of the date settings is polled on the application's shadow and kept for the
        // check below.
        Screens.waitUntil("the date settings") { shadowOf(app as Application).nextStartedActivity?.also { settings = it } != null }
        assertEquals(Settings.ACTION_DATE_SETTINGS, settings!!.action)

        // The prompt comes back on the next resume even after OK was chosen.
        screen.pause().resume()
        assertTrue(Screens.texts(screen.get()).contains("Set Autotime zone"))
        HomeSteps.tap(ShadowDialog.getLatestDialog().window!!.decorView, "Cancel")
        // Cancel finishes the drawer rather than leaving it open with the setting off.
        Screens.waitUntil("the drawer closed") { screen.get().isFinishing }
    }
}
