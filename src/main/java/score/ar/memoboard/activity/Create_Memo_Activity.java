/*
 * Builds and sends a memo from a form. The user picks a company, a recipient and stakeholders from
 * the employee names loaded for that company, enters a topic and details, picks start and end
 * dates and the review, importance and repeat schedules, and may attach camera or gallery images.
 * onCreate wires the views and listeners, and fetchJson loads the companies and then, on each
 * company selection, that company's employees. The send button starts an FTP connection whose
 * success message drives a chain through the shared handler, uploading saved camera files one at a
 * time by index. The validated form is posted as JSON through Retrofit, and the screen closes when
 * that post succeeds.
 */
package score.ar.memoboard.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import io.paperdb.Book;
import io.paperdb.Paper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.apache.commons.net.ftp.FTP;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import score.ar.memoboard.R;
import score.ar.memoboard.adapter.CustomAdapter;
import score.ar.memoboard.dbHelper.PaperDBConstant;
import score.ar.memoboard.helper.MyFTPClientFunctions;
import score.ar.memoboard.helper.UserDetails;
import score.ar.memoboard.retrofit.CompanyName;
import score.ar.memoboard.retrofit.GetRetrofit;
import score.ar.memoboard.retrofit.model.ImageResponse;
import score.ar.memoboard.retrofit.response.CompanyNameResponse;
import score.ar.memoboard.retrofit.response.NameResponse;

/**
 * Form state lives in fields shared by UI callbacks and worker threads. The worker threads write
 * UserId, append to imageListRealName and post integer codes to handler, which does the matching
 * UI work on the main thread.
 */
public class Create_Memo_Activity extends AppCompatActivity {
    TextView tv_todaydate, tv_startdate, tv_enddate, tv_name_of_login ;
    AutoCompleteTextView atv_memo,storeTV;
    String CompanyFixedName ;
    String text, CompanyIdName , login_User_Names,login_id;
    RecyclerView recycleview_Stakeholder,recycleview_StakeholderName;
    /**
     * Joined into every remote upload name as UserId_taskId_millis.jpg by runnableUIThread.
     */
    int taskId ;
    String texts , login_User_Name;
    CustomAdapter customAdapter;
    /**
     * The file saveImage wrote most recently. runnableUIThread records its last path segment as
     * the real image name.
     */
    File photo;
    String employee , headerEmpCode, headerContact ,emplyoee_login_id;
    private List<String> listOfImagesPath;

    String headerDesignation;
    Spinner spinner_company,spinner_repeat,spinner_review,spinner_Importance ;
    /**
     * currentDateandTime holds today as yyyy-MM-dd and is sent as MemoCreateDate. startDate and
     * endDate use the same zero-padded format, so the send check can compare them as plain
     * strings.
     */
    String currentDateandTime , endDate ,startDate, UserId, RepeatText,MemoTo;
    /**
     * Parallel to Company_ID: the spinner row at index i names the company whose id is
     * Company_ID.get(i). Both lists are filled together in fetchJson.
     */
    public ArrayList<String> CompanyName = new ArrayList<>();
    LinearLayout img_plus_img , img_enddate ,img_startdate,img_attach,img_attachs ;
    Button btn_Sendmemo ;
    String selectedPosition ;
    /**
     * Parts of the last date picked in the start picker. paddedDates, paddedMonths and paddedYears
     * below hold the end picker's parts, which are reassembled into TargetDate.
     */
    String paddedDate ,paddedMonth ,paddedYear ;
    String paddedDates ,paddedMonths ,paddedYears ;
    ImageResponse imageResponse ; CompanyName retrofitService;
    Bitmap myBitmap ; Bitmap bp ;EditText et_topic ,et_details;
    String details,topic ;DrawerLayout drawer_layout;ImageView backButton;
    int count = 0 ; ArrayAdapter Improtance ,repeat,review;
    BottomSheetLayout bottomSheet; ArrayList<ColorItem> CamraTakeImgList = new ArrayList<>();
    /**
     * storeNames holds the employee names of the selected company. It feeds both autocomplete
     * fields and is the list the add and send checks test names against. It is cleared on every
     * company change.
     */
    ArrayList<Integer> Company_ID = new ArrayList<>(); ArrayList<String> storeNames = new ArrayList<>();
    /**
     * mArrayUri holds the attachment URIs shown in gvGallery, from both camera inserts and gallery
     * picks. Only the grid reads it, not the upload chain.
     */
    Handler mDelayHandler; Uri mImageUri ;ArrayList<Uri> mArrayUri = new ArrayList<>();
    LinearLayout layout ; ArrayList<String> itemList = new ArrayList<>();String userName = String.valueOf(new ArrayList());
    /**
     * Request code for the gallery chooser. It differs from CAMERA (2), so onActivityResult can
     * tell the two results apart.
     */
    int PICK_IMAGE_MULTIPLE = 1; String imageEncoded= new String();
    ArrayList<String> imagesEncodedList = new ArrayList<>();ArrayList<ArrayList<Uri>> imagesEncodedL = new ArrayList<>();
    /**
     * Stakeholder holds the names added with the plus button, in insertion order. It is sent as
     * String.valueOf of the list, so two names A and B travel as "[A, B]".
     */
    ArrayList<String> Stakeholder = new ArrayList<>();ArrayList<String> Stakeholders = new ArrayList<>();
    /**
     * SPLASH_DELAY is the delay mDelayHandler waits after a successful connect before running
     * mRunnable. ftpclient is the single FTP client that both the connect thread and the upload
     * threads use.
     */
    long SPLASH_DELAY; MyFTPClientFunctions ftpclient   ;Uri uri;
    /**
     * Index 0 of this array and of the Review and Repeat arrays is a "Select ..." placeholder. The
     * send check rejects a spinner still at position 0, so the real choices start at index 1.
     */
    String[] Improtence = {"Select Importance", "Important", "Important And Critical", "Important but not Critical","Neither Important nor Critical"};
    String[] Review = {"Select Review", "Weekly", "Fortnightly", "Monthly", "Quarterly"};
    String[] Repeat = {"Select Repeat", "Daily", "Weekly", "Fortnightly", "Monthly", "Quarterly","No Repeat"};
    /**
     * mArrayUris holds the local paths of the camera photos written by saveImage, and it is the
     * list the FTP upload chain walks. position is the index of the file being uploaded; only
     * handler code 2 advances it, and it keeps its value across sends.
     */
    ArrayList<String> mArrayUris = new ArrayList<>(); int position; ArrayList<String> imageListRealName = new ArrayList<>();
    private GridView gvGallery; private ArrayList<lists> imageModelArrayList;private GalleryAdapter galleryAdapter;
    /**
     * onActivityResult tests only CAMERA. Gallery results arrive under PICK_IMAGE_MULTIPLE, which
     * has the same value as GALLERY.
     */
    private int GALLERY = 1, CAMERA = 2; public static final int RequestPermissionCode = 1;Bitmap bitmap;

    private static final int Image_Capture_Code = 1; private Runnable mRunnable ;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Sent by connectToFtpAddress after a successful connect. It schedules mRunnable,
            // which uploads mArrayUris at the current position if that index exists.
            if(msg.what == 0){
                Log.e("msg","---->"+ msg.what);
                mDelayHandler.postDelayed(mRunnable, SPLASH_DELAY);
            }else if(msg.what == 1){

                Toast.makeText(Create_Memo_Activity.this,"dialog",Toast.LENGTH_LONG).show();

            }else if(msg.what == 2){

                // After a successful upload, the next file is started only if one remains. With
                // three paths and position 0: success moves position to 1, then to 2. After index
                // 2 succeeds, 3 > 3 fails and the chain stops.
                Log.e("msg","---->"+ msg.what);
                if(mArrayUris.size() >  position+1){
                    position ++;
                    runnableUIThread(mArrayUris, position);
                    Log.e("runnableUIThread","----->");
                    Toast.makeText(Create_Memo_Activity.this,"Uploaded Successfully!",Toast.LENGTH_LONG).show();
                }

            }else if(msg.what == 3){
                Toast.makeText(Create_Memo_Activity.this,"Disconnected Successfully!",Toast.LENGTH_LONG).show();
            }else if(msg.what == 5){
                Toast.makeText(Create_Memo_Activity.this,"Downloaded Successfully!",Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(Create_Memo_Activity.this,"Unable to Perform Action!",Toast.LENGTH_LONG).show();
            }
        }
    };
    /**
     * Appended directly to the external storage root by saveImage. The trailing space is part of
     * the folder name.
     */
    private static final String IMAGE_DIRECTORY = "/camera ";
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
private int STORAGE_PERMISSION_CODE = 1;
    private int PDF_PERMISSION_CODE = 1;private int CAMERA_PERMISSION_CODE = 1;

    CustomsAdapter customsAdapters ;
    public static final String GridViewDemo_ImagePath =
            Environment.getExternalStorageDirectory().getAbsolutePath()+"/GridViewDemo/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create__memo_);
        // Has to run first, because every listener set up below dereferences the views it assigns.
        // It also creates ftpclient, mDelayHandler and mRunnable, which the send path needs.
        InitilizeView();

        Log.e("mImageUri","----->"+ mImageUri);
        // startDate fills tv_startdate with today and arms the start picker. todayDate then fills
        // the today label and writes the same text into tv_startdate again.
        startDate();
        todayDate();
        endDate();
        // Must exist before fetchJson, which enqueues the company request through it.
        retrofitService = GetRetrofit.getService().create(CompanyName.class);
        fetchJson();
        improtanceAdapter();
        reviewAdapter();
        repeatAdapter();
        PdfAttachment();

        // These extras are read after the company request is enqueued. Retrofit delivers callbacks
        // on the main thread, which stays busy until onCreate returns, so CompanyFixedName is
        // already set when the company callback reads it.
        Intent intent = getIntent();
        CompanyFixedName =  intent.getStringExtra("companyName");
        Log.e("CompanyFixedName","--->"+ CompanyFixedName);
        login_User_Name = intent.getStringExtra("empName");
        login_User_Names = intent.getStringExtra("empName");
        headerDesignation = intent.getStringExtra("headerDesignation");
        headerEmpCode = intent.getStringExtra("headerEmpCode");
        headerContact = intent.getStringExtra("headerContact");
        Log.e("login_User_Names", "----->"+login_User_Names);
        login_id = intent.getStringExtra("companyId");
        Log.e("companyId","---->"+ login_id);
        emplyoee_login_id = intent.getStringExtra("empUserId");

        // The empName extra must be present, since split on null throws. The text before the first
        // '#' is trimmed and shown as the sender, and it is sent as ResponsiblePrimary. For
        // example, "Name # 42" becomes "Name".
        final String[] separated = login_User_Name.split("#");
        separated[0] = separated[0].trim();
        tv_name_of_login.setText(separated[0]);
        Log.e("empName","----->"+ tv_name_of_login);
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("Options", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("currentDateandTime", currentDateandTime);

        // Adds the typed stakeholder only if it is non-empty, is one of the current company's
        // loaded names and is not already in the list. The adapter and a two-column grid are
        // rebuilt over the whole list after each add. refreshs runs in every case, so even a
        // rejected entry is cleared from the field.
        img_plus_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard((LinearLayout) view);
                if (storeTV.getText().toString().isEmpty()) {
                    Toast.makeText(Create_Memo_Activity.this, "Please Choose StakeHolder Name", Toast.LENGTH_SHORT).show();
                }else if(! storeNames.contains(storeTV.getText().toString())) {
                    Toast.makeText(Create_Memo_Activity.this, "Enter Valid StakeHolder Name", Toast.LENGTH_SHORT).show();
                }else if (Stakeholder.contains(storeTV.getText().toString())) {
                    Toast.makeText(Create_Memo_Activity.this, "Name Already Exists", Toast.LENGTH_SHORT).show();

                } else if (Stakeholder.contains(storeTV.getText().toString())) {
                    Toast.makeText(Create_Memo_Activity.this, "Name Already Exists", Toast.LENGTH_SHORT).show();
                }else {
                    recycleview_Stakeholder.setVisibility(View.VISIBLE);
                    userName = storeTV.getText().toString();

                    Stakeholder.add(userName);
                    customAdapter = new CustomAdapter(Stakeholder,storeNames,Create_Memo_Activity.this);
                    recycleview_Stakeholder.setAdapter(customAdapter);
                    RecyclerView.LayoutManager layoutManager2 = new GridLayoutManager(getApplicationContext(), 2,
                            GridLayoutManager.VERTICAL, false);
                    recycleview_Stakeholder.setLayoutManager(layoutManager2);
                    Log.e("customAdapter","----->"+recycleview_Stakeholder);

                }
                refreshs();
                Log.e("recycleview_Stakeholder","----->"+recycleview_Stakeholder);
            }
        });


        // Asks for confirmation in a bottom sheet before leaving. Confirm calls onBackPressed,
        // which this class overrides to finish.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomSheetDialog bottomSheerDialog = new BottomSheetDialog(Create_Memo_Activity.this);
                View bottomSheetView = getLayoutInflater().inflate(R.layout.custom_logout_dialog,null);
                bottomSheerDialog.setContentView(bottomSheetView);
                // The sheet's container is the parent of the inflated view. Making its background
                // transparent lets the layout's own background show through.
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) bottomSheetView.getParent()).getLayoutParams();
                final CoordinatorLayout.Behavior behavior = params.getBehavior();
                ((View) bottomSheetView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
                bottomSheerDialog.show();
                TextView textViews =   bottomSheerDialog.findViewById(R.id.dialogTitle);
                RelativeLayout profilePic = bottomSheerDialog.findViewById(R.id.logoutProfilePic);
                // The inflated layout carries a profile picture area, which is hidden here because
                // this sheet only asks about going back.
                profilePic.setVisibility(View.INVISIBLE);
                final Button btnCancel =   bottomSheerDialog.findViewById(R.id.btnCancel);
                final Button btnConfirm =   bottomSheerDialog.findViewById(R.id.btnConfirm);
                textViews.setText("Are You Want To Back Previous Page");

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        bottomSheerDialog.dismiss();
                    }
                });

                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        onBackPressed();
                    }
                });

            }
        });

        topic = et_topic.getText().toString();
        Log.e("atv_memo","--->"+ MemoTo);


        // When the recipient text exactly matches a loaded name, for instance after a suggestion
        // is tapped, focus moves on to the stakeholder field.
        atv_memo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if(storeNames.contains(atv_memo.getText().toString())){
                    storeTV.requestFocus();
                }

            }
        });

        et_topic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Fires only when the length is exactly 100. Text that jumps past 100 in one edit
                // gets no error here, and the send check below, which rejects 100 or more, covers
                // that case.
                if(et_topic.getText().toString().length()==100)
                {
                    et_details.requestFocus();
                    et_topic.setError("Topic  Will Be Not Grater Than 100");
                }
            }
        });
        et_details.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Marks the field at exactly 4000 characters. The send checks do not test the
                // details length.
                if(et_details.getText().toString().length()==4000) {
                    et_details.setError("Details  Will Be Not Grater Than 4000");
                }
            }
        });
        btn_Sendmemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                details = et_details.getText().toString();
                MemoTo = atv_memo.getText().toString();
                // The FTP connect, and with it the upload chain, starts on every tap. This happens
                // before and apart from the form checks below, and whatever the memo request
                // returns.
                connectToFtpAddress("203.0.113.10", "FTP_USERNAME", "FTP_PASSWORD");

                mArrayUri.add(uri);

                topic = et_topic.getText().toString();
                details = et_details.getText().toString();
                MemoTo = atv_memo.getText().toString();

                Log.e("atv_memo","--->"+ MemoTo);

                   // The checks run in this order and the first failure shows its message and
                   // stops. Nothing is posted until every check passes.
                   if (MemoTo.isEmpty()) {
                       atv_memo.setError("Please Fill All Details");

                   } else if (separated[0].equals(MemoTo)) {
                       atv_memo.setError("Login User Same");
                   }else if(! storeNames.contains(atv_memo.getText().toString())) {
                       Toast.makeText(getApplicationContext(), "Please Enter Valid Memo Name", Toast.LENGTH_SHORT).show();
                   } else if (topic.isEmpty()) {
                       et_topic.setError("Please Enter Topic Name");
                   } else if ( et_topic.length() >= 100) {
                       et_topic.setError("Topic Length Will be Less Than 100");
                   }  else if (details.isEmpty()) {
                       et_details.setError("Please Enter Details Here");
                   } else if (tv_enddate.length() == 0) {
                       Toast.makeText(Create_Memo_Activity.this, "Please Choose End Date", Toast.LENGTH_SHORT).show();
                   } else if (endDate.compareTo(startDate) < 0) {
                       Toast.makeText(Create_Memo_Activity.this, "Start Date Should Be Less Than End Date", Toast.LENGTH_SHORT).show();
                   }else if(spinner_review.getSelectedItemPosition() == 0){
                       Toast.makeText(Create_Memo_Activity.this,"Please Select Review",Toast.LENGTH_SHORT).show();
                   }else if(spinner_Importance.getSelectedItemPosition() == 0){
                       Toast.makeText(Create_Memo_Activity.this,"Please Select Importance",Toast.LENGTH_SHORT).show();
                   }else if(spinner_repeat.getSelectedItemPosition() == 0){
                       Toast.makeText(Create_Memo_Activity.this,"Please Select Repeat ",Toast.LENGTH_SHORT).show();
                   }else {
                       // Builds one memo record. The spinner fields carry the visible text of the
                       // chosen rows, and MemoId "0" is sent for every memo created here.
                       ArrayList<String> MemoDetail = new ArrayList<>();

                       JsonObject paramObject = new JsonObject();
                       paramObject.addProperty("MemoId", "0");
                       paramObject.addProperty("MemoCreateDate", currentDateandTime);
                       Log.e("SelectedStakeholder","---->"+ currentDateandTime);
                       paramObject.addProperty("MemoSubject",topic);
                       Log.e("topic","---->"+ topic);
                       paramObject.addProperty("CompanyId",CompanyIdName);
                       Log.e("CompanyIdName","---->"+ CompanyIdName);
                       paramObject.addProperty("SubjectDescription",details);
                       Log.e("details","---->"+ details);
                       paramObject.addProperty("ResponsiblePrimary",separated[0]);
                       Log.e("separated[0]","---->"+ separated[0]);
                       paramObject.addProperty("ResponsibleInabsence", MemoTo);
                       Log.e("MemoTo","---->"+ MemoTo);
                       // String.valueOf renders the list with brackets and comma-space separators,
                       // for example "[A, B]". The receiver gets this text, not a JSON array.
                       paramObject.addProperty("SelectedStakeholder",String.valueOf(Stakeholder));
                       Log.e("SelectedStakeholder","---->"+ Stakeholder);
                       paramObject.addProperty("StartDate",startDate);
                       Log.e("StartDate","---->"+ startDate);
                       // Reassembled from the end picker's parts, so it is the same text as
                       // endDate.
                       paramObject.addProperty("TargetDate",paddedYears +"-"+ paddedMonths +"-"+ paddedDates);
                       paramObject.addProperty("RepeatSchedule",RepeatText);
                       paramObject.addProperty("ImportanceLevel",text);
                       paramObject.addProperty("ReviewSchedule",texts);
                       paramObject.addProperty("UserId",emplyoee_login_id);
                       // The record is wrapped in a one-element list, and String.valueOf of that
                       // list gives "[{...}]", which is the string passed to getSaveResponse.
                       MemoDetail.add(String.valueOf(paramObject));
                       Log.e("MemoDetail","----->"+ MemoDetail);

                       final Call<ResponseBody> responseBodyCall = retrofitService.getSaveResponse(String.valueOf(MemoDetail));
                       // Calling getSaveResponse again only builds a second Call object for the
                       // log line. Retrofit sends only calls that are enqueued or executed, so
                       // only responseBodyCall goes out.
                       Log.e("call","------>"+retrofitService.getSaveResponse(String.valueOf(MemoDetail)));
                       responseBodyCall.enqueue(new Callback<ResponseBody>() {
                           public void onResponse( Call<ResponseBody> call,  Response<ResponseBody> response) {
                               if (response.isSuccessful()) {
                                   try {
                                       // string() consumes the response body, so it can be read
                                       // only once. Here the text is only logged.
                                       String msg = response.body().string();
                                       Log.e("res","----->"+new Gson().toJson(msg));


                                   } catch (IOException e) {
                                       e.printStackTrace();
                                   }
                                   Toast.makeText(Create_Memo_Activity.this, "Memo Send", Toast.LENGTH_SHORT).show();
                                   // The activity closes only after a successful response. On a
                                   // non-success code or a failure the form stays filled, so the
                                   // user can tap send again.
                                   finish();
                               } else {
                                   Toast.makeText(Create_Memo_Activity.this, "Memo Not Send", Toast.LENGTH_SHORT).show();
                               }
                           }
                           public void onFailure( Call<ResponseBody> call,  Throwable t) {
                               Toast.makeText(Create_Memo_Activity.this, "Memo Not Send", Toast.LENGTH_SHORT).show();
                           }
                       });
                   }

                }
        });

    }

    /**
     * Clears only the stakeholder field. refresh, used on a company change, also clears the
     * recipient.
     */
    private void refreshs() {
        storeTV.setText("");
    }

    /**
     * Runs the connect on a new thread because Android forbids network I/O on the main thread. The
     * result comes back as handler code 0 on success or -1 on failure.
     */
    private void connectToFtpAddress(final String SERVER, final String USERNAME, final String PASSWORD) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                Boolean status= ftpclient.ftpConnect(SERVER, USERNAME, PASSWORD, FTP.DEFAULT_PORT);
                Log.e("status","connectToFTP---->"+ status);
                if (status == true) {
                    Log.e("", "Connection Success");
                    handler.sendEmptyMessage(0);
                } else {
                    Log.d("", "Connection failed");
                    handler.sendEmptyMessage(-1);
                }
            }
        }).start();
    }

    /**
     * Despite its name, the work runs on a new worker thread. It uploads arrayList.get(position),
     * so position must be below the list size. Both callers check this first: mRunnable tests it
     * and handler code 2 tests position + 1.
     */
    public void runnableUIThread(final ArrayList<String> arrayList, final int position) {
        Log.e("runnableUIThread","----->"+ arrayList.size());

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Reads the logged-in user's id from Paper's default book and stores it in the
                // UserId field, which the remote file name starts with.
                Book book = Paper.book();
                UserDetails userDetail = PaperDBConstant.userdetail;
                UserId = book.read(UserDetails.empUserIds);
                Log.e("UserId", "----->" + UserId);
                // The remote name joins the user id, taskId and the current epoch milliseconds.
                // User id "7" with taskId 0 gives "7_0_<millis>.jpg", so repeated uploads in the
                // same chain get distinct names.
                String uploadName = UserId + "_" + taskId + "_" + System.currentTimeMillis();
                String Filepath = uploadName + ".jpg";
                Log.e("Filepath","-->"+ Filepath);
                String image = String.valueOf(photo);
                Log.e("image","---->"+ image);
                String localPath = arrayList.get(position);
            // Takes the last path segment of photo, the file saveImage wrote most recently, not of
            // localPath. The name is added to imageListRealName before the upload result is known,
            // so failed attempts are recorded as well.
            List<String> saveReal = Arrays.asList(image.split("/"));
            Log.e("saveReal","-->"+ saveReal);
            String realImageName = saveReal.get(saveReal.size()-1);
                Log.e("realImageName","-->"+realImageName);
            imageListRealName.add(realImageName);
                Log.e("imageListRealName","----->"+imageListRealName);

            boolean status = ftpclient.ftpUpload(localPath, Filepath ,"" , Create_Memo_Activity.this);
                Log.e("status","Upload-->"+ status);

            // On success, handler code 2 starts the next file. On failure, code -1 shows the
            // generic error and the chain stops at this position.
            if (status == true) {
                Log.e("", "Upload success");
                handler.sendEmptyMessage(2);
                Log.e("loginid_taskid_timeStam","----->"+ String.valueOf(arrayList));


            } else {
                Log.e("", "Upload Failed");
                handler.sendEmptyMessage(-1);
            }
            }
        }).start();
    }
    /**
     * The permission request and the source dialog start together, and the dialog does not wait
     * for the permission result.
     */
    private void PdfAttachment(){
        img_attach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestMultiplePermissions();
                showPictureDialog();

            }
        });
    }
    /**
     * Lets the user choose the camera or the gallery in a transparent bottom sheet. Each option
     * dismisses the sheet before launching its intent.
     */
    private void showPictureDialog(){

        final BottomSheetDialog bottomSheerDialog = new BottomSheetDialog(Create_Memo_Activity.this);
        View bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_layout, null);
        bottomSheerDialog.setContentView(bottomSheetView);
        bottomSheerDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        bottomSheerDialog.show();
        TextView txtVwSubTitle = bottomSheerDialog.findViewById(R.id.dialogTitle);
        txtVwSubTitle.setText("Select an Option...");
        final ImageView imgGallery = bottomSheerDialog.findViewById(R.id.imgGallery);
        ImageView imgCamera =   bottomSheerDialog.findViewById(R.id.imgCamera);

        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheerDialog.dismiss();
                takePhotoFromCamera();
            }
        });

        imgGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheerDialog.dismiss();

                // Opens the gallery only if read access is already granted. Otherwise the sheet
                // closes and nothing more happens.
                if (ContextCompat.checkSelfPermission(Create_Memo_Activity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {

                    Intent intent = new Intent();
                     intent.setType("image/*");
                    // EXTRA_ALLOW_MULTIPLE lets the picker return several images through ClipData
                    // instead of getData. onActivityResult handles both forms.
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_MULTIPLE);
                }
            }
        });


    }
    /**
     * No EXTRA_OUTPUT is given, so the camera app returns only a small thumbnail bitmap in the
     * "data" extra, which onActivityResult reads.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAMERA);
    }
    /**
     * Asks for camera and storage access through Dexter. onSameThread delivers the callbacks on
     * the calling thread, and when a rationale is due the request simply continues without an
     * explanation. Errors from Dexter itself show a short toast.
     */
    private void requestMultiplePermissions() { Dexter.withActivity(this).withPermissions(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
        @Override
        public void onPermissionsChecked(MultiplePermissionsReport report)
        {
            report.areAllPermissionsGranted();
            report.isAnyPermissionPermanentlyDenied();
        }
        @Override
        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token)
        { token.continuePermissionRequest(); }
    }).withErrorListener(new PermissionRequestErrorListener() {
        @Override
        public void onError(DexterError error)
        {
            Toast.makeText(getApplicationContext(), "Some Error! ", Toast.LENGTH_SHORT).show();
        }
    }).onSameThread().check(); }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == RequestPermissionCode) {
            if (grantResults.length > 0) {
                int StoragePermission = grantResults[0];
            }
        } else if (requestCode == STORAGE_PERMISSION_CODE && grantResults.length > 0) {
            int RecordPermission = grantResults[0];
        }
    }


    /**
     * A cancelled result returns before super.onActivityResult runs. The camera branch and the
     * gallery branch sit in separate try blocks: camera errors are only printed, while gallery
     * errors show a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_CANCELED) {
            return;
        }
        try {
            if (requestCode == CAMERA) {

                    // The thumbnail from the "data" extra. A missing extra throws here, and the
                    // catch below skips the rest of the camera handling.
                    Bitmap picture = (Bitmap) data.getExtras().get("data");

                    mImageUri = data.getData();
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    picture.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    // insertImage stores the bitmap in MediaStore and returns its content URI as a
                    // string. If the insert fails and returns null, Uri.parse throws, and the
                    // catch skips the grid update and saveImage.
                    String path = MediaStore.Images.Media.insertImage(getContentResolver(), picture, "Title", null);
                    mArrayUri.add(Uri.parse(path));
                    imagesEncodedList.add(path);
                    // The grid adapter is rebuilt over the complete lists after each capture.
                    galleryAdapter = new GalleryAdapter(this, mArrayUri,imagesEncodedList);
                    gvGallery.setAdapter(galleryAdapter);

                    Log.e("path","---->"+ path);

                    // Writes a second copy to external storage and adds its path to mArrayUris,
                    // which is the list the FTP chain uploads. The returned path is not used here.
                    saveImage(picture);

            }
        }catch (Exception exception){
            exception.printStackTrace();
        }
        try {

            if (requestCode == PICK_IMAGE_MULTIPLE && resultCode == RESULT_OK
                    && null != data) {
                // Get the Image from data
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                // imagesEncodedList is replaced on every gallery result, while mArrayUri keeps
                // adding to the earlier attachments.
                imagesEncodedList = new ArrayList<String>();
                // A single pick arrives in getData. A multi-select arrives in getClipData with
                // getData null.
                if (data.getData() != null) {
                    mImageUri = data.getData();
                    Log.e("mImageUri","----->"+ mImageUri);
                    // Get the cursor
                    Cursor cursor = getContentResolver().query(mImageUri,
                            filePathColumn, null, null, null);
                    // Move to first row
                    cursor.moveToFirst();

                    // The DATA column gives the picked image's file path. imageEncoded is
                    // overwritten on each pick and only logged. A null cursor throws, and the
                    // outer catch turns that into the "Something went wrong" toast.
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    imageEncoded = cursor.getString(columnIndex);
                    cursor.close();
                    mArrayUri.add(mImageUri);
                    // Each entry added is the text of the whole mArrayUri list at that moment.
                    // After two picks it reads "[uriA, uriB]".
                    imagesEncodedList.add(mArrayUri.toString());
                    galleryAdapter = new GalleryAdapter(this,mArrayUri,imagesEncodedList);
                    gvGallery.setAdapter(galleryAdapter);
                    // Makes the grid's vertical spacing and top margin equal to its horizontal
                    // spacing, so that rows are spaced like columns.
                    gvGallery.setVerticalSpacing(gvGallery.getHorizontalSpacing());
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gvGallery.getLayoutParams();
                    mlp.setMargins(0, gvGallery.getHorizontalSpacing(), 0, 0);


                }else {
                    if (data.getClipData() != null) {
                        ClipData mClipData = data.getClipData();
                        // Each clip item is appended to mArrayUri and its path is looked up. The
                        // adapter is rebuilt inside the loop, so after the last item it covers
                        // every selected image.
                        for (int i = 0; i < mClipData.getItemCount(); i++) {
                            ClipData.Item item = mClipData.getItemAt(i);
                            Uri uri = item.getUri();
                            Log.e("uri","----->"+ uri);
                            mArrayUri.add(uri);
                            // Get the cursor
                            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                            // Move to first row
                            cursor.moveToFirst();

                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            imageEncoded = cursor.getString(columnIndex);
                            Log.e("imageEncoded","---->"+ imageEncoded);
                            imagesEncodedList.add(mArrayUri.toString());
                            Log.e("imagesEncodedList","---->"+ imagesEncodedList);
                            cursor.close();
                            galleryAdapter = new GalleryAdapter(this,mArrayUri,imagesEncodedList);
                            gvGallery.setAdapter(galleryAdapter);
                            gvGallery.setVerticalSpacing(gvGallery.getHorizontalSpacing());
                            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gvGallery.getLayoutParams();
                            mlp.setMargins(0, gvGallery.getHorizontalSpacing(), 0, 0);

                        }
                        Log.v("LOG_TAG", "Selected Images" + mArrayUri.size());
                    }
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Compresses the bitmap to JPEG at quality 90 in memory, creates the storage folder if needed,
     * and writes the bytes to a file named by the current epoch milliseconds plus ".jpg".
     */
    private String saveImage(Bitmap myBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File(
                Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY);
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        try {
            File f = new File(wallpaperDirectory, Calendar.getInstance()
                    .getTimeInMillis() + ".jpg");
            // The path is recorded in photo and mArrayUris before the bytes are written. If
            // writing throws, the path stays in the upload list even though the file may be
            // missing or incomplete.
            photo = f;
            Log.e("photo","----->"+photo);
            mArrayUris.add(String.valueOf(photo));
            Log.e("ImagePath","----->"+ mArrayUris);


            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            // Asks the media scanner to index the new JPEG so it shows up in gallery apps.
            MediaScannerConnection.scanFile(this,
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"}, null);
            fo.close();
            Log.e("TAG", "File Saved::--->" + f.getAbsolutePath());
            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // Returned when the file cannot be opened or written.
        return "";
    }
    /**
     * Spinner.setAdapter makes an initial selection of row 0, so this listener first stores the
     * placeholder text. The send check rejects that row until the user picks a real schedule.
     */
    private void repeatAdapter() {
        repeat = new ArrayAdapter(this,R.layout.spinner_items_background,Repeat);
        repeat.setDropDownViewResource(R.layout.spinner_items_background);
        spinner_repeat.setAdapter(repeat);
        spinner_repeat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                RepeatText = adapterView.getItemAtPosition(i).toString();
                Log.e("RepeatText","----->"+ RepeatText);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }
    /**
     * Clears both name fields when the company changes, because the names typed so far belong to
     * the previous company's list.
     */
    private void refresh() {
        storeTV.setText("");
        atv_memo.setText("");
    }
    /**
     * Finishes without calling super, which for this screen has the same effect of closing it.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
    /**
     * The review text is stored in texts and sent as ReviewSchedule. As with repeat, row 0 is the
     * placeholder the send check rejects.
     */
    private void reviewAdapter() {
        review = new ArrayAdapter(this,R.layout.spinner_items_background,Review);
        review.setDropDownViewResource(R.layout.spinner_items_background);
        spinner_review.setAdapter(review);
        spinner_review.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                 texts = adapterView.getItemAtPosition(i).toString();


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }
    /**
     * The importance text is stored in text and sent as ImportanceLevel. Row 0 is the placeholder
     * the send check rejects.
     */
    private void improtanceAdapter() {
        Improtance = new ArrayAdapter(this,R.layout.spinner_items_background,Improtence);
        Improtance.setDropDownViewResource(R.layout.spinner_items_background);
        spinner_Importance.setAdapter(Improtance);
        spinner_Importance.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                text = adapterView.getItemAtPosition(i).toString();


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    /**
     * Opens a picker at today's date. Setting the minimum to the current time disables earlier
     * days, but today stays selectable.
     */
    private void endDate() {
        img_enddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(Create_Memo_Activity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                try {
                                    // monthOfYear is zero-based. For March 5, monthOfYear is 2 and
                                    // dayOfMonth is 5: "02" parses to 2, plus 1 gives 3, formatted
                                    // "03", and "05" parses to 5, formatted "05", so endDate is
                                    // "<year>-03-05". parseInt drops any leading zero, so both
                                    // branches produce the same text.
                                    if (monthOfYear < 10 && dayOfMonth < 10) {
                                        String ye = year +"";

                                        int yearis = Integer.parseInt(ye);
                                        paddedYears = String.valueOf(yearis);
                                        String mon = "0"+monthOfYear ;
                                        int monts = Integer.parseInt(mon) + 1;
                                        paddedMonths = String.format("%02d", monts);
                                        String days = "0"+dayOfMonth ;
                                        int dayse = Integer.parseInt(days);
                                        paddedDates = String.format("%02d", dayse);

                                        endDate = paddedYears +"-"+ paddedMonths +"-"+ paddedDates;
                                        tv_enddate.setText(endDate);
                                    }else {
                                        String ye = year +"";

                                        int yearis = Integer.parseInt(ye);
                                        paddedYears = String.valueOf(yearis);
                                        // For November 20, monthOfYear is 10: 10 plus 1 is 11,
                                        // formatted "11", and day 20 is formatted "20".
                                        String mon = ""+monthOfYear ;
                                        int monts = Integer.parseInt(mon) + 1;
                                        paddedMonths = String.format("%02d", monts);
                                        String days = ""+dayOfMonth ;
                                        int dayse = Integer.parseInt(days);
                                        paddedDates = String.format("%02d", dayse);

                                        endDate = paddedYears +"-"+ paddedMonths +"-"+ paddedDates;
                                        tv_enddate.setText(endDate);
                                    }

                                }catch (Exception e){
                                    e.printStackTrace();
                                }



                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

    }
    /**
     * Starts with today in yyyy-MM-dd. A pick replaces startDate with the picked day, built the
     * same zero-padded way as in endDate.
     */
    private void startDate() {

        startDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        tv_startdate.setText(startDate);

        img_startdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(Create_Memo_Activity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                try {
                                    // Same padding as in the end picker: a zero-based month of 2
                                    // becomes "03", and day 5 becomes "05".
                                    if (monthOfYear < 10 && dayOfMonth < 10){
                                        String ye = year +"";

                                        int yearis = Integer.parseInt(ye);
                                        paddedYear = String.valueOf(yearis);
                                        String mon = "0"+monthOfYear ;
                                        int monts = Integer.parseInt(mon) + 1;
                                        paddedMonth = String.format("%02d", monts);
                                        String days = "0"+dayOfMonth ;
                                        int dayse = Integer.parseInt(days);
                                        paddedDate = String.format("%02d", dayse);

                                        startDate = paddedYear +"-"+ paddedMonth +"-"+ paddedDate;
                                        tv_startdate.setText(startDate);
                                    }else {

                                        String ye = year +"";

                                        int yearis = Integer.parseInt(ye);
                                        paddedYear = String.valueOf(yearis);
                                        String mon = ""+monthOfYear ;
                                        int monts = Integer.parseInt(mon) + 1;
                                        paddedMonth = String.format("%02d", monts);
                                        String days = ""+dayOfMonth ;
                                        int dayse = Integer.parseInt(days);
                                        paddedDate = String.format("%02d", dayse);

                                        startDate = paddedYear +"-"+ paddedMonth +"-"+ paddedDate;
                                        tv_startdate.setText(startDate);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }


                            }
                        }, mYear, mMonth, mDay);
                // Days before today are disabled, so a start date can only move forward from its
                // default.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });
    }

    /**
     * Only the date is kept, despite the field's name. The same value is written into
     * tv_startdate, matching the default startDate.
     */
    private void todayDate() {

        currentDateandTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Log.e("sdf","---->"+currentDateandTime);
        tv_todaydate.setText(currentDateandTime);

        tv_startdate.setText(currentDateandTime);
    }

    /**
     * Loads the company list. When a company is selected, it loads that company's employee names
     * into storeNames and attaches them to both autocomplete fields.
     */
    public void fetchJson() {

        Call<CompanyNameResponse>call = retrofitService.getCompanyResponse();
        call.enqueue(new Callback<CompanyNameResponse>() {
            @Override
            public void onResponse(Call<CompanyNameResponse> call, Response<CompanyNameResponse> response) {

                try {

                    CompanyNameResponse companyNameResponse = response.body();
                    Log.e("companyNameResponse","---->"+ new Gson().toJson(companyNameResponse));
                    // Names and ids are appended in response order, so the two lists stay
                    // index-aligned. They are not cleared first. A null body or table throws, and
                    // the catch leaves the spinner without an adapter.
                    for (int i = 0; i < companyNameResponse.getTable().size(); i++) {
                        Log.e("log","----->"+companyNameResponse.getTable());

                        CompanyName.add(companyNameResponse.getTable().get(i).getStrCompanyShortName());
                        Log.e("Province_Name.get(i)", "---->" + CompanyName);
                        Company_ID.add(companyNameResponse.getTable().get(i).getIntCompanyId());
                        Log.e("Province_ID.get(i)", "---->" + Company_ID);

                    }

                    final ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(Create_Memo_Activity.this,
                            R.layout.spinner_items_background, CompanyName);
                    // Drop down layout style - list view with radio button
                    dataAdapter.setDropDownViewResource(R.layout.spinner_items_background);

                    // The listener is attached before setAdapter, so the automatic selection of
                    // row 0 that setAdapter causes already loads that company's employees.
                    spinner_company.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Every company switch clears the loaded names, both inputs and the
                            // stakeholder list, and rebuilds the empty stakeholder grid. Names
                            // from one company therefore never mix with another's.
                            storeNames.clear();
                            refresh();
                            Stakeholder.clear();
                            customAdapter = new CustomAdapter(Stakeholder,storeNames,Create_Memo_Activity.this);
                            recycleview_Stakeholder.setAdapter(customAdapter);
                            RecyclerView.LayoutManager layoutManager2 = new GridLayoutManager(getApplicationContext(), 2,
                                    GridLayoutManager.VERTICAL, false);
                            recycleview_Stakeholder.setLayoutManager(layoutManager2);
                            Log.e("customAdapter","----->"+recycleview_Stakeholder);



                            employee = adapterView.getItemAtPosition(i).toString();
                            Log.e("employee","----->"+employee);


                            selectedPosition = String.valueOf(adapterView.getSelectedItemPosition());
                            Log.e("aa", "----->" + selectedPosition);
                            // Works because Company_ID was filled in the same order as the
                            // spinner's rows.
                            CompanyIdName = String.valueOf(Company_ID.get(i));
                            Log.e("CompanyIdName", "----->" + CompanyIdName);
                            Call<NameResponse> employeeCall = retrofitService.getEmployeeResponse(CompanyIdName);
                            employeeCall.enqueue(new Callback<NameResponse>() {
                                @Override
                                public void onResponse(Call<NameResponse> call, Response<NameResponse> response) {

                                    try {

                                        final NameResponse nameResponse = response.body();
                                        Log.e("nameResponse", "----->" + new Gson().toJson(nameResponse));

                                        // A new adapter over the shared storeNames list is built
                                        // and set on each pass. After the loop, the last one shows
                                        // every name. A threshold of 1 starts suggestions after
                                        // the first character.
                                        for (int i = 0; i <= nameResponse.getTable().size()-1; i++) {
                                            storeNames.add(nameResponse.getTable().get(i).getStrEmployeeName());

                                            ArrayAdapter<String> adapter = new ArrayAdapter<>(Create_Memo_Activity.this,
                                                    android.R.layout.simple_dropdown_item_1line, storeNames );
                                            storeTV.setAdapter(adapter);

                                            storeTV.setThreshold(1); //Char threshold for showing suggestions
                                            atv_memo.setAdapter(adapter);

                                            atv_memo.setThreshold(1); //Char threshold for showing suggestions


                                        }

                                    } catch (Exception e) {

                                        // A null body or table lands here and leaves storeNames
                                        // empty, so the add and send checks reject every name
                                        // until another company is chosen.
                                        e.printStackTrace();
                                    }

                                }

                                // A failed employee request leaves storeNames empty, with no
                                // message to the user.
                                @Override
                                public void onFailure(Call<NameResponse> call, Throwable t) {

                                }
                            });
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                    spinner_company.setAdapter(dataAdapter);

                    // Preselects the company passed in the intent. Selecting it fires the
                    // listener, which loads that company's employees.
                    if (CompanyFixedName != null ){

                        int spinnerPosition = dataAdapter.getPosition(CompanyFixedName);
                        spinner_company.setSelection(spinnerPosition);
                        Log.e("Company_Name","---->"+ spinner_company);
                    }


                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CompanyNameResponse> call, Throwable t) {

                Toast.makeText(getApplicationContext(),"error",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Hides the soft keyboard for the clicked view's window. Any exception is ignored.
     */
    private void hideKeyboard(LinearLayout view) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }



    @SuppressLint("WrongViewCast")
    private void InitilizeView() {

        tv_todaydate = findViewById(R.id.tv_todaydate);
        spinner_company = findViewById(R.id.spinner_Company_Name);
        atv_memo = findViewById(R.id.AutoCompleteMemo);
        et_topic = findViewById(R.id.tv_et_topic);
        et_details = findViewById(R.id.tv_et_details);
        img_plus_img = findViewById(R.id.img_addstore);
        tv_startdate=findViewById(R.id.tv_startDate);
        img_startdate = findViewById(R.id.tv_start_date_cal);
        img_enddate = findViewById(R.id.tv_end_date_cal);
        drawer_layout = findViewById(R.id.drawer_layout);
        tv_enddate = findViewById(R.id.tv_sub_end_date);
        gvGallery = findViewById(R.id.tv_attachment);
        spinner_Importance = findViewById(R.id.sp_Importance);
        spinner_review = findViewById(R.id.sp_review);
        btn_Sendmemo = findViewById(R.id.btn_Send);
        spinner_review = findViewById(R.id.sp_review);
        img_attach = findViewById(R.id.attach_image);
        img_attachs =  findViewById(R.id.img_attachs);
        tv_name_of_login = findViewById(R.id.tv_name_of_login);
        storeTV = findViewById(R.id.AutoComplete);
        recycleview_Stakeholder = findViewById(R.id.recycleview_Stakeholder);
        bottomSheet = findViewById(R.id.bottomsheet);
        backButton = findViewById(R.id.backButton);
        spinner_repeat = findViewById(R.id.sp_repeat);
        // One client instance serves both the connect thread and the upload threads for this
        // activity.
        ftpclient = new MyFTPClientFunctions();
        // Created on the main thread, so mRunnable runs there. runnableUIThread then moves the
        // actual upload to a new thread.
        mDelayHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Skips uploading when there is no saved file at the current index, for example
                // when no photo has been taken.
                if (mArrayUris.size() > position) {
                    runnableUIThread(mArrayUris, position);
                }
            }
        };

    }

    /**
     * After confirmation, removes the stakeholder at the given index and rebuilds the two-column
     * grid. The index must lie between 0 and Stakeholder.size() - 1.
     */
    public void remove(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Create_Memo_Activity.this);
        builder.setMessage("Are You Sure Want To Delete This Data")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        Stakeholder.remove(position);
                        customAdapter = new CustomAdapter(Stakeholder,storeNames,Create_Memo_Activity.this);
                        recycleview_Stakeholder.setAdapter(customAdapter);
                        RecyclerView.LayoutManager layoutManager2 = new GridLayoutManager(getApplicationContext(), 2,
                                GridLayoutManager.VERTICAL, false);
                        recycleview_Stakeholder.setLayoutManager(layoutManager2);

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        builder.create().show();

    }
    /**
     * Confirms, then removes the image at the given index from mArrayUri only. imagesEncodedList
     * and mArrayUris stay unchanged, so the grid is rebuilt without the image while the upload
     * chain's paths still include any saved camera copy.
     */
    public  void removes(final int position){

        final BottomSheetDialog bottomSheerDialog = new BottomSheetDialog(Create_Memo_Activity.this);
        bottomSheerDialog.setContentView(R.layout.logout_coustom);
        bottomSheerDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        bottomSheerDialog.show();
        TextView textViews =   bottomSheerDialog.findViewById(R.id.dialogTitle);
        final Button btnCancel =   bottomSheerDialog.findViewById(R.id.btnCancel);
        final Button btnConfirm =   bottomSheerDialog.findViewById(R.id.btnConfirm);
        textViews.setText("Are You Want Delete This Image");

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                bottomSheerDialog.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                bottomSheerDialog.dismiss();

                mArrayUri.remove(position);
                galleryAdapter = new GalleryAdapter(Create_Memo_Activity.this,mArrayUri,imagesEncodedList);
                gvGallery.setAdapter(galleryAdapter);

            }
        });



    }

}
