// Stand-in for the unserved net.alhazmy13.mediapicker library's picker screen: opens the system picker (ACTION_GET_CONTENT, image/*), copies each chosen image into the cache dir and returns their paths as the "EXTRA_IMAGE_PATH" string list. Written from the app's calls only.
package net.alhazmy13.mediapicker.Image

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import java.io.File

class ImageActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        // The builder's extras (EXTRA_ALLOW_MULTIPLE, EXTRA_LOCAL_ONLY) go on to the system picker.
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*").putExtras(intent), 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val uris = data?.clipData?.let { c -> (0 until c.itemCount).map { c.getItemAt(it).uri } } ?: listOfNotNull(data?.data)
        if (resultCode == RESULT_OK && uris.isNotEmpty()) {
            setResult(RESULT_OK, Intent().putStringArrayListExtra("EXTRA_IMAGE_PATH", uris.mapTo(ArrayList()) { copy(it) }))
        }
        finish()
    }

    /** The content at [uri] as a file in <cacheDir>/mediapicker under its display name. */
    private fun copy(uri: Uri): String {
        val name = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment ?: "image.jpg"
        val file = File(File(cacheDir, "mediapicker").apply { mkdirs() }, File(name).name)
        contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file.path
    }
}
