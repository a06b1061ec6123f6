/*
 * Runs one pick per launch: onCreate starts either the camera, writing into a new cache file
 * shared through FileProvider, or the gallery picker, and onActivityResult reads the image back.
 * cameraFile links the two calls, because the camera's answer is read from that file and not from
 * the returned Intent. The decoded bitmap goes through shape, which crops before it scales. The
 * result is written as a JPEG in the cache, the activity answers its caller and then finishes.
 * showImagePickerOptions is a separate helper for callers, turning a two-row dialog into
 * PickerOptionListener callbacks.
 */
package score.ar.memoboard.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

/**
 * Takes a picture with the camera or picks one from the gallery, crops it to the asked aspect
 * ratio, scales it down to the asked size and returns the saved file's Uri as the extra "path".
 */
class ImagePickerActivity : AppCompatActivity() {

    /**
     * Only the camera branch of onCreate sets this. onActivityResult reads it when the request
     * code is REQUEST_IMAGE_CAPTURE.
     */
    private var cameraFile: File? = null

    /**
     * showImagePickerOptions calls onTakeCameraSelected for row 0 and onChooseGallerySelected for
     * any other row.
     */
    interface PickerOptionListener {
        fun onTakeCameraSelected()
        fun onChooseGallerySelected()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra reads as -1, so any option other than REQUEST_IMAGE_CAPTURE opens the
        // gallery.
        if (intent.getIntExtra(INTENT_IMAGE_PICKER_OPTION, -1) == REQUEST_IMAGE_CAPTURE) {
            cameraFile = File(cacheDir, "camera_${System.currentTimeMillis()}.jpg")
            // getUriForFile throws unless a provider with this authority is declared and its paths
            // cover cacheDir.
            val output = FileProvider.getUriForFile(this, "score.ar.memoboard.fileprovider", cameraFile!!)
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output),
                REQUEST_IMAGE_CAPTURE)
        } else {
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                REQUEST_GALLERY_IMAGE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A camera answer's data Intent is ignored and the picture is read from cameraFile. A
        // gallery answer carries its Uri in data.
        val source = if (requestCode == REQUEST_IMAGE_CAPTURE) cameraFile?.let { Uri.fromFile(it) } else data?.data
        // A cancelled result, a missing source, a stream that cannot be opened or bytes that do
        // not decode all leave bitmap null and end as RESULT_CANCELED.
        val bitmap = source?.takeIf { resultCode == RESULT_OK }
            ?.let { contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream) }
        if (bitmap == null) {
            setResult(RESULT_CANCELED)
        } else {
            val out = File(cacheDir, "picked_${System.currentTimeMillis()}.jpg")
            FileOutputStream(out).use { shape(bitmap).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            setResult(RESULT_OK, Intent().putExtra("path", Uri.fromFile(out)))
        }
        finish()
    }

    /**
     * Example: 4000x3000 with ratio 16:9 and a 1000x1000 cap. width = min(4000, 3000*16/9 = 5333)
     * = 4000 and height = 4000*9/16 = 2250, cropped from offset (0, 375). scale = min(1, 0.25,
     * 0.444) = 0.25, giving 1000x562.
     */
    private fun shape(source: Bitmap): Bitmap {
        var bitmap = source
        if (intent.getBooleanExtra(INTENT_LOCK_ASPECT_RATIO, false)) {
            val x = intent.getIntExtra(INTENT_ASPECT_RATIO_X, 1)
            val y = intent.getIntExtra(INTENT_ASPECT_RATIO_Y, 1)
            // Integer division truncates, so the crop can come out a pixel short of the exact
            // ratio.
            val width = minOf(bitmap.width, bitmap.height * x / y)
            val height = width * y / x
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
        }
        if (intent.getBooleanExtra(INTENT_SET_BITMAP_MAX_WIDTH_HEIGHT, false)) {
            // The 1f term keeps the scale at or below 1, so images smaller than the cap are never
            // enlarged.
            val scale = minOf(1f, intent.getIntExtra(INTENT_BITMAP_MAX_WIDTH, 1000).toFloat() / bitmap.width,
                intent.getIntExtra(INTENT_BITMAP_MAX_HEIGHT, 1000).toFloat() / bitmap.height)
            bitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        }
        return bitmap
    }

    companion object {
        const val INTENT_IMAGE_PICKER_OPTION = "image_picker_option"
        const val INTENT_LOCK_ASPECT_RATIO = "lock_aspect_ratio"
        const val INTENT_ASPECT_RATIO_X = "aspect_ratio_x"
        const val INTENT_ASPECT_RATIO_Y = "aspect_ratio_y"
        const val INTENT_SET_BITMAP_MAX_WIDTH_HEIGHT = "set_bitmap_max_width_height"
        const val INTENT_BITMAP_MAX_WIDTH = "max_width"
        const val INTENT_BITMAP_MAX_HEIGHT = "max_height"
        const val REQUEST_IMAGE_CAPTURE = 0
        const val REQUEST_GALLERY_IMAGE = 1

        fun showImagePickerOptions(context: Context, listener: PickerOptionListener) {
            AlertDialog.Builder(context)
                .setTitle("Set profile picture")
                .setItems(arrayOf("Take a picture", "Choose from gallery")) { _, which ->
                    if (which == 0) listener.onTakeCameraSelected() else listener.onChooseGallerySelected()
                }
                .show()
        }
    }
}
