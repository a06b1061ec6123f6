// Stand-in for the unserved droidninja.filepicker library's picker screen: opens the system picker (ACTION_GET_CONTENT) for the types FilePickerBuilder was given, copies each chosen file into the cache dir and returns their paths as the string list named by the builder ("SELECTED_PHOTOS" or "SELECTED_DOCS"). Written from the app's calls only.
package droidninja.filepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import java.io.File

class FilePickerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        // The builder's extras (EXTRA_MIME_TYPES, EXTRA_ALLOW_MULTIPLE) go on to the system picker.
        val type = intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.singleOrNull() ?: "*/*"
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(type).putExtras(intent), 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val uris = data?.clipData?.let { c -> (0 until c.itemCount).map { c.getItemAt(it).uri } } ?: listOfNotNull(data?.data)
        if (resultCode == RESULT_OK && uris.isNotEmpty()) {
            setResult(RESULT_OK, Intent().putStringArrayListExtra(intent.getStringExtra(KEY), uris.mapTo(ArrayList()) { copy(it) }))
        }
        finish()
    }

    /** The content at [uri] as a file in <cacheDir>/filepicker under its display name. */
    private fun copy(uri: Uri): String {
        val name = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment ?: "file"
        val file = File(File(cacheDir, "filepicker").apply { mkdirs() }, File(name).name)
        contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file.path
    }

    companion object {
        /** The extra naming the result list's key. */
        const val KEY = "droidninja.filepicker.KEY"
    }
}
