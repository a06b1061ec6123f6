/*
 * Shows the review memos of one employee: a header of serial number, memo count and subject, above
 * a list filled from a network call. Creating the view binds the views, fills the header from the
 * constructor values and starts the request while a progress dialog blocks input. The response
 * callback builds an adapter from the reply body and hands it to the list, which is set up only
 * then. Memo and employee ids come from shared GlobalValues and the Paper store, not from the
 * fields.
 */
package score.ar.memoboard.fragment.reviewMemoFragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import io.paperdb.Paper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import score.ar.memoboard.R
import score.ar.memoboard.activity.DrawerActivity
import score.ar.memoboard.adapter.reviewMemoAdapter.SingleEmployeeWiseListReviewAdapter
import score.ar.memoboard.dbHelper.PaperDBConstant
import score.ar.memoboard.helper.DiaLogHelper
import score.ar.memoboard.helper.GlobalValues
import score.ar.memoboard.retrofit.RetrofitError
import score.ar.memoboard.retrofit.RetrofitUtil
import score.ar.memoboard.retrofit.response.SingleEmployeeWiseReviewResponse

/** Callers pass what they have just stored in GlobalValues, so the defaults, taken when the system recreates this fragment, show the same. */
@SuppressLint("ValidFragment")
class SingleEmployeeReviewListFragment(internal var memoFromId: String = GlobalValues.MemoFromIdReview, drawerActivity: DrawerActivity? = null, internal var serialNo: String = GlobalValues.serialNoReview, internal var memoCountNo: String = GlobalValues.memoCountReview, internal var subject: String? = GlobalValues.subjectReview) : Fragment() {
    /** The drawer hosting this screen, read from the fragment rather than kept from the constructor, so it stays right when the system recreates both. */
    internal val drawerActivity get() = activity as DrawerActivity
    /**
     * The view fields stay null until init binds them in onCreateView.
     */
    var rv_singleEmployeeReviewList: RecyclerView? = null
    /**
     * Assigned only when a response arrives, so reading it earlier throws.
     */
    lateinit var mLayoutManager: LinearLayoutManager
    var singleEmployeeWiseListReviewAdapter: SingleEmployeeWiseListReviewAdapter? = null
    /**
     * Holds the last reply body, which may be null when the server answers with an error status.
     */
    var singleEmployeeWiseReviewResponse: SingleEmployeeWiseReviewResponse? = null
    var slNo: TextView? = null
    var memoCount: TextView? = null
    var topic: TextView? = null
    /**
     * Every view creation, including a return from the back stack, runs the request again and
     * rebuilds the list.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var rootView = inflater.inflate(R.layout.fragment_single_employee_review_list, container, false)
        // Must run before the header texts are set, or the safe calls would skip them while the
        // views are still null.
        init(rootView)
        slNo?.text=serialNo
        memoCount?.text=memoCountNo
        topic?.text=subject
        callServiceForEmpWiseMemoList()
        return rootView
    }

    /**
     * Binds the list and header views of the layout.
     */
    private fun init(rootView: View) {
        rv_singleEmployeeReviewList = rootView.findViewById(R.id.rv_singleEmployeeReviewList)
        slNo = rootView.findViewById(R.id.slNo)
        memoCount = rootView.findViewById(R.id.memoCount)
        topic = rootView.findViewById(R.id.topic)


    }

    /**
     * Fetches the review memos of the selected employee and fills the list.
     */

    private fun callServiceForEmpWiseMemoList() {
        // A new Retrofit client is built for each request.
        val ri = RetrofitUtil.retrofit("http://203.0.113.10:8888/memoboard/")

        // The employee id comes from the locally stored user details, so the logged-in user must
        // have been saved first.
        val empId = Paper.book().read<String>(PaperDBConstant.userdetails.empId)
        val pDialog = SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE)
        DiaLogHelper.type = SweetAlertDialog.PROGRESS_TYPE
        val pHelper = pDialog.progressHelper
        pHelper.setBarColor(Color.parseColor("#E6720C"));
        pDialog.titleText = "Please wait"
        // The dialog cannot be dismissed by the user, and both callbacks close it, so it stays up
        // until the call ends.
        pDialog.setCancelable(false)
        pDialog.show()
        Log.e("empId", "------>" + empId)
        Log.e("empId", "------>" + GlobalValues.MemoFromIdReview)
        // Sends the shared GlobalValues.MemoFromIdReview, which callers keep equal to memoFromId
        // as the class comment describes.
        ri.getEmployeeWiseReviewMemo(empId,GlobalValues.MemoFromIdReview).enqueue(object : Callback<SingleEmployeeWiseReviewResponse> {
            override fun onResponse(call: Call<SingleEmployeeWiseReviewResponse>, reviewResponse: Response<SingleEmployeeWiseReviewResponse>) {
                // Dismissed before the list is built, so the dialog still closes if building it
                // throws.
                pDialog.dismiss()
                try {
                    singleEmployeeWiseReviewResponse = reviewResponse.body()
                    // The drawerActivity getter casts activity; if the fragment was detached
                    // before the reply, that cast throws and the catch below stops the update.
                    singleEmployeeWiseListReviewAdapter = SingleEmployeeWiseListReviewAdapter(activity, singleEmployeeWiseReviewResponse, drawerActivity)
                    loadSingleEmployeeMemoListReviewAdapter()
                } catch (t: Exception) {
                    t.printStackTrace()
                }

            }

            // On failure the list stays empty and the error is only logged.
            override fun onFailure(call: Call<SingleEmployeeWiseReviewResponse>, t: Throwable) {
                t.printStackTrace()
                pDialog.dismiss()
                Log.e("serviceCallToLoadData", RetrofitError.showErrorMessage(t))

            }
        })


    }

    /**
     * Load Single employee Memo List Review Adapter.
     */
    private fun loadSingleEmployeeMemoListReviewAdapter() {
        mLayoutManager = LinearLayoutManager(activity)
        rv_singleEmployeeReviewList?.layoutManager = mLayoutManager
        // Lets the list skip resizing itself when its items change.
        rv_singleEmployeeReviewList?.setHasFixedSize(true)
        rv_singleEmployeeReviewList?.adapter = singleEmployeeWiseListReviewAdapter
        // The animation is attached together with the adapter, so the first rows shown come in
        // from bottom to top.
        val controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_down_to_up)
        rv_singleEmployeeReviewList?.layoutAnimation = controller
    }


}
