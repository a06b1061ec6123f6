/*
 * Shows one employee's review memo entries as rows, each with a serial number out of the list
 * size, a topic, a progress update date and a work percentage badge. Every value is read straight
 * from the response's list by row position. Tapping a row's card copies that entry's header values
 * and the entry itself into GlobalValues, builds a ReviewDetailsFragment for it, turns on the
 * drawer's back button and loads the fragment.
 */
package score.ar.memoboard.adapter.reviewMemoAdapter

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
import score.ar.memoboard.fragment.reviewMemoFragment.ReviewDetailsFragment
import score.ar.memoboard.helper.GlobalValues
import score.ar.memoboard.retrofit.response.SingleEmployeeWiseReviewResponse

class SingleEmployeeWiseListReviewAdapter(
    internal var context: Context?,

    internal var singleEmployeeWiseReviewResponse: SingleEmployeeWiseReviewResponse?,

    internal var drawerActivity: DrawerActivity

) : RecyclerView.Adapter<SingleEmployeeWiseListReviewAdapter.ViewHolder>() {
/**
 * Replaced on every tap, so it only ever holds the details fragment opened last.
 */
var reviewDetailsFragment: ReviewDetailsFragment? = null
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var sl_No: TextView = itemView.findViewById(R.id.sl_No)
        internal var topic: TextView = itemView.findViewById(R.id.topic)
        internal var iv_percentage: ImageView = itemView.findViewById(R.id.iv_percentage)
        internal var percentage: TextView = itemView.findViewById(R.id.percentage)
        internal var headerCard: MaterialCardView = itemView.findViewById(R.id.headerCard)
        internal var date: TextView = itemView.findViewById(R.id.date)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.single_employee_memo_list_row, parent, false)
        )
    }

    override fun getItemCount(): Int {
        // The !! throws if the response or its list is null; an empty list gives zero rows.
        return singleEmployeeWiseReviewResponse?.reviewMemoEmployeeWiseList?.size!!
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // For example, entry 3 of a seven-entry list reads "3/7"; a null serial number shows as
        // "null/7".
        holder.sl_No.text =
           ( singleEmployeeWiseReviewResponse?.reviewMemoEmployeeWiseList?.get(position)?.getSlNo().toString()) + "/" + singleEmployeeWiseReviewResponse?.reviewMemoEmployeeWiseList?.size.toString()
        holder.topic.text = singleEmployeeWiseReviewResponse?.reviewMemoEmployeeWiseList?.get(position)?.getTopic()
      holder.date.text =singleEmployeeWiseReviewResponse?.reviewMemoEmployeeWiseList?.get(position)?.getWorkProgressUpdateDate()
        // The percentage is turned into text, trimmed and parsed, so " 100 " counts as complete. A
        // null value becomes "null" and, like any non-numeric text, makes toInt throw
        // NumberFormatException.
        if (singleEmployeeWiseReviewResponse?.reviewMemoEmployeeWiseList?.get(position)?.getWorkPercentage().toString().trim().toInt() == 100) {
            // MULTIPLY tints the badge image with the dark blue shown only for completed entries.
            holder.iv_percentage.setColorFilter(
                ContextCompat.getColor(
                    context!!,
                    R.color.theme_dark_blue
                ),
                PorterDuff.Mode.MULTIPLY
            )
            holder.percentage.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.white
                )
            )
            holder.percentage.text =
                (singleEmployeeWiseReviewResponse?.reviewMemoEmployeeWiseList?.get(position)?.getWorkPercentage().toString().trim() + "%")
        } else {
            // a reused row drops the badge of a completed item it showed before
            holder.iv_percentage.clearColorFilter()
            // Undoes the white text that a completed row may have left on this reused holder.
            holder.percentage.setTextColor(ContextCompat.getColor(context!!, R.color.text))
            holder.percentage.text =
            (singleEmployeeWiseReviewResponse?.reviewMemoEmployeeWiseList?.get(position)?.getWorkPercentage().toString().trim() + "%")}
        // The listener is set again on every bind and keeps the position from that bind.
        holder.headerCard.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
               // The same "n/size" text as the row's serial label.
               GlobalValues.subHeaderSerialNoReview=
                   (singleEmployeeWiseReviewResponse?.reviewMemoEmployeeWiseList?.get(position)?.getSlNo().toString()) + "/" + singleEmployeeWiseReviewResponse?.reviewMemoEmployeeWiseList?.size.toString()
                GlobalValues.subHeaderSubjectReview=
                   (singleEmployeeWiseReviewResponse?.reviewMemoEmployeeWiseList?.get(position)?.getTopic().toString())
                // The raw percentage text, neither trimmed nor given a "%" sign.
                GlobalValues.subHeaderMemoCountReview=
                    (singleEmployeeWiseReviewResponse?.reviewMemoEmployeeWiseList?.get(position)?.getWorkPercentage().toString())
                GlobalValues.reviewMemoEmployeeWiseList =singleEmployeeWiseReviewResponse?.reviewMemoEmployeeWiseList?.get(position)

                // Each tap builds a new fragment for the tapped entry.
                reviewDetailsFragment=
                    ReviewDetailsFragment(
                        singleEmployeeWiseReviewResponse?.reviewMemoEmployeeWiseList?.get(position)
                        ,drawerActivity)
                drawerActivity.backButtonVisibility(true)
                // The fragment is loaded under the tag "ReviewDetailsFragment" after the back
                // button is made visible.
                drawerActivity.loadFragment(reviewDetailsFragment, "ReviewDetailsFragment")
            }

        })
    }
}
