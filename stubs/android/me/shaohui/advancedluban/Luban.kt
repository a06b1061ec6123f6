// Stand-in for the unserved me.shaohui.advancedluban library: scales images down to a maximum width and height and re-encodes them as JPEG, lowering the quality until each is under a maximum size, on a background thread. Written from the app's calls only.
//
// Each output keeps its source file's name (the app uploads the outputs under file.name and records
// the sources' names, so the two must match), in its own directory under
// <cacheDir>/luban/<batch>/<index>/. The listener is called on the main thread: onStart, then
// onSuccess with the outputs in the order of the inputs, or onError with the first failure.
package me.shaohui.advancedluban

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

class Luban private constructor(private val context: Context, private val files: List<File>) {
    private var maxSizeKb = 0
    private var maxWidth = 0
    private var maxHeight = 0

    companion object {
        /** The gear that applies the limits given with setMaxSize/setMaxWidth/setMaxHeight (the only one provided). */
        const val CUSTOM_GEAR = 4

        @JvmStatic
        fun compress(context: Context, files: List<File>) = Luban(context, files)
    }

    /** Largest output size in KB; 0 means no limit. */
    fun setMaxSize(maxSizeKb: Int) = apply { this.maxSizeKb = maxSizeKb }

    /** Largest output height in pixels; 0 means no limit. */
    fun setMaxHeight(maxHeight: Int) = apply { this.maxHeight = maxHeight }

    /** Largest output width in pixels; 0 means no limit. */
    fun setMaxWidth(maxWidth: Int) = apply { this.maxWidth = maxWidth }

    fun putGear(gear: Int) = this

    fun launch(listener: OnMultiCompressListener) {
        val main = Handler(Looper.getMainLooper())
        main.post { listener.onStart() }
        Thread {
            try {
                val batch = File(context.cacheDir, "luban/" + System.nanoTime())
                val out = files.mapIndexedTo(ArrayList()) { i, file -> compressOne(file, File(batch, i.toString())) }
                main.post { listener.onSuccess(out) }
            } catch (e: Throwable) {
                main.post { listener.onError(e) }
            }
        }.start()
    }

    private fun compressOne(source: File, dir: File): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(source.path, bounds)
        val width = bounds.outWidth
        val height = bounds.outHeight
        if (width <= 0 || height <= 0) throw IOException("Not a readable image: $source")

        var scale = 1.0
        if (maxWidth > 0) scale = minOf(scale, maxWidth.toDouble() / width)
        if (maxHeight > 0) scale = minOf(scale, maxHeight.toDouble() / height)
        val targetWidth = maxOf(1, (width * scale).toInt())
        val targetHeight = maxOf(1, (height * scale).toInt())

        // Decode at the largest power-of-two reduction that still is at least the target size.
        var sample = 1
        while (width / (sample * 2) >= targetWidth && height / (sample * 2) >= targetHeight) sample *= 2
        val decoded = BitmapFactory.decodeFile(source.path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IOException("Could not decode image: $source")
        val bitmap = if (decoded.width != targetWidth || decoded.height != targetHeight)
            Bitmap.createScaledBitmap(decoded, targetWidth, targetHeight, true) else decoded

        val bytes = ByteArrayOutputStream()
        var quality = 90
        while (true) {
            bytes.reset()
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes)) throw IOException("Could not encode image: $source")
            if (maxSizeKb <= 0 || bytes.size() <= maxSizeKb * 1024 || quality <= 10) break
            quality -= 10
        }
        if (bitmap !== decoded) bitmap.recycle()
        decoded.recycle()

        if (!dir.isDirectory && !dir.mkdirs()) throw IOException("Could not create $dir")
        val target = File(dir, source.name)
        target.writeBytes(bytes.toByteArray())
        return target
    }
}
