/*
 * Lists the memos that the logged-in employee has to review. onCreateView finds the RecyclerView
 * and turns on the drawer's back button. It then starts the request only when the device is
 * online, and otherwise shows an error banner and leaves the list empty. The progress dialog is
 * opened and closed through the shared DiaLogHelper, and both callbacks close it. A successful
 * response builds an adapter that also receives this fragment and the drawer, and attaches it with
 * a top-to-bottom layout animation.
 */
package score.ar.memoboard.fragment.reviewMemoFragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.irozon.sneaker.Sneaker

import io.paperdb.Paper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import score.ar.memoboard.R
import score.ar.memoboard.activity.DrawerActivity
import score.ar.memoboard.adapter.reviewMemoAdapter.EmpWiseReviewMemoAdapter
import score.ar.memoboard.dbHelper.PaperDBConstant
import score.ar.memoboard.helper.DiaLogHelper
import score.ar.memoboard.networkCheck.AppNetworkStatus
import score.ar.memoboard.retrofit.RetrofitError
import score.ar.memoboard.retrofit.RetrofitUtil
import score.ar.memoboard.retrofit.response.EmployeeWiseReviewMemoResponse

/**
 * The parameter default allows construction with no arguments, and the host is always resolved
 * through the drawerActivity getter.
 */
class MemoReviewFragment(drawerActivity: DrawerActivity? = null) : Fragment() {
    /** The drawer hosting this screen, read from the fragment rather than kept from the constructor, so it stays right when the system recreates both. */
    internal val drawerActivity get() = activity as DrawerActivity
    lateinit var mLayoutManager: LinearLayoutManager
    var rv_review_menu: RecyclerView? = null
    var empWiseReviewMemoAdapter: EmpWiseReviewMemoAdapter? = null
    var employeeWiseReviewMemoResponse:EmployeeWiseReviewMemoResponse?=null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_memo_review, container, false)
        initialize(view)
        // Needs the host activity to be a DrawerActivity, because the getter's cast throws
        // ClassCastException otherwise.
        drawerActivity.backButtonVisibility(true)

        // activity!! relies on the fragment being attached, which holds while onCreateView runs.
        if (AppNetworkStatus.getInstance(activity!!).isOnline) {
            // The employee id must already be stored under this key, because
            // serviceCallToLoadReviewData asserts that it is non-null.
            serviceCallToLoadReviewData(Paper.book().read(PaperDBConstant.userdetails.empId))
        } else {
            Sneaker.with(this)
                    .setTitle("Error!!")
                    .setMessage("Please Check Network Connection !")
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).sneakError()
        }
        return view
    }

    private fun serviceCallToLoadReviewData(empId: String?) {
        val ri = RetrofitUtil.retrofit("http://203.0.113.10:8888/memoboard/")
        // The dialog is held by DiaLogHelper rather than locally, so the callbacks close it
        // through Dissmiss without needing a reference.
        DiaLogHelper.showDialog(context!!, "Please wait", SweetAlertDialog.PROGRESS_TYPE)
        Log.e("empId", "------>" + empId)
        ri.getEmpWiseReview(empId!!).enqueue(object : Callback<EmployeeWiseReviewMemoResponse> {
            override fun onResponse(call: Call<EmployeeWiseReviewMemoResponse>, response: Response<EmployeeWiseReviewMemoResponse>) {
                // Closed before the try block, so the dialog goes away even when building the
                // adapter throws.
                DiaLogHelper.Dissmiss()
                // Exceptions from building or attaching the adapter are only printed, which leaves
                // the list empty.
                try {
                    employeeWiseReviewMemoResponse = response.body()
                    empWiseReviewMemoAdapter = EmpWiseReviewMemoAdapter(activity,employeeWiseReviewMemoResponse,this@MemoReviewFragment,drawerActivity)
                    loadEmpWiseReviewAdapter()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // Retrofit calls this for network or conversion errors; responses with an error status
            // reach onResponse instead.
            override fun onFailure(call: Call<EmployeeWiseReviewMemoResponse>, t: Throwable) {
                t.printStackTrace()
                DiaLogHelper.Dissmiss()
                Log.e("serviceCallToLoadData", RetrofitError.showErrorMessage(t))
            }
        })
    }

    /**
     * Builds a new layout manager on every call and plays the top-to-bottom animation the first
     * time the new items are laid out.
     */
    private fun loadEmpWiseReviewAdapter() {
        mLayoutManager = LinearLayoutManager(activity)
        rv_review_menu?.layoutManager = mLayoutManager
        rv_review_menu?.setHasFixedSize(true)
        rv_review_menu?.adapter = empWiseReviewMemoAdapter
        val controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_up_to_down)
        rv_review_menu?.layoutAnimation = controller
    }

    private fun initialize(view: View) {
        rv_review_menu = view.findViewById(R.id.rv_review_menu)
    }

}
