/*
 * Shows one card per employee from a review-memo response, each with its place in the list, its
 * memo count and a name, and opens that employee's review list when the card is tapped. The
 * RecyclerView inflates rows in onCreateViewHolder, takes the row count from getEmpWiseList, and
 * binds each row by its index. On a tap, the row's values are written to GlobalValues and also
 * passed to a new SingleEmployeeReviewListFragment, which DrawerActivity loads after turning on
 * its back button.
 */
package score.ar.memoboard.adapter.reviewMemoAdapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import score.ar.memoboard.R
import score.ar.memoboard.activity.DrawerActivity
import score.ar.memoboard.fragment.reviewMemoFragment.MemoReviewFragment
import score.ar.memoboard.fragment.reviewMemoFragment.SingleEmployeeReviewListFragment
import score.ar.memoboard.helper.GlobalValues
import score.ar.memoboard.retrofit.response.EmployeeWiseReviewMemoResponse

class EmpWiseReviewMemoAdapter(
    internal var context: Context?,
    internal var employeeWiseReviewMemoResponse: EmployeeWiseReviewMemoResponse?,
    internal var memoReviewFragment: MemoReviewFragment,
    internal var drawerActivity: DrawerActivity
) : RecyclerView.Adapter<EmpWiseReviewMemoAdapter.ViewHolder>() {

    /**
     * Holds the most recently opened detail fragment and is replaced on every tap.
     */
    var singleEmployeeReviewListFragment: SingleEmployeeReviewListFragment? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.emp_wise_review_memo, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // If the response or its list is null, the !! throws a NullPointerException instead of
        // returning zero.
        return employeeWiseReviewMemoResponse?.getEmpWiseList()?.size!!
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Serial labels are one-based, so position 0 in a list of 5 shows "1/5".
        var count = position + 1
        holder.slNo.text = ""+count+"/"+employeeWiseReviewMemoResponse?.getEmpWiseList()?.size
        // A null entry or count comes out as the text "null", because Kotlin's toString on a null
        // value returns that string.
        holder.memoCount.text = employeeWiseReviewMemoResponse?.getEmpWiseList()?.get(position)?.getTotalCount().toString()
        holder.topic.text = employeeWiseReviewMemoResponse?.getEmpWiseList()?.get(position)?.getMemoFromName()
        // The listener captures position and count as they were when this row was bound.
        holder.headerCard.setOnClickListener {
            GlobalValues.MemoFromIdReview = employeeWiseReviewMemoResponse?.getEmpWiseList()?.get(position)?.getMemoFromId().toString()
            GlobalValues.serialNoReview = ""+count+"/"+employeeWiseReviewMemoResponse?.getEmpWiseList()?.size
            GlobalValues.memoCountReview = employeeWiseReviewMemoResponse?.getEmpWiseList()?.get(position)?.getTotalCount().toString()
            GlobalValues.subjectReview = employeeWiseReviewMemoResponse?.getEmpWiseList()?.get(position)?.getMemoFromName().toString()
            singleEmployeeReviewListFragment = SingleEmployeeReviewListFragment(employeeWiseReviewMemoResponse?.getEmpWiseList()?.get(position)?.getMemoFromId().toString(), drawerActivity, ""+count+"/"+employeeWiseReviewMemoResponse?.getEmpWiseList()?.size,employeeWiseReviewMemoResponse?.getEmpWiseList()?.get(position)?.getTotalCount().toString(), employeeWiseReviewMemoResponse?.getEmpWiseList()?.get(position)?.getMemoFromName())
            drawerActivity.backButtonVisibility(true)
            drawerActivity.loadFragment(
                singleEmployeeReviewListFragment,
                "SingleEmployeeReviewListFragment"
            )
        }
    }

    /**
     * Looks up the four views once for each inflated row, so later binds reuse them.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var slNo: TextView = itemView.findViewById(R.id.slNo)
        internal var memoCount: TextView = itemView.findViewById(R.id.memoCount)
        internal var topic: TextView = itemView.findViewById(R.id.topic)
        internal var headerCard: MaterialCardView = itemView.findViewById(R.id.headerCard)
    }
}
