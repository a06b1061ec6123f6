/*
 * Shows the details and work progress of one memo. onCreate reads the memo id, meeting value,
 * percentage, topic, serial number and date from the launching Intent, and the name, memo count
 * and ids from the "Options" shared preferences, then puts them in the views. It then starts two
 * Retrofit calls keyed by the same memo id and meeting value: one fills the header text views from
 * the first table row, and the other sets the adapter of a horizontal recycler grid. Each call
 * shows its own progress dialog and dismisses it on response or on failure. Both buttons start
 * DrawerActivity without finishing this screen.
 */
package score.ar.memoboard.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import score.ar.memoboard.R;
import score.ar.memoboard.adapter.RecyclerViewMemoAdapter;
import score.ar.memoboard.retrofit.CompanyName;
import score.ar.memoboard.retrofit.GetRetrofit;
import score.ar.memoboard.retrofit.response.CompanyNameResponse;

public class CloseDetailsActivity extends AppCompatActivity {

    /**
     * sl_Nos shows the Intent's slno extra, while slNo shows the stored slnotesting value.
     */
    TextView sl_Nos,memoCount,slNo,headerName, subject,topictesting,topictestings;
    ImageView backButton;
    DrawerLayout navDrawer;
    TextView headerEmpCode, headerDesignation, headerContact,logOut,taskDetails,memoNo, fromName, date, tv_topic, targetDate,primaryResponsibility,InAbsence,mDate;
    RelativeLayout rl_menu;
    ImageView OpenCamera;
    RecyclerView recycleview_Memo_Work_Progress;
    EditText et_Remarks;
    ArrayAdapter MemoId;
    TextView percentage;
    Spinner Spinner_Memo;
    TextView sl_No;
    public static final int Image_Capture_Code = 1;

    String login_User_Names,headercontact,headerdesignation,headerempCode,headerEmpId,MemoIssueTo,EmpId;
    String slno,slnos;
    String Names,Dates,Name;
    CompanyName retrofitService;
    Button btn_Close_Memo;
    String[] Improtence = {"Select Memo No...","oooo", "iiii"};
    ArrayList<String> Stakeholder = new ArrayList<>();


    /**
     * Metting and Memoid are taken once from the launch Intent and passed unchanged as the two
     * arguments of both service calls, so a missing extra sends null to both.
     */
    String Metting;
    String Memoid,slnoforup;
    String Percent,MemoCount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_details);
        // Must run after setContentView, because findViewById searches the inflated layout, and
        // before the setText calls below, which would throw on still-null view fields.
        initilizeView();

        Intent i = getIntent();
        Metting = i.getStringExtra("Metting");
        Log.e("Metting"  , "----->" +Metting);
        Memoid = i.getStringExtra("MemoId");
        Log.e("MemoId"  , "----->" + Memoid);
        Percent = i.getStringExtra("percentage");
        percentage.setText(Percent);

        Names = i.getStringExtra("topictesting");
        topictestings.setText(Names);

        slnoforup = i.getStringExtra("slno");
        sl_Nos.setText(slnoforup);
        Log.e("sl_Nos" ,"----->" +slnoforup);

        Dates = i.getStringExtra("date");
        mDate.setText(Dates);

        // Absent keys read as empty strings, so every value below is non-null even on a first
        // launch.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("Options", Context.MODE_PRIVATE);

        Name = preferences.getString("Name","");
        subject.setText(Name);
        MemoCount = preferences.getString("MemoCount" ,"");
        memoCount.setText(MemoCount);

        headerEmpId = preferences.getString("headerEmpId" , "");
        Log.e("headerEmpId" , "----->" + headerEmpId);

        slnos = preferences.getString("slnotesting" , "");
        Log.e("slnossss" , "----->" + slnos);
        slNo.setText(slnos);

        slno = preferences.getString("slno" , "");

        EmpId = preferences.getString("EmpId" , "");
        Log.e("EmpId" , "----->" + EmpId);

        // The same "Options" file is reopened and the values just read are written back. A key
        // that was absent therefore now holds an empty string.
        SharedPreferences sharedPreferences =getApplicationContext().getSharedPreferences("Options", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("Name" , Name);
        editor.putString("MemoCount" , MemoCount);
        editor.putString("slnotesting" , slnos);
        editor.putString("EmpId" , EmpId);

        // commit writes synchronously on the main thread, and its boolean result is ignored.
        editor.commit();

        // Both requests are enqueued at once and may answer in either order. Two progress dialogs
        // are therefore open together, each closed by its own callback.
        callServiceForFetchAllDetails();
        callServiceForFetchAllUpdateDetails();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(CloseDetailsActivity.this, DrawerActivity.class);
                    // Only this intent carries the FromActivity extra, so DrawerActivity can tell
                    // the two buttons apart by its presence.
                    intent.putExtra("FromActivity", "CloseDetailsActivity");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btn_Close_Memo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CloseDetailsActivity.this, DrawerActivity.class);
                startActivity(intent);
            }
        });

    }

    private void callServiceForFetchAllUpdateDetails() {
        // The field is replaced on every call. The enqueued request keeps its own service, so a
        // later reassignment does not affect it.
        retrofitService = GetRetrofit.getService().create(CompanyName.class);

        final SweetAlertDialog pDialog = new SweetAlertDialog(CloseDetailsActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#E6720C"));
        pDialog.setTitleText("Please Wait");
        // The user can cancel the dialog while the request keeps running. The callback's dismiss
        // still runs when the reply arrives.
        pDialog.setCancelable(true);
        pDialog.show();

        // On Android, Retrofit delivers these callbacks on the main thread, which is why they can
        // touch views directly.
        retrofitService.getAllDetailsUpdateResponse(Memoid, Metting).enqueue(new Callback<CompanyNameResponse>() {
            @Override
            public void onResponse(Call<CompanyNameResponse> call, Response<CompanyNameResponse> response) {
                CompanyNameResponse companyNameResponse = response.body();
                Gson gson = new Gson();
                Log.e("companyNameResponses" , "---->" + gson.toJson(companyNameResponse));
                pDialog.dismiss();
                // response.body() is null for a non-2xx reply: the list then stays as it was.
                if (companyNameResponse == null) return;
                recycleview_Memo_Work_Progress.setAdapter(new RecyclerViewMemoAdapter(CloseDetailsActivity.this,response.body()));
                // Span count 2 with horizontal orientation lays items in two rows that scroll
                // sideways. For example, five items form columns of 2, 2 and 1.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(CloseDetailsActivity.this, 2, GridLayoutManager.HORIZONTAL, false);
                recycleview_Memo_Work_Progress.setLayoutManager(gridLayoutManager);
                // The left-to-right layout animation is attached after the adapter and layout
                // manager, so it plays on the layout pass that shows the new items.
                LayoutAnimationController controller  =
                        AnimationUtils.loadLayoutAnimation(CloseDetailsActivity.this,R.anim.layout_animation_left_to_right);
                recycleview_Memo_Work_Progress.setLayoutAnimation(controller);
            }

            @Override
            public void onFailure(Call<CompanyNameResponse> call, Throwable t) {
                pDialog.dismiss();
            }
        });
    }

    private void callServiceForFetchAllDetails() {
        retrofitService = GetRetrofit.getService().create(CompanyName.class);
        retrofitService = GetRetrofit.getService().create(CompanyName.class);

        final SweetAlertDialog pDialog = new SweetAlertDialog(CloseDetailsActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#E6720C"));
        pDialog.setTitleText("Please Wait");
        pDialog.setCancelable(true);
        pDialog.show();

        // Same arguments as the update call but a different endpoint. Its reply is read as a table
        // whose first row describes the memo itself.
        retrofitService.getAllDetailsResponse(Memoid, Metting).enqueue(new Callback<CompanyNameResponse>() {
            @Override
            public void onResponse(Call<CompanyNameResponse> call, Response<CompanyNameResponse> response) {
                CompanyNameResponse companyNameResponse = response.body();
                Gson gson = new Gson();
                Log.e("companyNameResponse" , "---->" + gson.toJson(companyNameResponse));
                pDialog.dismiss();
                // Only row 0 of the table is used. With no body (a non-2xx reply) or no row the
                // header views keep their layout defaults.
                if (companyNameResponse == null || companyNameResponse.getTable().isEmpty()) return;
                memoNo.setText(companyNameResponse.getTable().get(0).getStrMemoCode());
                fromName.setText(companyNameResponse.getTable().get(0).getStrMemoFrom());
                date.setText(companyNameResponse.getTable().get(0).getDtCreateMemoDate());
                tv_topic.setText(companyNameResponse.getTable().get(0).getStrTopic());
                taskDetails.setText(companyNameResponse.getTable().get(0).getStrTaskDetails());
                targetDate.setText(companyNameResponse.getTable().get(0).getDtTargetDate());
                InAbsence.setText(companyNameResponse.getTable().get(0).getStrResponsibleInabsence());
                primaryResponsibility.setText(companyNameResponse.getTable().get(0).getStrResopnsiblePrimary());
                Log.e("memoNo" ,"---->"+memoNo);
            }

            @Override
            public void onFailure(Call<CompanyNameResponse> call, Throwable t) {
                pDialog.dismiss();
            }
        });
    }



    /**
     * Binds fields to views in the activity layout. Fields not assigned here stay null, so a field
     * must be bound here before any code uses it.
     */
    private void initilizeView() {
        navDrawer = findViewById(R.id.drawer_layout);
        backButton = findViewById(R.id.backButton);
        slNo = findViewById(R.id.slNo);
        subject = findViewById(R.id.subject);
        memoCount = findViewById(R.id.memoCount);
        // topictestings below is bound to this same id. Text set through either field appears in
        // one view, and the Intent's topic extra is what onCreate puts there.
        topictesting = findViewById(R.id.topictesting);
        recycleview_Memo_Work_Progress = findViewById(R.id.recycleview_Memo_Work_Progress);
        btn_Close_Memo = findViewById(R.id.btn_Close_Memo);
        memoNo = findViewById(R.id.memoNo);
        fromName = findViewById(R.id.fromName);
        date = findViewById(R.id.date);
        tv_topic = findViewById(R.id.tv_topic);
        taskDetails = findViewById(R.id.taskDetails);
        targetDate = findViewById(R.id.targetDate);
        primaryResponsibility = findViewById(R.id.primaryResponsibility);
        InAbsence = findViewById(R.id.InAbsence);
        // sl_Nos takes the view with id sl_No; the sl_No field itself is not bound.
        sl_Nos = findViewById(R.id.sl_No);
        topictestings = findViewById(R.id.topictesting);
        percentage = findViewById(R.id.percentage);
        mDate = findViewById(R.id.mDate);


    }

}
