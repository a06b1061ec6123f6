// Stand-in for the unserved net.alhazmy13.mediapicker library: a builder whose build() opens the system gallery picker (ACTION_GET_CONTENT, image/*) for request code 42141. Written from the app's calls only.
//
// How the result is delivered: the system picker answers the activity's onActivityResult(42141,
// RESULT_OK, data) with content URIs (data.data, or data.clipData when several are chosen), not file
// paths. The app (CreateMemoActivity) reads data.getStringArrayListExtra("EXTRA_IMAGE_PATH"), a list
// of file paths; whether that extra is present depends on what answers the request, and the app's own
// handling decides what happens without it. compressLevel, directory, extension and
// enableDebuggingMode only shaped the original's own processing of the chosen images; here the
// images are not processed, so they are accepted without effect.
package net.alhazmy13.mediapicker.Image

import android.app.Activity
import android.content.Intent

object ImagePicker {
    enum class Mode { GALLERY }

    @Suppress("SpellCheckingInspection")
    enum class ComperesLevel { NONE }

    enum class Directory { DEFAULT }

    enum class Extension { PNG }

    class Builder(private val activity: Activity) {
        private var allowMultiple = false
        private var allowOnline = false

        /** Only GALLERY (pick existing images) is provided. */
        fun mode(mode: Mode) = this

        fun compressLevel(level: ComperesLevel) = this

        fun directory(directory: Directory) = this

        fun extension(extension: Extension) = this

        /** true lets several images be chosen (EXTRA_ALLOW_MULTIPLE). */
        fun allowMultipleImages(allow: Boolean) = apply { allowMultiple = allow }

        /** false restricts the picker to images on the device (EXTRA_LOCAL_ONLY). */
        fun allowOnlineImages(allow: Boolean) = apply { allowOnline = allow }

        fun enableDebuggingMode(enable: Boolean) = this

        /** Opens the picker; the result comes to the activity's onActivityResult with request code 42141. */
        fun build() {
            val intent = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*")
            if (allowMultiple) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            if (!allowOnline) intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            activity.startActivityForResult(intent, 42141)
        }
    }
}
