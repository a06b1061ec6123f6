// Stand-in for the unserved me.shaohui.advancedluban library: the callbacks of Luban.launch, all called on the main thread. Written from the app's calls only.
package me.shaohui.advancedluban

import java.io.File

interface OnMultiCompressListener {
    fun onStart()

    fun onSuccess(fileList: MutableList<File>?)

    fun onError(e: Throwable?)
}
