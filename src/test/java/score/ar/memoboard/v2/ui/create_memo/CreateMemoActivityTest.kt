/*
 * Exercises CreateMemoActivity under Robolectric. open() starts it and waits until the company's
 * staff fill the To field's adapter. The helpers then pick names from autocomplete suggestions,
 * set the end date and spinners, attach gallery or camera photos, and send. created() waits for
 * the success text and reads the saved memo from the servers, and servers.ftpFiles() shows what
 * was uploaded. Other tests check each form message in order, the self and duplicate checks,
 * stakeholder removal, adapter row reuse, and the photo list.
 */
package score.ar.memoboard.v2.ui.create_memo

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.activity_create__memo_v2.*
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
import org.robolectric.shadows.ShadowListPopupWindow
import org.robolectric.shadows.ShadowToast
import score.ar.memoboard.MemoUi
import score.ar.memoboard.R
import score.ar.memoboard.activity.HomeSteps
import score.ar.memoboard.adapter.CustomAdapter
import standin.Screens
import standin.StandIn
import standin.State
import java.io.File
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CreateMemoActivityTest {
    private lateinit var servers: StandIn

    @Before
    fun setUp() {
        servers = Screens.servers()
        HomeSteps.fresh()
        val app = RuntimeEnvironment.getApplication()
        // Grants camera and storage permissions, so no permission prompt interrupts the attach
        // steps.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Registers an activity in package camera for ACTION_IMAGE_CAPTURE, so a lookup of the
        // capture intent finds a handler.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { name = "camera.Capture"; packageName = "camera"; applicationInfo = ApplicationInfo().apply { packageName = "camera" } }
        })
    }

    @Test
    fun sendsMemoWithPhotosUploadedOverFtp() {
        val a = open("Arjun Sen", "ASEN", 1, 101)
        // The nanoTime suffix makes the topic unique, so single() in created() matches exactly one
        // memo.
        val topic = "Kiln audit " + System.nanoTime()
        fill(a, topic)
        val site = photo(File(a.cacheDir, "kiln_${System.nanoTime()}.jpg"))
        gallery(a, site)
        camera(a)

        a.btn_Sendmemo.performClick()
        val memo = created(a, topic)
        // These follow fill: review position 1 gives Weekly, importance 2 gives Important And
        // Critical, and repeat 6 gives No Repeat.
        assertEquals(listOf(11, 13, 14, listOf(13), "Weekly", "Important And Critical", "No Repeat"),
            listOf(memo.issuedBy, memo.to, memo.inAbsence, memo.stakeholders, memo.review, memo.importance, memo.repeat))
        val names = memo.files.map { it.generatedFileName }
        // The gallery photo is attached before the camera photo, so its file name comes first.
        // Both names must be on the FTP side.
        assertEquals(listOf(site.name), names.take(1))
        assertTrue(names.size == 2 && servers.ftpFiles().containsAll(names))
    }

    @Test
    fun aRefusedSaveOfThePhotosShowsItsMessageAndEndsTheProgress() {
        val a = open("Arjun Sen", "ASEN", 1, 199) // a user id the server does not know
        fill(a, "Kiln audit")
        gallery(a, photo(File(a.cacheDir, "kiln.jpg")))

        a.btn_Sendmemo.performClick()
        // The server's refusal text shows on screen. One more second of idling then checks that no
        // Saving images dialog is still open.
        Screens.waitUntil("the refusal") { "Unknown user 199" in Screens.texts(a) }
        idle(1000)
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && MemoUi.find(it.window!!.decorView, "Saving images") != null })
    }

    @Test
    fun eachCheckOfTheFormShowsItsMessageThenSendsWithoutPhotos() {
        val a = open("Arjun Sen", "ASEN", 1, 101)
        company(a, "LCL", "Rahul Khan")
        // Each send clicks and then runs whatever is due on the main looper, so the error or toast
        // is in place before the assertion.
        val send = { a.btn_Sendmemo.performClick(); idle() }
        // The checks come in this order: receiver, in-absence person, the two being the same,
        // stakeholder, topic and details. Each send stops at the first failing check.
        send(); assertEquals("Please select employee", a.et_to_memo.error?.toString())
        pick(a.et_to_memo, "Rahul Khan")
        send(); assertEquals("Please select employee", a.et_in_absence.error?.toString())
        pick(a.et_in_absence, "Rahul Khan")
        send(); assertEquals("Please select different employee", a.et_in_absence.error?.toString())
        pick(a.et_in_absence, "Meera Bose")
        // Partial text that was not picked fails the receiver check, while the full name typed
        // exactly passes it, and the next send reaches the stakeholder check.
        a.et_to_memo.setText("Rahul")
        send(); assertEquals("Please select employee", a.et_to_memo.error?.toString())
        a.et_to_memo.setText("Rahul Khan")
        send(); assertEquals("Please select employee", a.et_stakholder.error?.toString())
        pick(a.et_stakholder, "Meera Bose")
        a.img_plus_img.performClick()
        send(); assertEquals("Please enter topic", a.et_topic.error?.toString())
        val topic = "Stock count " + System.nanoTime()
        a.et_topic.setText(topic)
        send(); assertEquals("Please enter details", a.et_details.error?.toString())
        a.et_details.setText("Count the gypsum")
        // Each send shows the toast for the first missing choice before next() fills it. Review
        // position 3 gives Monthly.
        for ((message, next) in listOf<Pair<String, () -> Unit>>(
            "Please select end date" to { endDate(a) },
            "Please select review" to { a.spinner_review.setSelection(3) },
            "Please select importance" to { a.spinner_Importance.setSelection(1) },
            "Please select repeat" to { a.spinner_repeat.setSelection(4) })) {
            send(); assertEquals(message, ShadowToast.getTextOfLatestToast()); next()
        }

        send()
        val memo = created(a, topic)
        // No attach step ran, so the memo has no files.
        assertEquals(listOf(13, 14, listOf(14), "Monthly", 0), listOf(memo.to, memo.inAbsence, memo.stakeholders, memo.review, memo.files.size))
    }

    @Test
    fun startsOnOwnCompanyAndRefusesYourselfAndTheSamePersonTwice() {
        val a = open("Meera Bose", "MBOSE", 2, 104)
        val spinner = a.findViewById<Spinner>(R.id.et_companyname_spinner)
        assertEquals("LCL RSW HPL", (0 until spinner.count).joinToString(" ") { spinner.getItemAtPosition(it).toString() })
        // The company spinner lists three short names, and its selection starts at position 0.
        assertEquals(0, spinner.selectedItemPosition)
        assertEquals(listOf("Rahul Khan", "Meera Bose"), staff(a))
        for (field in listOf(a.et_to_memo, a.et_in_absence)) {
            pick(field, "Meera Bose")
            // Picking yourself clears the field and sets the error, in both the To and in-absence
            // fields.
            assertEquals("" to "You cannot send memo to yourself", field.text.toString() to field.error?.toString())
        }
        pick(a.et_to_memo, "Rahul Khan")
        pick(a.et_in_absence, "Rahul Khan")
        // The in-absence person may not be the receiver, so the field is cleared with its own
        // message.
        assertEquals("" to "Please select other employee", a.et_in_absence.text.toString() to a.et_in_absence.error?.toString())
    }

    @Test
    fun stakeholdersAreAddedOnceAndRemovedAfterConfirmation() {
        val a = open("Arjun Sen", "ASEN", 1, 101)
        company(a, "LCL", "Rahul Khan")
        a.et_stakholder.setText("Rahul Khan")
        a.img_plus_img.performClick()
        // Typed text that was not picked from the suggestions is not accepted as a stakeholder.
        assertEquals("Please select Stakeholder from list", ShadowToast.getTextOfLatestToast())
        for (name in listOf("Rahul Khan", "Rahul Khan", "Meera Bose")) {
            pick(a.et_stakholder, name)
            a.img_plus_img.performClick()
        }
        // Adding the same name a second time is refused, so the list holds two rows.
        assertEquals("Stakeholder already added", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Rahul Khan", "Meera Bose"), rows(a.recycleview_Stakeholder))
        // Tapping the first row asks first. The negative button keeps the row, and the positive
        // one removes it.
        for (button in listOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE)) {
            touch(a.recycleview_Stakeholder, 0, long = false)
            assertTrue("Are you sure?" in Screens.texts(a).lines())
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        }
        assertEquals(listOf("Meera Bose"), rows(a.recycleview_Stakeholder))
        pick(a.et_in_absence, "Meera Bose")
        company(a, "RSW", "Priya Das")
        // Switching company empties the stakeholder list and clears the in-absence field.
        assertEquals(emptyList<String>(), rows(a.recycleview_Stakeholder))
        assertEquals("", a.et_in_absence.text.toString())
    }

    @Test
    fun theOldScreensStakeholderRowReusedForAnotherNameShowsThatName() {
        val chosen = arrayListOf("Rahul Khan", "Meera Bose")
        val staff = arrayListOf("Rahul Khan", "Meera Bose", "Priya Das")
        // Builds the adapter directly, with null as its third argument.
        val adapter = CustomAdapter(chosen, staff, null)
        // one holder bound to the first name, then to the second, as scrolling reuses it
        val row = adapter.createViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
            .also { adapter.bindViewHolder(it, 0); adapter.bindViewHolder(it, 1) }.itemView
        assertEquals("Meera Bose", row.findViewById<TextView>(R.id.tv_Stakeholder_Name).text.toString())
        // Binding leaves the staff list as it was.
        assertEquals(listOf("Rahul Khan", "Meera Bose", "Priya Das"), staff)
    }

    @Test
    fun photosFromGalleryAndCameraAreListedPreviewedAndRemoved() {
        val a = open("Arjun Sen", "ASEN", 1, 101)
        val site = photo(File(a.cacheDir, "site.jpg"))
        // The same path twice plus one camera photo leave two items in the list.
        gallery(a, site, site)
        camera(a)
        val images = a.recyclerview_image
        assertEquals(2, images.adapter!!.itemCount)
        // A tap on the second row opens the preview, which the cross closes. A long press on the
        // first opens a delete dialog that removes one item.
        touch(images, 1, long = false)
        assertTrue("Image" in Screens.texts(a).lines())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCross).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        touch(images, 0, long = true)
        assertTrue("Delete" in Screens.texts(a).lines())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.icon_delete).performClick()
        assertEquals(1, images.adapter!!.itemCount)
    }

    /** Opens the screen with the extras DrawerActivity passes and waits for the staff of the user's company. */
    private fun open(name: String, code: String, companyId: Int, userId: Int): CreateMemoActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateMemoActivity::class.java)
            .putExtra("empName", "$name ~ $code").putExtra("companyId", "$companyId").putExtra("empUserId", "$userId")
        val a = Robolectric.buildActivity(CreateMemoActivity::class.java, intent).setup().get()
        Screens.waitUntil("staff of company $companyId") { staff(a).isNotEmpty() }
        return a
    }

    /** The whole form, for LCL: to Rahul Khan, Meera Bose in absence, Rahul Khan as stakeholder, weekly, important and critical, no repeat. */
    private fun fill(a: CreateMemoActivity, topic: String) {
        company(a, "LCL", "Rahul Khan")
        for ((field, name) in listOf(a.et_to_memo to "Rahul Khan", a.et_in_absence to "Meera Bose", a.et_stakholder to "Rahul Khan")) pick(field, name)
        a.img_plus_img.performClick()
        a.et_topic.setText(topic)
        a.et_details.setText("Check the kiln lining")
        endDate(a)
        // The spinner positions map to Weekly, Important And Critical and No Repeat, as the send
        // test expects.
        a.spinner_review.setSelection(1); a.spinner_Importance.setSelection(2); a.spinner_repeat.setSelection(6)
    }

    /** Waits for "Memo created" and returns the memo the stand-in now holds. */
    private fun created(a: Activity, topic: String): State.Memo {
        Screens.waitUntil("Memo created") { "Memo created" in Screens.texts(a).lines() }
        // single() throws when no memo or more than one memo has this topic.
        return synchronized(servers.state()) { servers.state().memos.single { it.topic == topic } }
    }

    /**
     * idleFor moves the looper clock forward by millis and runs the tasks that fall due. With 0 it
     * runs only those already due.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Reads the names from the To field's adapter, giving an empty list before the adapter exists.
     */
    private fun staff(a: Activity) = a.et_to_memo.adapter?.let { s -> (0 until s.count).map { s.getItem(it).toString() } } ?: emptyList()

    private fun company(a: Activity, shortName: String, member: String) {
        val spinner = a.findViewById<Spinner>(R.id.et_companyname_spinner)
        // first() throws when the short name is not in the spinner. The wait then lasts until the
        // given member appears, which shows that company's staff have loaded.
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it).toString() == shortName })
        Screens.waitUntil("staff of $shortName") { member in staff(a) }
    }

    /** Types the name and taps its suggestion. */
    private fun pick(field: AutoCompleteTextView, name: String) {
        field.setText(name)
        // Waits until the filter narrows the suggestions to exactly this one name, then opens the
        // drop-down and taps its first row.
        Screens.waitUntil("$name suggested") { field.adapter.count == 1 && field.adapter.getItem(0).toString() == name }
        field.showDropDown()
        idle(100)
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0)
        idle()
    }

    private fun endDate(a: Activity) {
        a.img_enddate.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Ten days from now, with Calendar carrying over into the next month or year when needed.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 10) }
        picker.updateDate(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH])
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Writes a 64 by 48 JPEG at quality 90 into the file and returns that same File.
     */
    private fun photo(f: File) = f.apply { outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }

    /** Attach -> Gallery, answered by the picker with these files. */
    private fun gallery(a: Activity, vararg files: File) {
        a.img_attach.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.imgGallery).performClick()
        // Reads the picker request the app started and answers it with the paths under
        // EXTRA_IMAGE_PATH.
        val started = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("EXTRA_IMAGE_PATH", files.mapTo(ArrayList()) { it.path }))
    }

    /** Attach -> Camera; the camera writes a photo where the app asked. */
    private fun camera(a: Activity) {
        a.img_attach.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.imgCamera).performClick()
        val started = shadowOf(a).nextStartedActivityForResult
        // Takes the file name from the output Uri the app passed, then writes the photo under that
        // name in the app's external Pictures directory. The result carries no data.
        val name = started.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!
        photo(File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name))
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null)
    }

    private fun rows(list: RecyclerView): List<String> {
        // Idles a second so the rows are laid out. Only children already laid out are read.
        idle(1000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_Stakeholder_Name).text.toString() }
    }

    /** A finger on a row: a tap, or held down for a long press. */
    private fun touch(list: RecyclerView, position: Int, long: Boolean) {
        idle(1000)
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // fails the !!.
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // For a long press the clock advances a second between the down and up events, so a
        // long-press timeout can pass before the up arrives.
        if (long) idle(1000)
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }
}
