/*
 * Shows each employee's memo counts in a scrolling list. When its view is created, it finds the
 * RecyclerView and shows the drawer's back button. If online, it reads an employee id from Paper,
 * using UserDetails.empId as the key, and asks the memoboard service for counts; offline, it shows
 * an error banner instead. The Retrofit callback stores the response, builds an adapter with
 * position -1 and visibility false, and binds it. refreshLayout later rebuilds the adapter from
 * that same stored response with a chosen position and visibility, without a new request.
 */
package score.ar.memoboard.fragment.memoReceivedFragment

import android.graphics.Color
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
import score.ar.memoboard.adapter.memoReceivedAdapter.EmpWiseMemoAdapter
import score.ar.memoboard.dbHelper.PaperDBConstant
import score.ar.memoboard.helper.DiaLogHelper
import score.ar.memoboard.networkCheck.AppNetworkStatus
import score.ar.memoboard.retrofit.RetrofitError
import score.ar.memoboard.retrofit.RetrofitUtil
import score.ar.memoboard.retrofit.response.EmployeeWiseMemoCountResponse

class MemoReceivedFragment(drawerActivity : DrawerActivity? = null) : Fragment() {
    /** The drawer hosting this screen, read from the fragment rather than kept from the constructor, so it stays right when the system recreates both. */
    internal val drawerActivity get() = activity as DrawerActivity
    /**
     * Last body from the memo-count call; it is null until a response arrives, and refreshLayout
     * reuses it as is.
     */
    var employeeWiseMemoCountResponse: EmployeeWiseMemoCountResponse? = null
    var ev_menu: RecyclerView? = null
    var empWiseMemoAdapter: EmpWiseMemoAdapter? = null
    lateinit var mLayoutManager: LinearLayoutManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_memo_received, container, false)
        init(view)
        Log.e("I am in ", "onCreateView")
        drawerActivity.backButtonVisibility(true)
        // Needs an attached activity, since the !! throws if the fragment is detached.
        if (AppNetworkStatus.getInstance(this.activity!!).isOnline) {
            // A stored id must exist under this key, because serviceCallToLoadData dereferences it
            // with !!.
            serviceCallToLoadData(
                Paper.book()
                    .read(PaperDBConstant.userdetails.empId)
            )
        } else {
            Sneaker.with(this).setTitle("Error!!")
                .setMessage("Please Check Network Connection !")
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .sneakError()
        }
        return view
    }

    /*Api Call to recieve Employee wise memo count*/
    private fun serviceCallToLoadData(empId: String?) {
        val ri = RetrofitUtil.retrofit("http://203.0.113.10:8888/memoboard/")
        val pDialog = SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE)
        DiaLogHelper.type = SweetAlertDialog.PROGRESS_TYPE
        val progressHelper = pDialog.progressHelper
        progressHelper.barColor = Color.parseColor("#E6720C")
        pDialog.titleText = "Please wait"
        // Not cancelable, so the dialog blocks the screen until onResponse or onFailure dismisses
        // it.
        pDialog.setCancelable(false)
        pDialog.show()
        Log.e("empId", "------>$empId")
        ri.getEmpWiseMemoCount(empId!!)
            .enqueue(object : Callback<EmployeeWiseMemoCountResponse> {
                override fun onResponse(
                    call: Call<EmployeeWiseMemoCountResponse>,
                    response: Response<EmployeeWiseMemoCountResponse>
                ) {
                    // Dismissed before the try, so the dialog closes even if building the adapter
                    // throws.
                    pDialog.dismiss()
                    try {
                        // Retrofit gives a null body for unsuccessful responses, and that null is
                        // passed straight to the adapter.
                        employeeWiseMemoCountResponse = response.body()
                        Log.e("response", "------>" + response.body())
                        // Starts with -1 and false; refreshLayout later rebuilds the adapter with
                        // the values it is given.
                        empWiseMemoAdapter = EmpWiseMemoAdapter(
                            activity,
                            employeeWiseMemoCountResponse,this@MemoReceivedFragment,-1,false,drawerActivity
                        )
                        loadEmpWiseMemoAdapter()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Only logs the error, so the list stays empty until the fragment is created
                // again.
                override fun onFailure(call: Call<EmployeeWiseMemoCountResponse>, t: Throwable) {
                    t.printStackTrace()
                    pDialog.dismiss()
                    Log.e("serviceCallToLoadData", RetrofitError.showErrorMessage(t))
                }
            })

    }

    /*Bind To Adapter*/
    private fun loadEmpWiseMemoAdapter() {
        // Runs on the first load and on every refresh, so the layout manager, adapter and
        // animation are all set again each time.
        mLayoutManager = LinearLayoutManager(activity)
        ev_menu?.layoutManager = mLayoutManager
        // Tells the RecyclerView that its own size does not change with the adapter's contents.
        ev_menu?.setHasFixedSize(true)
        ev_menu?.adapter = empWiseMemoAdapter
        val controller =
            AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_up_to_down)
        // The layout animation plays on the next layout pass, so every rebind replays the
        // up-to-down entry animation.
        ev_menu?.layoutAnimation = controller
    }

    /*View Initialization*/
    private fun init(view: View) {
        // Null if the id is not in the layout; every later ev_menu?. call then does nothing.
        ev_menu = view.findViewById(R.id.ev_menu)
    }

    /**
     * Public hook that rebuilds the list from employeeWiseMemoCountResponse with the given
     * position and visibility; each adapter it builds is handed this fragment.
     */
    fun refreshLayout(position: Int,isVisible : Boolean) {
        empWiseMemoAdapter = EmpWiseMemoAdapter(
            activity,
            employeeWiseMemoCountResponse,this,position,isVisible,drawerActivity
        )
        loadEmpWiseMemoAdapter()
        empWiseMemoAdapter?.notifyDataSetChanged()
    }
}
