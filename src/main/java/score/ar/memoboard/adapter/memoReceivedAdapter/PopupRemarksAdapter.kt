/*
 * Shows a list of work-progress entries, each row with update fields, review fields and a counter
 * such as "1/4". Tapping a row's attachment area does two things at once: it starts an FTP
 * connection on a background thread, and it requests that entry's attachment list over Retrofit.
 * When the response arrives, one worker thread per attachment waits for the connection thread,
 * downloads the file to external storage, and reports the outcome to a Handler that shows a toast.
 * The same response fills a five-column grid inside the row. The fields ftpclient and connecting
 * are shared with those worker threads and are replaced on every tap.
 */
package score.ar.memoboard.adapter.memoReceivedAdapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import org.apache.commons.net.ftp.FTP

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import score.ar.memoboard.R
import score.ar.memoboard.helper.DiaLogHelper
import score.ar.memoboard.helper.MyFTPClientFunctions
import score.ar.memoboard.retrofit.RetrofitError
import score.ar.memoboard.retrofit.RetrofitUtil
import score.ar.memoboard.retrofit.model.AttachmentList
import score.ar.memoboard.retrofit.model.MoreWorkProgressEntityList
import score.ar.memoboard.retrofit.response.ForDownloadResponse
import java.io.File

class PopupRemarksAdapter(
        internal var context: Context,
        internal var moreWorkProgressList: ArrayList<MoreWorkProgressEntityList>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Replaced with a new client on each attachment tap; the connect thread and every download
     * thread started afterwards use whichever instance is current.
     */
    var ftpclient: MyFTPClientFunctions? = null
    /**
     * Holds the latest connect thread so download threads can join it and start transferring only
     * after the connect attempt has finished.
     */
    private var connecting: Thread? = null
    var moreImageAdapter: MoreImageAdapter? =null
    /**
     * Row kinds returned by getItemViewType: 0 inflates a data row, 1 inflates a loading row.
     */
    private var VIEW_TYPE_ITEM = 0
    private val VIEW_TYPE_LOADING = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == VIEW_TYPE_ITEM) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.popup_review_remarks_rows, parent, false)
            viewHolder = ItemViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
            viewHolder = LoadingViewHolder(v)
        }
        return viewHolder
    }

    override fun getItemViewType(position: Int): Int {
        // A null list entry is treated as a loading placeholder; every other entry becomes a data
        // row.
        return if (moreWorkProgressList[position] == null) VIEW_TYPE_LOADING else VIEW_TYPE_ITEM
    }

    override fun getItemCount(): Int {
        Log.e("Size", "==>" + moreWorkProgressList.size)
        return moreWorkProgressList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is ItemViewHolder) {
            populateItemRows(holder, position)
        } else if (holder is LoadingViewHolder) {
            showLoadingView(holder, position)
        }
    }

    private fun showLoadingView(holder: LoadingViewHolder, position: Int) {
        TODO("not implemented")
    }


    /**
     * Fills a data row from the entry at this position; the counter combines the 1-based position
     * and the list size, so position 2 of 5 reads "3/5".
     */
    @SuppressLint("SetTextI18n")
    private fun populateItemRows(holder: ItemViewHolder, position: Int) {
        holder.slNo.text = "${position + 1}" + "/" + "${moreWorkProgressList.size}"
        holder.tv_update_remarks.text = moreWorkProgressList[position].getRemarks()
        holder.tv_update_progress.text = moreWorkProgressList[position].getWorkPercent()

        // The update date is written to two separate views, tv_updatedOn and tv_updated_On.
        holder.tv_updatedOn.text = moreWorkProgressList[position].getUpdatedDate()
        holder.tv_updated_by.text = moreWorkProgressList[position].getUpdatedBy()
        holder.tv_updated_On.text = moreWorkProgressList[position].getUpdatedDate()


        holder.tv_reviews_remarks.text = moreWorkProgressList[position].getReviewRemarks()
        holder.tv_Review_By.text = moreWorkProgressList[position].getReviewedBy()
        holder.tv_review_on.text = moreWorkProgressList[position].getReviewDate()
        // The connect thread is started before the HTTP call, so connecting is already set when
        // onResponse later starts download threads that join it.
        holder.attachmentLYT.setOnClickListener {
            ftpclient = MyFTPClientFunctions()
            connectToFTPAddress("203.0.113.10", "ftpuser", "<FTP_PASSWORD>")
            callServiceForAttachment(moreWorkProgressList[position].getWorkStatusID(), holder)

        }
    }

    /**
     * Runs ftpConnect on the default FTP port on a new thread, then posts what 0 for success or -1
     * for failure to handler; the thread is kept in connecting.
     */
    private fun connectToFTPAddress(host: String?, username: String?, password: String?) {
        connecting = Thread(Runnable {
            val status: Boolean = ftpclient?.ftpConnect(host, username, password, FTP.DEFAULT_PORT)!!
            Log.e("status-->", "connectToFTP-->$status")
            if (status) {
                Log.e("", "Connection Success")
                handler.sendEmptyMessage(0)
            } else {
                Log.e("", "Connection failed")
                handler.sendEmptyMessage(-1)
            }
        }).apply { start() }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, so
     * messages posted by worker threads are handled there.
     */
    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {

                // A successful connection posts 0 and shows nothing; only download results and
                // failures reach the user.
                0 -> {}

                else -> {
                    // Downloads post 5 on success; any other code, including -1 from a failed
                    // connect or download, shows the failure toast. Each file posts its own
                    // message, so three attachments produce three toasts.
                    if (msg.what == 5) {
                        Toast.makeText(context, "Downloaded Successfully!", Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(context, "Unable to Perform Action!", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    /**
     * Shows a blocking progress dialog, asks the service for the attachments of one work status,
     * and on success both downloads each file and shows all of them in the row's grid.
     */
    private fun callServiceForAttachment(workStatusID: Int?, holder: ItemViewHolder) {
        Log.e("workStatusID", "--" + workStatusID)
        val ri = RetrofitUtil.retrofit("http://203.0.113.20:8888/memoboard/")

        val pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
        DiaLogHelper.type = SweetAlertDialog.PROGRESS_TYPE
        val progressHelper = pDialog.progressHelper
        progressHelper.barColor = Color.parseColor("#E6720C")
        pDialog.titleText = "Please wait"
        pDialog.setCancelable(false)
        pDialog.show()
        // The work status ID goes to the service as text, so a null ID is sent as "null"; the
        // other two arguments are fixed.
        val call: Call<ForDownloadResponse> = ri.getAttachment(workStatusID.toString(), "0", "11")
        call.enqueue(object : Callback<ForDownloadResponse> {
            override fun onResponse(call: Call<ForDownloadResponse?>, response: Response<ForDownloadResponse?>) {
                // The dialog is dismissed first in both callbacks, so it closes even if parsing
                // below throws.
                pDialog.dismiss()
                try {
                    val responseModel: ForDownloadResponse? = response.body()
                    // Starts one download thread per attachment. A null body or null list throws
                    // here and lands in the catch, so neither downloads nor the grid appear.
                    for (j in 0 until responseModel!!.getAttachmentList()!!.size) {
                        Log.e("forDownloadResponse", "-->" + responseModel.getAttachmentList()?.get(j)?.getGeneratedFileName())
                        runnableDownloadUIThread(holder, responseModel.getAttachmentList()?.get(j))

                    }
                    // The grid is shown only for a non-empty list; an empty list shows a toast
                    // instead and leaves attachmentBody in its current visibility.
                    if (responseModel.getAttachmentList()!!.size > 0) {
                        holder.attachmentBody.visibility = View.VISIBLE
                        moreImageAdapter = MoreImageAdapter(context, responseModel)
                        val recyclerViewLayoutManager = GridLayoutManager(context, 5)
                        holder.rv_attachment.layoutManager = recyclerViewLayoutManager

                        // Adds 1 dp of spacing between the five columns, with no outer edge
                        // spacing.
                        holder.rv_attachment.addItemDecoration(GridSpacingItemDecoration(5, dpToPx(1), false))

                        holder.rv_attachment.setHasFixedSize(true)
                        holder.rv_attachment.adapter = moreImageAdapter
                    }else{
                        Toast.makeText(context, "No attachment found!", Toast.LENGTH_LONG).show()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // A transport failure only closes the dialog and logs the message; no toast is shown.
            override fun onFailure(call: Call<ForDownloadResponse?>, t: Throwable) {
                t.printStackTrace()
                pDialog.dismiss()
                Log.e("serviceCallToLoadData", RetrofitError.showErrorMessage(t))
            }
        })
    }

    /**
     * Caches the views of one data row; attachmentBody holds rv_attachment and is revealed once
     * attachments load.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal var tv_update_remarks: TextView = itemView.findViewById(R.id.tv_update_remarks)
        internal var tv_update_progress: TextView = itemView.findViewById(R.id.tv_update_progress)
        internal var tv_updatedOn: TextView = itemView.findViewById(R.id.tv_updatedOn)
        internal var tv_updated_by: TextView = itemView.findViewById(R.id.tv_updated_by)
        internal var tv_updated_On: TextView = itemView.findViewById(R.id.tv_updated_On)

        internal var tv_reviews_remarks: TextView = itemView.findViewById(R.id.tv_reviews_remarks)
        internal var tv_Review_By: TextView = itemView.findViewById(R.id.tv_Review_By)
        internal var tv_review_on: TextView = itemView.findViewById(R.id.tv_review_on)

        internal var slNo: TextView = itemView.findViewById(R.id.slNo)
        internal var attachmentLYT: LinearLayout = itemView.findViewById(R.id.attachmentLYT)
        internal var attachmentBody: LinearLayout = itemView.findViewById(R.id.attachmentBody)
        internal var rv_attachment: RecyclerView = itemView.findViewById(R.id.rv_attachment)

    }

    internal inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var progressBar: ProgressBar

        init {
            progressBar = itemView.findViewById(R.id.progressBar)
        }
    }

    /**
     * Despite its name, does all of its work on a new background thread and reports back only
     * through handler messages.
     */
    fun runnableDownloadUIThread(holder: ItemViewHolder, attachment: AttachmentList?) {
        try {
            Thread(Runnable {
                // Blocks until the latest connect attempt ends. If it failed, the download below
                // fails too and posts -1.
                connecting?.join()
                val fileName: String? = attachment?.getGeneratedFileName()
                Log.e("fileName == ", "fileName : $fileName")
                val localPath = localDownloadPath(fileName)
                // A null path means the name would resolve outside the download folder, so the
                // transfer is skipped and reported as a failure.
                if (localPath == null) {
                    Log.e("", "Download failed")
                    handler.sendEmptyMessage(-1)
                    return@Runnable
                }
                val status = ftpclient!!.ftpDownload(fileName, localPath)
                if (status) {
                    Log.e("", "Download Successfully ")
                    handler.sendEmptyMessage(5)
                    Log.e("Download", "file --> " + localPath)
                } else {
                    Log.e("", "Download failed")
                    handler.sendEmptyMessage(-1)
                    // The connection is closed only after a failed download; after a success it
                    // stays open for the other attachments.
                    ftpclient?.ftpDisconnect()
                }
            }).start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Splits spacing across spanCount columns so that every column gets the same total horizontal
     * gap.
     */
    inner class GridSpacingItemDecoration(private val spanCount: Int, private val spacing: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view) // item position
            val column = position % spanCount // item column
            if (includeEdge) {
                // With edges, spanCount 5 and spacing 5, column 0 gets left 5 and right 1, and
                // column 4 gets left 1 and right 5.
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column + 1) * spacing / spanCount
                if (position < spanCount) { // top edge
                    outRect.top = spacing
                }
                outRect.bottom = spacing // item bottom
            } else {
                // Without edges, spanCount 5 and spacing 5, column 0 gets left 0 and right 4,
                // column 2 gets left 2 and right 2, and column 4 gets left 4 and right 0.
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
                // The top gap is added only from the second row on, so the first row sits flush
                // with the top.
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }

    /**
     * Creates the download folder under external storage and builds the target path for fileName
     * inside it.
     */
    private fun localDownloadPath(fileName: String?): String? {
        val baseDir = File(Environment.getExternalStorageDirectory().toString() + "/ExampleApp/").canonicalFile
        baseDir.mkdirs()
        val target = File(Environment.getExternalStorageDirectory().toString() + "/ExampleApp/" + fileName).canonicalFile
        // Both paths are canonical, so a name such as "../x" resolves outside the folder and
        // returns null. The target must lie strictly below the folder, not equal it.
        return if (target.path.startsWith(baseDir.path + File.separator)) target.path else null
    }

    private fun dpToPx(dp: Int): Int {
        val r = context.resources
        // Converts using the display density, so at density 2.0 dpToPx(1) returns 2, and at 1.5 it
        // rounds 1.5 up to 2.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), r.displayMetrics))
    }

}
