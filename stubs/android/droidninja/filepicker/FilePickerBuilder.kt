// Stand-in for the unserved droidninja.filepicker library: a builder that starts the stand-in's FilePickerActivity for photos or for the enabled document types. Written from the app's calls only.
//
// FilePickerActivity lets the user choose with the system picker (ACTION_GET_CONTENT) and answers
// the app's onActivityResult(requestCode, RESULT_OK, data) with the chosen files' paths (copies in
// the cache dir) as data.getStringArrayListExtra("SELECTED_PHOTOS") for pickPhoto and
// "SELECTED_DOCS" for pickFile, the lists MemoUpdateStatusActivity reads.
//
// Settings that only shaped the original's own picker screen have no counterpart in the system
// picker and are accepted without effect: setSelectedFiles, setActivityTheme, setActivityTitle,
// enableCameraSupport, showGifs, showFolderView, enableSelectAll, enableDocSupport,
// setCameraPlaceholder, sortDocumentsBy.
package droidninja.filepicker

import android.app.Activity
import android.content.Intent
import droidninja.filepicker.models.sort.SortingTypes
import java.net.URLConnection

class FilePickerBuilder private constructor() {
    private var maxCount = 1
    private var imagePicker = true
    private var videoPicker = false
    private val docMimeTypes = LinkedHashSet<String>()

    companion object {
        @JvmStatic
        fun getInstance() = FilePickerBuilder()
    }

    /** More than 1 lets the picker return several items (EXTRA_ALLOW_MULTIPLE). */
    fun setMaxCount(maxCount: Int) = apply { this.maxCount = maxCount }

    fun setSelectedFiles(selectedPaths: ArrayList<String>) = this

    fun setActivityTheme(themeRes: Int) = this

    fun setActivityTitle(title: String) = this

    fun enableVideoPicker(enable: Boolean) = apply { videoPicker = enable }

    fun enableImagePicker(enable: Boolean) = apply { imagePicker = enable }

    fun enableCameraSupport(enable: Boolean) = this

    fun showGifs(show: Boolean) = this

    fun showFolderView(show: Boolean) = this

    fun enableSelectAll(enable: Boolean) = this

    fun enableDocSupport(enable: Boolean) = this

    fun setCameraPlaceholder(drawableRes: Int) = this

    fun sortDocumentsBy(type: SortingTypes) = this

    /** Adds the MIME types of [extensions] (".pdf" or "pdf") to what pickFile offers. */
    fun addFileSupport(title: String, extensions: Array<String>, drawableRes: Int) = apply {
        for (ext in extensions) {
            docMimeTypes += URLConnection.guessContentTypeFromName("file." + ext.removePrefix(".")) ?: "*/*"
        }
    }

    /** Opens the system picker for images (and videos if enabled). */
    fun pickPhoto(activity: Activity, requestCode: Int) {
        val types = ArrayList<String>()
        if (imagePicker) types += "image/*"
        if (videoPicker) types += "video/*"
        start(activity, requestCode, types, "SELECTED_PHOTOS")
    }

    /** Opens the system picker for the types added with addFileSupport. */
    fun pickFile(activity: Activity, requestCode: Int) = start(activity, requestCode, docMimeTypes.toList(), "SELECTED_DOCS")

    private fun start(activity: Activity, requestCode: Int, types: List<String>, key: String) {
        val intent = Intent(activity, FilePickerActivity::class.java).putExtra(FilePickerActivity.KEY, key)
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types.toTypedArray())
        if (maxCount > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        activity.startActivityForResult(intent, requestCode)
    }
}
