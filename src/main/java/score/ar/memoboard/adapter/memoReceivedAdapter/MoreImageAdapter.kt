/*
 * Shows each attachment of a download response as an image row by fetching the file over FTP
 * first. Binding a row creates a new MyFTPClientFunctions and starts a connect thread, which is
 * stored in connecting. It then starts a download thread that keeps that client and thread, waits
 * for the connect, saves the file under MavericMemoBoard in external storage, disconnects and
 * gives the local file to Picasso. Results go to handler as message codes, which it shows as
 * toasts.
 */
package score.ar.memoboard.adapter.memoReceivedAdapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import org.apache.commons.net.ftp.FTP

import score.ar.memoboard.R
import score.ar.memoboard.helper.MyFTPClientFunctions
import score.ar.memoboard.retrofit.model.AttachmentList
import score.ar.memoboard.retrofit.response.ForDownloadResponse

import java.io.File
import java.io.IOException

class MoreImageAdapter(
    internal var context: Context,
    internal var forDownloadResponse: ForDownloadResponse?
) :
    RecyclerView.Adapter<MoreImageAdapter.ViewHolder>() {
    /**
     * Replaced on every bind. Each download thread keeps its own reference, so a later bind does
     * not change the client an earlier row uses.
     */
    var ftpclient: MyFTPClientFunctions? = null
    /**
     * Holds the latest connect thread. runnableDownloadUIThread reads it straight after
     * connectToFTPAddress sets it, so each download waits on its own row's connect.
     */
    private var connecting: Thread? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.upload_image_adapter_row, parent, false)
        return ViewHolder(view)
    }


    override fun getItemCount(): Int {
        // Equals the attachment list size. The !! throws if the response or its list is null.
        return forDownloadResponse?.getAttachmentList()?.size!!
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The client must exist before connectToFTPAddress captures ftpclient. The connect must
        // also start before runnableDownloadUIThread reads connecting.
        ftpclient = MyFTPClientFunctions()
        connectToFTPAddress("203.0.113.10", "FTP_USERNAME", "FTP_PASSWORD")
        val attachment = forDownloadResponse?.getAttachmentList()?.get(position)
        runnableDownloadUIThread(holder, attachment)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var lyt_plus_image: LinearLayout = itemView.findViewById(R.id.lyt_plus_image)
        internal var uploadImage: ImageView = itemView.findViewById(R.id.uploadImage)
    }


    fun runnableDownloadUIThread(holder: ViewHolder, attachment: AttachmentList?) {
        try {
            // this row's client, before connectToFTPAddress replaces it for the next row
            val ftpclient = ftpclient
            val connecting = connecting
            Thread(Runnable {
                // Blocks this worker until the login attempt ends, whether it succeeds or fails.
                // If connecting is null, the download starts without waiting.
                connecting?.join()
                val fileName: String? =
                    attachment?.getGeneratedFileName()
                Log.e("fileName == ", "fileName : $fileName")
                val folder = Environment.getExternalStorageDirectory().toString() + "/MavericMemoBoard/"
                val localPath = folder + fileName
                File(folder).mkdirs()
                // isInsideFolder runs first. A name that resolves outside the folder, for example
                // "../x.jpg", skips the download and takes the failure branch.
                if (isInsideFolder(folder, localPath) && ftpclient!!.ftpDownload(
                                fileName,
                                localPath
                            )
                ) {
                    Log.e("", "Download Successfully ")
                    handler.sendEmptyMessage(5)
                    ftpclient.ftpDisconnect()

                    // This code runs on a worker thread, so the Picasso call is posted to the view
                    // to run on the UI thread.
                    holder.uploadImage.post {
                        try {
                            Picasso.get()
                                .load(File(localPath))
                                .into(holder.uploadImage)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    Log.e("", "Download failed")
                    handler.sendEmptyMessage(-1)
                    ftpclient?.ftpDisconnect()
                }
            }).start()
        } catch (e: Exception) {
            // Catches only errors from creating or starting the thread. Exceptions inside the
            // worker are not caught here.
            e.printStackTrace()
        }
    }


    // 0 = connected (silent), 5 = download finished, anything else = failure
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Code 0 shows nothing, and 5 shows the success toast. Every other code, including -1
            // from either thread, shows the failure toast.
            when (msg.what) {
                0 -> {
                }
                5 -> {
                    Toast.makeText(context, "Downloaded Successfully!", Toast.LENGTH_LONG)
                            .show()
                }
                else -> Toast.makeText(context, "Unable to Perform Action!", Toast.LENGTH_LONG)
                        .show()
            }
        }
    }

    /**
     * Compares canonical paths, so ".." segments are resolved before the prefix check. The added
     * separator stops the folder itself or a sibling such as "MavericMemoBoardX" from matching. An
     * IOException counts as outside.
     */
    private fun isInsideFolder(folder: String, path: String): Boolean {
        return try {
            val base = File(folder).canonicalFile
            val target = File(path).canonicalFile
            target.path.startsWith(base.path + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    private fun connectToFTPAddress(host: String, userName: String, password: String) {
        val ftpclient = ftpclient
        connecting = Thread(Runnable {
            val status: Boolean =
                    ftpclient?.ftpConnect(host, userName, password, FTP.DEFAULT_PORT)!!
            Log.e("status-->", "connectToFTP-->$status")
            if (status) {
                Log.e("", "Connection Success")
                // A failed connect sends -1, but the download thread still runs after its join and
                // then reports its own result.
                handler.sendEmptyMessage(0)
            } else {
                Log.e("", "Connection failed")
                handler.sendEmptyMessage(-1)
            }
        }).apply { start() }
    }

}
