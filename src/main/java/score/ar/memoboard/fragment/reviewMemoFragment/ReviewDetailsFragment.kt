/*
 * Shows the details of one memo under review. onCreateView binds the views, fills the header and
 * sub-header rows from values the caller stored in GlobalValues, then fetches the memo's review
 * record over Retrofit behind a progress dialog that cannot be cancelled. When the reply arrives,
 * the detail fields are filled from the first memo in it and that memo's first child entry. The
 * reply is kept in reviewMemoResponse, and the update button reads it to open
 * ReviewUpdateStatusActivity. initialize must run before any setter, because every view field
 * stays null until then and the safe calls would quietly skip every write.
 */
package score.ar.memoboard.fragment.reviewMemoFragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import io.paperdb.Paper
import java.util.ArrayList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import score.ar.memoboard.R
import score.ar.memoboard.activity.DrawerActivity
import score.ar.memoboard.activity.ReviewUpdateStatusActivity
import score.ar.memoboard.adapter.memoReceivedAdapter.PopupRemarksAdapter
import score.ar.memoboard.dbHelper.PaperDBConstant
import score.ar.memoboard.helper.DiaLogHelper
import score.ar.memoboard.helper.GlobalValues
import score.ar.memoboard.helper.UpdateButtonValues
import score.ar.memoboard.retrofit.RetrofitError
import score.ar.memoboard.retrofit.RetrofitUtil
import score.ar.memoboard.retrofit.model.MoreWorkProgressEntityList
import score.ar.memoboard.retrofit.model.ReviewMemoEmployeeWiseList
import score.ar.memoboard.retrofit.model.Update_Button_Model
import score.ar.memoboard.retrofit.response.MemoReceiveAfterUpdateResponse
import score.ar.memoboard.retrofit.response.ReviewMemoResponse

/** Callers pass what they have just stored in GlobalValues, so the defaults, taken when the system recreates this fragment, show the same. */
class ReviewDetailsFragment(
    internal var reviewMemoEmployeeWiseList: ReviewMemoEmployeeWiseList? = GlobalValues.reviewMemoEmployeeWiseList,
    drawerActivity: DrawerActivity? = null) : Fragment() {
    /** The drawer hosting this screen, read from the fragment rather than kept from the constructor, so it stays right when the system recreates both. */
    internal val drawerActivity get() = activity as DrawerActivity
    /**
     * View references filled by initialize; they are null until onCreateView has run.
     */
    var memoNo: TextView? = null
    var topic: TextView? = null
    var date: TextView? = null
    var updatedBy: TextView? = null
    var fromName: TextView? = null
    var targetDate: TextView? = null
    var tv_topic: TextView? = null
    var taskDetails: TextView? = null
    var primaryResponsibility: TextView? = null
    var InAbsence: TextView? = null
    var updateRemarks: TextView? = null
    var updateProgress: TextView? = null
    var updateOn: TextView? = null
    var moreLYT: LinearLayout? = null
    var sl_No: TextView? = null
    var sub: TextView? = null
    var percent: TextView? = null
    var iv_percentage: ImageView? = null
    var slNo: TextView? = null
    var headerSubject: TextView? = null
    var memoCount: TextView? = null
    var updateButtonValues: UpdateButtonValues? = null
    var updateButtonModel: Update_Button_Model? = null
    private var day = 0
    private var month: Int = 0
    private var year: Int = 0
    private var dateFormatted: String? = ""
    var updateStatus: Button? = null
    var mDate: TextView? = null


    var rv_more_lyt: RecyclerView? = null
    var popupRemarksAdapter: PopupRemarksAdapter? = null
    internal var isLoading: Boolean = false
    var moreItemCount = 0
    var startIndex = 0
    var endIndex = 5
    var moreList: ArrayList<MoreWorkProgressEntityList> = ArrayList()
    var moreWorkProgressEntityList: MoreWorkProgressEntityList? = null
    lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Stays null until a review call succeeds, so until then the update button does nothing.
     */
    var reviewMemoResponse: ReviewMemoResponse? = null
    var memoReceiveAfterUpdateResponse: MemoReceiveAfterUpdateResponse? = null

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_memo_review_details, container, false)
        initialize(view)
        // The header values come from GlobalValues rather than the network, so they show before
        // the request below completes.
        setHeaderValues()
        setSubHeaderValues()
        callServiceForReviewDetails()
        updateStatus?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Nothing to review until the details (with their first child row) have arrived.
                if (reviewMemoResponse?.getReviewMemoReceiveList()?.getOrNull(0)?.getMemoChildLists().isNullOrEmpty()) return
                // The guard above proves that the memo list and the first memo's child list are
                // both present and non-empty, so every get(0) below succeeds.
                val intent = Intent(activity, ReviewUpdateStatusActivity::class.java)
                // If ReviewUpdateStatusActivity is already in the task, the activities above it
                // are cleared and it is brought forward instead of being stacked again.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("from",reviewMemoResponse?.getReviewMemoReceiveList()?.get(0)?.getMemoFromName())
                intent.putExtra("subject",reviewMemoResponse?.getReviewMemoReceiveList()?.get(0)?.getMemoStartDate())
                intent.putExtra("date",reviewMemoResponse?.getReviewMemoReceiveList()?.get(0)?.getMemoCreateDate())
                // toString on a null value gives the text "null", so a missing percent, id or type
                // reaches the next screen as that string.
                intent.putExtra("percentage",reviewMemoResponse?.getReviewMemoReceiveList()?.get(0)?.getTaskPercent().toString())
                intent.putExtra("memoId",reviewMemoResponse?.getReviewMemoReceiveList()?.get(0)?.getMemoId().toString())
                intent.putExtra("taskId",reviewMemoResponse?.getReviewMemoReceiveList()?.get(0)?.getMemoTaskId().toString())
                intent.putExtra("memoType",reviewMemoResponse?.getReviewMemoReceiveList()?.get(0)?.getMemoChildLists()?.get(0)?.getMemoType().toString())
                startActivity(intent)
                // The hosting drawer activity is closed as soon as the next screen has been
                // started.
                drawerActivity.finish()
            }
        })
        return view
    }

    /**
     * Requests the review record for the logged-in employee, the sender id in
     * GlobalValues.MemoFromIdReview and this memo's work status, then hands the reply to
     * setReviewDetailsValues.
     */
    private fun callServiceForReviewDetails() {
        val ri = RetrofitUtil.retrofit("http://203.0.113.10:8888/memoboard/")
        // The employee id is read from the Paper store under the key for the logged-in user's
        // details.
        val empId = Paper.book().read<String>(PaperDBConstant.userdetails.empId)
        val pDialog = SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE)
        DiaLogHelper.type = SweetAlertDialog.PROGRESS_TYPE
        val progressHelper = pDialog.progressHelper
        progressHelper.barColor = Color.parseColor("#E6720C")
        pDialog.setTitleText("Please wait")
        // Not cancellable, so it stays up until either onFailure or onResponse dismisses it.
        pDialog.setCancelable(false)
        pDialog.show()
        Log.e("empId", "------>$empId")
        Log.e("empId", "------>" + GlobalValues.MemoFromIdReview)
        // enqueue runs the request off the main thread and returns at once. If
        // reviewMemoEmployeeWiseList is null, the status argument is sent as the text "null".
        ri.getReviewMemo(empId, GlobalValues.MemoFromIdReview, reviewMemoEmployeeWiseList?.getMemoWorkStatus().toString()).enqueue(object : Callback<ReviewMemoResponse> {
            // On failure the fields keep their earlier values and reviewMemoResponse is unchanged.
            override fun onFailure(call: Call<ReviewMemoResponse>, t: Throwable) {
                t.printStackTrace()
                pDialog.dismiss()
                Log.e("serviceCallToLoadData", RetrofitError.showErrorMessage(t))
            }

            override fun onResponse(call: Call<ReviewMemoResponse>, response: Response<ReviewMemoResponse>) {
                // The dialog is dismissed before binding, so it closes even when binding throws.
                pDialog.dismiss()
                try {
                    // A non-2xx reply has a null body. reviewMemoResponse then becomes null, and
                    // binding shows empty fields with "null%" as the progress.
                    reviewMemoResponse = response.body()
                    // If the reply holds an empty list, get(0) throws IndexOutOfBoundsException,
                    // which the catch below logs.
                    setReviewDetailsValues(reviewMemoResponse)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }


    @SuppressLint("SetTextI18n")
    private fun setReviewDetailsValues(reviewMemoResponse: ReviewMemoResponse?) {
        memoNo?.text=reviewMemoResponse?.getReviewMemoReceiveList()?.get(0)?.getMemoNo()
        topic?.text=reviewMemoResponse?.getReviewMemoReceiveList()?.get(0)?.getTopic()
        date?.text=reviewMemoResponse?.getReviewMemoReceiveList()?.get(0)?.getMemoCreateDate()
        fromName?.text=reviewMemoResponse?.getReviewMemoReceiveList()?.get(0)?.getMemoFromName()
        targetDate?.text=reviewMemoResponse?.getReviewMemoReceiveList()?.get(0)?.getMemotargetDate()
        tv_topic?.text=reviewMemoResponse?.getReviewMemoReceiveList()?.get(0)?.getTopic()
        taskDetails?.text=reviewMemoResponse?.getReviewMemoReceiveList()?.get(0)?.getMemoChildLists()?.get(0)?.getTaskDetails()
        primaryResponsibility?.text=reviewMemoResponse?.getReviewMemoReceiveList()?.get(0)?.getMemoChildLists()?.get(0)?.getPrimaryResponsible()
        InAbsence?.text=reviewMemoResponse?.getReviewMemoReceiveList()?.get(0)?.getMemoChildLists()?.get(0)?.getInAbsence()
        updateRemarks?.text=reviewMemoResponse?.getReviewMemoReceiveList()?.get(0)?.getMemoChildLists()?.get(0)?.getRemarks()
        // The percent is turned into text and given a suffix, so 40 shows as "40%".
        updateProgress?.text=reviewMemoResponse?.getReviewMemoReceiveList()?.get(0)?.getTaskPercent().toString()+"%"
        updateOn?.text=reviewMemoResponse?.getReviewMemoReceiveList()?.get(0)?.getMemoChildLists()?.get(0)?.getUpdatedDate()
        updatedBy?.text=reviewMemoResponse?.getReviewMemoReceiveList()?.get(0)?.getMemoChildLists()?.get(0)?.getUpdatedBy()
        // The extra progress section is hidden whenever details are bound.
        moreLYT?.visibility=View.GONE
    }
    @SuppressLint("SetTextI18n")
    private fun setSubHeaderValues() {
        sl_No?.text= GlobalValues.subHeaderSerialNoReview
        sub?.text= GlobalValues.subHeaderSubjectReview
        percent?.text= GlobalValues.subHeaderMemoCountReview + "%"
        // Reads the update date from the shared GlobalValues entry, not from the constructor
        // field.
        mDate?.text=GlobalValues.reviewMemoEmployeeWiseList?.getWorkProgressUpdateDate()
    }

    /**
     * Fills the header row straight from GlobalValues, which the caller sets before opening this
     * screen.
     */
    private fun setHeaderValues() {
        slNo?.text= GlobalValues.serialNoReview
        headerSubject?.text= GlobalValues.subjectReview
        memoCount?.text= GlobalValues.memoCountReview
    }

    /**
     * Binds every view field to the inflated layout. Run it first in onCreateView, because all the
     * setters write through these fields.
     */
    private fun initialize(view: View) {
        memoNo = view.findViewById(R.id.memoNo)
        topic = view.findViewById(R.id.topic)
        date = view.findViewById(R.id.date)
        fromName = view.findViewById(R.id.fromName)
        targetDate = view.findViewById(R.id.targetDate)
        updatedBy = view.findViewById(R.id.updatedBy)
        tv_topic = view.findViewById(R.id.tv_topic)
        taskDetails = view.findViewById(R.id.taskDetails)
        primaryResponsibility = view.findViewById(R.id.primaryResponsibility)
        InAbsence = view.findViewById(R.id.InAbsence)
        moreLYT = view.findViewById(R.id.moreLYT)
        sl_No = view.findViewById(R.id.sl_No)
        sub = view.findViewById(R.id.topic)
        percent = view.findViewById(R.id.percentage)
        iv_percentage = view.findViewById(R.id.iv_percentage)
        slNo = view.findViewById(R.id.slNo)
        headerSubject = view.findViewById(R.id.subject)
        memoCount = view.findViewById(R.id.memoCount)
        updateStatus = view.findViewById(R.id.updateStatus)
        updateRemarks = view.findViewById(R.id.updateRemarks)
        updateProgress = view.findViewById(R.id.updateProgress)
        updateOn = view.findViewById(R.id.updateOn)
        mDate = view.findViewById(R.id.mDate)
    }
}
