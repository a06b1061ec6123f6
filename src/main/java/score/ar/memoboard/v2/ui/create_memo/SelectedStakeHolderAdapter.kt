package score.ar.memoboard.v2.ui.create_memo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import score.ar.memoboard.R
import score.ar.memoboard.v2.network.response.create_memo.StakeHolder

/**
 * Binds each row by position straight from stakeholderList, so an empty list shows no rows and the
 * row count always matches the list size. One holder per row caches the name view, and binding
 * only sets that text.
 */
class SelectedStakeHolderAdapter(
  private val mContext: Context,
  private val stakeholderList: List<StakeHolder>
) : RecyclerView.Adapter<SelectedStakeHolderAdapter.ExampleViewHolder>() {
  internal var list = ArrayList<String>()

  inner class ExampleViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
    var tvStakeholderName: TextView

    init {
      // Looked up once per holder, so rebinding a recycled row skips the view search.
      tvStakeholderName = itemview.findViewById<TextView>(R.id.tv_Stakeholder_Name)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExampleViewHolder {
    val v =
      LayoutInflater.from(parent.context).inflate(R.layout.stakeholder_layout, parent, false)
    return ExampleViewHolder(v)
  }

  override fun onBindViewHolder(holder: ExampleViewHolder, position: Int) {
    val stakeholder = stakeholderList[position]
    holder.tvStakeholderName.text = stakeholder.strEmployeeName
  }

  override fun getItemCount(): Int {
    return stakeholderList.size
  }
}
