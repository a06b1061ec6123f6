/*
 * Gson-mapped wrapper whose "drawerlist" JSON array becomes a list of Drawerlist items, reached
 * only through the getter and setter.
 */
package score.ar.memoboard.retrofit.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import score.ar.memoboard.retrofit.model.Drawerlist

class DrawerResponse  {
    /**
     * Stays null when the JSON lacks this key, so callers of getDrawerlist must check for null.
     */
    @SerializedName("drawerlist")
    @Expose
    private var drawerlist: List<Drawerlist>? = null

    fun getDrawerlist(): List<Drawerlist>? {
        return drawerlist
    }

    fun setDrawerlist(drawerlist: List<Drawerlist>) {
        this.drawerlist = drawerlist
    }
}
