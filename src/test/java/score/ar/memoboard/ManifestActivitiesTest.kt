/*
 * Robolectric tests that start every activity the app declares, and that drive some older screens
 * through failure paths. Each test first calls Screens.servers() and then HomeSteps.fresh() and
 * HomeSteps.loggedIn(), before building any screen. extras supplies the Intent extras each screen
 * reads. createMemo and answer wrap the repeated steps for the create screen and for Dexter's
 * permission screen. Asynchronous results are awaited with Screens.waitUntil, or by idling the
 * main looper.
 */
package score.ar.memoboard

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Spinner
import android.widget.TextView
import com.karumi.dexter.DexterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import score.ar.memoboard.activity.CloseDetailsActivity
import score.ar.memoboard.activity.Close_Memo_Activity
import score.ar.memoboard.activity.Create_Memo_Activity
import score.ar.memoboard.activity.ExampleBottomSheet
import score.ar.memoboard.activity.HomeSteps
import score.ar.memoboard.activity.ImagePicker
import score.ar.memoboard.activity.ImagePickerActivity
import score.ar.memoboard.retrofit.CompanyName
import score.ar.memoboard.retrofit.GetRetrofit
import score.ar.memoboard.retrofit.model.Update_Button_Model
import standin.Screens
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ManifestActivitiesTest {
    /**
     * The application context serves the package manager queries, the permission grants and the
     * cache directory used below.
     */
    private val app: Context = RuntimeEnvironment.getApplication()

    /** The extras each screen's caller passes (for the older screens nothing opens: the extras they read). */
    private fun extras(name: String): Intent {
        val i = Intent()
        val createMemo = mapOf("empName" to "Arjun Sen ~ ASEN", "empname" to "Arjun Sen", "companyName" to "RSW",
            "headerDesignation" to "General Manager", "headerEmpCode" to "EMP011", "headerContact" to "9830000011",
            "companyId" to "1", "empUserId" to "101")
        // The string extras are chosen by the activity's simple name, and a name not listed gets
        // none. Close_Memo_Activity reuses the create screen's map and adds its own keys.
        val strings = when (name) {
            "DrawerActivity" -> mapOf("FromActivity" to "LoginActivity", "companyName" to "RSW", "empName" to "Arjun Sen ~ ASEN")
            "ReviewUpdateStatusActivity" -> mapOf("from" to "Arjun Sen", "subject" to "2024-05-02", "date" to "2024-05-02",
                "percentage" to "40", "memoId" to "1", "taskId" to "5001", "memoType" to "Memo")
            // DetailsAdapter passes only "slno"; the screen reads these too, and its answers need the memo id.
            "CloseDetailsActivity" -> mapOf("slno" to "1", "MemoId" to "5001", "Metting" to "Memo", "percentage" to "40",
                "topictesting" to "Boiler inspection report", "date" to "2024-05-02")
            "CreateMemoActivity", "Create_Memo_Activity" -> createMemo
            "Close_Memo_Activity" -> createMemo + mapOf("headerEmpId" to "11", "slnotesting" to "1", "Name" to "Priya Das",
                "TotalCount" to "1", "EmpId" to "12")
            "DetailsActivity" -> mapOf("slnotesting" to "1", "Name" to "Priya Das", "MemoCount" to "1", "EmpId" to "12")
            "ImagePicker" -> mapOf("bp" to "picture")
            else -> mapOf()
        }
        // String extras go in first, and the typed or flagged extras for particular screens are
        // added after them.
        strings.forEach { (key, value) -> i.putExtra(key, value) }
        // The image picker gets the camera option, a locked 1:1 ratio and a 1000x1000 cap, so its
        // onCreate launches a capture.
        when (name) {
            "ImagePickerActivity" -> i.putExtra(ImagePickerActivity.INTENT_IMAGE_PICKER_OPTION, ImagePickerActivity.REQUEST_IMAGE_CAPTURE)
                .putExtra(ImagePickerActivity.INTENT_LOCK_ASPECT_RATIO, true).putExtra(ImagePickerActivity.INTENT_ASPECT_RATIO_X, 1)
                .putExtra(ImagePickerActivity.INTENT_ASPECT_RATIO_Y, 1).putExtra(ImagePickerActivity.INTENT_SET_BITMAP_MAX_WIDTH_HEIGHT, true)
                .putExtra(ImagePickerActivity.INTENT_BITMAP_MAX_WIDTH, 1000).putExtra(ImagePickerActivity.INTENT_BITMAP_MAX_HEIGHT, 1000)
            "MemoUpdateStatusActivity" -> i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("updatedValue", Update_Button_Model().apply {
                // memoId and memoTaskId match the "MemoId" used for the close-details screen.
                empId = "12"; memoTaskId = 5001; memoId = 5001; memoType = "Memo"; topic = "Boiler inspection report"
                memoCreateDate = "2024-05-02"; memoFromName = "Arjun Sen" })
            "ExitActivity" -> i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        return i
    }

    @Test
    fun everyDeclaredActivityCanBeCreated() {
        Screens.servers()
        HomeSteps.fresh()
        HomeSteps.loggedIn()
        // The app's own screens; the library stand-ins declared beside them are started by their builders.
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!
            .map { it.name }.filter { it.startsWith("score.ar.memoboard.") }
        // The count covers only activities under the app's package. Adding an activity to the
        // manifest or removing one means changing this number.
        assertEquals(14, declared.size)
        // runCatching keeps one screen's failure from stopping the rest. mapNotNull keeps only the
        // screens that threw, labelled with their class name.
        val failures = declared.mapNotNull { name ->
            val type = Class.forName(name).asSubclass(Activity::class.java)
            // setClass points the prepared extras at the activity. setup() runs the lifecycle
            // through to resume, so errors in onCreate, onStart or onResume are all caught.
            runCatching { Robolectric.buildActivity(type, extras(type.simpleName).setClass(app, type)).setup() }
                .exceptionOrNull()?.let { "${type.simpleName}: $it" }
        }
        // Comparing with an empty list puts every failing screen into the assertion message at
        // once.
        assertEquals(listOf<String>(), failures)
    }

    /** Opened as its list opens it (DetailsAdapter passes only "slno"), the details come back with no row. */
    @Test
    fun theOldCloseDetailsScreenOpensWhenTheDetailsHaveNoRow() {
        Screens.servers()
        HomeSteps.fresh()
        HomeSteps.loggedIn()
        // Only "slno" is passed, as that list passes it.
        val a = Robolectric.buildActivity(CloseDetailsActivity::class.java, Intent(app, CloseDetailsActivity::class.java).putExtra("slno", "3"))
            .setup().get()
        // The test takes it that both replies have been handled once no shown dialog is still
        // showing.
        Screens.waitUntil("both answers") { ShadowDialog.getShownDialogs().none { it.isShowing } }
        assertEquals("3", a.findViewById<TextView>(R.id.sl_No).text.toString())
    }

    /** Refused, the camera stays shut; asked again after a refusal, the request goes on and, the camera granted, it opens. */
    @Test
    fun theOldCloseScreenOpensTheCameraOnlyWithItsPermissions() {
        Screens.servers()
        HomeSteps.fresh()
        HomeSteps.loggedIn()
        val close = Robolectric.buildActivity(Close_Memo_Activity::class.java, extras("Close_Memo_Activity").setClass(app, Close_Memo_Activity::class.java))
            .setup().get()
        val camera = close.findViewById<View>(R.id.iv_image)
        // The first click happens with no permission granted, and answer then denies every
        // permission that was requested.
        camera.performClick()
        assertFalse(MediaStore.ACTION_IMAGE_CAPTURE in answer(close, setOf()))
        // Flagging CAMERA for a rationale sets up the state that follows a refusal, so the second
        // click covers that branch.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        camera.performClick()
        // Only CAMERA is granted here, and the capture intent must still be started.
        assertTrue(MediaStore.ACTION_IMAGE_CAPTURE in answer(close, setOf(Manifest.permission.CAMERA)))
    }

    /** A memo whose save fails stays on screen with a message; saved, the screen closes. */
    @Test
    fun theOldCreateScreenKeepsTheMemoWhenTheSaveFailsAndClosesOnceSaved() {
        // The returned servers object is kept so that pointAppHere can restore the address
        // settings later.
        val servers = Screens.servers()
        HomeSteps.fresh()
        HomeSteps.loggedIn()
        val a = createMemo()
        a.findViewById<TextView>(R.id.AutoCompleteMemo).text = "Priya Das"
        a.findViewById<TextView>(R.id.tv_et_topic).text = "Furnace check"
        a.findViewById<TextView>(R.id.tv_et_details).text = "Check the lining"
        a.findViewById<View>(R.id.tv_end_date_cal).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 10) }
        // The date is set ten days ahead of today. Idling afterwards lets the picker's callbacks
        // reach the screen.
        picker.updateDate(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH])
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Picks the second entry in each of the three spinners.
        for (spinner in listOf(R.id.sp_review, R.id.sp_Importance, R.id.sp_repeat)) a.findViewById<Spinner>(spinner).setSelection(1)
        // Reflection reaches the private retrofitService field. The working service is kept in
        // reachable so it can be put back for the second send.
        val service = Create_Memo_Activity::class.java.getDeclaredField("retrofitService").apply { isAccessible = true }
        val reachable = service.get(a)
        // The network is gone when the memo is sent.
        System.setProperty("memoboard.http", "http://127.0.0.1:" + Screens.closedPort())
        try {
            service.set(a, GetRetrofit.getService().create(CompanyName::class.java))
        } finally {
            servers.pointAppHere()
        }
        a.findViewById<View>(R.id.btn_Send).performClick()
        // The send fails in the background, so the test waits for the toast instead of asserting
        // straight away.
        Screens.waitUntil("the failure told") { ShadowToast.getTextOfLatestToast() == "Memo Not Send" }
        assertFalse(a.isFinishing)
        assertEquals("Furnace check", a.findViewById<TextView>(R.id.tv_et_topic).text.toString())

        // Putting back the working service makes the second click a successful send of the same
        // memo.
        service.set(a, reachable)
        a.findViewById<View>(R.id.btn_Send).performClick()
        Screens.waitUntil("the screen closed") { a.isFinishing }
        assertEquals("Memo Send", ShadowToast.getTextOfLatestToast())
    }

    /** A photo from the camera goes up over FTP once when the memo is sent. */
    @Test
    fun theOldCreateScreenUploadsItsPhotoOnce() {
        val servers = Screens.servers()
        HomeSteps.fresh()
        HomeSteps.loggedIn()
        // The grants come before the screen starts, so attaching a photo is not interrupted by a
        // permission request.
        shadowOf(app as Application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val a = createMemo()
        a.findViewById<View>(R.id.attach_image).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.imgCamera).performClick()
        // The media store takes the photo the screen files there.
        shadowOf(a.contentResolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), ByteArrayOutputStream())
        // The camera's answer is delivered to the intent the screen started, with a 64x48 bitmap
        // under "data".
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)))
        // A snapshot of the FTP files taken before sending, so only new uploads are counted.
        val before = servers.ftpFiles()
        a.findViewById<View>(R.id.btn_Send).performClick()
        Screens.waitUntil("the photo uploaded") { servers.ftpFiles().size > before.size }
        // Uploaded, it is not sent again.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        // The list difference counts the files added since the snapshot, and exactly one is
        // expected.
        assertEquals(1, (servers.ftpFiles() - before.toSet()).size)
    }

    /** A picked picture that cannot be written (its folder cannot be made) is told as failed. */
    @Test
    fun theOldPictureSheetTellsWhenThePictureIsNotSaved() {
        // ImagePicker is the sheet's host activity and gets the "bp" extra it reads.
        val host = Robolectric.buildActivity(ImagePicker::class.java, extras("ImagePicker").setClass(app, ImagePicker::class.java)).setup().get()
        val sheet = ExampleBottomSheet()
        sheet.show(host.supportFragmentManager, "sheet")
        shadowOf(Looper.getMainLooper()).idle()
        // An empty file at this path means a directory with the same name cannot be created there.
        File(Environment.getExternalStorageDirectory(), " demonuts ").writeText("")
        val picked = File(app.cacheDir, "picked.jpg")
        picked.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Calling onActivityResult directly with request code 1 hands the sheet the picked file's
        // Uri.
        sheet.onActivityResult(1, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        assertEquals("Failed!", ShadowToast.getTextOfLatestToast())
    }

    /** The old create screen with its staff loaded. */
    private fun createMemo(): Create_Memo_Activity {
        val a = Robolectric.buildActivity(Create_Memo_Activity::class.java, extras("Create_Memo_Activity").setClass(app, Create_Memo_Activity::class.java))
            .setup().get()
        // The staff are loaded asynchronously, and the adapter is only set once they arrive.
        Screens.waitUntil("the staff") { a.findViewById<AutoCompleteTextView>(R.id.AutoCompleteMemo).adapter != null }
        return a
    }

    /** Opens the permission screen Dexter started, grants the system's request only [granted]; the actions then started for a result. */
    private fun answer(from: Activity, granted: Set<String>): List<String?> {
        // Dexter starts DexterActivity, which is built here from the intent the screen started.
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // If no permission request reached the system, the test fails here.
        val request = shadowOf(dexter).lastRequestedPermission ?: throw AssertionError("the system was not asked")
        shadowOf(app as Application).grantPermissions(*granted.toTypedArray())
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, request.requestedPermissions.map {
            // The result array lists each requested permission as granted or denied, according to
            // granted.
            if (it in granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }.toIntArray())
        shadowOf(Looper.getMainLooper()).idle()
        // Drains every intent started for a result and returns their actions, so a later call sees
        // only intents started after this one.
        return generateSequence { shadowOf(from).nextStartedActivityForResult }.map { it.intent.action }.toList()
    }
}
