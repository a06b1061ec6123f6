/*
 * Gson fills this wrapper from a JSON body carrying an "attachmentList" array and a numeric
 * "status"; callers read the list through getAttachmentList.
 */
package score.ar.memoboard.retrofit.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import score.ar.memoboard.retrofit.model.AttachmentList

class ForDownloadResponse  {
    /**
     * Null when the key is missing, so an empty result must be checked as both null and empty.
     */
    @SerializedName("attachmentList")
    @Expose
    private var attachmentList: List<AttachmentList>? = null

    @SerializedName("status")
    @Expose
    var status: Int? = null

    fun getAttachmentList(): List<AttachmentList>? {
        return attachmentList
    }

    fun setAttachmentList(attachmentList: List<AttachmentList>) {
        this.attachmentList = attachmentList
    }

}
