/*
 * Gson model for a header entry with a nested list: Gson builds each element of "childlist" as a
 * Childlist, so both classes are filled from one JSON object in a single parse.
 */
package score.ar.memoboard.retrofit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Drawerlist {
    @SerializedName("headername")
    @Expose
    private var headername: String? = null

    @SerializedName("childlist")
    @Expose
    private var childlist: List<Childlist>? = null

    fun getHeadername(): String? {
        return headername
    }

    fun setHeadername(headername: String) {
        this.headername = headername
    }

    fun getChildlist(): List<Childlist>? {
        return childlist
    }

    fun setChildlist(childlist: List<Childlist>) {
        this.childlist = childlist
    }
}
