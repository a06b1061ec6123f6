/*
 * Shows the detail list for one memo entry. onCreate fills header fields from the "Options" shared
 * preferences and from the launching intent, then saves the intent values back into the same
 * preferences. It then asks a Retrofit service for the details and hands the response to a
 * DetailsAdapter in the RecyclerView. The request is keyed by EmpId and MemoIssueTo, so both must
 * be settled before callServiceForFetchAllDetails runs. The two getters expose those same fields.
 * A progress dialog covers the request and is dismissed on both success and failure.
 */
package score.ar.memoboard.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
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

import io.paperdb.Paper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import score.ar.memoboard.R;
import score.ar.memoboard.adapter.DetailsAdapter;
import score.ar.memoboard.helper.UserDetails;
import score.ar.memoboard.retrofit.CompanyName;
import score.ar.memoboard.retrofit.GetRetrofit;
import score.ar.memoboard.retrofit.response.CompanyNameResponse;

public class DetailsActivity extends AppCompatActivity {
    RecyclerView recycleviewTesting;
    DetailsAdapter detailsAdapter;
    DrawerLayout navDrawer;
    DrawerActivity drawerActivity;
    ImageView OpenCamera, backButton;
    /**
     * Request code passed to startActivityForResult when CameraOpen launches the image capture
     * intent.
     */
    public static final int Image_Capture_Code = 1;
    private FragmentManager fragmentManager;
    int resultcode;
    CompanyName retrofitService;
    /**
     * Filled from the "Options" preferences in onCreate. MemoIssueTo and EmpId are later replaced,
     * from Paper and from the intent respectively.
     */
    String EmpId, login_User_name, login_User_Names, headerdesignation, headerempCode, headercontact, slnos, MemoCounts, MemoIssuedBy, MemoIssueTo;
    String slno, Name, MemoCount, Names, emplyoee_login_id, LoginName, login_id, Companyname;
    TextView sl_No, topic, memoCount;
    TextView logOut, headerName, headerDesignation, headerEmpCode, headerContact;
    RelativeLayout rl_menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // Views must be bound before the intent extras are written into sl_No, topic and memoCount
        // below, or those setText calls hit null fields.
        initilizeView();
        fragmentManager = getSupportFragmentManager();

        // The same "Options" file is read here and written again further down.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("Options", MODE_PRIVATE);
        // Every read passes "" as its default, so a missing key gives an empty string rather than
        // null.
        Companyname = pref.getString("companyName", "");
        Log.e("Companyname", "---->" + Companyname);
        login_User_name = pref.getString("empname", "");
        Log.e("login_User_name", "---->" + login_User_name);
        headerdesignation = pref.getString("headerDesignation", "");
        Log.e("headerDesignation", "---->" + headerDesignation);
        headerempCode = pref.getString("headerEmpCode", "");
        Log.e("headerEmpCode", "---->" + headerEmpCode);
        headercontact = pref.getString("headerContact", "");
        MemoIssueTo = pref.getString("headerEmpId", "");
        Log.e("MemoIssueTo", "---->" + MemoIssueTo);

        MemoIssuedBy = pref.getString("empUserId", "");
        MemoIssuedBy = pref.getString("empUserId", "");
        Log.e("empUserId", "---->" + MemoIssuedBy);
        // This stored value is replaced by the intent extra below even when that extra is absent,
        // because getStringExtra then returns null.
        EmpId = pref.getString("EmpId", "");
        LoginName = pref.getString("headerName", "");
        Log.e("EmpIdssssf", "---->" + EmpId);


        Intent intent = getIntent();
        slno = intent.getStringExtra("slnotesting");
        sl_No.setText(slno);
        Name = intent.getStringExtra("Name");
        topic.setText(Name);
        MemoCount = intent.getStringExtra("MemoCount");
        memoCount.setText(MemoCount);
        try {
            // getStringExtra returns null for a missing extra rather than throwing. EmpId can
            // therefore become null here, and that null is both stored in preferences and sent as
            // the request's first argument.
            EmpId = intent.getStringExtra("EmpId");
            Log.e("EmpId", "---->" + EmpId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SharedPreferences pref1 = getApplicationContext().getSharedPreferences("Options", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref1.edit();

        // Stores the current intent values under fixed keys so they can be read back from
        // "Options". headerName is written back unchanged from the value read above.
        editor.putString("slnotesting", slno);
        editor.putString("Name", Name);
        editor.putString("MemoCount", MemoCount);
        editor.putString("slnotesting", slno);
        Log.e("slnotesting", "---->" + slno);
        editor.putString("EmpId", EmpId);
        editor.putString("headerName", LoginName);
        Log.e("EmpIdforClose", "---->" + EmpId);
        // commit writes synchronously on this thread and returns only once the preferences are
        // persisted, unlike apply.
        editor.commit();
        // This overrides the "headerEmpId" value read above. The Paper entry under
        // UserDetails.empIds must hold a String, or the assignment throws.
        MemoIssueTo = Paper.book().read(UserDetails.empIds);
        Log.e("MemoIssueTo", "---->" + MemoIssueTo);
        // Called only after MemoIssueTo holds its Paper value, since the request takes it as the
        // second argument.
        callServiceForFetchAllDetails();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // This activity is not finished, so it stays on the back stack under the
                    // DrawerActivity it starts.
                    Intent i = new Intent(DetailsActivity.this, DrawerActivity.class);
                    i.putExtra("FromActivity", "DetailsActivity");
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * Returns EmpId as last set in onCreate, that is, the intent extra, which may be null.
     */
    public String getEmpId() {
        return EmpId;

    }
    private void callServiceForFetchAllDetails() {
        // A new service proxy is created from GetRetrofit.getService() on every call.
        retrofitService = GetRetrofit.getService().create(CompanyName.class);
        final SweetAlertDialog alertDialog = new SweetAlertDialog(DetailsActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        alertDialog.getProgressHelper().setBarColor(Color.parseColor("#E6720C"));
        alertDialog.setTitleText("Please Wait");
        // The user can dismiss the spinner, but the request keeps running and a later response
        // still sets the adapter.
        alertDialog.setCancelable(true);
        alertDialog.show();
        // enqueue runs the call off the main thread. On Android, Retrofit delivers both callbacks
        // on the main thread, so the views can be touched inside them.
        retrofitService.getDetailsResponse(EmpId, MemoIssueTo).enqueue(new Callback<CompanyNameResponse>() {
            @Override
            public void onResponse(Call<CompanyNameResponse> call, Response<CompanyNameResponse> response) {
                // body() is null for a non-success HTTP code: the list then stays as it was.
                CompanyNameResponse companyNameResponse = response.body();
                Log.e("response1", "----->" + new Gson().toJson(companyNameResponse));
                alertDialog.dismiss();
                if (companyNameResponse == null) return;
                // A fresh layout manager and adapter are set on each successful response,
                // replacing whatever list was shown before.
                recycleviewTesting.setLayoutManager(new LinearLayoutManager(DetailsActivity.this, RecyclerView.VERTICAL, false));
                recycleviewTesting.setAdapter(new DetailsAdapter(DetailsActivity.this, response.body()));
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(DetailsActivity.this, R.anim.layout_animation_down_to_up);
                recycleviewTesting.setLayoutAnimation(controller);
            }

            @Override
            public void onFailure(Call<CompanyNameResponse> call, Throwable t) {
                // On failure the dialog closes with a message, and the list keeps whatever it
                // showed before.
                alertDialog.dismiss();
                Toast.makeText(DetailsActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Set from Paper in onCreate. Before that read it holds the "headerEmpId" preference, or null
     * if onCreate has not run.
     */
    public String getMemoIssueTo() {
        return MemoIssueTo;

    }

    /**
     * Gives logOut a handler that shows a bottom-sheet confirmation. Confirm starts LoginActivity
     * without finishing this screen, and cancel only closes the sheet.
     */
    private void logoutFunction() {
        logOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final BottomSheetDialog bottomSheerDialog = new BottomSheetDialog(DetailsActivity.this);
                bottomSheerDialog.setContentView(getLayoutInflater().inflate(R.layout.logout_coustom, null));
                bottomSheerDialog.show();
                bottomSheerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                final TextView title = bottomSheerDialog.findViewById(R.id.dialogTitle);
                final TextView name = bottomSheerDialog.findViewById(R.id.dialogMessage);
                title.setText("LOGOUT");
                name.setText("Are you sure you want to Logout ?");

                Button btnConfirm = bottomSheerDialog.findViewById(R.id.btnConfirm);
                Button btnCancel = bottomSheerDialog.findViewById(R.id.btnCancel);

                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent;
                        intent = new Intent(DetailsActivity.this, LoginActivity.class);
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

    /**
     * Asks Dexter for camera and both storage permissions on each tap, then starts the capture
     * intent with Image_Capture_Code from the report callback.
     */
    private void CameraOpen() {
        OpenCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("I am in", "opencamera");
                Dexter.withActivity(DetailsActivity.this)
                        .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                startActivityForResult(cameraIntent, Image_Capture_Code);
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {

                            }
                        }).check();
            }
        });

    }

    /**
     * Copies the header strings into the drawer header TextViews, which must already be bound when
     * this runs.
     */
    private void AddName() {
        headerName.setText(login_User_Names);
        headerDesignation.setText(headerdesignation);
        headerEmpCode.setText(headerempCode);
        headerContact.setText(headercontact);
    }


    /**
     * Runs right after setContentView and binds the views that onCreate reads before any of them
     * are used.
     */
    private void initilizeView() {
        recycleviewTesting = findViewById(R.id.ev_menu);
        backButton = findViewById(R.id.backButtos);
        navDrawer = findViewById(R.id.drawer_layout);
        sl_No = findViewById(R.id.slNo);
        topic = findViewById(R.id.topic);
        memoCount = findViewById(R.id.memoCount);

    }
}
