/*
 * Shows one received memo task in a fragment inside DrawerActivity, filling the header and
 * sub-header rows from GlobalValues and the rest from a network call. onCreateView binds the
 * views, writes the GlobalValues text, then starts callServiceForMemoDetails. That callback stores
 * the response, takes moreItemCount from its work count, fills the detail fields and shows the
 * "more" row only when that count is above zero. Tapping the row opens a dialog whose list
 * callServiceForMore fills through moreList, popupRemarksAdapter and loadMoreAdapter, while
 * startIndex and endIndex hold a paging window of five. The update button packs memo fields into
 * an Update_Button_Model, opens MemoUpdateStatusActivity and finishes the drawer.
 */
package score.ar.memoboard.fragment.memoReceivedFragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.ProgressHelper
import cn.pedant.SweetAlert.SweetAlertDialog

import com.google.android.material.card.MaterialCardView

import io.paperdb.Paper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import score.ar.memoboard.R
import score.ar.memoboard.activity.DrawerActivity
import score.ar.memoboard.activity.MemoUpdateStatusActivity
import score.ar.memoboard.adapter.memoReceivedAdapter.PopupRemarksAdapter
import score.ar.memoboard.dbHelper.PaperDBConstant
import score.ar.memoboard.helper.DiaLogHelper
import score.ar.memoboard.helper.GlobalValues
import score.ar.memoboard.helper.UpdateButtonValues
import score.ar.memoboard.retrofit.RetrofitError
import score.ar.memoboard.retrofit.RetrofitUtil
import score.ar.memoboard.retrofit.model.MemoReceiveList
import score.ar.memoboard.retrofit.model.MoreWorkProgressEntityList
import score.ar.memoboard.retrofit.model.Update_Button_Model
import score.ar.memoboard.retrofit.response.MemoReceiveAfterUpdateResponse
import score.ar.memoboard.retrofit.response.MoreWorkProgressResponse

/** Callers pass what they have just stored in GlobalValues, so the defaults, taken when the system recreates this fragment, show the same. */
class MemoDetailsFragment(
        internal var memoReceiveList: MemoReceiveList? = GlobalValues.memoReceiveList,
        drawerActivity: DrawerActivity? = null

) : Fragment() {
    /** The drawer hosting this screen, read from the fragment rather than kept from the constructor, so it stays right when the system recreates both. */
    internal val drawerActivity get() = activity as DrawerActivity
    // memo details and update status
    var memoNo: TextView? = null
    var topic: TextView? = null
    var date: TextView? = null
    var fromName: TextView? = null
    var targetDate: TextView? = null
    var reviewedBy: TextView? = null
    var reviewedOn: TextView? = null
    var reviewRemarks: TextView? = null
    var tv_topic: TextView? = null
    var taskDetails: TextView? = null
    var primaryResponsibility: TextView? = null
    var InAbsence: TextView? = null
    var moreLYT: LinearLayout? = null


    //subheader
    var sl_No: TextView? = null
    var sub: TextView? = null
    var percent: TextView? = null
    var iv_percentage: ImageView? = null

    // header
    var slNo: TextView? = null
    var headerSubject: TextView? = null
    var memoCount: TextView? = null
    var updateStatus: Button? = null
    var updateRemarks: TextView? = null
    var updateProgress: TextView? = null
    var updateOn: TextView? = null
    var mDate: TextView? = null
    var body: LinearLayout? = null
    var scroll: ScrollView? = null
    var textgone: TextView? = null

    //recycler view for the loadmore
    var rv_more_lyt: RecyclerView? = null
    /**
     * Only loadMore writes this flag, setting it back to false after its delayed step runs.
     */
    internal var isLoading = false
    lateinit var mLayoutManager: LinearLayoutManager
    var popupRemarksAdapter: PopupRemarksAdapter? = null
    /**
     * Set from the work count of the first model in the details response; it is the upper bound
     * for the first list request and the limit that loadMore compares endIndex against.
     */
    var moreItemCount = 0

    // header card
    var headerCard: MaterialCardView? = null
    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0
    var updateButtonModel: Update_Button_Model? = null
    var updateButtonValues: UpdateButtonValues? = null
    private var dateFormatted: String = ""


    var memoReceiveAfterUpdateResponse: MemoReceiveAfterUpdateResponse? = null
    var moreWorkProgressEntityList: MoreWorkProgressEntityList? = null

    /**
     * Shared by callServiceForMore and the adapter it builds; each response clears it, so it holds
     * only the latest page.
     */
    var moreList: ArrayList<MoreWorkProgressEntityList> = ArrayList()
    /**
     * Together with endIndex this forms a window five items wide: each loadMore moves 0..5 to
     * 5..10, then to 10..15.
     */
    var startIndex = 0
    var endIndex = 5


    /**
     * Every view reference starts null, so this lookup must run before any setter below; otherwise
     * the ?. writes do nothing and the screen stays blank.
     */
    private fun init(view: View) {

        memoNo = view.findViewById(R.id.memoNo)
        topic = view.findViewById(R.id.topic)
        date = view.findViewById(R.id.date)
        fromName = view.findViewById(R.id.fromName)
        targetDate = view.findViewById(R.id.targetDate)
        reviewedBy = view.findViewById(R.id.reviewedBy)
        reviewedOn = view.findViewById(R.id.reviewedOn)
        reviewRemarks = view.findViewById(R.id.reviewRemarks)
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
        body = view.findViewById(R.id.body)
        headerCard = view.findViewById(R.id.headerCard)
        scroll = view.findViewById(R.id.scroll)
        textgone = view.findViewById(R.id.textgone)
    }


    @SuppressLint("SetTextI18n")
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view: View = inflater.inflate(R.layout.fragment_memo_details, container, false)
        init(view)

        // These two read GlobalValues at once and need no network, so the header rows show before
        // the details arrive.
        setHeaderValues()
        setSubHeaderValues()

        // The request is asynchronous; the detail fields and the more row stay empty until its
        // callback runs.
        callServiceForMemoDetails()


        updateStatus?.setOnClickListener {

            // A new model is built on each tap. The !! reads require memoReceiveList and every
            // field to be non-null, and get(0) requires at least one child entry; otherwise the
            // tap throws.
            updateButtonModel = Update_Button_Model()
            updateButtonModel?.empId = Paper.book().read<String>(PaperDBConstant.userdetails.empId)
            updateButtonModel?.memoTaskId = memoReceiveList?.getMemoTaskId()!!
            updateButtonModel?.memoType = memoReceiveList?.getMemoChildLists()?.get(0)?.getMemoType()!!
            updateButtonModel?.topic = memoReceiveList?.getTopic()!!
            updateButtonModel?.memoCreateDate = memoReceiveList?.getMemoCreateDate()!!
            updateButtonModel?.memoFromName = memoReceiveList?.getMemoFromName()!!
            // memoId is filled from the task id, the same value as memoTaskId above.
            updateButtonModel?.memoId = memoReceiveList?.getMemoTaskId()!!
            val intent = Intent(activity, MemoUpdateStatusActivity::class.java)
            // CLEAR_TOP removes any activities above an existing MemoUpdateStatusActivity in the
            // task, and finishing the drawer below keeps Back from returning to this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("updatedValue", updateButtonModel)
            startActivity(intent)
            drawerActivity.finish()

        }

        // This row becomes visible only after the details callback finds a work count above zero.
        moreLYT?.setOnClickListener {

            loadMorePopUp(
                    memoReceiveList?.getMemoTaskId()!!,
                    memoReceiveList?.getMemoChildLists()?.get(0)?.getMemoType()
            )
        }

        return view
    }

    @SuppressLint("SetTextI18n")
    private fun setSubHeaderValues() {
        sl_No?.text = GlobalValues.subHeaderSerialNo
        sub?.text = GlobalValues.subHeaderSubject
        // The count is shown as a percentage, so "40" appears as "40%".
        percent?.text = GlobalValues.subHeaderMemoCount + "%"
        mDate?.text = GlobalValues.memoReceiveList?.getMemoCreateDate()

        // This is an exact string match: only "100" hides the scroll area and shows textgone, so a
        // value such as "100.0" keeps the scroll area visible.
        if (GlobalValues.subHeaderMemoCount == "100") {
            scroll?.visibility = View.GONE
            textgone?.visibility = View.VISIBLE
        } else {
            scroll?.visibility = View.VISIBLE

        }
    }

    private fun setHeaderValues() {
        slNo?.text = GlobalValues.serialNo
        headerSubject?.text = GlobalValues.subject
        memoCount?.text = GlobalValues.memoCount
    }

    @SuppressLint("SetTextI18n")
    private fun loadMorePopUp(memoTaskId: Int,
                              memoType: String?
    ) {

        // The dialog is not cancelable, so the cross button below is the only way to close it.
        val builder: AlertDialog.Builder = AlertDialog.Builder(context, R.style.AppBaseTheme)
        val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        val popUpView: View = layoutInflater.inflate(R.layout.popup_review_remarks, null)
        builder.setView(popUpView)
        builder.setCancelable(false)
        builder.create()
        val alertDialog: AlertDialog = builder.show()

        rv_more_lyt = popUpView.findViewById(R.id.rv_more_lyt)

        val popUp_title_remarks = popUpView.findViewById<TextView>(R.id.tv_title)
        val cross_lyt = popUpView.findViewById<ImageView>(R.id.btnCross)

        popUp_title_remarks.text = "Work progress update and review status"

        // The first request passes startIndex and moreItemCount as the range; with startIndex 0
        // and a work count of 12 it sends "0" and "12".
        callServiceForMore(
                memoTaskId,
                memoType,
                rv_more_lyt!!,
                startIndex.toString(),
                moreItemCount.toString()
        )

        // Dismissing closes only the dialog; moreList and popupRemarksAdapter keep the last page.
        cross_lyt.setOnClickListener { v: View? -> alertDialog.dismiss() }
    }

    private fun callServiceForMemoDetails() {
        // Each call builds its own Retrofit client for the memoboard base URL.
        val ri = RetrofitUtil.retrofit("http://203.0.113.10:8888/memoboard/");
        // The progress dialog cannot be cancelled by the user; both onResponse and onFailure
        // dismiss it.
        val pDialog = SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE)
        DiaLogHelper.type = SweetAlertDialog.PROGRESS_TYPE
        val pb: ProgressHelper = pDialog.progressHelper
        pb.setBarColor(Color.parseColor("#E6720C"))
        pDialog.setTitleText("Please wait")
        pDialog.setCancelable(false)
        pDialog.show()
        // Kotlin's toString on a null value gives the text "null", so a missing memo or child list
        // sends that text rather than failing.
        ri.getMemoReceivedAfterUpdate(
                memoReceiveList?.getMemoId().toString(),
                memoReceiveList?.getMemoTaskId().toString(),
                memoReceiveList?.getMemoChildLists()?.get(0)?.getMemoType().toString()
        ).enqueue(object : Callback<MemoReceiveAfterUpdateResponse> {
            @SuppressLint("LongLogTag")
            override fun onResponse(
                    call: Call<MemoReceiveAfterUpdateResponse>,
                    response: Response<MemoReceiveAfterUpdateResponse>
            ) {
                pDialog.dismiss()
                // A null body or an empty model list makes the !! or get(0) throw; the catch logs
                // it and leaves moreItemCount and the fields unchanged.
                try {

                    memoReceiveAfterUpdateResponse = response.body()

                    Log.e("memoReceiveAfterUse", memoReceiveAfterUpdateResponse.toString())
                    moreItemCount =
                            memoReceiveAfterUpdateResponse?.getMemoReceiveAfterUpdateModel()?.get(0)?.getWorkCount()!!

                    setMemoDetailsValues(memoReceiveAfterUpdateResponse)


                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            @SuppressLint("LongLogTag")
            override fun onFailure(call: Call<MemoReceiveAfterUpdateResponse>, t: Throwable) {
                t.printStackTrace()
                pDialog.dismiss()
                Log.e("callServiceForMemoDetails", RetrofitError.showErrorMessage(t))

            }

        })

    }

    @SuppressLint("SetTextI18n")
    private fun setMemoDetailsValues(memoReceiveAfterUpdateResponse: MemoReceiveAfterUpdateResponse?) {
        //memo details
        val memoReceiveAfterUpdateModel = memoReceiveAfterUpdateResponse?.getMemoReceiveAfterUpdateModel()?.get(0)
        memoNo?.text = memoReceiveAfterUpdateModel?.getStrMemoNo()
        topic?.text = memoReceiveAfterUpdateModel?.getStrTopic()
        date?.text = memoReceiveAfterUpdateModel?.getStrMemoCreateDate()
        Log.e("date", memoReceiveAfterUpdateModel?.getStrMemoCreateDate())
        fromName?.text = memoReceiveAfterUpdateModel?.getStrMemoFromName()
        targetDate?.text = memoReceiveAfterUpdateModel?.getStrMemoTargetDate()
        reviewedBy?.text = memoReceiveAfterUpdateModel?.getStrReviewedBy()
        reviewedOn?.text = memoReceiveAfterUpdateModel?.getStrReviewDate()
        reviewRemarks?.text = memoReceiveAfterUpdateModel?.getStrReviewRemarks()
        tv_topic?.text = memoReceiveAfterUpdateModel?.getStrTopic()
        taskDetails?.text = memoReceiveAfterUpdateModel?.getStrSubjectDescription()
        primaryResponsibility?.text = memoReceiveAfterUpdateModel?.getStrPrimaryResponsible()
        InAbsence?.text = memoReceiveAfterUpdateModel?.getStrInAbsense()

        //more layout
        updateRemarks?.text = memoReceiveAfterUpdateModel?.getStrUpdatedRemarks()
        // This view has no field in init and is looked up on each call; requireView throws if the
        // view is already gone when the response arrives, and the caller's try catches that.
        requireView().findViewById<TextView>(R.id.updatedBy)?.text =
                memoReceiveAfterUpdateModel?.getStrLastUpdatedBy()
        // A null percentage still produces text, because Kotlin concatenates it as "null%".
        updateProgress?.text = memoReceiveAfterUpdateModel?.getStrLastUpdatePercentage() + "%"
        updateOn?.text = memoReceiveAfterUpdateModel?.getStrLastUpdateOn()


        // LoadMore button visibility check
        if (memoReceiveAfterUpdateModel?.getWorkCount()!! > 0) {
            moreLYT?.visibility = View.VISIBLE
        } else {
            moreLYT?.visibility = View.GONE
        }

    }

    private fun callServiceForMore(
            memoTaskId: Int,
            memoType: String?,
            rv_more_lyt: RecyclerView,
            minCount: String,
            maxCount: String
    ) {

        val ri = RetrofitUtil.retrofit("http://203.0.113.10:8888/memoboard/");
        val pDialog = SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE)
        DiaLogHelper.type = SweetAlertDialog.PROGRESS_TYPE
        val pb: ProgressHelper = pDialog.progressHelper
        pb.setBarColor(Color.parseColor("#E6720C"))
        pDialog.setTitleText("Please wait")
        pDialog.setCancelable(false)
        pDialog.show()
        // memoType must be non-null here; the progress dialog is already showing when this line
        // runs.
        ri.getMoreWorkProgress(memoTaskId.toString(), memoType!!, minCount, maxCount)
                .enqueue(object : Callback<MoreWorkProgressResponse> {
                    override fun onResponse(
                            call: Call<MoreWorkProgressResponse>,
                            response: Response<MoreWorkProgressResponse>
                    ) {
                        pDialog.dismiss()
                        try {
                            val moreWorkProgressResponse = response.body()

                            // Clearing before adding means the popup shows only this response's
                            // items, not an accumulated list.
                            moreList.clear()
                            moreList.addAll(moreWorkProgressResponse?.getMoreWorkProgressEntityList()!!);

                            // context!! requires the fragment to still be attached when the
                            // response arrives; otherwise the catch below takes the exception.
                            popupRemarksAdapter = PopupRemarksAdapter(context!!, moreList)
                            loadMoreAdapter(moreList, rv_more_lyt)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFailure(call: Call<MoreWorkProgressResponse>, t: Throwable) {
                        t.printStackTrace()
                        pDialog.dismiss()
                        Log.e("serviceCallToLoadData", RetrofitError.showErrorMessage(t))

                    }

                })
    }

    private fun loadMoreAdapter(
            moreList: ArrayList<MoreWorkProgressEntityList>,
            rv_more_lyt: RecyclerView
    ) {
        // A new layout manager is attached on every load, so earlier scroll state in the list is
        // not kept.
        mLayoutManager = LinearLayoutManager(context)
        rv_more_lyt.layoutManager = mLayoutManager
        rv_more_lyt.setHasFixedSize(true)

        // Scroll to End on Load More
        if (startIndex > 0) {
            (rv_more_lyt.layoutManager as LinearLayoutManager).scrollToPosition(endIndex)
            Log.e("endIndex", "--" + endIndex)
        }

        rv_more_lyt.adapter = popupRemarksAdapter
        rv_more_lyt.layoutAnimation = AnimationUtils
                .loadLayoutAnimation(context, R.anim.layout_animation_up_to_down)
    }

    /**
     * Runs after two seconds on the looper of the calling thread. With moreItemCount 12 the first
     * call moves to 5..10, and since 12 >= 10 it requests "5" to "10"; the next moves to 10..15,
     * and 12 < 15 shows the toast while keeping the advanced indices.
     */
    private fun loadMore(popupRemarksAdapter: PopupRemarksAdapter) {
        Handler().postDelayed({
            startIndex += 5
            endIndex += 5
            if (moreItemCount >= endIndex) {
                callServiceForMore(
                        memoReceiveList?.getMemoTaskId()!!,
                        memoReceiveList?.getMemoChildLists()?.get(0)?.getMemoType(),
                        rv_more_lyt!!,
                        startIndex.toString(),
                        endIndex.toString()
                )
            } else {
                Toast.makeText(activity, "No item Found", Toast.LENGTH_LONG).show()
            }
            // Cleared inside the delayed block, so the flag stays set for the whole two-second
            // wait.
            isLoading = false
        }, 2000)
    }

    override fun onResume() {
        super.onResume()
        Log.e("I am in ", "OnResume")
        // The hosting drawer is read from activity, so this fails if the fragment is shown in any
        // other activity.
        drawerActivity.backButtonVisibility(true)

    }
}
