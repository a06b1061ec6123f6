/*
 * Shows one memo task for review and sends the reviewer's remarks and work percentage to the
 * server. onCreate binds the views through initialize, fills them from the launching Intent's
 * extras and wires three handlers: a percentage limit check, a discard sheet and an update button.
 * The update button starts callService, which builds a SaveReviewStatus, posts it as JSON and
 * returns to DrawerActivity when the server reports status 1. The fields set in onCreate supply
 * the arguments that callService reads.
 */
package score.ar.memoboard.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import cn.pedant.SweetAlert.SweetAlertDialog

import com.flipboard.bottomsheet.BottomSheetLayout
import com.google.gson.Gson
import com.irozon.sneaker.Sneaker

import io.paperdb.Paper

import java.text.SimpleDateFormat
import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import score.ar.memoboard.R
import score.ar.memoboard.dbHelper.PaperDBConstant
import score.ar.memoboard.helper.DiaLogHelper
import score.ar.memoboard.networkCheck.AppNetworkStatus
import score.ar.memoboard.retrofit.RetrofitError
import score.ar.memoboard.retrofit.RetrofitUtil
import score.ar.memoboard.retrofit.model.SaveReviewStatus
import score.ar.memoboard.retrofit.response.ReviewSaveResponse

class ReviewUpdateStatusActivity : AppCompatActivity() {
    /**
     * View references are bound in initialize; they stay null until then, and every use goes
     * through safe calls.
     */
    var pop_from: TextView? = null
    var tv_title: TextView? = null
    var pop_topic: TextView? = null
    var pop_memoDate: TextView? = null
    var pop_et_percentage: TextView? = null
    var pop_remarks: EditText? = null
    var btnUpdate: TextView? = null
    var btnCross: ImageView? = null
    /**
     * Memo values read from the Intent; memoDate is instead set to the current date.
     */
    var memoFrom: String? = null
    var memoCreateDate: String? = null
    var taskPercent: String? = null
    var memoId: String? = null
    var memoType: String? = null
    var taskId: String? = null
    var memoDate: String? = null
    var todayDate: String? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_review_update_status)
        // Must run after setContentView and before any listener is attached, or every view is
        // still null and its safe calls silently do nothing.
        initialize()
        pop_et_percentage?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                try {
                    // Entering 150 sets the error and clears the field, while 100 stays. Clearing
                    // fires this watcher again, and the empty text, like any non-numeric text,
                    // throws in toInt and is caught below.
                    if (pop_et_percentage?.text.toString().trim().toInt() > 100) {
                        pop_et_percentage?.error = "Invalid Entry"
                        pop_et_percentage?.text = ""
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        // Today's date as day, month and four-digit year joined by hyphens; it is shown in
        // pop_memoDate and sent to callService.
        memoDate = SimpleDateFormat("dd-MM-yyyy").format(Date())
        try {
            // A missing extra makes its cast to String throw, which jumps to the catch; that field
            // and every later one in this block stay null.
            memoFrom = intent.getStringExtra("from") as String
            memoCreateDate = intent.getStringExtra("date") as String
            taskPercent = intent.getStringExtra("percentage") as String
            memoId = intent.getStringExtra("memoId") as String
            taskId = intent.getStringExtra("taskId") as String
            memoType = intent.getStringExtra("memoType") as String
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tv_title?.text = "Review"
        // The "from" extra goes to pop_topic and the "date" extra goes to pop_from.
        pop_topic?.text = memoFrom
        pop_memoDate?.text = memoDate
        pop_from?.text = memoCreateDate
        pop_et_percentage?.text = taskPercent
        btnCross?.setOnClickListener {
            // A new sheet view is inflated on each tap, with no parent; the btmsheet layout then
            // shows it.
            val sheetView = LayoutInflater.from(this@ReviewUpdateStatusActivity).inflate(R.layout.custom_logout_dialog, null)
            val bottomSheetLayout = findViewById<BottomSheetLayout>(R.id.btmsheet)
            bottomSheetLayout?.showWithSheetView(sheetView)
            val dialogTitle = sheetView.findViewById<TextView>(R.id.dialogTitle)
            val dialogMessage = sheetView.findViewById<TextView>(R.id.dialogMessage)
            val btnConfirm = sheetView.findViewById<Button>(R.id.btnConfirm)
            val btnCancel = sheetView.findViewById<Button>(R.id.btnCancel)
            val relativeLayoutprofile = sheetView.findViewById<RelativeLayout>(R.id.logoutProfilePic)
            // The layout includes a profile-picture block, and it is hidden here.
            relativeLayoutprofile.visibility = View.INVISIBLE
            dialogTitle.text = "Status Review"
            dialogMessage.text = "Discard Changes?"
            btnConfirm.text = "Yes"
            btnCancel.text = "No"
            // "Yes" opens DrawerActivity with a FromActivity extra, and nothing from this screen
            // is saved.
            btnConfirm.setOnClickListener {
                val intent = Intent(this@ReviewUpdateStatusActivity, DrawerActivity::class.java)
                intent.putExtra("FromActivity", "ReviewUpdateStatusActivity")
                this@ReviewUpdateStatusActivity.startActivity(intent)
            }
            btnCancel.setOnClickListener {
                // "No" looks up the btmsheet layout again and closes the sheet, so the form stays
                // as it was.
                this@ReviewUpdateStatusActivity.findViewById<BottomSheetLayout>(R.id.btmsheet)?.dismissSheet()
            }
        }
        btnUpdate?.setOnClickListener {
            // Both checks must pass: the device is online and the trimmed remarks are not empty.
            // The percentage sent is the field's current text, not the value the screen opened
            // with.
            if (AppNetworkStatus.getInstance(this@ReviewUpdateStatusActivity).isOnline && pop_remarks?.text.toString().trim().length > 0) {
                callService(memoFrom, memoDate, taskPercent, pop_et_percentage?.text.toString(), pop_remarks?.text.toString(), memoId, taskId, memoType)
            } else {
                Sneaker.with(this@ReviewUpdateStatusActivity)
                        .setTitle("Error!!")
                        .setMessage(if (AppNetworkStatus.getInstance(this@ReviewUpdateStatusActivity).isOnline) "Please Provide Review Remarks" else "Please Check Network Connection !")
                        .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .sneakWarning()
            }
        }
    }

    private fun callService(memoFrom: String?, memoDate: String?, taskPercent: String?, percentage: String, remarks: String, memoId: String?, taskId: String?, memoType: String?) {
        // The employee id comes from Paper storage under the userdetails key.
        val empId = Paper.book().read<String>(PaperDBConstant.userdetails.empId)
        val saveReviewStatus = SaveReviewStatus()
        // On a null String?, toString gives the text "null", so a missing extra is sent as that
        // word.
        saveReviewStatus.memoWorkStatusId = memoId.toString()
        saveReviewStatus.employeeId = empId
        saveReviewStatus.memoTaskId = taskId.toString()
        saveReviewStatus.memoType = memoType.toString()
        saveReviewStatus.reviewRemarks = remarks
        saveReviewStatus.workPercentage = percentage

        Log.e("memoWorkStatusId", "-->" + saveReviewStatus.memoWorkStatusId)
        Log.e("employeeId", "-->" + saveReviewStatus.employeeId)
        Log.e("memoTaskId", "-->" + saveReviewStatus.memoTaskId)
        Log.e("memoType", "-->" + saveReviewStatus.memoType)
        Log.e("reviewRemarks", "-->" + saveReviewStatus.reviewRemarks)
        Log.e("workPercentage", "-->" + saveReviewStatus.workPercentage)

        val ri = RetrofitUtil.retrofit("http://203.0.113.10:8888/memoboard/")
        val json = Gson().toJson(saveReviewStatus)
        val responseCall = ri.saveReviewStatus(json)
        // The progress dialog opens before the async call starts, and each of the two callbacks
        // dismisses it.
        DiaLogHelper.showDialog(this, "Please wait", SweetAlertDialog.PROGRESS_TYPE)
        responseCall.enqueue(object : Callback<ReviewSaveResponse?> {
            override fun onResponse(call: Call<ReviewSaveResponse?>, response: Response<ReviewSaveResponse?>) {
                DiaLogHelper.Dissmiss()
                try {
                    val reviewSaveResponse = response.body()
                    // Only a non-null body whose status equals 1 counts as success. A body that
                    // Retrofit leaves null, as it does for a non-2xx response, takes the else
                    // branch.
                    if (reviewSaveResponse != null && reviewSaveResponse.status != null && reviewSaveResponse.status == 1) {
                        Toast.makeText(this@ReviewUpdateStatusActivity, "" + reviewSaveResponse.getMessage(), Toast.LENGTH_LONG).show()
                        startActivity(Intent(this@ReviewUpdateStatusActivity, DrawerActivity::class.java))
                    } else {
                        // When the body is null, the safe call makes the toast show "null".
                        Toast.makeText(this@ReviewUpdateStatusActivity, "" + reviewSaveResponse?.getMessage(), Toast.LENGTH_LONG).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            @SuppressLint("LongLogTag")
            override fun onFailure(call: Call<ReviewSaveResponse?>, t: Throwable) {
                t.printStackTrace()
                DiaLogHelper.Dissmiss()
                // A failed request is only printed and logged; the user sees no message, and the
                // form stays filled for another try.
                Log.e("callSaveService", RetrofitError.showErrorMessage(t))
            }
        })
    }

    private fun initialize() {
        // Each id must exist in activity_review_update_status and match the declared view type, or
        // the assignment fails when it runs.
        pop_from = findViewById(R.id.pop_from)
        tv_title = findViewById(R.id.tv_title)
        pop_topic = findViewById(R.id.pop_topic)
        pop_memoDate = findViewById(R.id.pop_memoDate)
        pop_et_percentage = findViewById(R.id.pop_et_percentage)
        pop_remarks = findViewById(R.id.pop_remarks)
        btnUpdate = findViewById(R.id.btnUpdate)
        btnCross = findViewById(R.id.btnCross)
    }
}
