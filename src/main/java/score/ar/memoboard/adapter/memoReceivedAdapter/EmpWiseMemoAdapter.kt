/*
 * Shows one card for each entry of the employee-wise memo count list. Each card has a position
 * label such as "3/5", the entry's total count and its sender name. The adapter reads the response
 * passed in at construction on every count and bind request, so that response and its list must be
 * set before the RecyclerView lays out. Tapping a card copies the entry's sender id, label, count
 * and name into GlobalValues. It then builds a SingleEmployeeMemoListFragment from the same
 * values, shows the back button and has the drawer activity load that fragment under the tag
 * "SingleEmployeeMemoListFragment".
 */
package score.ar.memoboard.adapter.memoReceivedAdapter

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
import score.ar.memoboard.fragment.memoReceivedFragment.MemoReceivedFragment
import score.ar.memoboard.fragment.memoReceivedFragment.SingleEmployeeMemoListFragment
import score.ar.memoboard.helper.GlobalValues
import score.ar.memoboard.retrofit.response.EmployeeWiseMemoCountResponse
import score.ar.memoboard.retrofit.response.MemoReceiveResponse

public class EmpWiseMemoAdapter(
    context: Context?,
    employeeWiseMemoCountResponse: EmployeeWiseMemoCountResponse?,
    memoReceivedFragment: MemoReceivedFragment,
    pos: Int,
    isViewVisible: Boolean,
    drawerActivity: DrawerActivity
) : RecyclerView.Adapter<EmpWiseMemoAdapter.ViewHolder>() {
    internal var context: Context? = null
    internal var employeeWiseMemoCountResponse: EmployeeWiseMemoCountResponse? = null
    internal var memoReceivedFragment: MemoReceivedFragment
    /**
     * Holds the detail fragment built by the most recent card tap; each tap replaces it.
     */
    var singleEmployeeMemoListFragment: SingleEmployeeMemoListFragment? = null
    internal var pos: Int = 0
    internal var isViewVisible: Boolean = false
    internal var drawerActivity: DrawerActivity
    var memoReceiveResponse: MemoReceiveResponse? = null
    var lastExpandedPosition: Int = -1

    init {
        this.context = context
        this.employeeWiseMemoCountResponse = employeeWiseMemoCountResponse
        this.memoReceivedFragment = memoReceivedFragment
        this.pos = pos
        this.isViewVisible = isViewVisible
        this.drawerActivity = drawerActivity
    }

    public override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EmpWiseMemoAdapter.ViewHolder {
        val view =
            LayoutInflater.from(parent.getContext()).inflate(
                R.layout.emp_wise_memo,
                parent,
                false
            )
        return ViewHolder(view)
    }

    public override fun getItemCount(): Int {
        // Throws NullPointerException when the response or its list is null instead of reporting
        // zero rows, so an adapter built with null data fails on its first layout.
        return employeeWiseMemoCountResponse?.getEmpWiseList()?.size ?: throw NullPointerException()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: EmpWiseMemoAdapter.ViewHolder, position: Int) {
        // Turns the zero-based position into a one-based number: position 2 in a five-entry list
        // gives num 3 and the label "3/5".
        val num = position + 1
        holder.slNo.text = "" + num + "/" + employeeWiseMemoCountResponse?.getEmpWiseList()?.size
        // String concatenation turns a null count into the text "null" rather than failing.
        holder.memoCount.text = "" + employeeWiseMemoCountResponse?.getEmpWiseList()?.get(position)?.getTotalCount()
        holder.topic.text = employeeWiseMemoCountResponse?.getEmpWiseList()?.get(position)?.getMemoFromName()

        // The listener captures position and num from this bind and is replaced each time the
        // holder is rebound, so a recycled card opens the entry it currently shows.
        holder.headerCard.setOnClickListener {
            // Calling toString on a null id gives the string "null", which is stored as it is.
            GlobalValues.MemoFromId =
                employeeWiseMemoCountResponse?.getEmpWiseList()?.get(position)?.getMemoFromId().toString()
            GlobalValues.serialNo = "" + num + "/" + employeeWiseMemoCountResponse?.getEmpWiseList()?.size
            GlobalValues.memoCount =
                "" + employeeWiseMemoCountResponse?.getEmpWiseList()?.get(position)?.getTotalCount()
            GlobalValues.subject =
                employeeWiseMemoCountResponse?.getEmpWiseList()?.get(position)?.getMemoFromName().toString()

            // The fragment receives the same id, label, count and name that were just written to
            // GlobalValues.
            singleEmployeeMemoListFragment = SingleEmployeeMemoListFragment(
                "" + employeeWiseMemoCountResponse?.getEmpWiseList()?.get(position)?.getMemoFromId(),
                drawerActivity,
                "" + num + "/" + employeeWiseMemoCountResponse?.getEmpWiseList()?.size,
                "" + employeeWiseMemoCountResponse?.getEmpWiseList()?.get(position)?.getTotalCount(),
                employeeWiseMemoCountResponse?.getEmpWiseList()?.get(position)?.getMemoFromName()
            )
            drawerActivity.backButtonVisibility(true)
            drawerActivity.loadFragment(
                singleEmployeeMemoListFragment,
                "SingleEmployeeMemoListFragment"
            )

        }
    }

    /**
     * Keeps the four views of one emp_wise_memo row, so binding does not search the layout again.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var slNo: TextView
        internal var memoCount: TextView
        internal var topic: TextView
        internal var headerCard : MaterialCardView

        init {
            // Each lookup throws if emp_wise_memo lacks the id or the view is a different type.
            slNo = itemView.findViewById(R.id.slNo)
            memoCount = itemView.findViewById(R.id.memoCount)
            topic = itemView.findViewById(R.id.topic)
            headerCard = itemView.findViewById(R.id.headerCard)
        }
    }
}
