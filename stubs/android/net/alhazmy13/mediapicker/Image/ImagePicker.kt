// Stand-in for the unserved net.alhazmy13.mediapicker library: a builder whose build() starts the stand-in's ImageActivity for request code 42141. Written from the app's calls only.
//
// ImageActivity lets the user choose images with the system picker and answers the app's
// onActivityResult(42141, RESULT_OK, data) with the chosen images' file paths (copies in the cache
// dir) as data.getStringArrayListExtra("EXTRA_IMAGE_PATH"). compressLevel, directory, extension and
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
            val intent = Intent(activity, ImageActivity::class.java)
            if (allowMultiple) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            if (!allowOnline) intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            activity.startActivityForResult(intent, 42141)
        }
    }
}
