/*
 * Runs the app's main screen: a navigation drawer whose menu comes from a network call, and a
 * content frame whose fragments form a back stack. On creation it binds the views, fills the
 * drawer header with the signed-in user's details read from Paper storage, and loads the menu
 * through Retrofit into DrawerAdapter-backed expandable lists. childSelectedPositions maps a menu
 * item's text to an action: it either opens CreateMemoActivity or replaces the fragment in the
 * content frame. The profile picture goes through a Dexter permission check, ImagePickerActivity
 * and onActivityResult, then is saved as a PNG blob in a local SQLite table keyed by user code and
 * read back by getImage. Back presses pop the fragment stack and offer logout once only the
 * default fragment is left.
 */
package score.ar.memoboard.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import cn.pedant.SweetAlert.SweetAlertDialog

import com.bumptech.glide.Glide
import com.flipboard.bottomsheet.BottomSheetLayout
import com.irozon.sneaker.Sneaker
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import de.hdodenhof.circleimageview.CircleImageView

import io.paperdb.Paper

import java.io.ByteArrayOutputStream
import java.io.IOException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import score.ar.memoboard.R
import score.ar.memoboard.adapter.DrawerAdapter
import score.ar.memoboard.dbHelper.DBUtils
import score.ar.memoboard.dbHelper.PaperDBConstant
import score.ar.memoboard.dbHelper.SharedPrefUtils
import score.ar.memoboard.fragment.CloseMemoFragment.CloseMemoDetailsFragment
import score.ar.memoboard.fragment.CloseMemoFragment.CloseMemoFragment
import score.ar.memoboard.fragment.DefaultFragment
import score.ar.memoboard.fragment.memoReceivedFragment.MemoDetailsFragment
import score.ar.memoboard.fragment.memoReceivedFragment.MemoReceivedFragment
import score.ar.memoboard.fragment.memoReceivedFragment.SingleEmployeeMemoListFragment
import score.ar.memoboard.fragment.reviewMemoFragment.MemoReviewFragment
import score.ar.memoboard.fragment.reviewMemoFragment.ReviewDetailsFragment
import score.ar.memoboard.fragment.reviewMemoFragment.SingleEmployeeReviewListFragment
import score.ar.memoboard.helper.DiaLogHelper
import score.ar.memoboard.helper.GlobalValues
import score.ar.memoboard.retrofit.RetrofitError
import score.ar.memoboard.retrofit.RetrofitUtil
import score.ar.memoboard.retrofit.response.DrawerResponse
import score.ar.memoboard.v2.ui.create_memo.CreateMemoActivity

/**
 * Implements View.OnClickListener so that a single onClick can route taps on the menu toggle, the
 * profile picture, logout and the back button by comparing view identity.
 */
class DrawerActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Request code that openCameraOrGallery passes on when the header picture is tapped;
     * onActivityResult saves the picture to the database only for this code.
     */
    var REQUEST_IMAGE = 100
    /**
     * Counts the fragments pushed by addSubScreen, so that popOffSubscreens pops exactly that many
     * entries; those two methods are the only ones that touch it.
     */
    var subscreensOnTheStack: Int = 0
    var ev_list: ExpandableListView?=null
    var logOut: TextView?=null
    var iv_image: CircleImageView?=null
    var rl_menu: RelativeLayout?=null
    var headerName: TextView?=null
    var headerDesignation: TextView?=null
    var headerEmpCode: TextView?=null
    var headerContact: TextView?=null
    var mDrawerLayout: DrawerLayout?=null
    var backButton: ImageView?=null
    var uploadImage: ImageView?=null
    /**
     * Holds the last menu response, set in onResponse; it is null when Retrofit delivered no body.
     */
    var drawerResponse:DrawerResponse?=null
    /**
     * Adapter for ev_list, rebuilt on every successful menu load.
     */
    var drawerAdapter:DrawerAdapter?=null
    /**
     * Adapter for ev_create_memo, set only by loadDrawerAdapters.
     */
    var drawerAdapters:DrawerAdapter?=null
    var ev_create_memo: ExpandableListView?=null
    /**
     * Each fragment field keeps only the most recent instance placed in the content frame, because
     * every navigation creates and assigns a new one.
     */
    var memoReceivedFragment: MemoReceivedFragment? = null
    var memoDetailsFragment: MemoDetailsFragment? = null

    var cloMemoFragment: CloseMemoFragment? = null
    var cloMemoDetailsFragment: CloseMemoDetailsFragment? = null

    var memoReviewFragment: MemoReviewFragment? = null
    var reviewDetailsFragment: ReviewDetailsFragment? = null

    var singleEmployeeMemoListFragment: SingleEmployeeMemoListFragment?=null
    var singleEmployeeReviewListFragment: SingleEmployeeReviewListFragment?=null
    var defaultFragment: DefaultFragment?=null
    var bottomSheet:BottomSheetLayout?=null
    /**
     * Assigned afresh by insertImg and getImage every time they run, because each of them opens
     * its own database handle.
     */
    lateinit var  myDB: SQLiteDatabase
    /**
     * Read from shared preferences in init; it is the key for the profile picture rows and is
     * uppercased into the "empName" extra.
     */
    var userCode:String?=null



    /**
     * Builds the initial fragment stack according to the "FromActivity" extra, then fills the
     * header, starts the menu request and wires the click listeners.
     */
    @SuppressLint("LongLogTag")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drawer)

        // Must run first: it initialises Paper before any book() read and binds backButton, which
        // backButtonVisibility needs in the branches below.
        init()

        // Each replace plus addToBackStack pushes one entry, so back steps through the screens in
        // reverse. For example, the MemoUpdateStatusActivity route pushes four entries with
        // MemoDetailsFragment on top, and onBackPressed pops them until one is left.
        val bundle = intent.extras
        if (bundle!=null){
            val value = bundle.getString("FromActivity")
            Log.e("value", "-->$value")

          if(value=="LoginActivity"){
              defaultFragment = DefaultFragment()
              supportFragmentManager.beginTransaction()
                      .replace(R.id.content_frame, defaultFragment!!, "DefaultFragment")
                      .addToBackStack("DefaultFragment").commit()
          }

           // If extras exist but FromActivity matches none of these strings, no fragment is added
           // and content_frame stays empty.
           if(value== "MemoUpdateStatusActivity"){
               defaultFragment = DefaultFragment()
               supportFragmentManager.beginTransaction()
                       .replace(R.id.content_frame, defaultFragment!!, "DefaultFragment")
                       .addToBackStack("DefaultFragment").commit()

               memoReceivedFragment = MemoReceivedFragment(this)
               supportFragmentManager.beginTransaction()
                       .replace(R.id.content_frame, memoReceivedFragment!!, "MemoReceivedFragment")
                       .addToBackStack("MemoReceivedFragment").commit()

               // The constructor arguments come from GlobalValues, so the activity that started
               // this one must have filled them before launching.
               singleEmployeeMemoListFragment = SingleEmployeeMemoListFragment( GlobalValues.MemoFromId,this,GlobalValues.serialNo,
                       GlobalValues.memoCount,GlobalValues.subject)
               supportFragmentManager.beginTransaction()
                       .replace(R.id.content_frame, singleEmployeeMemoListFragment!!, "SingleEmployeeMemoListFragment")
                       .addToBackStack("SingleEmployeeMemoListFragment").commit()

               memoDetailsFragment = MemoDetailsFragment( GlobalValues.memoReceiveList,this)
               supportFragmentManager.beginTransaction()
                       .replace(R.id.content_frame, memoDetailsFragment!!, "MemoDetailsFragment")
                       .addToBackStack("MemoDetailsFragment").commit()

               backButtonVisibility(true)

           }
           else  if(value== "ReviewUpdateStatusActivity"){

                defaultFragment = DefaultFragment()
                supportFragmentManager.beginTransaction()
                       .replace(R.id.content_frame, defaultFragment!!, "DefaultFragment")
                       .addToBackStack("DefaultFragment").commit()

               memoReviewFragment = MemoReviewFragment(this)
               supportFragmentManager.beginTransaction()
                       .replace(R.id.content_frame, memoReviewFragment!!, "MemoReviewFragment")
                       .addToBackStack("MemoReviewFragment").commit()

               // Same pattern as the received-memo route, but it uses the Review-suffixed
               // GlobalValues fields.
               singleEmployeeReviewListFragment = SingleEmployeeReviewListFragment( GlobalValues.MemoFromIdReview,this,
                       GlobalValues.serialNoReview,GlobalValues.memoCountReview,GlobalValues.subjectReview)
               supportFragmentManager.beginTransaction()
                       .replace(R.id.content_frame, singleEmployeeReviewListFragment!!, "SingleEmployeeReviewListFragment")
                       .addToBackStack("SingleEmployeeReviewListFragment").commit()

               reviewDetailsFragment = ReviewDetailsFragment( GlobalValues.reviewMemoEmployeeWiseList,this)
               supportFragmentManager.beginTransaction()
                       .replace(R.id.content_frame, reviewDetailsFragment!!, "ReviewDetailsFragment")
                       .addToBackStack("ReviewDetailsFragment").commit()

               backButtonVisibility(true)

            }
           else  if(value== "CloseDetailsActivity"){

               defaultFragment = DefaultFragment()
               supportFragmentManager.beginTransaction()
                       .replace(R.id.content_frame, defaultFragment!!, "DefaultFragment")
                       .addToBackStack("DefaultFragment").commit()

               // This route stops at the close list, with two entries on the stack.
               cloMemoFragment = CloseMemoFragment(this)
               supportFragmentManager.beginTransaction()
                       .replace(R.id.content_frame, cloMemoFragment!!, "CloseMemoFragment")
                       .addToBackStack("CloseMemoFragment").commit()



           }

        }
        else
        {
            // With no extras only DefaultFragment is placed, leaving a single back stack entry.
            defaultFragment = DefaultFragment()
            supportFragmentManager.beginTransaction()
                    .replace(R.id.content_frame, defaultFragment!!, "DefaultFragment")
                    .addToBackStack("DefaultFragment").commit()

        }



        // The values read here were stored under the userdetails keys at login; only userId is
        // used beyond logging.
        val userId = Paper.book().read<String>(PaperDBConstant.userdetails.empUserId)
        Log.e("UserId", "-->$userId")
        val company = Paper.book().read<String>(PaperDBConstant.userdetails.companyName)
        Log.e("Company", "-->$company")
        val companyId = Paper.book().read<String>(PaperDBConstant.userdetails.companyId)
        Log.e("companyId", "-->$companyId")
        val empName = Paper.book().read<String>(PaperDBConstant.userdetails.empName)
        Log.e("empName", "-->$empName")

        // The request is asynchronous, so the header text below is set before the menu arrives.
        serviceCallToLoadData(userId)


        headerName?.text = Paper.book().read<String?>(PaperDBConstant.userdetails.empName)
        headerDesignation?.text = Paper.book().read<String?>(PaperDBConstant.userdetails.empDesig)
        headerEmpCode?.text = Paper.book().read<String?>(PaperDBConstant.userdetails.empCode)
        headerContact?.text = Paper.book().read<String?>(PaperDBConstant.userdetails.empMob)


        backButtonVisibility(false)

        rl_menu?.setOnClickListener(this)
        iv_image?.setOnClickListener(this)
        backButton?.setOnClickListener(this)
        logOut?.setOnClickListener(this)


    }

    /**
     * Fetches the drawer menu for the given user. A non-cancelable progress dialog blocks the
     * screen during the call; success builds the menu list, and failure shows a retry dialog that
     * replays the same request.
     */
    private fun serviceCallToLoadData(userId: String) {
        val ri = RetrofitUtil.retrofit("http://203.0.113.10:8888/memoboard/")
        val pDialog = SweetAlertDialog(this@DrawerActivity, SweetAlertDialog.PROGRESS_TYPE)
        // Records the dialog type in DiaLogHelper's shared field.
        DiaLogHelper.type = SweetAlertDialog.PROGRESS_TYPE
        val progressHelper = pDialog.progressHelper
        progressHelper.barColor = Color.parseColor("#E6720C")
        pDialog.titleText = "Please wait"
        pDialog.setCancelable(false)
        pDialog.show()

        // Retrofit on Android delivers these callbacks on the main thread, so the views can be
        // touched directly inside them.
        ri.getDrawerValues(userId).enqueue(object : Callback<DrawerResponse?> {
            override fun onResponse(
                call: Call<DrawerResponse?>,
                response: Response<DrawerResponse?>
            ) {
                // The dialog is dismissed before any other work, so it closes even if building the
                // adapter throws.
                pDialog.dismiss()
                // HTTP error statuses also reach onResponse, with a null body, which is passed on
                // unchanged. Any exception from building or measuring the list is only printed,
                // and the drawer stays empty.
                try {
                    drawerResponse = response.body()
                    Log.e("drawerResponse", "-->$drawerResponse")
                    loadDrawerAdapter(drawerResponse)


                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<DrawerResponse?>, t: Throwable) {
                t.printStackTrace()
                pDialog.dismiss()


                Log.d("DrawerResponse", RetrofitError.showErrorMessage(t))
                val dialog = SweetAlertDialog(this@DrawerActivity, SweetAlertDialog.ERROR_TYPE)
                dialog.titleText = "Please check your Internet connection! Retry"
                dialog.setCancelable(false)
                // Retries the same request and shows the progress dialog again while it runs
                dialog.setConfirmClickListener {
                    dialog.dismiss()
                    // A Retrofit Call can run only once, so a clone is enqueued. Passing this
                    // reuses the same callback, so a second failure shows the retry dialog again.
                    val cloned: Call<DrawerResponse?> = call.clone()
                    cloned.enqueue(this)
                    pDialog.show()
                }
                dialog.show()
            }
        })
    }

    /**
     * Binds the second expandable list. A click on any group, whichever it is, opens
     * CreateMemoActivity with the user's name and code (for example "NAME ~ AB12"), the company
     * and the user id.
     */
    private fun loadDrawerAdapters(drawerResponse:DrawerResponse) {
        drawerAdapters = DrawerAdapter(this,drawerResponse)
        ev_create_memo?.setAdapter(drawerAdapters)

        ev_create_memo?.setOnGroupClickListener { parent, v, groupPosition, id ->
            val userId = Paper.book().read<String>(PaperDBConstant.userdetails.empUserId)
            Log.e("UserId", "-->$userId")

            val company = Paper.book().read<String>(PaperDBConstant.userdetails.companyName)
            Log.e("Company", "-->$company")

            val companyId = Paper.book().read<String>(PaperDBConstant.userdetails.companyId)
            Log.e("companyId", "-->$companyId")

            val empName = Paper.book().read<String>(PaperDBConstant.userdetails.empName)
            Log.e("empName", "-->$empName")

            val empDesig = Paper.book().read<String>(PaperDBConstant.userdetails.empDesig)

            val empCode = Paper.book().read<String>(PaperDBConstant.userdetails.empCode)

            val empMob = Paper.book().read<String>(PaperDBConstant.userdetails.empMob)
            val intent1 = Intent(this@DrawerActivity, CreateMemoActivity::class.java)
            intent1.putExtra("empName", "$empName ~ ${userCode?.uppercase()}")

            intent1.putExtra("companyName",company)
            intent1.putExtra("companyId",companyId)
            intent1.putExtra("empUserId",userId)

            startActivity(intent1)



            // Returning false leaves the click unconsumed, so the list still expands or collapses
            // the group.
            false
        }
    }

   /**
    * Binds the menu list, resizes it on each group click, and sets its starting height. All groups
    * start collapsed, so at first only group rows are counted.
    */
   private fun loadDrawerAdapter(drawerResponse:DrawerResponse?) {
        drawerAdapter = DrawerAdapter(this,drawerResponse)
        ev_list?.setAdapter(drawerAdapter)

        // This listener runs before the list toggles the group, which is why setListViewHeight
        // predicts the state the group will have after the click.
        ev_list?.setOnGroupClickListener { parent, v, groupPosition, id ->
            setListViewHeight(parent, groupPosition)
            false
        }
        setExpandableListViewHeightBasedOnChildren(ev_list)

    }

    /**
     * Sets the list's height to fit every row, so the list does not scroll by itself inside the
     * drawer. Height is padding + group heights + heights of children in expanded groups +
     * dividerHeight × (groupCount − 1). Example: 8+8 padding, three 48px groups and 2px dividers
     * give 16+144+4 = 164. The cast requires a DrawerAdapter on a non-null list, or it throws.
     */
    private fun setExpandableListViewHeightBasedOnChildren(expandableListView: ExpandableListView?) {

        val listAdapter = expandableListView?.expandableListAdapter as DrawerAdapter
        var totalHeight = expandableListView.paddingTop + expandableListView.paddingBottom

        for (groupPosition in 0 until listAdapter.groupCount) {

            val groupItem = listAdapter.getGroupView(
                groupPosition, false, null, expandableListView
            )
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
            // natural size without any width limit.
            groupItem.measure(0, 0)
            totalHeight += groupItem.measuredHeight


            if (expandableListView.isGroupExpanded(groupPosition)) {

                for (childPosition in 0 until listAdapter.getChildrenCount(groupPosition)) {
                    val listItem: View = listAdapter.getChildView(
                        groupPosition, childPosition, false, null, expandableListView
                    )


                    // Child rows get fresh layout params before measuring; with both specs
                    // UNSPECIFIED, the measured height is simply the height the view asks for.
                    listItem.layoutParams =
                        ViewGroup.LayoutParams(0, 0)

                    listItem.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            0,
                            View.MeasureSpec.UNSPECIFIED
                        ),
                        View.MeasureSpec.makeMeasureSpec(
                            0,
                            View.MeasureSpec.UNSPECIFIED
                        )
                    )
                    totalHeight += listItem.measuredHeight

                }
            }
        }

        // Dividers are counted only between groups; with zero groups the −1 takes one divider
        // height off the total.
        val layoutParams = expandableListView.layoutParams
        layoutParams.height = (totalHeight
                + expandableListView.dividerHeight * (listAdapter.groupCount - 1))

        expandableListView.layoutParams = layoutParams
        expandableListView.requestLayout()
    }

    // Resizes the list for the state it will have once the clicked group toggles
    private fun setListViewHeight(
        listView: ExpandableListView?,
        clickedGroup: Int
    ) {
        // Unlike setExpandableListViewHeightBasedOnChildren, this leaves out padding and measures
        // at the list's current width. A cast failure or a null list throws.
        val listAdapter = listView?.expandableListAdapter as ExpandableListAdapter
        var totalHeight = 0
        // EXACTLY at the current width makes wrapped text measure at its real height. Before the
        // first layout the width is 0.
        val desiredWidth = View.MeasureSpec.makeMeasureSpec(
            listView.width,
            View.MeasureSpec.EXACTLY
        )
        for (i in 0 until listAdapter.groupCount) {

            val groupItem = listAdapter.getGroupView(i, false, null, listView)

            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED)
            totalHeight += groupItem.measuredHeight
            // Children count when a group stays expanded or is about to open. If group 1 is
            // expanded and clicked, it will collapse and its children are skipped; if group 2 is
            // collapsed and clicked, its children are added.
            if (listView.isGroupExpanded(i) && i != clickedGroup
                || !listView.isGroupExpanded(i) && i == clickedGroup
            ) {
                for (j in 0 until listAdapter.getChildrenCount(i)) {

                    val listItem = listAdapter.getChildView(i, j, false, null, listView)
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED)
                    totalHeight += listItem.measuredHeight

                }
            }
        }
        val params = listView.layoutParams

        // Same divider arithmetic as the other sizing method.
        params.height = (totalHeight
                + listView.dividerHeight * (listAdapter.groupCount - 1))

        listView.layoutParams = params
        listView.requestLayout()
    }

    /**
     * Hides the action bar, initialises Paper (which must happen before any Paper.book() call),
     * binds the views and shows the stored profile picture or a placeholder.
     */
    private fun init() {
        supportActionBar?.hide()
        Paper.init(this)
        ev_list = findViewById(R.id.ev_menu)
        iv_image = findViewById(R.id.iv_image)
        rl_menu = findViewById(R.id.rl_menu)
        mDrawerLayout = findViewById(R.id.drawer_layout)
        headerName = findViewById(R.id.headerName)
        backButton = findViewById(R.id.backButton)
        headerDesignation = findViewById(R.id.headerDesignation)
        headerEmpCode = findViewById(R.id.headerEmpCode)
        headerContact = findViewById(R.id.headerContact)
        bottomSheet  = findViewById(R.id.bottomsheet)
        logOut = findViewById(R.id.logOut)
        userCode = SharedPrefUtils.getStringFromPref(this, SharedPrefUtils.userCode)

        // getImage opens the database and decodes the blob on each call. It returns null when
        // there is no row or any error occurs, and the placeholder is used in that case.
        if(getImage(userCode) !== null)
        {
            iv_image!!.setImageBitmap(getImage(userCode))
        } else {
            iv_image!!.setImageResource(R.drawable.profile_image)
        }



    }



    /**
     * Views are compared by reference, so only these four registered views do anything here.
     */
    override fun onClick(v: View?) {
        if (v === rl_menu) {

            mDrawerLayout?.openDrawer(Gravity.LEFT)
        } else if(v === iv_image){
            // The request code is REQUEST_IMAGE, so onActivityResult saves the chosen picture and
            // refreshes iv_image.
            openCameraOrGallery(backButton!!, REQUEST_IMAGE)

        }else if(v === logOut){
            // The drawer is closed first so that the logout sheet is not shown on top of it.
            mDrawerLayout?.closeDrawer(Gravity.LEFT)
            logoutDialog()



        }
        else if (v === backButton) {

            onBackPressed()
        }

    }

    /**
     * Shows a bottom sheet with the user's picture and Cancel/Confirm buttons. Confirm removes
     * only the ISLOGIN flag (the user details stay in Paper) and opens LoginActivity with
     * NEW_TASK|CLEAR_TASK, which clears this activity and the rest of the task.
     */
    private fun logoutDialog() {
        // Inflated with bottomSheet as the parent only for layout params; showWithSheetView
        // attaches the view.
        val sheetView = LayoutInflater.from(this).inflate(
            R.layout.custom_logout_dialog,
            bottomSheet, false)
        bottomSheet?.showWithSheetView(sheetView)
        val dialogTitle:TextView = sheetView.findViewById(R.id.dialogTitle)
        val dialogMessage:TextView = sheetView.findViewById(R.id.dialogMessage)
        val btnCancel:Button? = sheetView.findViewById(R.id.btnCancel)
        val btnConfirm:Button? = sheetView.findViewById(R.id.btnConfirm)
        val profileImage:CircleImageView = sheetView.findViewById(R.id.iv_image)

        if(getImage(userCode) !== null)
        {
            profileImage.setImageBitmap(getImage(userCode))
        } else {
            profileImage.setImageResource(R.drawable.profile_image)
        }

        dialogTitle.text = "LOGOUT"
        dialogMessage.text = "Are you sure you want to Logout ?"


        btnConfirm!!.setOnClickListener {
                Paper.book().delete(PaperDBConstant.ISLOGIN)

            startActivity(Intent(this@DrawerActivity, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))

        }
        btnCancel!!.setOnClickListener {
            bottomSheet?.dismissSheet()
        }

    }

    /**
     * Stores the given view in uploadImage for the second result branch, then requests CAMERA and
     * WRITE_EXTERNAL_STORAGE. The picker appears only when both are granted; if either is denied,
     * nothing happens.
     */
    fun openCameraOrGallery(uploadImage:ImageView,requestCode: Int)
    {
        this.uploadImage = uploadImage
        try {
            Dexter.withActivity(this)
                .withPermissions(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        if (report.areAllPermissionsGranted()) {
                            showImagePickerOptions(
                                requestCode
                            )
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: List<PermissionRequest>,
                        token: PermissionToken
                    ) {
                        // Continuing the request lets the system permission dialog appear again
                        // instead of a rationale screen.
                        token.continuePermissionRequest()
                    }
                }).check()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the camera or gallery choice to the matching launcher, with the same request code.
     */
    private fun showImagePickerOptions(RequestCode: Int) {
        ImagePickerActivity.showImagePickerOptions(this,
            object : ImagePickerActivity.PickerOptionListener {
                override fun onTakeCameraSelected() {
                    launchCameraIntent(
                        RequestCode
                    )
                }

                override fun onChooseGallerySelected() {
                    launchGalleryIntent(
                        RequestCode
                    )
                }
            })
    }

    /**
     * Opens ImagePickerActivity in gallery mode with a locked 1:1 crop; unlike the camera path, it
     * sets no size cap.
     */
    private fun launchGalleryIntent(RequestCode: Int) {
        val intent = Intent(this, ImagePickerActivity::class.java)
        intent.putExtra(
            ImagePickerActivity.INTENT_IMAGE_PICKER_OPTION,
            ImagePickerActivity.REQUEST_GALLERY_IMAGE
        )

        // setting aspect ratio
        intent.putExtra(ImagePickerActivity.INTENT_LOCK_ASPECT_RATIO, true)
        intent.putExtra(ImagePickerActivity.INTENT_ASPECT_RATIO_X, 1)
        intent.putExtra(ImagePickerActivity.INTENT_ASPECT_RATIO_Y, 1)

        startActivityForResult(intent, RequestCode)
    }

    /**
     * Launching camera app to capture image
     */
    private fun launchCameraIntent(RequestCode: Int) {
        // Opens ImagePickerActivity in capture mode with a locked 1:1 crop.
        val intent = Intent(this, ImagePickerActivity::class.java)
        intent.putExtra(
            ImagePickerActivity.INTENT_IMAGE_PICKER_OPTION,
            ImagePickerActivity.REQUEST_IMAGE_CAPTURE
        )

        // setting aspect ratio
        intent.putExtra(ImagePickerActivity.INTENT_LOCK_ASPECT_RATIO, true)
        intent.putExtra(ImagePickerActivity.INTENT_ASPECT_RATIO_X, 1)
        intent.putExtra(ImagePickerActivity.INTENT_ASPECT_RATIO_Y, 1)


        // These picker extras cap the bitmap at 1000 in width and height.
        intent.putExtra(ImagePickerActivity.INTENT_SET_BITMAP_MAX_WIDTH_HEIGHT, true)
        intent.putExtra(ImagePickerActivity.INTENT_BITMAP_MAX_WIDTH, 1000)
        intent.putExtra(ImagePickerActivity.INTENT_BITMAP_MAX_HEIGHT, 1000)

        startActivityForResult(intent, RequestCode)
    }



    /**
     * Chooses an action only from textName, which must match exactly, case included; the group and
     * child positions are just logged.
     */
    fun childSelectedPositions(
        groupPosition: Int,
        childPosition: Int,
        textName: String
    ) {
        Log.e("groupPosition", "-->$groupPosition")
        Log.e("childPosition", "-->$childPosition")
        Log.e("textName", "-->$textName")

        when (textName) {
            "Create Memo" -> {
                mDrawerLayout?.closeDrawer(Gravity.LEFT)
                val userId = Paper.book().read<String>(PaperDBConstant.userdetails.empUserId)
                Log.e("UserId", "-->$userId")

                val company = Paper.book().read<String>(PaperDBConstant.userdetails.companyName)
                Log.e("Company", "-->$company")

                val companyId = Paper.book().read<String>(PaperDBConstant.userdetails.companyId)
                Log.e("companyId", "-->$companyId")

                val empName = Paper.book().read<String>(PaperDBConstant.userdetails.empName)
                Log.e("empName", "-->$empName")

                val empDesig = Paper.book().read<String>(PaperDBConstant.userdetails.empDesig)

                val empCode = Paper.book().read<String>(PaperDBConstant.userdetails.empCode)

                val empMob = Paper.book().read<String>(PaperDBConstant.userdetails.empMob)
                val intent = Intent(this, CreateMemoActivity::class.java)
                // The "empName" extra joins the name and the uppercased user code, for example
                // "NAME ~ AB12"; the plain name goes under the separate "empname" key.
                intent.putExtra("empName", "$empName ~ ${userCode?.uppercase()}")

                intent.putExtra("empname",empName)
                intent.putExtra("companyName",company)
                intent.putExtra("headerDesignation",empDesig)

                intent.putExtra("headerEmpCode",empCode)
                intent.putExtra("headerContact",empMob)
                intent.putExtra("companyId",companyId)
                intent.putExtra("empUserId",userId)
                startActivity(intent)

            }
            "Memo Received" -> {
                mDrawerLayout?.closeDrawer(Gravity.LEFT)
                // The back stack name is the string "null", not null. Each menu choice pushes a
                // new entry, so back returns to the previous screen.
                memoReceivedFragment = MemoReceivedFragment(this)
                supportFragmentManager.beginTransaction()
                    .replace(R.id.content_frame, memoReceivedFragment!!, "MemoReceivedFragment")
                    .addToBackStack("null").commit()
            }
            "Review Memo" -> {
                mDrawerLayout?.closeDrawer(Gravity.LEFT)
                memoReviewFragment = MemoReviewFragment(this)
                supportFragmentManager.beginTransaction()
                    .replace(R.id.content_frame, memoReviewFragment!!, "MemoReviewFragment")
                    .addToBackStack("null").commit()
            }

           "Close / Drop Memo" -> {
               mDrawerLayout?.closeDrawer(Gravity.LEFT)
               cloMemoFragment = CloseMemoFragment(this)
               supportFragmentManager.beginTransaction()
                   .replace(R.id.content_frame, cloMemoFragment!!, "CloseMemoFragment")
                   .addToBackStack("null").commit()
           }
            else -> {
                // Any other menu text shows a warning banner and does not navigate.
                Sneaker.with(this@DrawerActivity).setTitle("Warning!", R.color.theme_dark_blue)
                    .setMessage("Link is under Construction", R.color.theme_dark_blue)
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).sneakWarning()
            }
        }


    }

    /**
     * Each resume constructs a MyApplication object and calls checkAutoTimeAndZone with this
     * activity.
     */
    override fun onResume() {
        super.onResume()
        MyApplication().checkAutoTimeAndZone(this)

    }




    /**
     * Never calls super, so back never finishes the activity from here. With more than one entry
     * it pops one. With a single entry showing DefaultFragment it offers logout; with a single
     * entry showing any other fragment it does nothing. Example: [Default, MemoReceived] pops to
     * Default and hides the back button, and the next press opens the logout sheet.
     */
    override fun onBackPressed() {
        var fragmentTag: String? = null
        val fm = this@DrawerActivity.supportFragmentManager
        val fragment = fm.findFragmentById(R.id.content_frame)

        val count = fm.backStackEntryCount
        if (count > 1) {
            // The immediate pop means the findFragmentById below already sees the new top
            // fragment.
            fm.popBackStackImmediate()
        } else {
            if ("DefaultFragment" == fragment?.tag) {
                logoutDialog()
            }

        }
        try {
            val f = supportFragmentManager.findFragmentById(R.id.content_frame)
            Log.e("Current fragment", "-->$f")
            fragmentTag = f?.tag

            // The back button is hidden only on reaching DefaultFragment; this method never shows
            // it.
            if ("DefaultFragment" == fragmentTag) {
                backButtonVisibility(false)
            }


        } catch (e: Exception) {
            e.printStackTrace()

        }
    }


    /**
     * Pushes onto R.id.container rather than content_frame, with an unnamed back stack entry, and
     * counts it for popOffSubscreens.
     */
    private fun addSubScreen(subScreen: Fragment?) {
        val tr = supportFragmentManager.beginTransaction()
        tr.replace(R.id.container, subScreen!!)
            .addToBackStack(null)
            .commit()
        subscreensOnTheStack++
    }

     /**
      * Pops once per counted sub-screen. The counter reaches zero even when fragmentManager is
      * null and nothing is popped.
      */
     fun popOffSubscreens(fragmentManager: FragmentManager?) {
        while (subscreensOnTheStack > 0) {
            fragmentManager?.popBackStackImmediate()
            subscreensOnTheStack--
        }
    }

    /**
     * Handles two request codes; in both, ImagePickerActivity returns the image Uri under the
     * "path" extra.
     */
    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == REQUEST_IMAGE) {

            if (resultCode == RESULT_OK) {

                // A RESULT_OK is expected to carry data here; a null intent throws.
                val uri = data!!.getParcelableExtra<Parcelable>("path")
                try {
                    val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri as Uri?)
                    Log.e("Bitmap","onActivityResult-->$bitmap")
                    // The Uri text is stored as FILE_PATH, and the header is then reloaded from
                    // the database, so the picture shown is the stored PNG copy.
                    insertImg(userCode,bitmap,uri.toString())

                    if(getImage(userCode) !== null)
                    {
                        iv_image!!.setImageBitmap(getImage(userCode))
                    } else {
                        iv_image!!.setImageResource(R.drawable.profile_image)
                    }


                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        else if (requestCode == 1000) {

            // Shows the picked bitmap on the view that was given to openCameraOrGallery, without
            // saving it anywhere.
            if (resultCode == RESULT_OK) {

                val uri = data!!.getParcelableExtra<Parcelable>("path")
                try {
                    val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri as Uri?)
                    Log.e("Bitmap","onActivityResult-->$bitmap")

                    if(bitmap !== null)
                    {
                        uploadImage!!.setImageBitmap(bitmap)
                    } else {
                        uploadImage!!.setImageResource(R.drawable.camera_icon)
                    }


                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }



    }

    /**
     * Loads the URL into the header image with Glide, then sets a transparent color filter on it.
     */
    private fun loadProfile(url: String) {
        Glide.with(this).load(url).into(iv_image!!)
        iv_image!!.setColorFilter(ContextCompat.getColor(this, android.R.color.transparent))
    }


    /**
     * Saves one picture per user code: it runs the table statement from DBUtils, deletes the
     * user's old rows and inserts the new PNG bytes with the path. Any failure, including the
     * SQLException from insertOrThrow, is printed after the handle is closed.
     */
    fun insertImg(userCode: String?, img: Bitmap, filePath:String) {
        try {
            val cv = ContentValues()
            // A new handle is opened on each call and closed before the method ends.
            myDB = openOrCreateDatabase(DBUtils.DBName, Context.MODE_PRIVATE, null)
            myDB.execSQL(DBUtils.ProfilePictureTable)
            val imgByte = getBitmapAsByteArray(img)
            cv.put("USER_CODE", userCode)
            cv.put("FILE_PATH",filePath)
            cv.put("FILE_BLOB", imgByte)
            // getImage reads the user's first row: the earlier picture goes, so the new one is shown
            myDB.delete(DBUtils.ProfilePictureTableName, DBUtils.USER_CODE + "=?", arrayOf(userCode))
            myDB.insertOrThrow(DBUtils.ProfilePictureTableName, null, cv)
            myDB.close()
        } catch (e: Exception) {
            myDB.close()
            e.printStackTrace()
        }
    }

    /**
     * PNG is lossless, so Android ignores the quality value of 0 and the bytes decode back to the
     * same pixels.
     */
    fun getBitmapAsByteArray(bitmap: Bitmap): ByteArray {
        val outputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream)
        return outputStream.toByteArray()
    }

    /**
     * Returns the decoded blob from the first row for the user code. It returns null when there is
     * no row, when decoding fails, or when any exception occurs.
     */
    fun getImage(userCode: String?): Bitmap? {
        try {
            myDB = openOrCreateDatabase(DBUtils.DBName, Context.MODE_PRIVATE, null)
            val c = myDB.rawQuery(
                "select FILE_BLOB  from ProfilePicture where USER_CODE=?", arrayOf(userCode)
            )
            val fileIndex = c.getColumnIndex(DBUtils.FILE_BLOB)
            // With no matching row, moveToFirst is false; the cursor is closed below and null is
            // returned.
            if (c.moveToFirst()) {
                val image: ByteArray = c.getBlob(fileIndex)
                c.close()
                return BitmapFactory.decodeByteArray(
                    image, 0,
                    image.size
                )
            }
            if (!c.isClosed) {
                c.close()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * Uses the same string as the fragment tag and the back stack name, so onBackPressed's tag
     * check sees "DefaultFragment" when that name is passed; the fragment must not be null.
     */
    fun loadFragment(fragment: Fragment?, fragmentName: String) {
        supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment!!, fragmentName)
            .addToBackStack(fragmentName).commit()
    }

    /**
     * GONE also removes the button from the layout, so neighbouring views take its space.
     */
    fun backButtonVisibility(backButtonVisibility:Boolean){
        if(backButtonVisibility){
            backButton?.visibility = View.VISIBLE
        }
        else{
            backButton?.visibility = View.GONE
        }
    }

    /**
     * Pops the top entry at once; on an empty stack it does nothing. Unlike onBackPressed, it does
     * not update the back button.
     */
    fun removeCurrentFragment(  ){
        val fm = supportFragmentManager
        fm.popBackStackImmediate()
    }

}
