package score.ar.memoboard.v2.ui.create_memo

import android.Manifest
import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.android.synthetic.main.activity_create__memo_v2.*
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.alhazmy13.mediapicker.Image.ImagePicker
import org.json.JSONArray
import org.json.JSONObject
import score.ar.memoboard.R
import score.ar.memoboard.adapter.CreateMemoImageAdapter
import score.ar.memoboard.v2.base.ScopedActivity
import score.ar.memoboard.v2.network.API_URLS
import score.ar.memoboard.v2.network.MySingleton
import score.ar.memoboard.v2.network.ftp.FileUpload
import score.ar.memoboard.v2.network.ftp.FileUploadListener
import score.ar.memoboard.v2.network.response.VolleyErrorParser
import score.ar.memoboard.v2.network.response.create_memo.Department
import score.ar.memoboard.v2.network.response.create_memo.StakeHolder
import score.ar.memoboard.v2.utils.RecyclerTouchListener
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Unqualified launch calls below run in the coroutine scope this activity inherits from
 * ScopedActivity. Its FileUploadListener callbacks report the image upload state.
 */
class CreateMemoActivity : ScopedActivity(), FileUploadListener {
    val TAG = this::class.java.simpleName
    /**
     * Read from the launching intent and sent as CompanyId in the memo body.
     */
    var companyId: String = ""
    /**
     * Starts empty and is replaced once stakeholders load. While it is empty, addStakeholderToCC
     * does nothing and isValidForm cannot match the recipient name.
     */
    lateinit var mStakeholderList: List<StakeHolder>
    /**
     * The same instance is handed to SelectedStakeHolderAdapter, so adds and removes must be
     * followed by notifyItemInserted or notifyItemRemoved.
     */
    lateinit var mSelectedStakeholderList: MutableList<StakeHolder>
    lateinit var mSelectedStakeHolderAdapter: SelectedStakeHolderAdapter
    private lateinit var dateFormatter: SimpleDateFormat
    /**
     * The stakeholder currently picked for CC. addStakeholderToCC accepts it only if its name
     * equals the trimmed text in et_stakholder, and resets it to null after each add.
     */
    var mSelectedStakeHolder: StakeHolder? = null
    /**
     * isValidForm requires this and mSelectedInAbsencePerson to both be set and not equal to each
     * other.
     */
    var mSelectedToPerson: StakeHolder? = null
    var mSelectedInAbsencePerson: StakeHolder? = null
    private lateinit var mConnectionAlert: SweetAlertDialog
    private lateinit var mFileUploadProgressAlert: SweetAlertDialog
    private lateinit var mApiProgressAlert: SweetAlertDialog
    private lateinit var fileUpload: FileUpload
    /**
     * Shared with CreateMemoImageAdapter and read by saveMemo and saveImages. An empty list means
     * the memo is posted without any upload step.
     */
    private lateinit var mImageFile: MutableList<File>
    private lateinit var mCreateMemoImageAdapter: CreateMemoImageAdapter
    /**
     * Request codes that tell apart the camera result and the two permission requests in the
     * result callbacks.
     */
    private val PICK_IMAGE = 1043
    private val CAMERA_IMAGE = 1044
    private val CAMERA_REQUEST_CODE = 1023
    private val STORAGE_REQUEST_CODE = 1024
    /**
     * Set by createImageFile just before the camera starts. onActivityResult checks isInitialized
     * before reading it, since the property is lateinit.
     */
    private lateinit var currentPhotoPath: String
    var  empName: String = ""
    private var userId: String = ""
    /**
     * Index 0 of each array is a placeholder prompt. isValidForm rejects selectedItemPosition 0,
     * and createMemo sends the selected text itself, such as "Weekly", rather than its index.
     */
    companion object {
        val importanceArr =
            arrayOf(
                "Select Importance",
                "Important",
                "Important And Critical",
                "Important but not Critical",
                "Neither Important nor Critical"
            )
        val reviewArr = arrayOf("Select Review", "Weekly", "Fortnightly", "Monthly", "Quarterly")
        val repeatArr = arrayOf("Select Repeat", "Daily", "Weekly", "Fortnightly", "Monthly", "Quarterly", "No Repeat")

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create__memo_v2)

        // The !! means the activity throws a NullPointerException if started without the
        // companyId, empName or empUserId extras.
        companyId = intent?.getStringExtra("companyId")!!
        empName = intent?.getStringExtra("empName")!!
        userId = intent?.getStringExtra("empUserId")!!
        Log.d(TAG, "companyId $companyId $empName")

        // One formatter serves the start and end date labels and MemoCreateDate, so all three
        // share the yyyy-MM-dd layout with the device's default locale.
        dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        mStakeholderList = emptyList()
        mSelectedStakeholderList = mutableListOf()
        mImageFile = mutableListOf()
        //RecyclerView setup
        mSelectedStakeHolderAdapter = SelectedStakeHolderAdapter(this,mSelectedStakeholderList)
        // Selected stakeholders are laid out two per row.
        recycleview_Stakeholder.layoutManager =
            GridLayoutManager(this, 2)
        recycleview_Stakeholder.adapter = mSelectedStakeHolderAdapter

        mCreateMemoImageAdapter = CreateMemoImageAdapter(this,mImageFile)
        recyclerview_image.layoutManager = LinearLayoutManager(
            this,
            RecyclerView.HORIZONTAL,
            false
        )
        recyclerview_image.adapter = mCreateMemoImageAdapter

        mConnectionAlert = SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE).apply {
            titleText = "Please wait"
        }
        mFileUploadProgressAlert = SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE).apply {
            titleText = "Uploading"
            setCancelable(false)
        }
        mApiProgressAlert = SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE)

        initImportanceDropDown()

        initReviewDropDown()

        initRepeatDropDown()

        initDepartmentDropdown()

        img_plus_img.setOnClickListener {
            addStakeholderToCC()
        }

        // Tapping a selected stakeholder asks whether to remove it; a long press only shows a
        // toast.
        recycleview_Stakeholder.addOnItemTouchListener(
            RecyclerTouchListener(
                this,
                recycleview_Stakeholder,
                object : RecyclerTouchListener.ClickListener {
                    override fun onLongClick(view: View?, position: Int) {
                        this@CreateMemoActivity.showToastMessage("Long pressed")
                    }

                    override fun onClick(view: View, position: Int) {
                        removeStakeHolderFromCC(position)
                    }

                })
        )

        img_startdate.setOnClickListener { setDate(tv_startdate) }
        img_enddate.setOnClickListener { setDate(tv_enddate) }
        // Only the start date is prefilled with today. The end date stays empty until picked, and
        // isValidForm refuses an empty end date.
        setInitalDate()

        backButton.setOnClickListener {
            onBackPressed()
        }

        img_attach.setOnClickListener{
            showImagePickerBottomSheet()
        }

        // On the attachment strip, a tap previews the image and a long press offers to delete it.
        recyclerview_image.addOnItemTouchListener(RecyclerTouchListener(this,recyclerview_image,object :
            RecyclerTouchListener.ClickListener{
            override fun onClick(view: View, position: Int) {
                showImage(mImageFile[position])
            }

            override fun onLongClick(view: View?, position: Int) {
                showImageRemoveDialog(position)
            }
        }))
        
        btn_Sendmemo.setOnClickListener { 
            if (isValidForm()){
                saveMemo()
            }
        }
        
    }

    private fun isValidForm(): Boolean {
        if (mSelectedToPerson == null){
            et_to_memo.error = "Please select employee"
            return false
        }
        if (mSelectedInAbsencePerson == null){
            et_in_absence.error = "Please select employee"
            return false
        }
        // == calls equals, so the same stakeholder chosen for both roles is rejected.
        if (mSelectedToPerson == mSelectedInAbsencePerson){
            et_in_absence.error = "Please select different employee"
            return false
        }
        // The recipient text is compared with each loaded stakeholder name after trimming. A name
        // typed by hand that matches no stakeholder exactly fails here even though
        // mSelectedToPerson is set.
        var isFound = false
        for (stakeholder in mStakeholderList){
            if (stakeholder.strEmployeeName == et_to_memo.text.toString().trim()){
                isFound = true
            }
        }
        if(!isFound){
            et_to_memo.error = "Please select employee"
            return false
        }
        if (mSelectedStakeholderList.isEmpty()){
            et_stakholder.error = "Please select employee"
            return false
        }
        if (et_topic.text.toString().trim().isEmpty()){
            et_topic.error = "Please enter topic"
            return false
        }
        if (et_details.text.toString().trim().isEmpty()){
            et_details.error = "Please enter details"
            return false
        }
        if (tv_enddate.text.toString().trim().isEmpty()){
            showToastMessage("Please select end date")
            return false
        }
        if (spinner_review.selectedItemPosition == 0){
            showToastMessage("Please select review")
            return false
        }
        if (spinner_Importance.selectedItemPosition == 0){
            showToastMessage("Please select importance")
            return false
        }
        if (spinner_repeat.selectedItemPosition == 0){
            showToastMessage("Please select repeat")
            return false
        }
        return true
    }

    private fun setInitalDate() {
        tv_startdate.text = dateFormatter.format(System.currentTimeMillis())
    }

    /**
     * The department load runs on the IO dispatcher inside this activity's scope. The public entry
     * points below switch to Main for UI work and to IO for loading.
     */
    private fun initDepartmentDropdown() = launch(IO) {
        InitDepartmentDropdownCoroutine(this@CreateMemoActivity).start()
    }

    fun showDepartmentList(departments: List<Department>) = launch(Main) {
        ShowDepartmentListCoroutine(this@CreateMemoActivity, departments as MutableList<Department>).start()
    }

    fun initStakeHolder(intCompanyId: Int) = launch(IO) {
        InitStakeHolderCoroutine(this@CreateMemoActivity, intCompanyId).start()
    }

    fun showStakeHolder() = launch(Main) {
        ShowStakeHolderCoroutine(this@CreateMemoActivity).start()
    }

    private fun addStakeholderToCC() {
        if (mStakeholderList.isEmpty()) return
        // If mSelectedStakeHolder is null, it?.strEmployeeName is null and never equals the text,
        // so the toast shows and the method returns. That is why the !! uses further down only see
        // a non-null value.
        mSelectedStakeHolder.let {
            if (it?.strEmployeeName != et_stakholder.text.toString().trim()) {
                showToastMessage("Please select Stakeholder from list")
                return
            }
        }
        // contains uses equals, so the same stakeholder cannot be added twice.
        // getSelectedStakeHolderNames depends on this.
        if (mSelectedStakeholderList.contains(mSelectedStakeHolder!!)){
            showToastMessage("Stakeholder already added")
            return
        }
        mSelectedStakeholderList.add(mSelectedStakeHolder!!)
        mSelectedStakeHolderAdapter.notifyItemInserted(mSelectedStakeholderList.size - 1)
        recycleview_Stakeholder.smoothScrollToPosition(mSelectedStakeholderList.size - 1)
        // Clearing both the text and the selection forces a fresh pick from the list before the
        // next add.
        et_stakholder.setText("")
        mSelectedStakeHolder = null
    }

    /**
     * The position is captured when the dialog opens, and the item is removed from the shared list
     * only when Remove is pressed.
     */
    private fun removeStakeHolderFromCC(position: Int) {
        AlertDialog.Builder(this).apply {
            setTitle("Are you sure?")
            setMessage("Remove the stakeholder from list")
            setPositiveButton("Remove") { di, _ ->
                di.dismiss()
                mSelectedStakeholderList.removeAt(position)
                mSelectedStakeHolderAdapter.notifyItemRemoved(position)
            }
            setNegativeButton("Cancel") { di, _ ->
                di.dismiss()
            }
        }.create().show()
    }

    /**
     * The selection listener does nothing. The chosen value is read straight from the spinner when
     * validating and when building the request.
     */
    private fun initImportanceDropDown() {
        val importanceAdapter: ArrayAdapter<String> =
            ArrayAdapter<String>(
                this,
                R.layout.spinner_items_background,importanceArr
            )

        importanceAdapter.setDropDownViewResource(
            R.layout.spinner_items_background
        )
        spinner_Importance.adapter = importanceAdapter
        spinner_Importance.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            }
        }
    }

    /**
     * The picker opens on today with minDate set to now, so past days cannot be chosen.
     * Calendar.getInstance keeps the current time of day, the three date fields are overwritten,
     * and the formatter then drops the time. monthOfYear is zero-based like Calendar.MONTH, so it
     * is assigned unchanged.
     */
    private fun setDate(txtView: TextView) {
        val dateSetListener: DatePickerDialog.OnDateSetListener =
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                val myCalendar = Calendar.getInstance()
                myCalendar[Calendar.YEAR] = year
                myCalendar[Calendar.MONTH] = monthOfYear
                myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                txtView.text = dateFormatter.format(myCalendar.timeInMillis)
            }

        val cal = Calendar.getInstance() //Create Calendar-Object
        DatePickerDialog(
            this,
            dateSetListener, //get datepicker-values
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH),
            cal.get(Calendar.DAY_OF_MONTH)
        ).apply {
            this.datePicker.minDate = System.currentTimeMillis()
            show()
        }
    }

    private fun initReviewDropDown() {
        val reviewAdapter =
            ArrayAdapter<String>(
                this,
                R.layout.spinner_items_background,reviewArr
            )
        reviewAdapter.setDropDownViewResource(
            R.layout.spinner_items_background
        )
        spinner_review.adapter = reviewAdapter
        spinner_review.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            }
        }
    }

    private fun initRepeatDropDown() {
        val repeatAdapter =
            ArrayAdapter<String>(
                this,
                R.layout.spinner_items_background,
                repeatArr
            )
        repeatAdapter.setDropDownViewResource(
            R.layout.spinner_items_background
        )
        spinner_repeat.adapter = repeatAdapter
        spinner_repeat.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            }
        }

    }

    private fun showToastMessage(message: String) {
        Toast.makeText(this,message,Toast.LENGTH_LONG).show()
    }

    /**
     * The camera option needs CAMERA plus both storage permissions, while the gallery option
     * checks only READ_EXTERNAL_STORAGE but requests both storage permissions. Below Android M
     * permissions are granted at install time, so both options proceed directly. When a request is
     * made, the follow-up runs in onRequestPermissionsResult.
     */
    private fun showImagePickerBottomSheet() {
        val sheetDialog = BottomSheetDialog(this)
        sheetDialog.setContentView(layoutInflater.inflate(R.layout.bottom_sheet_layout, null))
        // Clearing the design_bottom_sheet container background lets the sheet layout's own shape
        // show through.
        sheetDialog.window!!.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            .setBackgroundResource(android.R.color.transparent)
        sheetDialog.show()
        val dialogTitle = sheetDialog.findViewById<TextView>(R.id.dialogTitle)!!.apply {
            text = "Select an Option..."
        }
        val galleryImg = sheetDialog.findViewById<ImageView>(R.id.imgGallery)
        val cameraImg = sheetDialog.findViewById<ImageView>(R.id.imgCamera)!!.apply {
            setOnClickListener {
                sheetDialog.dismiss()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(
                            this@CreateMemoActivity,
                            Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(
                            this@CreateMemoActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(
                            this@CreateMemoActivity, Manifest.permission.READ_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        this@CreateMemoActivity.requestPermissions(
                            arrayOf(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            ), CAMERA_REQUEST_CODE
                        )
                    } else {
                        captureImage()
                    }
                } else {
                    captureImage()
                }
            }
        }
        galleryImg!!.apply {
            setOnClickListener {
                sheetDialog.dismiss()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(
                            this@CreateMemoActivity,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        this@CreateMemoActivity.requestPermissions(
                            arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            ), STORAGE_REQUEST_CODE
                        )
                    } else {
                        selectImage()
                    }
                } else {
                    selectImage()
                }
            }
        }
    }

    /**
     * Nothing happens if no activity can handle ACTION_IMAGE_CAPTURE or if the file cannot be
     * created. Otherwise the camera writes the full image to the FileProvider URI, and the result
     * comes back under CAMERA_IMAGE.
     */
    private fun captureImage() {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            // Ensure that there's a camera activity to handle the intent
            takePictureIntent.resolveActivity(packageManager)?.also {
                // Create the File where the photo should go
                val photoFile: File? = try {
                    createImageFile()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                    null
                }
                // Continue only if the File was successfully created
                photoFile?.also {
                    // The authority string must match the FileProvider declared in the app
                    // manifest, or getUriForFile throws IllegalArgumentException.
                    val photoURI: Uri = FileProvider.getUriForFile(
                        this,
                        "score.ar.memoboard.fileprovider",
                        it
                    )
                    // On Lollipop and older, the URI grant is not carried over from EXTRA_OUTPUT
                    // automatically. Setting clipData together with the read and write flags gives
                    // the camera app access to the file.
                    if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                        takePictureIntent.clipData = ClipData.newRawUri("", photoURI)
                        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startActivityForResult(takePictureIntent, CAMERA_IMAGE)

                }
            }
        }
    }

    /**
     * Broadcasts a media scan for the file at currentPhotoPath so the system media store indexes
     * it.
     */
    private fun galleryAddPic() {
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val f = File(currentPhotoPath)
        val contentUri = Uri.fromFile(f)
        mediaScanIntent.data = contentUri
        this.sendBroadcast(mediaScanIntent)
    }

    /**
     * The name is JPEG_ plus a second-resolution timestamp and an underscore. createTempFile then
     * appends random characters before .jpg, so two captures in the same second still get
     * different files in the app-specific Pictures directory.
     */
    @SuppressLint("SimpleDateFormat")
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir: File = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            // Save a file: path for use with ACTION_VIEW intents
            currentPhotoPath = absolutePath
        }
    }

    /**
     * Opens the picker library's gallery mode with multiple selection allowed. The chosen paths
     * come back through onActivityResult.
     */
    private fun selectImage() {
        ImagePicker.Builder(this)
            .mode(ImagePicker.Mode.GALLERY)
            .compressLevel(ImagePicker.ComperesLevel.NONE)
            .directory(ImagePicker.Directory.DEFAULT)
            .extension(ImagePicker.Extension.PNG)
            .allowMultipleImages(true)
            .allowOnlineImages(true)
            .enableDebuggingMode(false)
            .build()
    }

    /**
     * Shows the attachment in a dialog with a transparent window, loading the file into
     * previewImage with Glide. The cross button dismisses it.
     */
    private fun showImage(file: File) {
        val imageDialog =
            Dialog(this, R.style.Widget_AppCompat_Light_ActionBar).apply {
                window!!.setBackgroundDrawableResource(android.R.color.transparent)
                setContentView(R.layout.activity_image_picker2)
                show()
                val tvTitle = findViewById<TextView>(R.id.tv_title)!!
                tvTitle.text = "Image"
                Glide.with(this@CreateMemoActivity).load(file).into(findViewById<ImageView>(R.id.previewImage)!!)
                findViewById<ImageView>(R.id.btnCross)!!.setOnClickListener { dismiss() }
            }
    }

    /**
     * The position is captured at long-press time. IndexOutOfBoundsException is caught in case the
     * list has shrunk before delete is tapped.
     */
    private fun showImageRemoveDialog(position: Int){
        val sheetDialog = BottomSheetDialog(this)
        sheetDialog.setContentView(R.layout.delete_image)
        sheetDialog.window!!.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            .setBackgroundResource(android.R.color.transparent)
        sheetDialog.show()
        val icon_delete=sheetDialog.findViewById<ImageView>(R.id.icon_delete)
        val dialogTitle = sheetDialog.findViewById<TextView>(R.id.dialogTitle)!!.apply {
            text = "Delete"
        }
        if(icon_delete!=null){
            try {
                icon_delete.setOnClickListener {
                    sheetDialog.dismiss()
                    try {
                        mImageFile.removeAt(position)
                        mCreateMemoImageAdapter.notifyItemRemoved(position)
                    }catch (e: java.lang.IndexOutOfBoundsException){
                        e.printStackTrace()
                    }
                }
            }catch (e : Exception){
                e.printStackTrace()
            }
        }

        sheetDialog.show()
    }

    /**
     * Memo creation is chained after the upload: onFileUploadComplete leads to saveImages, which
     * calls createMemo once the file records are accepted. With no attachments, createMemo runs at
     * once. createMemo only enqueues a Volley request, and its progress dialog switches to Main
     * itself.
     */
    private fun saveMemo() = launch(IO) {
        if (mImageFile.size > 0){
            fileUpload = FileUpload(this@CreateMemoActivity,this@CreateMemoActivity)
            fileUpload.uploadFiles(mImageFile)
        }else
            createMemo()
    }

    private fun createMemo() {
        showApiProgress("Creating memo")
        // A response counts as success only when its JSON object has a "Table" key. Any other body
        // is shown to the user unchanged as the error text.
        val createMemoRequest = object: StringRequest(Method.POST,API_URLS.CREATE_MEMO_URL,Response.Listener {
            dismissApiAlert()
            Log.d(TAG,"createMemo response $it")
            val jsonObject = JSONObject(it)
            if(jsonObject.has("Table"))
                showSuccessAlert("Memo created")
            else
                showErrorAlert(it)
        },Response.ErrorListener {
            dismissApiAlert()
            val errorParser = VolleyErrorParser()
            showErrorAlert(errorParser.getVolleyErrorMessage(it))

        }){
            // Volley calls getParams when it builds the request body, so the field values are read
            // at that point rather than when createMemo is called. The body is one form parameter,
            // MemoDetail, holding a one-element JSON array with MemoId "0".
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                val jsonArray = JSONArray()
                val jsonBody = JSONObject()
                jsonBody.put("MemoId","0")
                jsonBody.put("MemoCreateDate",dateFormatter.format(System.currentTimeMillis()))
                jsonBody.put("MemoSubject",et_topic.text.toString().trim())
                jsonBody.put("CompanyId",companyId)
                jsonBody.put("SubjectDescription",et_details.text.toString().trim())
                jsonBody.put("ResponsiblePrimary",et_to_memo.text.toString().trim())
                jsonBody.put("ResponsibleInabsence",et_in_absence.text.toString().trim())
                // The CC list is sent as a single comma-separated string of employee names.
                jsonBody.put("SelectedStakeholder",getSelectedStakeHolderNames())
                jsonBody.put("StartDate",tv_startdate.text.toString().trim())
                jsonBody.put("TargetDate",tv_enddate.text.toString().trim())
                jsonBody.put("ReviewSchedule",spinner_review.selectedItem.toString())
                jsonBody.put("RepeatSchedule",spinner_repeat.selectedItem.toString())
                jsonBody.put("ImportanceLevel",spinner_Importance.selectedItem.toString())
                jsonBody.put("UserId",userId)
                jsonArray.put(jsonBody)
                params["MemoDetail"] = jsonArray.toString()
                return params
            }
        }
        MySingleton.getInstance(this).addToRequestQueue(createMemoRequest)
    }

    /**
     * Appends a comma after each name except the one equal to last(). Because duplicates are
     * blocked on add, only the final entry matches: names A, B and C give "A,B,C".
     */
    private fun getSelectedStakeHolderNames(): String {
        val sb = StringBuilder()
        for (stakeholder in mSelectedStakeholderList){
            sb.append(stakeholder.strEmployeeName)
            if (mSelectedStakeholderList.last() != stakeholder){
                sb.append(",")
            }
        }
        return sb.toString()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the last entry of the gallery request array (READ_EXTERNAL_STORAGE) is read, the
        // permission the gallery button checks.
        if (requestCode == STORAGE_REQUEST_CODE && grantResults.isNotEmpty()) {
            if (grantResults.last() == PackageManager.PERMISSION_GRANTED) {
                selectImage()
            }
        }
        // The camera request asked for CAMERA, WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE in
        // that order, so indices 0 to 2 line up with it. The capture starts only if all three were
        // granted.
        if (requestCode == CAMERA_REQUEST_CODE && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                grantResults[2] == PackageManager.PERMISSION_GRANTED
            ) {
                captureImage()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // result of the gallery picker started in selectImage()
        if (requestCode == 42141 && resultCode == RESULT_OK && data != null) {
            // The picker returns absolute paths under "EXTRA_IMAGE_PATH". File.equals compares
            // paths, so picking an image already attached does not add it again.
            var mPaths = data.getStringArrayListExtra("EXTRA_IMAGE_PATH")
            for (path in mPaths!!) {
                val file = File(path)
                if (!mImageFile.contains(file)){
                    mImageFile.add(file)
                    mCreateMemoImageAdapter.notifyItemInserted(mImageFile.lastIndex)
                }
            }
            // After the batch is added, the strip scrolls to the newest item.
            recyclerview_image.smoothScrollToPosition(mImageFile.lastIndex)
        }
        // The camera result carries no data for EXTRA_OUTPUT captures. The image is taken from the
        // path remembered in createImageFile and added only if that file exists.
        if (requestCode == CAMERA_IMAGE && resultCode == RESULT_OK){
            if (::currentPhotoPath.isInitialized) {
                val file = File(currentPhotoPath)
                if (file.length() >= 0) {
                    if (currentPhotoPath.isNotEmpty()) {
                        if(File(currentPhotoPath).exists()){

                            mImageFile.add(File(currentPhotoPath))
                            mCreateMemoImageAdapter.notifyItemInserted(mImageFile.lastIndex)
                            recyclerview_image.smoothScrollToPosition(mImageFile.lastIndex)
                        }
                    }
                }
            }
        }
    }

    /**
     * Each upload callback moves its dialog work onto the Main dispatcher, so FileUpload can
     * invoke it from any thread.
     */
    override fun onConnectionRequest(message: String) {
        launch(Main) {
            mConnectionAlert.setContentText(message)
            mConnectionAlert.show()
        }
    }

    override fun onConnectionFailed() {
        launch(Main) {
            mConnectionAlert.dismissWithAnimation()
            showErrorAlert("Connection failed")
        }
    }

    override fun onFileUploadStart() {
        launch(Main) {
            mConnectionAlert.dismiss()
            mFileUploadProgressAlert.show()
        }
    }

    /**
     * Stops the indeterminate spinner and shows the reported value as a percentage, so 40 is
     * displayed as "Uploaded 40%".
     */
    override fun onFileUploadProgress(progress: Int) {
        launch(Main) {
            mFileUploadProgressAlert.progressHelper.progressWheel.stopSpinning()
            mFileUploadProgressAlert.progressHelper.setProgress(progress.toFloat())
            mFileUploadProgressAlert.setContentText("Uploaded $progress%")
        }
    }

    /**
     * Disconnecting on IO and updating dialogs on Main are separate launches with no set order
     * between them.
     */
    override fun onFileUploadFailed() {
        launch(IO) {
            fileUpload.disconnect()
        }
        launch(Main) {
            mFileUploadProgressAlert.dismiss()
            showErrorAlert("Upload Failed")
        }
    }

    override fun onFileUploadComplete() {
        launch(IO) {
            fileUpload.disconnect()
        }

        launch(Main) {
            mFileUploadProgressAlert.dismissWithAnimation()
        }

        // GlobalScope is not bound to this activity's scope, so saving the image records is not
        // cancelled along with it.
        GlobalScope.launch(IO) {
            saveImages()
        }
    }

    /**
     * Posts one JSON entry per attached file, with MemoId "0" and the local file name as both
     * FileName and GeneratedFileName. A response containing "Table" moves on to createMemo;
     * anything else is shown as an error.
     */
    suspend fun saveImages() {
        Log.d(TAG,"function called saveImages ")
        showApiProgress("Saving images")
        val imageSaveRequest = object: StringRequest(Method.POST,API_URLS.CREATE_MEMO_FILE_UPDATE_URL,Response.Listener {
            Log.d(TAG,"function called saveImages complete response $it")
            val jsonObject = JSONObject(it)
            if (jsonObject.has("Table")){
                dismissApiAlert()
                createMemo()
            }else {
                dismissApiAlert()
                showErrorAlert(it)
            }

        },Response.ErrorListener {
            dismissApiAlert()
            val errorParser = VolleyErrorParser()
            showErrorAlert(errorParser.getVolleyErrorMessage(it))

        }){
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String,String>()
                val jsonArray = JSONArray()
                for(file in mImageFile){
                    val jsonBody = JSONObject()
                    jsonBody.put("MemoId","0")
                    jsonBody.put("FileName",file.name)
                    jsonBody.put("GeneratedFileName",file.name)
                    jsonBody.put("UserId",userId)
                    jsonArray.put(jsonBody)
                }
                params["MemoFiles"] = jsonArray.toString()
                return params
            }
        }
        MySingleton.getInstance(this).addToRequestQueue(imageSaveRequest)
    }

    /**
     * showApiProgress and dismissApiAlert launch on Main, so both IO code and Volley listeners can
     * call them.
     */
    private fun showApiProgress(msg: String) = launch(Main) {
        mApiProgressAlert.titleText = msg
        mApiProgressAlert.show()
    }

    private fun dismissApiAlert() = launch(Main){
        mApiProgressAlert.dismissWithAnimation()
    }

    /**
     * No dispatcher switch here. Callers in Volley listeners run on the main thread, where Volley
     * delivers responses by default, and the upload callbacks wrap their calls in launch(Main).
     */
    private fun showErrorAlert(msg: String) {
        SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).apply {
            contentText = msg
            show()
        }
    }

    /**
     * Confirming the success dialog closes the activity, returning to the previous screen.
     */
    private fun showSuccessAlert(msg: String) = launch(Main) {
        SweetAlertDialog(this@CreateMemoActivity, SweetAlertDialog.SUCCESS_TYPE).apply {
            titleText = msg
            setConfirmClickListener {
                it.dismissWithAnimation()
                finish()
            }
            show()
        }
    }

    /**
     * Back never leaves directly; the activity finishes only from the confirm button in
     * showBackBottomSheet.
     */
    override fun onBackPressed() {
        showBackBottomSheet()
    }

    /**
     * Reuses the custom_logout_dialog layout, hiding its message and profile picture area and
     * replacing the title.
     */
    private fun showBackBottomSheet(){
        val sheetDialog = BottomSheetDialog(this)
        val bottomSheet = layoutInflater.inflate(R.layout.custom_logout_dialog,null)
        sheetDialog.apply {
            setContentView(bottomSheet)
        }
        // After setContentView, the inflated view's parent is the sheet container, whose
        // background is made transparent here.
        val parent = bottomSheet.parent as View
        val params = parent.layoutParams as CoordinatorLayout.LayoutParams
        val bottomSheetBehavior = params.behavior
        // set background transparent
        parent.setBackgroundColor(resources.getColor(android.R.color.transparent))
        sheetDialog.show()
        val dialogTitle = sheetDialog.findViewById<TextView>(R.id.dialogTitle)
        val dialogMessage = sheetDialog.findViewById<TextView>(R.id.dialogMessage)
        dialogMessage?.visibility = View.GONE
        sheetDialog.findViewById<RelativeLayout>(R.id.logoutProfilePic)!!.visibility = View.INVISIBLE
        val btnConfirm = sheetDialog.findViewById<Button>(R.id.btnConfirm)
        val btnCancel = sheetDialog.findViewById<Button>(R.id.btnCancel)
        dialogTitle!!.text = "Are You Want To Back Previous Page"
        btnCancel!!.setOnClickListener {
            sheetDialog.dismiss()
        }
        btnConfirm!!.setOnClickListener {
            sheetDialog.dismiss()
            finish()
        }
    }
}
