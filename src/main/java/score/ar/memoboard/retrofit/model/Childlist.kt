/*
 * Gson model for one child entry, carrying the integer "childId" and the string "childName" from
 * the JSON.
 */
package score.ar.memoboard.retrofit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Childlist {
    @SerializedName("childId")
    @Expose
    private var childid: Int? = null

    /**
     * Gson matches on the JSON key "childName", not on the field name clildname, so renaming the
     * field leaves parsing unchanged.
     */
    @SerializedName("childName")
    @Expose
    private var clildname: String? = null

    fun getClildname(): String? {
        return clildname
    }

    fun setClildname(clildname: String) {
        this.clildname = clildname
    }

    fun getChildid(): Int? {
        return childid
    }

    fun setChildid(childid: Int?) {
        this.childid = childid
    }
}
