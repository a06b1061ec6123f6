package score.ar.memoboard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import score.ar.memoboard.activity.HomeSteps
import score.ar.memoboard.activity.ImagePickerActivity
import score.ar.memoboard.retrofit.model.Update_Button_Model
import standin.Screens

@RunWith(RobolectricTestRunner::class)
class ManifestActivitiesTest {
    private val app: Context = RuntimeEnvironment.getApplication()

    /** The extras each screen's caller passes (for the older screens nothing opens: the extras they read). */
    private fun extras(name: String): Intent {
        val i = Intent()
        val createMemo = mapOf("empName" to "Arjun Sen ~ ASEN", "empname" to "Arjun Sen", "companyName" to "RSW",
            "headerDesignation" to "General Manager", "headerEmpCode" to "EMP011", "headerContact" to "9830000011",
            "companyId" to "1", "empUserId" to "101")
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
        strings.forEach { (key, value) -> i.putExtra(key, value) }
        when (name) {
            "ImagePickerActivity" -> i.putExtra(ImagePickerActivity.INTENT_IMAGE_PICKER_OPTION, ImagePickerActivity.REQUEST_IMAGE_CAPTURE)
                .putExtra(ImagePickerActivity.INTENT_LOCK_ASPECT_RATIO, true).putExtra(ImagePickerActivity.INTENT_ASPECT_RATIO_X, 1)
                .putExtra(ImagePickerActivity.INTENT_ASPECT_RATIO_Y, 1).putExtra(ImagePickerActivity.INTENT_SET_BITMAP_MAX_WIDTH_HEIGHT, true)
                .putExtra(ImagePickerActivity.INTENT_BITMAP_MAX_WIDTH, 1000).putExtra(ImagePickerActivity.INTENT_BITMAP_MAX_HEIGHT, 1000)
            "MemoUpdateStatusActivity" -> i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("updatedValue", Update_Button_Model().apply {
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
        assertEquals(14, declared.size)
        val failures = declared.mapNotNull { name ->
            val type = Class.forName(name).asSubclass(Activity::class.java)
            runCatching { Robolectric.buildActivity(type, extras(type.simpleName).setClass(app, type)).setup() }
                .exceptionOrNull()?.let { "${type.simpleName}: $it" }
        }
        assertEquals(listOf<String>(), failures)
    }
}
