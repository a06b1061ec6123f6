/*
 * Feeds a DrawerResponse into an ExpandableListView. Each drawer-list entry becomes a group titled
 * by its header name, and its child list gives the rows. Tapping a child row calls
 * DrawerActivity.childSelectedPositions with the group position, the child position and the
 * trimmed row text. A group with no children instead shows an "under construction" banner when its
 * header is tapped. A null response, list or child list throws NullPointerException from the !!
 * operators.
 */
package score.ar.memoboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.irozon.sneaker.Sneaker
import score.ar.memoboard.R
import score.ar.memoboard.activity.DrawerActivity
import score.ar.memoboard.retrofit.response.DrawerResponse

@Suppress("NAME_SHADOWING")
class DrawerAdapter(internal var context: DrawerActivity, internal var drawerResponse: DrawerResponse?) : BaseExpandableListAdapter() {

    override fun getGroup(groupPosition: Int): Any {
        return drawerResponse?.getDrawerlist()!![groupPosition]!!
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // The child count is the size of the group's child list; a null list throws here.
        return drawerResponse?.getDrawerlist()!![groupPosition]?.getChildlist()?.size!!
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return drawerResponse?.getDrawerlist()!![groupPosition]?.getChildlist()!![childPosition]!!
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * Child ids repeat across groups (each group's first child is 0), which is consistent with
     * hasStableIds returning false.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        @Suppress("NAME_SHADOWING") var convertView = convertView
        // Inflates only when no recycled view is supplied, and then reuses the same header layout
        // for every group.
        if (convertView == null) {
            val infalInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = infalInflater.inflate(R.layout.nav_adapter_header, null)
        }

        drawerResponse?.getDrawerlist()?.get(groupPosition)?.getChildlist()?.sortedWith(Comparator { obj, rhs -> compareValues(childTypeCount, childTypeCount) })
        val tv_header = convertView!!.findViewById<TextView>(R.id.tv_header)
        tv_header.text = drawerResponse?.getDrawerlist()?.get(groupPosition)?.getHeadername()
        // Decides the header's tap behaviour; for example, a group with 0 children gets the banner
        // listener.
        val isEmpty: Boolean = drawerResponse?.getDrawerlist()!![groupPosition]?.getChildlist()!!.isEmpty()
        when {
            isEmpty -> {
                // The header TextView takes the tap itself, so the banner appears instead of the
                // list's group click.
                tv_header.setOnClickListener {
                    Sneaker.with(context).setTitle("Warning!!", R.color.theme_dark_blue).setMessage("Link is under construction", R.color.theme_dark_blue).setHeight(LinearLayout.LayoutParams.WRAP_CONTENT).sneak(R.color.background)
                }
            }
            // a header reused from an empty group leaves the tap to the list again
            else -> {
                tv_header.setOnClickListener(null)
                // Clearing the listener does not reset clickability, so this is needed too;
                // otherwise the TextView would still swallow taps.
                tv_header.isClickable = false
            }
        }
        return convertView
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        @Suppress("NAME_SHADOWING") var convertView = convertView
        if (convertView == null) {
            val infalInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = infalInflater.inflate(R.layout.nav_adapter_childview, null)
        }

        val tv_child = convertView!!.findViewById<TextView>(R.id.tv_child)
        val childDivider = convertView.findViewById<View>(R.id.childDivider)
        // Hides the divider only under the last child: with 3 children, position 2 is hidden and
        // positions 0 and 1 show it. Both branches set visibility so a recycled row is reset.
        if (childPosition == drawerResponse?.getDrawerlist()!![groupPosition]?.getChildlist()!!.size - 1)
            childDivider.visibility = View.GONE
        else
            childDivider.visibility = View.VISIBLE
        tv_child.text = drawerResponse?.getDrawerlist()!![groupPosition]?.getChildlist()!![childPosition]?.getClildname()
        // The listener is rebuilt on every bind, so a recycled row reports its current positions
        // and text.
        tv_child.setOnClickListener { context.childSelectedPositions(groupPosition, childPosition, tv_child.text.toString().trim()) }
        return convertView
    }


    override fun getGroupCount(): Int {
        return drawerResponse?.getDrawerlist()!!.size
    }

    /**
     * The list's own child click is off; taps reach the caller only through tv_child's listener.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return false
    }
}
