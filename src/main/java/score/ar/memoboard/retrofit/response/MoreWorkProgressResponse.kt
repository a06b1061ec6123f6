/*
 * Gson fills this wrapper from a "moreWorkProgressEntityList" array and a numeric "status". The
 * list is declared as a java.util.ArrayList, so callers receive a mutable list.
 */
package score.ar.memoboard.retrofit.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import score.ar.memoboard.retrofit.model.MoreWorkProgressEntityList

class MoreWorkProgressResponse  {
    /**
     * Null when the key is absent, so the getter's result needs a null check before it is
     * iterated.
     */
    @SerializedName("moreWorkProgressEntityList")
    @Expose
    private var moreWorkProgressEntityList: ArrayList<MoreWorkProgressEntityList>? = null

    @SerializedName("status")
    @Expose
    var status: Int? = null

    fun getMoreWorkProgressEntityList(): ArrayList<MoreWorkProgressEntityList>? {
        return moreWorkProgressEntityList
    }

    fun setMoreWorkProgressEntityList(moreWorkProgressEntityList: ArrayList<MoreWorkProgressEntityList>) {
        this.moreWorkProgressEntityList = moreWorkProgressEntityList
    }
}
