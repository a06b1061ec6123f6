/*
 * Collects a progress update for one memo or meeting task: a status date, a completion percentage,
 * remarks and up to ten attached photos or PDFs, then saves it through a Retrofit call.
 * Attachments sit in a grid whose list always ends in an empty "plus" slot until ten files are
 * picked. Saving with attachments first opens an FTP connection on a background thread, then
 * uploads files one at a time, each upload thread joining the connection thread and reporting to a
 * main-thread Handler. That Handler chains the next upload and, after the last one, calls the save
 * service with the original and renamed file names. Without attachments the save service is called
 * directly.
 */
package score.ar.memoboard.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.job.JobScheduler
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.bumptech.glide.Glide
import com.flipboard.bottomsheet.BottomSheetLayout
import com.google.gson.Gson
import com.irozon.sneaker.Sneaker
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import droidninja.filepicker.FilePickerBuilder
import droidninja.filepicker.models.sort.SortingTypes

import io.paperdb.Paper

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import org.apache.commons.net.ftp.FTP

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import score.ar.memoboard.R
import score.ar.memoboard.dbHelper.PaperDBConstant
import score.ar.memoboard.fragment.memoReceivedFragment.MemoDetailsFragment
import score.ar.memoboard.helper.DiaLogHelper
import score.ar.memoboard.helper.GlobalValues
import score.ar.memoboard.helper.MyFTPClientFunctions
import score.ar.memoboard.networkCheck.AppNetworkStatus
import score.ar.memoboard.retrofit.RetrofitError
import score.ar.memoboard.retrofit.RetrofitUtil
import score.ar.memoboard.retrofit.model.ImageModel
import score.ar.memoboard.retrofit.model.SendSaveStatus
import score.ar.memoboard.retrofit.model.SendUploadImageInformation
import score.ar.memoboard.retrofit.model.Update_Button_Model
import score.ar.memoboard.retrofit.response.ReceiveSaveStatusResponse
import score.ar.memoboard.retrofit.response.WorkProgressResponse

/**
 * Screen that edits and submits one task status; it expects an Update_Button_Model in the
 * "updatedValue" extra and returns to DrawerActivity once the save succeeds.
 */
class MemoUpdateStatusActivity : AppCompatActivity() {

    var uploadImage: ImageView? = null
    var btmsheet: BottomSheetLayout? = null

    var WorkPerCentage: String? = null
    var WorkPerCentage_After: String? = null

    /**
     * Backing list of the attachment grid; the initial entry with an empty path is the plus slot,
     * and later picks replace that slot and append a new empty one.
     */
    var imageModelList: ArrayList<ImageModel>? = ArrayList()
    var imageRecycleAdapter: ImageRecycleAdapter? = null

    var pop_topic: TextView? = null
    var pop_date: TextView? = null
    var pop_et_percentage: TextView? = null
    var pop_et_percentages_After: TextView? = null
    var pop_remarks: TextView? = null
    var pop_memoDate: TextView? = null
    var pop_from: TextView? = null
    var tv_title: TextView? = null

    var btnUpdate: TextView? = null
    var btnCross: ImageView? = null

    var imageModel: ImageModel? = null
    /**
     * Handed to the picker as its already-selected files; nothing in this class adds to it.
     */
    var filePaths = ArrayList<String>()
    /**
     * Rebuilt on every picker result; only its first entry is used because both pickers are
     * limited to one file.
     */
    var photoPaths = ArrayList<String>()

    /**
     * Grid slot that opened the picker, kept so onActivityResult knows which entry to replace.
     */
    var pos: Int? = null

    var updateButtonModel: Update_Button_Model? = null

    /**
     * Copied from the intent model in onCreate and put into each uploaded file name.
     */
    var taskId: Int? = null
    /**
     * Filled from Paper storage by each upload thread and later sent as the uploader in the image
     * information.
     */
    var UserId: String? = null
    /**
     * Index into imageAndPDFListForSave of the file currently uploading; reset to 0 before each
     * upload run and advanced by the Handler.
     */
    var position: Int = 0
    var ss: String? = null

    var ftpclient: MyFTPClientFunctions? = null
    /**
     * Connection thread started by connectToFTPAddress; upload threads join it so they never start
     * before the connection attempt ends.
     */
    private var ftpConnecting: Thread? = null

    /**
     * Paths queued for upload in pick order, one per real grid entry, so its indices match
     * imageModelList while the plus slot stays last.
     */
    var imageAndPDFListForSave = ArrayList<String>()
    /**
     * Parallel to imageAndPDFListForSave: image paths as picked and an empty string for each PDF,
     * kept in step on delete.
     */
    var imageToShowInPDF = ArrayList<String>()
    var iv_createPDF: ImageView? = null
    var longPressPosition: Int? = null
    var memoDetailsFragment: MemoDetailsFragment? = null

    /**
     * Main-thread handler used only to post mRunnable after the connection thread has been
     * started.
     */
    private var mDelayHandler: Handler? = null
    /**
     * Delay in milliseconds between starting the FTP connection and starting the first upload.
     */
    private val SPLASH_DELAY: Long = 1000

    /**
     * Server-side names of files whose upload succeeded, in upload order.
     */
    var imageListAfterNameChange = java.util.ArrayList<String>()
    /**
     * Last path segment of each file as it was before upload; added before the upload result is
     * known.
     */
    var imageListRealName = java.util.ArrayList<String>()
    var mJobScheduler: JobScheduler? = null
    /**
     * Blocking progress dialog shown from the save click until the save call answers or an upload
     * step fails.
     */
    var pDialogForSaveMemoDetails: SweetAlertDialog? = null

    /**
     * Starts one upload run from scratch: both name lists are cleared and the index reset so a
     * repeated save click does not send names from an earlier run.
     */
    private val mRunnable: Runnable = Runnable {
        imageListAfterNameChange.clear()
        imageListRealName.clear()
        position = 0
        runnableUIThread(imageAndPDFListForSave, position)
    }

    /**
     * Current day as dd-MM-yyyy, set by defaultDate.
     */
    private var dateFormatted = ""
    private var day = 0
    private var month: Int = 0
    private var year: Int = 0

    /**
     * Builds the views, captures the percentage field text as the baseline in WorkPerCentage,
     * loads the task's details, wires the percentage limit, the save button, the attachment grid
     * and the PDF button, and sets today's date.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_memo_update_status)

        initializeView()

        // Read before the work-status response arrives, so this is the field's text as the layout
        // creates it; callSaveService compares the new percentage against it.
        WorkPerCentage = pop_et_percentage?.text.toString()
        Log.e("WorkPerCentagesssss", "-->$WorkPerCentage")

        // The model carries the task, memo id, memo type and the header texts shown on the form.
        updateButtonModel = intent.getSerializableExtra("updatedValue") as Update_Button_Model
        taskId = updateButtonModel?.memoTaskId

        getWorkProgressStatus(
            updateButtonModel?.empId,
            updateButtonModel?.memoTaskId,
            updateButtonModel?.memoType, updateButtonModel?.topic,
            updateButtonModel?.memoCreateDate,
            updateButtonModel?.memoFromName, updateButtonModel?.memoId
        )

        // Keeps the percentage at or below 100: "150" is rejected and cleared, while text that is
        // not a whole number throws and is only logged.
        pop_et_percentage?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                try {
                    val percentage = pop_et_percentage?.text.toString().trim()
                    val percent = percentage.toInt()
                    // Clearing the text fires afterTextChanged again with an empty string, whose
                    // parse throws and lands in the catch, so there is no loop.
                    if (percent > 100) {
                        pop_et_percentage?.error = "Invalid Entry"
                        pop_et_percentage?.setText("")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })

        btnCross?.setOnClickListener(DiscardPromptListener(this@MemoUpdateStatusActivity))


        // Puts today's date into the status date field before the user can press update.
        defaultDate()
        // Saves only when the device is online, remarks are not blank and the percentage text
        // sorts after "0" as a string; for example "50" passes while "" and "0" do not.
        btnUpdate?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                WorkPerCentage_After = pop_et_percentages_After?.text.toString().trim()
                Log.e("WorkPerCentage_After", "-->$WorkPerCentage_After")
                if (AppNetworkStatus.getInstance(this@MemoUpdateStatusActivity).isOnline) {
                    if (pop_remarks?.text.toString().trim().isNotEmpty()) {
                        // String comparison, not numeric: "0" and an empty field fail here and
                        // fall through to the warning below.
                        if (pop_et_percentages_After?.text.toString() > "0") {
                            pDialogForSaveMemoDetails?.show()
                            // With attachments the save waits for the upload chain, whose last
                            // success calls callSaveService from the Handler.
                            if (imageAndPDFListForSave.size > 0) {
                                connectToFTPAddress("203.0.113.10", "FTP_USERNAME", "FTP_PASSWORD")
                                // mRunnable clears the name lists and starts uploading at index 0;
                                // the upload thread itself joins the connection thread, so the
                                // delay is not the only ordering.
                                mDelayHandler!!.postDelayed(mRunnable, SPLASH_DELAY)
                            } else {
                                // No files to upload, so the name lists are sent as they are and
                                // the image information is sent with empty values.
                                callSaveService(
                                    updateButtonModel?.memoId,
                                    updateButtonModel?.memoType, pop_date?.text.toString().trim(),
                                    pop_et_percentages_After?.text.toString().trim(),
                                    pop_remarks?.text.toString().trim(), imageListRealName,
                                    imageListAfterNameChange, updateButtonModel?.memoTaskId
                                )
                                Log.e("realImageName", "-->$pop_et_percentages_After")
                            }
                            // Returning here skips the warning below, which runs for every failed
                            // check.
                            return
                        }
                    }
                }
                // The message depends only on connectivity, so an empty or "0" percentage also
                // shows the remarks message while online.
                Sneaker.with(this@MemoUpdateStatusActivity)
                    .setTitle("Error!!")
                    .setMessage(if (AppNetworkStatus.getInstance(this@MemoUpdateStatusActivity).isOnline) "Please Provide Remarks" else "Please Check Network Connection !")
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .sneakWarning()
            }
        })

        // Seeds the grid with one empty-path entry, which the adapter draws as the plus icon.
        imageModel = ImageModel()
        imageModel!!.path = ""
        imageModelList?.add(imageModel!!)

        loadImageAdapter()

        // The stored employee name is handed to the PDF click listener, with null turned into an
        // empty string.
        var fullName: String? = Paper.book().read(PaperDBConstant.userdetails.empName)
        iv_createPDF?.setOnClickListener(PrintPdfClickListener(this@MemoUpdateStatusActivity, fullName.orEmpty()))

    }

    /**
     * Binds views and creates the FTP client, the delay handler and the save progress dialog;
     * Paper is initialised first because onCreate reads from it straight after this returns.
     */
    private fun initializeView() {
        Paper.init(this@MemoUpdateStatusActivity)

        tv_title = findViewById(R.id.tv_title)

        pop_topic = findViewById(R.id.pop_topic)
        pop_memoDate = findViewById(R.id.pop_memoDate)
        pop_from = findViewById(R.id.pop_from)

        pop_date = findViewById(R.id.status_date)
        pop_et_percentage = findViewById(R.id.pop_et_percentage)
        // Both percentage fields point at the same view id, so the "after" value is read from the
        // same field as the baseline.
        pop_et_percentages_After = findViewById(R.id.pop_et_percentage)
        pop_remarks = findViewById(R.id.pop_remarks)

        btnUpdate = findViewById(R.id.btnUpdate)
        btnCross = findViewById(R.id.btnCross)
        uploadImage = findViewById(R.id.uploadImage)
        btmsheet = findViewById(R.id.bottomSheetLayout)
        iv_createPDF = findViewById(R.id.iv_createPDF)

        ftpclient = MyFTPClientFunctions()
        mDelayHandler = Handler()

        pDialogForSaveMemoDetails = SweetAlertDialog(this@MemoUpdateStatusActivity, SweetAlertDialog.PROGRESS_TYPE)
        // Sets the shared dialog type in DiaLogHelper before getWorkProgressStatus shows its own
        // progress dialog.
        DiaLogHelper.type = SweetAlertDialog.PROGRESS_TYPE
        pDialogForSaveMemoDetails?.progressHelper?.barColor = Color.parseColor("#E6720C")
        pDialogForSaveMemoDetails?.setTitleText("Please wait")
        pDialogForSaveMemoDetails?.setCancelable(false)

    }

    /**
     * Opens the FTP connection off the main thread and reports the outcome to handler as message 0
     * on success or -1 on failure.
     */
    fun connectToFTPAddress(host: String, username: String, password: String) {
        // Kept in ftpConnecting so runnableUIThread can join it before using the client.
        ftpConnecting = Thread(Runnable {
            val statusConnectToFTP = ftpclient!!.ftpConnect(host, username, password, FTP.DEFAULT_PORT)
            Log.e("status-->", "connectToFTP-->$statusConnectToFTP")
            if (statusConnectToFTP) {
                Log.e("", "Connection Success")
                handler.sendEmptyMessage(0)
            } else {
                Log.e("", "Connection failed")
                handler.sendEmptyMessage(-1)
            }
        }).apply { start() }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on the
     * UI thread and may touch views and start the next step of the upload chain.
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : android.os.Handler() {
        // Message 2 means one file was uploaded, 0 means connected, 1, 3 and 5 only show toasts,
        // and every other code, including the -1 sent on failure, ends the save with an error
        // toast.
        override fun handleMessage(msg: Message) {
            if (msg.what == 0) {
                // connection established, nothing to show
            } else if (msg.what == 1) {
                Toast.makeText(this@MemoUpdateStatusActivity, "dialog", Toast.LENGTH_LONG).show()
            } else if (msg.what == 2) {
                Toast.makeText(this@MemoUpdateStatusActivity, "Uploaded Successfully!", Toast.LENGTH_LONG).show()
                // Uploads are strictly sequential: with three files, successes at index 0 and 1
                // start the next thread, and the success at index 2 calls the save service.
                if (imageAndPDFListForSave.size > position + 1) {
                    position += 1
                    runnableUIThread(imageAndPDFListForSave, position)
                } else {
                    Log.e("I am ", "in imageModelList")
                    // Sends the name lists gathered by the upload threads; the progress dialog
                    // stays up until the save call answers.
                    callSaveService(
                        updateButtonModel?.memoId,
                        updateButtonModel?.memoType, pop_date?.text.toString().trim(),
                        pop_et_percentages_After?.text.toString().trim(),
                        pop_remarks?.text.toString().trim(), imageListRealName,
                        imageListAfterNameChange, updateButtonModel?.memoTaskId
                    )
                }

                // Logged after every upload, so this shows the renamed files gathered so far.
                val json = Gson().toJson(imageListAfterNameChange)
                Log.e("uploadedImageList", "uploaded imageList >> $json")
            } else if (msg.what == 3) {
                Toast.makeText(this@MemoUpdateStatusActivity, "Disconnected Successfully!", Toast.LENGTH_LONG).show()
            } else if (msg.what == 5) {
                Toast.makeText(this@MemoUpdateStatusActivity, "Downloaded Successfully!", Toast.LENGTH_LONG).show()
            } else {
                // Failure stops the chain: no further upload starts and the save service is not
                // called.
                pDialogForSaveMemoDetails?.dismiss()
                Toast.makeText(this@MemoUpdateStatusActivity, "Unable to Perform Action!", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Uploads one file on a new thread; the position parameter shadows the field of the same name,
     * and the handler message it sends decides what runs next.
     */
    fun runnableUIThread(imageListForPdf: ArrayList<String>, position: Int) {
        Thread(Runnable {
            // the upload waits for the connection rather than relying on SPLASH_DELAY alone
            ftpConnecting?.join()
            // Read here because this thread needs the user id for the file name, and
            // callSaveService later reuses it as the uploader.
            UserId = Paper.book().read(PaperDBConstant.userdetails.empUserId)
            Log.e("UserId", "-->$UserId")
            val nameAfterChange: String
            // The extension depends only on whether the path contains ".pdf"; for user "u7" and
            // task 12 the name is "u7_12_<millis>.pdf", otherwise the same with ".jpg".
            if (imageAndPDFListForSave[position].contains(".pdf")) {
                nameAfterChange = UserId + "_" + taskId + "_" + System.currentTimeMillis().toString() + ".pdf"
                Log.e("Filepath", "-->$nameAfterChange")
            } else {
                nameAfterChange = UserId + "_" + taskId + "_" + System.currentTimeMillis().toString() + ".jpg"
                Log.e("Filepath", "-->$nameAfterChange")
            }
            val image = imageListForPdf[position]
            Log.e("image", "-->$image")
            // Keeps the original file name, for example "/storage/DCIM/a.jpg" gives "a.jpg".
            val pathParts = image.split("/")
            val realName = pathParts[pathParts.size - 1]
            Log.e("realImageName", "-->$realName")
            // Added before the upload result, so after a failure this list holds one name more
            // than imageListAfterNameChange.
            imageListRealName.add(realName)
            // Blocking upload on this worker thread; the empty string is passed as the remote
            // directory argument.
            val status = ftpclient!!.ftpUpload(image, nameAfterChange, "", this@MemoUpdateStatusActivity)
            Log.e("status", "Upload-->$status")
            if (status) {
                Log.e("", "Upload success")
                imageListAfterNameChange.add(nameAfterChange)
                // Message 2 lets the Handler advance to the next file or save.
                handler.sendEmptyMessage(2)
            } else {
                Log.e("", "Upload failed")
                handler.sendEmptyMessage(-1)
            }
        }).start()
    }

    /**
     * Lays the attachment grid out five columns wide with about 1dp spacing between cells.
     */
    private fun loadImageAdapter() {
        imageRecycleAdapter = ImageRecycleAdapter(this@MemoUpdateStatusActivity, imageModelList)
        val mLayoutManager = GridLayoutManager(this@MemoUpdateStatusActivity, 5)
        findViewById<RecyclerView>(R.id.rv_image).layoutManager = mLayoutManager
        // Added on every call, so calling this twice would stack two spacing decorations.
        findViewById<RecyclerView>(R.id.rv_image)
            .addItemDecoration(
                GridSpacingItemDecoration(
                    5,
                    dpToPx(1), false
                )
            )
        findViewById<RecyclerView>(R.id.rv_image).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rv_image).adapter = imageRecycleAdapter
    }

    /**
     * Splits a fixed spacing between cells of a grid so each column gets the same total inset.
     */
    inner class GridSpacingItemDecoration
    (private val spanCount: Int, private val spacing: Int, private val includeEdge: Boolean) :
        RecyclerView.ItemDecoration() {

        // Offsets come from the item's column, position modulo spanCount, so every cell in a
        // column gets the same left and right inset.
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view) // item position
            val column = position % spanCount // item column

            // With edges, the outer sides also get spacing and every row gets bottom spacing, plus
            // top spacing on the first row.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing
                }
                outRect.bottom = spacing // item bottom
            } else {
                // Without edges only gaps between cells are set: spanCount 5 and spacing 10 give
                // column 2 left 20/5 = 4 and right 10 - 30/5 = 4, and rows after the first get top
                // spacing.
                outRect.left = column * spacing / spanCount // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing // item top
                }
            }
        }
    }


    /**
     * Converts density-independent pixels to whole pixels for this screen, for example 1dp at
     * density 2.75 gives 2.75, rounded to 3.
     */
    private fun dpToPx(dp: Int): Int {
        val r = resources
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), r.displayMetrics))
    }

    /**
     * Builds today's date as dd-MM-yyyy into both the date field and dateFormatted.
     */
    private fun defaultDate() {
        try {
            val calendar = Calendar.getInstance()
            year = calendar.get(Calendar.YEAR)
            month = calendar.get(Calendar.MONTH)
            day = calendar.get(Calendar.DAY_OF_MONTH)
            // Calendar months start at 0, so month index 2 becomes 3 and then "03".
            month = month + 1
            var fm = ""
            var fd = ""
            // Zero-pads day and month so the value always splits into three parts in
            // callSaveService.
            if (month < 10) {
                fm = "0$month"
            } else {
                fm = month.toString()
            }
            if (day < 10) {
                fd = "0$day"
            } else {
                fd = day.toString()
            }
            val stringYear = year.toString()
            if (pop_date != null)
                pop_date!!.text = "$fd-$fm-$stringYear"

            dateFormatted = "$fd-$fm-$stringYear"
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Loads the task's current work status and fills the header fields; the shared progress dialog
     * is shown until the call answers either way.
     */
    private fun getWorkProgressStatus(
        empId: String?, memoTaskId: Int?, memoType: String?, topic: String?,
        memoCreateDate: String?, memoFromName: String?, memoId: Int?
    ) {

        val ri = RetrofitUtil.retrofit("http://203.0.113.20:8888/memoboard/")
        DiaLogHelper.showDialog(this, "Please wait", SweetAlertDialog.PROGRESS_TYPE)
        Log.e("empId", "------>$empId")
        // The task id travels as text; the !! calls throw before the request is made if the
        // employee id or memo type is null.
        val call = ri.getWorkStatus(empId!!, memoTaskId.toString(), memoType!!)
        call.enqueue(object : Callback<WorkProgressResponse> {
            override fun onResponse(call: Call<WorkProgressResponse>, response: Response<WorkProgressResponse>) {
                DiaLogHelper.Dissmiss()
                try {
                    var workProgressResponse = response.body()
                    // Errors while filling the form, such as from a null body, are caught and only
                    // printed.
                    setValue(workProgressResponse, topic, memoCreateDate, memoFromName, memoType, memoId)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            @SuppressLint("LongLogTag")
            override fun onFailure(call: Call<WorkProgressResponse>, t: Throwable) {
                t.printStackTrace()
                DiaLogHelper.Dissmiss()
                Log.d("getWorkProgressStatus", RetrofitError.showErrorMessage(t))
            }
        })

    }

    /**
     * Fills the header with the topic, creation date and sender passed in, empties the percentage
     * field and sets the status date again; the response object itself is not read here.
     */
    @SuppressLint("SetTextI18n")
    private fun setValue(
        workProgressResponse: WorkProgressResponse?, topic: String?, memoCreateDate: String?,
        memoFromName: String?, memoType: String?, memoId: Int?
    ) {
        tv_title?.text = "Status Update"

        pop_topic?.text = topic
        pop_memoDate?.text = memoCreateDate
        pop_from?.text = memoFromName

        Log.e("WorkPerCentagessssss", "-->")
        // Empties the field after WorkPerCentage was captured in onCreate, so the user enters the
        // new value from an empty field.
        pop_et_percentage?.text = ""

        // Same dd-MM-yyyy pattern as defaultDate, so callSaveService can reorder its parts either
        // way.
        val sdf = SimpleDateFormat("dd-MM-yyyy")
        val currentDateandTime = sdf.format(Date())
        pop_date?.text = currentDateandTime
    }

    /**
     * Nested rather than inner, so it keeps its own reference to the activity for Glide and for
     * opening pickers, previews and the share/delete sheet.
     */
    class ImageRecycleAdapter(
        internal var activity: MemoUpdateStatusActivity?,
        internal var imageModelList: ArrayList<ImageModel>?
    ) : RecyclerView.Adapter<ImageRecycleAdapter.ViewHolder>() {
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            internal var lyt_plus_image: LinearLayout = itemView.findViewById(R.id.lyt_plus_image)
            internal var uploadImage: ImageView = itemView.findViewById(R.id.uploadImage)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.upload_image_adapter_row, parent, false)
            return ViewHolder(view)
        }

        /**
         * Counts the plus slot too, so a grid with three files shows four cells until the list
         * holds ten entries.
         */
        override fun getItemCount(): Int {
            return imageModelList!!.size
        }

        /**
         * Draws the plus icon for an empty path, a PDF icon for paths containing "pdf", and
         * otherwise loads the file with Glide at half-size thumbnail.
         */
        override fun onBindViewHolder(holder: ImageRecycleAdapter.ViewHolder, position: Int) {
            if (imageModelList?.get(position)?.path.isNullOrEmpty()) {
                holder.uploadImage.setImageResource(R.drawable.plus_icon)
            } else {
                if (imageModelList?.get(position)?.path!!.contains("pdf"))
                    holder.uploadImage.setImageResource(R.drawable.pdf)
                else {
                    try {
                        val imagePath = imageModelList!![position].path
                        Glide
                            .with(activity!!)
                            .load(File(imagePath))
                            .dontAnimate()
                            .placeholder(R.drawable.ic_camera)
                            .thumbnail(0.5f)
                            .into(holder.uploadImage)
                    } catch (e: Exception) {
                        Toast.makeText(activity, "Unknown File", Toast.LENGTH_LONG).show()
                    }
                }
            }

            // Taps on the last cell open the picker while it is the plus slot and preview the file
            // once the grid is full; taps on other cells always preview.
            holder.uploadImage.setOnClickListener {
                if (position + 1 == imageModelList?.size) {
                    Log.e("imageModelList", "-->" + imageModelList?.size)
                    try {
                        // At ten entries no plus slot is appended, so a non-empty last path means
                        // the tenth file fills that cell.
                        if (imageModelList!!.size == 10) {
                            val pathLastItem = imageModelList!![imageModelList!!.size - 1].path
                            if (pathLastItem == "") {
                                activity?.openImageOrPDFSelectPopUp(position)
                            } else {
                                val isPath = imageModelList?.get(position)?.path!!.contains("pdf")
                                if (isPath)
                                    activity?.loadPdf(position)
                                else
                                    loadPreviewPopUp(position)
                            }
                        } else {
                            activity?.openImageOrPDFSelectPopUp(position)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    Log.e("position", "-->$position")
                    // Files whose path contains "pdf" go to an external viewer, others to the
                    // in-app preview.
                    val isPath = imageModelList?.get(position)?.path!!.contains("pdf")
                    if (isPath)
                        activity?.loadPdf(position)
                    else
                        loadPreviewPopUp(position)
                }
            }
            // Long press opens the share or delete sheet for real files only; the plus slot never
            // reaches deleteItem.
            holder.uploadImage.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(view: View?): Boolean {
                    Log.e("setOnLongClickListener", "position-->$position")
                    Log.e("imageModelList", "-->" + imageModelList?.size)
                    if (position + 1 == imageModelList?.size) {
                        if (imageModelList?.size == 10) {
                            val pathLastItem = imageModelList!![imageModelList!!.size - 1].path
                            if (pathLastItem != "") {
                                activity?.deleteItem(position)
                            }
                        }
                    } else {
                        activity?.deleteItem(position)
                    }
                    return true
                }
            })
        }

        /**
         * Shows the tapped image in a dialog that cannot be cancelled by touch, closed by its
         * cross button.
         */
        private fun loadPreviewPopUp(position: Int) {
            val builder = AlertDialog.Builder(activity)
            val view = LayoutInflater.from(activity).inflate(R.layout.preview_popup, null)

            builder.setView(view)
            builder.setCancelable(false)

            builder.create()
            var alertDialog = builder.show()

            val cancel = view.findViewById(R.id.btnCross) as ImageView
            val previewImage = view.findViewById(R.id.previewImage) as ImageView

            val tv_title = view.findViewById(R.id.tv_title) as TextView

            cancel.setOnClickListener { alertDialog.dismiss() }

            tv_title.text = "Preview"

            val path = imageModelList?.get(position)?.path

            Glide
                .with(activity!!)
                .load(File(path))
                .dontAnimate()
                .placeholder(R.drawable.ic_camera)
                .thumbnail(0.5f)
                .into(previewImage)
        }
    }

    /**
     * Shows a bottom sheet asking for PDF or image, after storing the tapped slot in pos for
     * onActivityResult.
     */
    @SuppressLint("SetTextI18n")
    private fun openImageOrPDFSelectPopUp(position: Int) {
        this.pos = position
        Log.e("I am ", "in openImageOrPDFSelectPopUp")
        val sheetView = LayoutInflater.from(this).inflate(R.layout.choose_pdf_or_image, btmsheet, false)
        btmsheet?.showWithSheetView(sheetView)
        val dialogTitle = sheetView.findViewById(R.id.dialogTitle) as TextView
        val pdf = sheetView.findViewById(R.id.icon_pdf) as ImageView
        val image = sheetView.findViewById(R.id.icon_image) as ImageView

        dialogTitle.text = "Please select File Type"

        // Request code 1001 marks a PDF pick and 101 an image pick in onActivityResult.
        pdf.setOnClickListener {
            attachPdfFile(1001)
            btmsheet?.dismissSheet()
        }

        image.setOnClickListener {
            openCameraOrGallery(101)
            btmsheet?.dismissSheet()
        }
    }


    /**
     * Asks for camera and storage write permission and opens the photo picker only when all are
     * granted; denial does nothing further.
     */
    private fun openCameraOrGallery(requestCode: Int) {
        try {
            Dexter.withActivity(this)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {

                        if (report.areAllPermissionsGranted()) {
                            showImagePickerOptions(requestCode)
                        }
                    }

                    // Continues the request without showing any explanation.
                    override fun onPermissionRationaleShouldBeShown(
                        permissions: List<PermissionRequest>,
                        token: PermissionToken
                    ) {
                        token.continuePermissionRequest()
                    }
                }).check()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Opens the photo picker with camera support for a single image; the result arrives in
     * onActivityResult under requestCode.
     */
    private fun showImagePickerOptions(requestCode: Int) {
        FilePickerBuilder.getInstance()
            .setMaxCount(1)
            .setSelectedFiles(filePaths)
            .setActivityTheme(R.style.LibAppTheme)
            .setActivityTitle("Please select photo")
            .enableVideoPicker(false)
            .enableCameraSupport(true)
            .showGifs(false)
            .showFolderView(false)
            .enableSelectAll(true)
            .enableImagePicker(true)
            .setCameraPlaceholder(R.drawable.camera_icon)
            .pickPhoto(this, requestCode)
    }

    /**
     * Asks for storage read and write permission and opens the PDF picker only when both are
     * granted.
     */
    private fun attachPdfFile(requestCode: Int) {
        try {
            Dexter.withActivity(this)
                .withPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {

                        if (report.areAllPermissionsGranted()) {
                            pickPdfFile(requestCode)
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: List<PermissionRequest>,
                        token: PermissionToken
                    ) {
                        token.continuePermissionRequest()
                    }
                }).check()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Opens the document picker limited to ".pdf" files sorted by name, one file at a time.
     */
    private fun pickPdfFile(requestCode: Int) {
        val docPaper = arrayOf(".pdf")

        FilePickerBuilder.getInstance()
            .setMaxCount(1)
            .setSelectedFiles(filePaths)
            .setActivityTheme(R.style.LibAppTheme)
            .setActivityTitle("Please select pdf")
            .addFileSupport("PDF", docPaper, R.drawable.pdf)
            .enableDocSupport(false)
            .enableSelectAll(true)
            .sortDocumentsBy(SortingTypes.name)
            .pickFile(this, requestCode)
    }

    /**
     * Turns a file path into a MediaStore content URI by looking up its row id, or by inserting a
     * new row when none exists and the file is on disk; a missing file returns null.
     */
    fun getImageContentUri(context: Context, imageFile: File, type: String): Uri? {
        var uri: Uri?
        val filePath = imageFile.absolutePath
        // Looks up the image row whose stored DATA path equals this file's absolute path.
        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media._ID),
            MediaStore.Images.Media.DATA + "=? ",
            arrayOf(filePath), null
        )
        if (cursor != null && cursor.moveToFirst()) {
            val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
            uri = null
            cursor.close()
            // "I" and "F" build the same URI from the id; any other type returns null even when a
            // row was found.
            if (type == "I") {
                uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id)
                Log.e("getImageContentUri", "-->" + uri)
            } else if (type == "F") {
                uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id)
            }
            return uri
        } else {
            // A new row holds only the DATA path, and insert returns its URI.
            if (imageFile.exists()) {
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DATA, filePath)
                return context.contentResolver
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            } else {
                return null
            }
        }
    }

    /**
     * Shares the file in one grid cell through the system chooser, with a content URI on API 24
     * and above and a plain path URI below.
     */
    private fun shareWithMedia(position: Int) {

        var uri: Uri?
        if (Build.VERSION.SDK_INT >= 24) {
            // PDFs use the FileProvider authority, while images are resolved through MediaStore
            // via getImageContentUri.
            if (imageModelList!![position].path!!.contains("pdf")) {
                uri = FileProvider.getUriForFile(
                    this@MemoUpdateStatusActivity,
                    "cn.pedant.SweetAlert.provider",
                    File(imageModelList!![position].path)
                )
                Log.e("finalUri", uri.toString())
            } else {
                uri = getImageContentUri(AppNetworkStatus.context, File(imageModelList!![position].path), "I")
            }

        } else {
            uri = Uri.parse(imageModelList!![position].path)
        }

        try {
            val share = Intent()
            share.action = Intent.ACTION_SEND
            share.putExtra(Intent.EXTRA_TEXT, "Shared From MemoBoard App")
            share.putExtra(Intent.EXTRA_STREAM, uri)
            // The wildcard type lets any target that accepts a stream appear in the chooser.
            share.type = "*/*"
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(share, "send"))
            //The title of the chooser dialog is send
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Opens a share-or-remove sheet for a long-pressed file; removal goes through a second
     * confirmation sheet.
     */
    @SuppressLint("SetTextI18n")
    private fun deleteItem(position: Int) {
        longPressPosition = position
        val sheetView = LayoutInflater.from(this).inflate(R.layout.choose_share_or_delete, btmsheet, false)
        btmsheet?.showWithSheetView(sheetView)
        val tv_dialogTitle = sheetView.findViewById(R.id.dialogTitle) as TextView
        val iv_share = sheetView.findViewById(R.id.icon_share) as ImageView
        val iv_delete = sheetView.findViewById(R.id.icon_delete) as ImageView

        tv_dialogTitle.text = "Share or Remove Selected File"

        iv_share.setOnClickListener {
            shareWithMedia(position)
            btmsheet?.dismissSheet()
        }

        iv_delete.setOnClickListener {
            deleteSingleItem(position)
        }

    }

    /**
     * Confirms removal of one attachment, then drops it from the grid and from both parallel path
     * lists at the same index.
     */
    @SuppressLint("SetTextI18n")
    private fun deleteSingleItem(position: Int) {

        val sheetView = LayoutInflater.from(this).inflate(R.layout.custom_logout_dialog, btmsheet, false)
        btmsheet?.showWithSheetView(sheetView)
        val title = sheetView.findViewById(R.id.dialogTitle) as TextView
        val message = sheetView.findViewById(R.id.dialogMessage) as TextView
        val yesBtn = sheetView.findViewById(R.id.btnConfirm) as Button
        val noBtn = sheetView.findViewById(R.id.btnCancel) as Button
        val logoutProfilePic = sheetView.findViewById(R.id.logoutProfilePic) as RelativeLayout
        logoutProfilePic.visibility = View.INVISIBLE

        title.text = "DELETE"
        message.text = "Are you sure you want to Delete this Item?"
        yesBtn.text = "Yes"
        noBtn.text = "No"

        yesBtn.setOnClickListener(View.OnClickListener {
            Log.e("position", "-->$position")
            val cnt = imageToShowInPDF.size
            for (i in 0 until cnt)
                Log.e("values", "-->" + imageToShowInPDF[i] + " at position " + i)

            // These lists have no plus slot, so their indices match grid positions only while the
            // plus slot stays last.
            imageToShowInPDF.removeAt(position)
            imageAndPDFListForSave.removeAt(position)
            // In a full grid the tenth file occupies the last cell, so after removal an empty plus
            // slot is appended to bring back the add button.
            if (imageModelList != null && imageModelList!!.size == 10) {
                val pathLastItem = imageModelList?.get(9)?.path
                if (!(pathLastItem == "")) {
                    imageModelList?.removeAt(position)
                    btmsheet?.dismissSheet()
                    imageModel = ImageModel()
                    imageModel?.path = ""
                    imageModelList?.add(imageModel!!)
                    imageRecycleAdapter?.notifyDataSetChanged()
                    return@OnClickListener
                }
            }

            // In a grid that is not full, the plus slot is already last and only the file entry is
            // removed.
            imageModelList?.removeAt(position)
            btmsheet?.dismissSheet()
            imageRecycleAdapter?.notifyDataSetChanged()
        })
        noBtn.setOnClickListener(View.OnClickListener { btmsheet?.dismissSheet() })

    }


    /**
     * Places a picked photo (101) or PDF (1001) into the slot saved in pos, records its path for
     * upload, and adds a new plus slot unless the grid now holds ten entries.
     */
    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, returnedIntent: Intent?) {
        when (requestCode) {
            101 ->
                if (resultCode == RESULT_OK && returnedIntent != null) {
                    // Only the first returned path is used, since the pickers are limited to one
                    // file.
                    photoPaths = ArrayList()
                    photoPaths.addAll(returnedIntent.getStringArrayListExtra("SELECTED_PHOTOS")!!)
                    Log.e("photoPaths", "-->" + photoPaths.get(0))

                    imageModel = ImageModel()
                    imageModel!!.path = photoPaths.get(0)

                    imageAndPDFListForSave.add(photoPaths.get(0))
                    imageToShowInPDF.add(photoPaths.get(0))

                    // The tapped plus slot becomes the file, so the list size is unchanged at this
                    // step.
                    if (imageModelList != null)
                        imageModelList!!.set(pos!!, imageModel!!)

                    // Example: [a, plus] becomes [a, b] and then [a, b, plus]; after the tenth
                    // file no new slot is added, which caps the grid at ten files.
                    if (((imageModelList == null) || (imageModelList!!.size != 10))) {
                        imageModel = ImageModel()
                        imageModel!!.path = ""
                        imageModelList?.add(imageModel!!)
                    }

                    imageRecycleAdapter?.notifyDataSetChanged()

                }
            // Same steps as the photo case except the PDF list entry is an empty string.
            1001 ->
                if (resultCode == RESULT_OK && returnedIntent != null) {
                    photoPaths = ArrayList()
                    photoPaths.addAll(returnedIntent.getStringArrayListExtra("SELECTED_DOCS")!!)
                    Log.e("photoPaths", "-->" + photoPaths.get(0))

                    imageModel = ImageModel()
                    imageModel!!.path = photoPaths.get(0)

                    imageAndPDFListForSave.add(photoPaths.get(0))
                    imageToShowInPDF.add("")

                    if (imageModelList != null)
                        imageModelList!!.set(pos!!, imageModel!!)

                    if ((imageModelList == null) || (imageModelList!!.size != 10)) {
                        imageModel = ImageModel()
                        imageModel!!.path = ""
                        imageModelList?.add(imageModel!!)
                    }
                    imageRecycleAdapter?.notifyDataSetChanged()
                }
        }
    }

    /**
     * Opens a PDF in an external viewer, through a FileProvider URI on API 24 and above and a
     * plain path URI below.
     */
    private fun loadPdf(pos: Int) {
        try {
            var pdfUri: Uri?
            if (Build.VERSION.SDK_INT >= 24) {
                Log.e("I am ", "in loadPdf IF")
                pdfUri = FileProvider.getUriForFile(
                    this@MemoUpdateStatusActivity,
                    "cn.pedant.SweetAlert.provider",
                    File(imageModelList?.get(pos)?.path)
                )
            } else {
                pdfUri = Uri.parse(imageModelList?.get(pos)?.path)
                Log.e("I am ", "in loadPdf ELSE")
            }
            // The read-permission flag lets the viewer open the content URI.
            val pdfIntent = Intent(Intent.ACTION_VIEW)
            pdfIntent.setDataAndType(pdfUri, "application/pdf")
            pdfIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_GRANT_READ_URI_PERMISSION
            // No installed viewer shows a toast; any other error while building the URI is
            // swallowed silently.
            try {
                startActivity(pdfIntent)
            } catch (e: Exception) {
                Toast.makeText(this, "No Application Available to View PDF", Toast.LENGTH_SHORT).show()
            }

        } catch (e: Exception) {
        }

    }

    /**
     * Back asks "Discard Changes?" in a bottom sheet instead of closing the screen, since the
     * superclass method is not called.
     */
    @SuppressLint("SetTextI18n")
    override fun onBackPressed() {
        val sheetView = LayoutInflater.from(this).inflate(R.layout.custom_logout_dialog, btmsheet, false)
        btmsheet?.showWithSheetView(sheetView)

        val title = sheetView.findViewById(R.id.dialogTitle) as TextView
        val message = sheetView.findViewById(R.id.dialogMessage) as TextView
        val yesBtn = sheetView.findViewById(R.id.btnConfirm) as Button
        val noBtn = sheetView.findViewById(R.id.btnCancel) as Button
        val logoutProfilePic = sheetView.findViewById(R.id.logoutProfilePic) as RelativeLayout
        logoutProfilePic.visibility = View.INVISIBLE

        title.text = "Status Update"
        message.text = "Discard Changes?"
        yesBtn.text = "Yes"
        noBtn.text = "No"

        // Confirming opens DrawerActivity with the same extra used after a successful save.
        yesBtn.setOnClickListener {
            val i = Intent(this@MemoUpdateStatusActivity, DrawerActivity::class.java)
            i.putExtra("FromActivity", "MemoUpdateStatusActivity")
            startActivity(i)
        }
        noBtn.setOnClickListener {
            btmsheet?.dismissSheet()
        }
    }

    /**
     * Builds the status and image-information payloads as JSON and posts them; success returns to
     * DrawerActivity and a non-positive status shows the server message.
     */
    private fun callSaveService(
        memoId: Int?, memoType: String?, date: String, percentage: String, remarks: String,
        imageListRealName: ArrayList<String>, imageListAfterNameChange: ArrayList<String>,
        memoTaskId: Int?
    ) {
        var newDate: String? = null
        try {
            // Reorders dd-MM-yyyy into yyyy-MM-dd, for example "07-04-YYYY" becomes "YYYY-04-07";
            // a date that splits into fewer than three parts is caught and leaves newDate null.
            val fromServerUnformattedDate = date.split("-")
            newDate = fromServerUnformattedDate[2] + "-" + fromServerUnformattedDate[1] + "-" + fromServerUnformattedDate[0]
            Log.e("NewDate", "-->$newDate")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Company, user and employee ids are read from Paper storage as strings and parsed to Int
        // below.
        val companyId = Paper.book().read<String>(PaperDBConstant.userdetails.companyId)
        val userId = Paper.book().read<String>(PaperDBConstant.userdetails.empUserId)
        val empId = Paper.book().read<String>(PaperDBConstant.userdetails.empId)

        val sendSaveStatus = SendSaveStatus()

        var createMemoId = 0
        var meetingDetailsId = 0
        // Only "Memo" fills createMemoId; every other type sends the id as MeetingDetailsId and
        // leaves the other field 0.
        if (memoType == "Memo") {
            createMemoId = memoId!!
        } else {
            meetingDetailsId = memoId!!
        }

        sendSaveStatus.createMemoId = createMemoId
        sendSaveStatus.MeetingDetailsId = meetingDetailsId
        // A missing or blank reordered date is sent as an empty string.
        if (newDate.isNullOrBlank()) sendSaveStatus.updatedDate = "" else sendSaveStatus.updatedDate = newDate
        sendSaveStatus.companyId = companyId.toInt()
        // Lexicographic comparison of the new percentage text with the baseline text; only when it
        // is not smaller is workPercentage set from the percentage argument.
        if (pop_et_percentages_After?.text.toString().trim().compareTo(WorkPerCentage.toString()) >= 0)
            sendSaveStatus.workPercentage = percentage.toInt()
        sendSaveStatus.remarks = remarks
        sendSaveStatus.userId = userId.toInt()
        sendSaveStatus.empId = empId.toInt()

        Log.e("createMemoId", "-->" + sendSaveStatus.createMemoId)
        Log.e("MeetingDetailsId", "-->" + sendSaveStatus.MeetingDetailsId)
        Log.e("updatedDate", "-->" + sendSaveStatus.updatedDate)
        Log.e("companyId", "-->" + sendSaveStatus.companyId)
        Log.e("workPercentage", "-->" + sendSaveStatus.workPercentage)
        Log.e("remarks", "-->" + sendSaveStatus.remarks)
        Log.e("userId", "-->" + sendSaveStatus.userId)
        Log.e("empId", "-->" + sendSaveStatus.empId)
        Log.e("Gson", "-->" + Gson().toJson(sendSaveStatus))


        val sendUploadImageInformation = SendUploadImageInformation()
        // File details are sent only when files were queued; otherwise every field is sent empty
        // or zero.
        if (imageAndPDFListForSave.size > 0) {
            sendUploadImageInformation.memoTaskId = memoId
            sendUploadImageInformation.memoType = memoType!!
            sendUploadImageInformation.realNameList = imageListRealName
            sendUploadImageInformation.nameAfterChangeList = imageListAfterNameChange

            // UserId is filled only by the upload threads, which always run before this branch is
            // reached.
            sendUploadImageInformation.entryBy = UserId!!
        } else {
            sendUploadImageInformation.memoTaskId = 0
            sendUploadImageInformation.memoType = ""
            sendUploadImageInformation.realNameList = ArrayList()
            sendUploadImageInformation.nameAfterChangeList = ArrayList()
            sendUploadImageInformation.entryBy = ""
        }

        val ri = RetrofitUtil.retrofit("http://203.0.113.20:8888/memoboard/")

        val saveStatusJSON = Gson().toJson(sendSaveStatus)
        val ImageInformationJSON = Gson().toJson(sendUploadImageInformation)

        // Both payloads travel as JSON strings in a single request.
        val call = ri.saveStatus(saveStatusJSON, ImageInformationJSON)
        call.enqueue(object : Callback<ReceiveSaveStatusResponse> {
            override fun onResponse(call: Call<ReceiveSaveStatusResponse>, response: Response<ReceiveSaveStatusResponse>) {
                pDialogForSaveMemoDetails?.dismiss()
                try {
                    var saveStatusResponse = response.body()
                    Log.e("Status", "-->" + saveStatusResponse?.status)
                    Log.e("Message", "-->" + saveStatusResponse?.message)
                    // A positive status counts as success and the saved percentage is stored in
                    // GlobalValues.subHeaderMemoCount for the next screen.
                    if (saveStatusResponse?.status!! > 0) {
                        val i = Intent(this@MemoUpdateStatusActivity, DrawerActivity::class.java)
                        i.putExtra("FromActivity", "MemoUpdateStatusActivity")
                        GlobalValues.subHeaderMemoCount = sendSaveStatus.workPercentage.toString()
                        startActivity(i)
                    } else {
                        // Shows the server's message as an error banner and keeps the user on the
                        // form with its values.
                        Sneaker.with(this@MemoUpdateStatusActivity)
                            .setTitle("Error!")
                            .setMessage(saveStatusResponse.message)
                            .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                            .sneakError()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // On network failure the progress dialog closes and the error is only logged, leaving
            // the form open to try again.
            @SuppressLint("LongLogTag")
            override fun onFailure(call: Call<ReceiveSaveStatusResponse>, t: Throwable) {
                t.printStackTrace()
                pDialogForSaveMemoDetails?.dismiss()
                Log.e("callSaveService", RetrofitError.showErrorMessage(t))
            }
        })

    }
}
