/*
 * Binds each memo in a received-memo response to a list row that shows its serial position, topic,
 * creation date and task percentage. Tapping a row copies that memo's header values into
 * GlobalValues and asks the DrawerActivity to show a MemoDetailsFragment for it. The response is
 * read directly on every bind and click, so the rows reflect whatever list it holds at that
 * moment.
 */
package score.ar.memoboard.adapter.memoReceivedAdapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView

import score.ar.memoboard.R
import score.ar.memoboard.activity.DrawerActivity
import score.ar.memoboard.fragment.memoReceivedFragment.MemoDetailsFragment
import score.ar.memoboard.helper.GlobalValues
import score.ar.memoboard.retrofit.response.MemoReceiveResponse

class SingleEmployeeMemoListAdapter(
    internal var context: Context?,
    internal var memoReceiveResponse: MemoReceiveResponse?,
    internal var drawerActivity: DrawerActivity
) : RecyclerView.Adapter<SingleEmployeeMemoListAdapter.ViewHolder>() {

    var memoDetailsFragment: MemoDetailsFragment? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.single_employee_memo_list_row, parent, false)
        return ViewHolder(view)
    }

    /**
     * Both the response and its list must be non-null here, because the !! throws otherwise.
     */
    override fun getItemCount(): Int = memoReceiveResponse?.getMemoReceiveList()?.size!!

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        memoReceiveResponse?.getMemoReceiveList()?.get(position).also {
            // The denominator is the list size, not a field of the memo, so memo 3 in a list of 10
            // shows "3/10".
            holder.sl_No.text = "${it?.getMemoSlNo()}/${memoReceiveResponse?.getMemoReceiveList()?.size}"
            holder.topic.text = it?.getTopic()
            holder.date.text = "${it?.getMemoCreateDate()}"


            // A fully completed memo gets a highlighted percentage badge
            if ("${it?.getTaskPercent()}".trim().toInt() == 100) {
                // Reached only when the trimmed percent parses to exactly 100, so " 100 " gets the
                // dark badge and 99 does not; a non-numeric percent would throw in toInt.
                holder.iv_percentage.setColorFilter(ContextCompat.getColor(context!!, R.color.theme_dark_blue), PorterDuff.Mode.MULTIPLY);
                holder.percentage.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                holder.percentage.text = "${"${it?.getTaskPercent()}".trim()}%"
            }
            else{
                // a reused row drops the badge of a completed memo it showed before
                holder.iv_percentage.clearColorFilter()
                holder.percentage.setTextColor(ContextCompat.getColor(context!!, R.color.text))
                holder.percentage.text = "${"${it?.getTaskPercent()}".trim()}%"
            }

        }

        // Set on every bind, so the listener captures this bind's position and reads the list
        // again at click time.
        holder.headerCard.setOnClickListener() {

            GlobalValues.subHeaderSerialNo = "${memoReceiveResponse?.getMemoReceiveList()?.get(position)?.getMemoSlNo()}/${memoReceiveResponse?.getMemoReceiveList()?.size}"
            GlobalValues.subHeaderSubject = "${memoReceiveResponse?.getMemoReceiveList()?.get(position)?.getTopic()}"
            // subHeaderMemoCount receives the task percent string, not a count.
            GlobalValues.subHeaderMemoCount = "${memoReceiveResponse?.getMemoReceiveList()?.get(position)?.getTaskPercent()}"

            GlobalValues.memoReceiveList = memoReceiveResponse?.getMemoReceiveList()?.get(position)
            // A new fragment is built on each tap and kept in the field, replacing any earlier
            // one.
            memoDetailsFragment = MemoDetailsFragment(memoReceiveResponse?.getMemoReceiveList()?.get(position),drawerActivity)

            // The back button is turned on before the detail fragment is loaded.
            drawerActivity.backButtonVisibility(true)
            drawerActivity.loadFragment(memoDetailsFragment, "MemoDetailsFragment")
        }


    }

    /**
     * Views are looked up once per inflated row and reused on each rebind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var sl_No: TextView = itemView.findViewById(R.id.sl_No)
        internal var topic: TextView = itemView.findViewById(R.id.topic)
        internal var iv_percentage: ImageView = itemView.findViewById(R.id.iv_percentage)
        internal var percentage: TextView = itemView.findViewById(R.id.percentage)
        internal var headerCard: MaterialCardView = itemView.findViewById(R.id.headerCard)
        internal var date: TextView = itemView.findViewById(R.id.date)
    }

}
