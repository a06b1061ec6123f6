/*
 * Shows the memos received from one sender. onCreateView inflates the layout, looks up the views
 * through init, fills the header labels from the constructor values, and then starts a network
 * request. That request reads the logged-in employee id from Paper storage and shows a blocking
 * progress dialog. When the response arrives, it builds the adapter and attaches it to the
 * RecyclerView with a bottom-to-top layout animation. A failure only closes the dialog and logs
 * the error, so the list stays empty.
 */
package score.ar.memoboard.fragment.memoReceivedFragment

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
import score.ar.memoboard.adapter.memoReceivedAdapter.SingleEmployeeMemoListAdapter
import score.ar.memoboard.dbHelper.PaperDBConstant
import score.ar.memoboard.helper.DiaLogHelper
import score.ar.memoboard.helper.GlobalValues
import score.ar.memoboard.retrofit.RetrofitError
import score.ar.memoboard.retrofit.RetrofitUtil
import score.ar.memoboard.retrofit.response.MemoReceiveResponse

/** Callers pass what they have just stored in GlobalValues, so the defaults, taken when the system recreates this fragment, show the same. */
class SingleEmployeeMemoListFragment(internal var memoFromId: String = GlobalValues.MemoFromId, drawerActivity: DrawerActivity? = null,
                                     internal var serialNo: String = GlobalValues.serialNo, internal var memoCountNo: String = GlobalValues.memoCount,
                                     internal var subject: String? = GlobalValues.subject) : Fragment() {
    /** The drawer hosting this screen, read from the fragment rather than kept from the constructor, so it stays right when the system recreates both. */
    internal val drawerActivity get() = activity as DrawerActivity
    /**
     * Assigned only in loadSingleEmployeeMemoListAdapter, so reading it before a response has been
     * handled throws UninitializedPropertyAccessException.
     */
    lateinit var mLayoutManager: LinearLayoutManager
    var singleEmployeeMemoListAdapter: SingleEmployeeMemoListAdapter? = null
    /**
     * Holds the body of the last response, which is null when the response carries no body; it is
     * passed to the adapter as it is.
     */
    var memoReceiveResponse: MemoReceiveResponse? = null
    var rv_empWise: RecyclerView? = null
    var memoCount:TextView?=null
    var slNo:TextView?=null
    var topic:TextView?=null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_single_employee_memo_list, container, false)
        // init must run before the setText calls below, because they go through view fields that
        // start null and would silently do nothing through the safe calls.
        init(view)
        slNo?.setText(serialNo)
        memoCount?.setText(memoCountNo)
        topic?.setText(subject)

        // Started after the header is filled; the result arrives asynchronously, so the returned
        // view shows an empty list at first.
        callServiceForEmpWiseMemoList()
        return view

    }
    private fun callServiceForEmpWiseMemoList() {
        val ri = RetrofitUtil.retrofit("http://203.0.113.10:8888/memoboard/")
        // Reads the id stored under this Paper key, which is null if nothing has been stored
        // there.
        var empId = Paper.book().read<String>(PaperDBConstant.userdetails.empId)
        val pDialog = SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE)

        // The shared helper only records the dialog type here; this dialog stays local and is
        // closed directly by the callbacks below.
        DiaLogHelper.type = SweetAlertDialog.PROGRESS_TYPE
        val progressHelper = pDialog.progressHelper
        progressHelper.setBarColor(Color.parseColor("#E6720C"))
        pDialog.titleText = "Please wait"
        // The dialog cannot be cancelled by the user, so it stays up until onResponse or onFailure
        // dismisses it.
        pDialog.setCancelable(false)
        pDialog.show()

        Log.e("empId", "------>" + empId)
        // The sender id comes from GlobalValues.MemoFromId, the same value the constructor default
        // reads.
        ri.getMemoReceiveValue(empId,GlobalValues.MemoFromId).enqueue(object : Callback<MemoReceiveResponse> {
            override fun onResponse(call: Call<MemoReceiveResponse>, response: Response<MemoReceiveResponse>) {
                // Dismissed before the try block, so the dialog closes even if building the
                // adapter throws.
                pDialog.dismiss()
                // Any exception while building or attaching the adapter is only printed, and the
                // list stays empty.
                try {
                    memoReceiveResponse = response.body()
                    singleEmployeeMemoListAdapter = SingleEmployeeMemoListAdapter(activity,memoReceiveResponse,drawerActivity )
                    loadSingleEmployeeMemoListAdapter()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            // Retrofit calls this for network or conversion errors; responses with an error status
            // go to onResponse instead.
            override fun onFailure(call: Call<MemoReceiveResponse>, t: Throwable) {
                t.printStackTrace()
                pDialog.dismiss()
                Log.e("serviceCallToLoadData", RetrofitError.showErrorMessage(t))
            }
        })
    }
    private fun loadSingleEmployeeMemoListAdapter() {
        mLayoutManager = LinearLayoutManager(activity)
        rv_empWise?.layoutManager = mLayoutManager
        // Tells RecyclerView that its own size does not change with the adapter's contents, which
        // lets it skip relayout on item changes.
        rv_empWise?.setHasFixedSize(true)
        rv_empWise?.adapter = singleEmployeeMemoListAdapter
        // The animation plays the first time the newly attached items are laid out.
        val controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_down_to_up)
        rv_empWise?.layoutAnimation = controller
    }

    private fun init(view: View) {
        rv_empWise = view.findViewById(R.id.rv_singleEmployeeList)
        slNo=view.findViewById(R.id.slNo)
        memoCount=view.findViewById(R.id.memoCount)
        topic=view.findViewById(R.id.topic)
    }
}
