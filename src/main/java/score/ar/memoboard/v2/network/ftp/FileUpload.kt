/*
 * Uploads a batch of image files to an FTP server and reports each stage through a
 * FileUploadListener. uploadFiles opens a fresh connection with connectToFtp, moves into a
 * matching server directory with updateDirectory, and then hands the files to Luban for
 * compression. When compression succeeds, a coroutine on the IO dispatcher stores each compressed
 * file with ftpUpload, reports progress and deletes each local copy once it is stored. The
 * FTPClient field is shared state that is created only in connectToFtp, so the other methods that
 * use it need that call first.
 */
package score.ar.memoboard.v2.network.ftp

import android.content.Context
import android.util.Log

import java.io.File
import java.io.FileInputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import me.shaohui.advancedluban.Luban
import me.shaohui.advancedluban.OnMultiCompressListener

import org.apache.commons.net.ftp.FTP
import org.apache.commons.net.ftp.FTPClient
import org.apache.commons.net.ftp.FTPReply
import score.ar.memoboard.retrofit.ServerAddress

class FileUpload(private val mContext: Context, val fileUploadListener: FileUploadListener) {
    internal lateinit var mFTPClient: FTPClient
    val TAG = FileUpload::class.java.simpleName
    private var isConnected = false

    internal suspend fun connectToFtp(): Boolean {
        fileUploadListener.onConnectionRequest("Connecting..")
        mFTPClient = FTPClient()
        // Reset so that a failed reconnect does not keep the true value from an earlier session.
        isConnected = false

        //Connecting to FTP
        mFTPClient.connect(ServerAddress.ftpHost("203.0.113.10"), ServerAddress.ftpPort(FTP.DEFAULT_PORT))
        // Login is tried only when the connect reply is a positive completion (a 2xx code).
        if (FTPReply.isPositiveCompletion(mFTPClient.replyCode)) {
            isConnected = mFTPClient.login("FTP_USER", "FTP_PASSWORD")
            // Binary mode sends image bytes unchanged, and passive mode makes the client open the
            // data connections to the server.
            mFTPClient.setFileType(FTP.BINARY_FILE_TYPE)
            mFTPClient.enterLocalPassiveMode()
        }

        // This covers both a rejected connect reply and a failed login.
        if (!isConnected) {
            fileUploadListener.onConnectionFailed()
        }
        return isConnected
    }

    suspend fun uploadFiles(mImageFile: List<File>) {
        if (!connectToFtp()) {
            return
        }
        fileUploadListener.onFileUploadStart()
        updateDirectory()
        compressFile(mImageFile,
                object : OnMultiCompressListener {
                    override fun onSuccess(fileList: MutableList<File>?) {
                        // Counts only files that were stored successfully.
                        var uploadCount = 0
                        GlobalScope.launch(Dispatchers.IO) {
                            for (file in fileList!!) {

                                // If the control connection has dropped, each remaining file
                                // reports a failure instead of trying to store.
                                if (!mFTPClient.isConnected) {
                                    fileUploadListener.onFileUploadFailed()
                                    continue
                                }
                                val fileUploaded = ftpUpload(file.path, file.name)
                                if (fileUploaded) {
                                    uploadCount++
                                    val progress = (uploadCount.toDouble() / fileList.size) * 100
                                    Log.d(TAG, "upload progress $progress")
                                    fileUploadListener.onFileUploadProgress(progress.toInt())
                                    // The local compressed copy is deleted only after the server
                                    // accepts it.
                                    file.delete()
                                    // If any file fails, the count never reaches the list size, so
                                    // onFileUploadComplete is not called.
                                    if (uploadCount == fileList.size) {
                                        fileUploadListener.onFileUploadComplete()
                                    }
                                } else {
                                    fileUploadListener.onFileUploadFailed()
                                }
                            }
                        }
                    }

                    override fun onStart() {
                    }

                    override fun onError(e: Throwable?) {
                        fileUploadListener.onFileUploadFailed()
                    }

                })
    }

    private fun compressFile(files: List<File>, compressListener: OnMultiCompressListener) {
        Luban.compress(mContext, files)
                .setMaxSize(1024)
                .setMaxHeight(1920)
                .setMaxWidth(1080)
                .putGear(Luban.CUSTOM_GEAR)
                .launch(compressListener)
    }

    internal fun ftpUpload(
            srcFilePath: String, desFileName: String
    ): Boolean {
        val fis = FileInputStream(srcFilePath)
        try {
            // Stores the file under desFileName in the current working directory that
            // updateDirectory chose, and the finally block closes the stream even if storeFile
            // throws.
            return mFTPClient.storeFile(desFileName, fis)
        } finally {
            fis.close()
        }
    }

    // Changes into the server directory whose name contains "memo"
    internal suspend fun updateDirectory() {
        val files = mFTPClient.listDirectories()
        for (file in files) {
            if (file.isDirectory) {
                if (file.name.contains("memo", true)) {
                    val link = file.name
                    Log.d(TAG, "link is $link")
                    // If no directory name matches, uploads go to the directory the server gave at
                    // login.
                    mFTPClient.changeWorkingDirectory(link)
                }
            }
        }
    }

    suspend fun disconnect() {
        try {
            // Ends session with the server
            mFTPClient.logout()
        } catch (e: Exception) {
            // A failed logout is only printed, and the finally block still closes the socket.
            e.printStackTrace()
        } finally {
            // disconnects the connection
            mFTPClient.disconnect()
        }
    }
}
