/*
 * Holds one attachment record read by Gson: the JSON keys "fileName" and "generatedFileName" fill
 * the two private fields, which the accessors then read or replace.
 */
package score.ar.memoboard.retrofit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AttachmentList {
    @SerializedName("fileName")
    @Expose
    private var fileName: String? = null

    @SerializedName("generatedFileName")
    @Expose
    private var generatedFileName: String? = null

    fun getFileName(): String? {
        return fileName
    }

    /**
     * Takes a non-null String, so once set here the field cannot be put back to null through the
     * accessors.
     */
    fun setFileName(fileName: String) {
        this.fileName = fileName
    }

    fun getGeneratedFileName(): String? {
        return generatedFileName
    }

    fun setGeneratedFileName(generatedFileName: String) {
        this.generatedFileName = generatedFileName
    }
}
