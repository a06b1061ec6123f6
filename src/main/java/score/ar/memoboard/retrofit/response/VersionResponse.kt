/*
 * Gson model of a version reply, holding a name and a code. Each stays null when the JSON omits
 * it.
 */
package score.ar.memoboard.retrofit.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VersionResponse {
    @SerializedName("versionName")
    @Expose
    var versionName: String? = null

    @SerializedName("versionCode")
    @Expose
    var versionCode: Int? = null
}
