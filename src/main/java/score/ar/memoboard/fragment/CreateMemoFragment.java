/*
 * Holds a memo-composing screen's state: option arrays for importance, review and repeat choices,
 * lists for companies, stakeholders and picked images, and request codes. Building it with a
 * DrawerActivity turns on that activity's back button; the no-argument constructor does nothing.
 * onCreateView inflates the layout and returns it without binding any views to the declared
 * fields.
 */
package score.ar.memoboard.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.flipboard.bottomsheet.BottomSheetLayout;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import score.ar.memoboard.R;
import score.ar.memoboard.activity.CustomsAdapter;
import score.ar.memoboard.activity.DrawerActivity;
import score.ar.memoboard.activity.GalleryAdapter;
import score.ar.memoboard.adapter.CustomAdapter;
import score.ar.memoboard.helper.MyFTPClientFunctions;
import score.ar.memoboard.retrofit.CompanyName;
import score.ar.memoboard.retrofit.model.ImageResponse;

public class CreateMemoFragment extends Fragment {

    /**
     * Holds 1, the same value as STORAGE_PERMISSION_CODE, PDF_PERMISSION_CODE,
     * CAMERA_PERMISSION_CODE, Image_Capture_Code, PICK_IMAGE_MULTIPLE and GALLERY, while CAMERA is
     * 2, so a result handler cannot tell most of these apart by code alone.
     */
    public static final int RequestPermissionCode = 1;
    MyFTPClientFunctions ftpclient;
    String login_id,emplyoee_login_id,startDate,endDate,RepeatText,MemoTo,texts,currentDateandTime,aa,UserId,headerContact,headerDesignation,headerEmpCode;
    ArrayAdapter repeat,review,Improtance;
    Button btn_Sendmemo;
    BottomSheetLayout bottomSheet;
    DrawerLayout drawer_layout;
    ImageView img_attach,backButton,  img_startdate,img_enddate,img_plus_img;
    AutoCompleteTextView atv_memo;
    int taskId;
    int position;
    Spinner spinner_company,spinner_review, spinner_repeat,spinner_Importance;
    CompanyName retrofitService;
    CustomAdapter customAdapter;
    CustomsAdapter customsAdapters ;
    private static final String IMAGE_DIRECTORY = "/ demonuts ";
    private GridView gvGallery;
    public ArrayList<String> CompanyName = new ArrayList<>();
    String paddedDate;
    String paddedMonth;
    String paddedYear;
    String paddedDates;
    String paddedMonths;
    String paddedYears;

    LinearLayout layout;
    ArrayList<Integer> Company_ID = new ArrayList<>();
    ArrayList<String> strList = new ArrayList<>();
    ArrayList<String> itemList = new ArrayList<>();
    /**
     * Holds the text of an empty list's toString, which is "[]", not a list.
     */
    String userName = new ArrayList().toString();
    int PICK_IMAGE_MULTIPLE = 1;
    ArrayList<String> Stakeholder = new ArrayList<>();
    ArrayList<String> Stakeholders = new ArrayList<>();

    TextView tv_todaydate,tv_startdate,tv_enddate,tv_name_of_login;
    long SPLASH_DELAY;
    String details;
    String topic,employee,login_User_Name,login_User_Names,text,imageEncoded;
    String CompanyIdName,CompanyFixedName;

    /**
     * Each choice array puts a prompt at index 0, so a real choice has index 1 or more; Improtence
     * has four choices after it, Review four and Repeat six.
     */
    String[] Improtence = {
            "Select Importance",
            "Improtant",
            "Improtant And Critical",
            "Important but not Critical",
            "Neither Improtant nor Critical",
    };

    String[] Review = {
            "Select Review",
            "Weekly","Fortnightly","Monthly","Quaterly"
    };
    String[] Repeat = {
            "Select Repeat",
            "Daily","Weekly","Fortnightly","Monthly","Quaterly","No Repeat"
    };

    ArrayList<Uri> mArrayUri = new ArrayList<Uri>();
    ArrayList<String> mArrayUris = new ArrayList<String>();
    Bitmap myBitmap,bitmap,bp;

    private GalleryAdapter galleryAdapter;

    private ArrayList<String> permissionsToRequest;
    private ArrayList<String> permissionsRejected = new ArrayList<>();
    private ArrayList<String> permissions = new ArrayList<>();

    private int STORAGE_PERMISSION_CODE = 1;
    private int PDF_PERMISSION_CODE = 1;

    private int CAMERA_PERMISSION_CODE = 1;
    private static final int Image_Capture_Code = 1;

    Uri uri;
    private int GALLERY = 1, CAMERA = 2;

    EditText et_topic, et_details;
    ImageView tv_attachment_Image ;

    List<String> imagesEncodedList;
    private Runnable mRunnable;

    RecyclerView recycleview_Stakeholder ,recycleview_StakeholderName;

    ImageResponse imageResponse;
    LinearLayout img_attachs;

    AutoCompleteTextView storeTV;

    /**
     * The activity is used only to show its back button; no reference to it is kept. Android
     * re-creates fragments through the no-argument constructor, which makes no such call.
     */
    public CreateMemoFragment(@NotNull DrawerActivity activity) {
        activity.backButtonVisibility(true);
    }

    /**
     * The system needs a public no-argument constructor to re-create the fragment after a
     * configuration change or process restart.
     */
    public CreateMemoFragment() {
        // Required empty public constructor
    }

    /**
     * The layout is returned unattached because the fragment manager adds it to the container; no
     * view lookups or listeners are set up here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_create__memo_, container, false);
    }
}
