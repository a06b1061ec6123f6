/*
 * Shows a screen that lists memos and a side drawer menu, filled by two asynchronous Retrofit
 * calls started from onCreate. Profile values come from the launching intent's extras, are shown
 * in the drawer header and are saved to the "Options" SharedPreferences file.
 * serviceCallToFetchDrawerResponse fills the RecyclerView ev_menus through CloseMemoAdapter.
 * serviceCallToLoadData fills the ExpandableListView ev_list through DrawerAdapters and sizes it
 * to its content. The callbacks rely on views bound by initilizeView. Click listeners then wire
 * drawer opening, a logout confirmation sheet and a camera button whose thumbnail is returned
 * through onActivityResult.
 */
package score.ar.memoboard.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import score.ar.memoboard.R;
import score.ar.memoboard.adapter.CloseMemoAdapter;
import score.ar.memoboard.adapter.DrawerAdapter;
import score.ar.memoboard.adapter.DrawerAdapters;
import score.ar.memoboard.retrofit.CompanyName;
import score.ar.memoboard.retrofit.GetRetrofit;
import score.ar.memoboard.retrofit.MenuRetrofit;
import score.ar.memoboard.retrofit.model.Table;
import score.ar.memoboard.retrofit.response.CompanyNameResponse;
import score.ar.memoboard.retrofit.response.DrawerResponse;

public class Close_Memo_Activity extends AppCompatActivity {
    RecyclerView ev_menus;

    TextView headerProfileName, headerDesignation, headerEmpCode, headerContact;
    TextView logOut;
    DrawerLayout drawer_layout;
    RelativeLayout rl_menu;
    CompanyName retrofitService;
    String Id,login_User_Name,headerdesignation,headerempCode,headercontact,empUserId;
    private List<Table> tableList ;
    CloseMemoAdapter closeMemoAdapter;
    ExpandableListView ev_list;
    ArrayList<Integer> arrayList=new ArrayList<>();
    ArrayList al_main=new ArrayList();
    ImageView OpenCamera;
    /**
     * Holds this activity so anonymous callbacks can hand it to the adapters without qualifying
     * Close_Memo_Activity.this.
     */
    Close_Memo_Activity close_memo_activity;
    String headerEmpIds,slno,headerProfileId;
    Button fab;
    ImageView backButton;
    /**
     * Request code passed to startActivityForResult for the camera and matched again in
     * onActivityResult.
     */
    public static final int Image_Capture_Code = 1;
    String login_User_Names,emplyoee_login_id,CompanyFixedName,MemoCount,UserId,Name,EmpId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close__memo_);
        close_memo_activity = this;
        Log.e("I","am in OnCreate");
        try {
            // Read before the first network call, because that call sends this value as its
            // request parameter.
            headerProfileId = getIntent().getStringExtra("headerEmpId");
            Log.e("headerEmpId", "----->" + headerProfileId);
        }catch (Exception e){
                e.printStackTrace();
            }
        // This runs before initilizeView, but the callback is enqueued and fires only after
        // onCreate returns, so ev_menus is already bound when the adapter is set.
        serviceCallToFetchDrawerResponse(headerProfileId);
        initilizeView();
        try {
            // Any extra that is absent is read as null. The same "empUserId" extra fills UserId,
            // empUserId and emplyoee_login_id. The header name shown below comes from lowercase
            // "empname", not "empName".
            Intent intent = getIntent();
            slno = intent.getStringExtra("slnotesting");
            Name = intent.getStringExtra("Name");
            MemoCount = intent.getStringExtra("TotalCount");
            UserId = intent.getStringExtra("empUserId");
            EmpId= intent.getStringExtra("EmpId");
            Log.e("EmpId","----->"+EmpId);
            CompanyFixedName = intent.getStringExtra("companyName");
            Log.e("CompanyFixedName","--->"+CompanyFixedName);
            login_User_Name = intent.getStringExtra("empName");
            login_User_Names = intent.getStringExtra("empname");
            Log.e("login_User_Names","----->"+login_User_Names);
            headerdesignation = intent.getStringExtra("headerDesignation");
            headerempCode = intent.getStringExtra("headerEmpCode");
            headerempCode = intent.getStringExtra("headerEmpCode");
            headercontact = intent.getStringExtra("headerContact");
            empUserId = intent.getStringExtra("empUserId");
            Id = intent.getStringExtra("companyId");
            Log.e("companyId","---->"+Id);
            emplyoee_login_id = intent.getStringExtra("empUserId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sends UserId, the "empUserId" extra, to fetch the drawer menu; it is null if the extra
        // was missing.
        serviceCallToLoadData(UserId);
        // The header views exist only after initilizeView, so these setText calls must stay below
        // it.
        headerProfileName.setText(login_User_Names);
        headerDesignation.setText(headerdesignation);
        headerEmpCode.setText(headerempCode);
        headerContact.setText(headercontact);
        try {
            // Copies the profile extras into the private "Options" preferences. A null value
            // passed to putString removes that key instead of storing it. commit writes
            // synchronously on the main thread.
            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("Options", Context.MODE_PRIVATE).edit();
            editor.putString("companyName", CompanyFixedName);
            editor.putString("empname", login_User_Names);
            editor.putString("headerDesignation", headerdesignation);
            editor.putString("headerEmpCode", headerempCode);
            editor.putString("headerContact", headercontact);
            editor.putString("headerEmpId", headerProfileId);
            editor.putString("headerName", login_User_Names);
            editor.putString("EmpId",EmpId);
            Log.e("ewqgddssd","---->"+headerProfileId);
            editor.putString("empUserId", UserId);
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
        }

        forOpenDrawer();
        logoutFunction();
        CameraOpen();
    }

    /**
     * Loads the drawer menu from the MenuRetrofit service and builds the expandable list from the
     * reply. A cancelable progress dialog stays up until the reply or a failure arrives. A failure
     * only closes the dialog and leaves the list unset.
     */
    private void serviceCallToLoadData(String empUserId) {

        retrofitService = MenuRetrofit.getServices().create(CompanyName.class);
        final SweetAlertDialog alertDialog = new SweetAlertDialog(Close_Memo_Activity.this, SweetAlertDialog.PROGRESS_TYPE);
        alertDialog.getProgressHelper().setBarColor(Color.parseColor("#E6720C"));
        alertDialog.setTitleText("Please Wait");
        alertDialog.setCancelable(true);
        alertDialog.show();

        retrofitService.getDrawerValues(empUserId).enqueue(new Callback<DrawerResponse>() {
            @Override
            public void onResponse( Call<DrawerResponse> call,  Response<DrawerResponse> response) {
                try {

                    DrawerResponse res = response.body();
                    // The dialog is dismissed before the adapter is built, so the spinner clears
                    // even if building the adapter throws and the catch below swallows the
                    // exception.
                    alertDialog.dismiss();
                    Log.e("res", "---->" + new Gson().toJson(res));




                    loadDrawerAdapter(res);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure( Call<DrawerResponse> call,  Throwable t) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Only logs the three values, then replaces ev_list's child click listener. That listener
     * returns false, so the list still handles child clicks with its default behaviour.
     */
    public void childSelectedPositions(int groupCount, int position,String textName) {


        Log.e("groupPosition","-->"+groupCount);
        Log.e("childPosition","-->"+position);
        Log.e("textName","-->"+textName);

        ev_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                return false;
            }
        });

    }

    /**
     * Attaches DrawerAdapters for the reply, adds a top-to-bottom layout animation, and sizes the
     * list to all its rows, because its height is set explicitly rather than scrolling.
     */
    private void loadDrawerAdapter(DrawerResponse res) {
        DrawerAdapters drawerAdapter = new DrawerAdapters(close_memo_activity, res);
        ev_list.setAdapter(drawerAdapter);

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(Close_Memo_Activity.this, R.anim.layout_animation_up_to_down);
        ev_list.setLayoutAnimation(controller);
        ev_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // The listener fires before the list toggles the group, so setListViewHeight
                // computes the height the list will have after the toggle.
                setListViewHeight(expandableListView, i);

                // Returning false lets ExpandableListView go on to expand or collapse the group
                // itself.
                return false;
            }
        });

        setExpandableListViewHeightBasedOnChildren(ev_list);

    }

    /**
     * Loads the memo rows from the GetRetrofit service and shows them in ev_menus as a vertical
     * list. The progress dialog is handled as in serviceCallToLoadData: dismissed on reply or
     * failure, and exceptions in the callback are printed.
     */
    private void serviceCallToFetchDrawerResponse(String empUserId) {
        retrofitService = GetRetrofit.getService().create(CompanyName.class);
        final SweetAlertDialog alertDialog = new SweetAlertDialog(Close_Memo_Activity.this, SweetAlertDialog.PROGRESS_TYPE);
        alertDialog.getProgressHelper().setBarColor(Color.parseColor("#E6720C"));
        alertDialog.setTitleText("Please Wait");
        alertDialog.setCancelable(true);
        alertDialog.show();

        retrofitService.getRecycleResponse(empUserId).enqueue(new Callback<CompanyNameResponse>() {
            @Override
            public void onResponse( Call<CompanyNameResponse> call,  Response<CompanyNameResponse> response) {
                try {
                    CompanyNameResponse recycleResponse = response.body();

                    Log.e("recycleResponse", "----->" + new Gson().toJson(recycleResponse));
                    alertDialog.dismiss();
                    // body() is null for a non-2xx reply: the list then stays empty.
                    if (recycleResponse == null) return;
                    ev_menus.setLayoutManager(new LinearLayoutManager(Close_Memo_Activity.this, RecyclerView.VERTICAL, false));
                    // response.body() is the same object already null-checked above as
                    // recycleResponse.
                    ev_menus.setAdapter(new CloseMemoAdapter(close_memo_activity, response.body()));

                    LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(Close_Memo_Activity.this, R.anim.layout_animation_up_to_down);
                    ev_menus.setLayoutAnimation(controller);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure( Call<CompanyNameResponse> call,  Throwable t) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Sums the measured heights of the list padding, every group row and the child rows of
     * expanded groups, then adds one divider between each pair of groups. Example: top and bottom
     * padding of 4 each, three collapsed groups of 48 and a divider of 2 give 8 + 144 + 2 × 2 =
     * 156.
     */
    private void setExpandableListViewHeightBasedOnChildren(ExpandableListView listView) {
        int totalHeight = 0;
        DrawerAdapter drawerAdapter = (DrawerAdapter) listView.getExpandableListAdapter();
        int listViewPadding = listView.getPaddingTop() + listView.getPaddingBottom();

        // Returns before the loop, so the height stays unchanged when no adapter is set.
        if (drawerAdapter == null) {
            return;
        }

        totalHeight = listViewPadding;

        for (int group = 0; group < drawerAdapter.getGroupCount(); group++) {
            View groupItem = drawerAdapter.getGroupView(group, false, null, listView);
            // A measure spec of 0 means UNSPECIFIED with size 0, so the row reports its natural
            // height with no width limit.
            groupItem.measure(0, 0);
            totalHeight += groupItem.getMeasuredHeight();
            //check if group is expanded
            if (listView.isGroupExpanded(group)) {
                for (int child = 0; child < drawerAdapter.getChildrenCount(group); child++) {
                    View childItem = drawerAdapter.getChildView(group, child, false, null, listView);
                    // Each child view is built detached, with no convertView, so it is given
                    // explicit layout params and measured unconstrained in both directions.
                    childItem.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                    childItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    totalHeight += childItem.getMeasuredHeight();
                }
            }
        }

        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();

        // Only gaps between groups get a divider; with zero groups the term becomes minus one
        // divider height.
        layoutParams.height = totalHeight
                + (listView.getDividerHeight() * (drawerAdapter.getGroupCount() - 1));
        listView.setLayoutParams(layoutParams);
        listView.requestLayout();
    }

    // computes the height the list will have once the clicked group has toggled
    private void setListViewHeight(ExpandableListView listView, int group) {
        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        int totalHeight = 0;
        // Rows are measured at the list's current width so wrapped text gets its real height;
        // before the first layout pass getWidth is 0.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, false, null, listView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

            totalHeight += groupItem.getMeasuredHeight();

            // Children are counted for groups that are expanded and not the clicked one, and for
            // the clicked group only if it is now collapsed and about to expand. Example: group 0
            // expanded and group 1 collapsed. Clicking 0 counts no children. Clicking 1 counts the
            // children of both groups.
            if (((listView.isGroupExpanded(i)) && (i != group))
                    || ((!listView.isGroupExpanded(i)) && (i == group))) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null,
                            listView);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

                    totalHeight += listItem.getMeasuredHeight();

                }
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        params.height = height;
        listView.setLayoutParams(params);
        listView.requestLayout();

    }

    /**
     * On tap, Dexter asks for camera and both storage permissions. Once the report arrives, the
     * capture intent starts only if CAMERA is granted; if it is refused, nothing happens.
     */
    private void CameraOpen() {
        OpenCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("I am in","opencamera");
                Dexter.withActivity(Close_Memo_Activity.this)
                        .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                                // The capture needs the camera only.
                                if (ContextCompat.checkSelfPermission(Close_Memo_Activity.this, Manifest.permission.CAMERA)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    startActivityForResult(intent,Image_Capture_Code);
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                // Continues the request so the system permission dialog appears
                                // again instead of showing a custom rationale.
                                permissionToken.continuePermissionRequest();
                            }
                        }).check();
            }
        });
    }

    /**
     * Shows a bottom sheet built from logout_coustom with a title, a message and two buttons.
     * Confirm starts LoginActivity without dismissing the sheet or finishing this activity. Cancel
     * only dismisses the sheet.
     */
    private void logoutFunction() {
        logOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final BottomSheetDialog bottomSheerDialog = new BottomSheetDialog(Close_Memo_Activity.this);
                bottomSheerDialog.setContentView(getLayoutInflater().inflate(R.layout.logout_coustom, null));

                bottomSheerDialog.show();
                // The window exists only once the sheet is shown, so its transparent background is
                // set after show().
                bottomSheerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


                TextView dialogTitle = bottomSheerDialog.findViewById(R.id.dialogTitle);
                TextView dialogMessage = bottomSheerDialog.findViewById(R.id.dialogMessage);

                dialogTitle.setText("LOGOUT");
                dialogMessage.setText("Are you sure you want to Logout ?");
                Button btnConfirm = bottomSheerDialog.findViewById(R.id.btnConfirm);
                Button btnCancel = bottomSheerDialog.findViewById(R.id.btnCancel);
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Close_Memo_Activity.this, LoginActivity.class);
                        startActivity(intent);


                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheerDialog.dismiss();
                    }
                });
            }
        });
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Image_Capture_Code){
            if (resultCode == RESULT_OK){
                // Without an output location, the camera app returns a small thumbnail bitmap in
                // the "data" extra. It replaces the image of the same view that was tapped.
                Bitmap bp = (Bitmap) data.getExtras().get("data");
                OpenCamera.setImageBitmap(bp);
            }
            else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this,"Cancelled",Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Tapping rl_menu opens the drawer from the left edge.
     */
    private void forOpenDrawer() {
        rl_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 drawer_layout.openDrawer(Gravity.LEFT);
            }
        });

        AddName();


    }

    private void AddName(){


    }








    private void backpreviousPage() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Close_Memo_Activity.this,DrawerActivity.class);
                startActivity(intent);

            }
        });
    }
    /**
     * Binds every view that onCreate and the network callbacks use. ev_list is bound to
     * R.id.ev_menu and ev_menus to R.id.ev_menus.
     */
    void initilizeView() {
        ev_menus = findViewById(R.id.ev_menus);
        rl_menu = findViewById(R.id.rl_menu);
        drawer_layout = findViewById(R.id.drawer_layout);
        headerProfileName = findViewById(R.id.headerName);
        headerDesignation = findViewById(R.id.headerDesignation);
        headerEmpCode = findViewById(R.id.headerEmpCode);
        headerContact = findViewById(R.id.headerContact);
        logOut = findViewById(R.id.logOut);
        OpenCamera = findViewById(R.id.iv_image);
        ev_list = findViewById(R.id.ev_menu);
    }

}
