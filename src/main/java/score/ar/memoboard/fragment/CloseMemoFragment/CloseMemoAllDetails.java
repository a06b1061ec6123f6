/*
 * Shows one memo in full and lets the user close or drop it. onCreateView binds the views, reads
 * the memo identifiers and sub-header values from the arguments, and starts two independent
 * requests: one fills the memo's text fields, and one fills the horizontal progress grid. The top
 * header comes from the "Options" preferences that CloseMemoDetailsFragment writes.
 * SubHeaderSetName picks the button's label and listener. Each confirm builds its own service,
 * stores the remarks and close type in fields, and sends them through getCloseResponse. Only a
 * successful reply replaces this screen with CloseMemoFragment.
 */
package score.ar.memoboard.fragment.CloseMemoFragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import io.paperdb.Paper;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import score.ar.memoboard.R;
import score.ar.memoboard.activity.DrawerActivity;
import score.ar.memoboard.adapter.RecyclerViewMemoAdapter;
import score.ar.memoboard.helper.UserDetails;
import score.ar.memoboard.retrofit.CompanyName;
import score.ar.memoboard.retrofit.GetRetrofit;
import score.ar.memoboard.retrofit.response.CompanyNameResponse;

/**
 * Screen for one memo, identified by the "Metting" and "MemoId" arguments. It fills in the memo's
 * fields and progress list, then offers one button. When the progress text contains "100" the
 * button sends close type "C"; otherwise it sends drop type "D". In both cases the app then goes
 * back to CloseMemoFragment, once the server has taken the request.
 */
public class CloseMemoAllDetails extends Fragment {
    /**
     * Bound once by initilizeView. The memo fields are filled by the details callback, the
     * sub-header by SubHeaderSetName, and the top header from preferences.
     */
    TextView date, mDate, memoCount,memoNo, fromName, slNo, subject, tv_topic, taskDetails, targetDate, InAbsence, primaryResponsibility, Topictesting, sl_No, Percentage, separator;
    /**
     * Reassigned by each fetch method and by each confirm tap. Callbacks never read it after their
     * request is enqueued.
     */
    CompanyName retrofitService;
    JsonArray tempJsonArray = new JsonArray();
    JsonArray finalJsonArry = new JsonArray();
    RecyclerView recycleview_Memo_Work_Progress;
    Button btn_Close_Memo;
    /**
     * Metting and MemoId identify the memo for both fetches and for the close request. They are
     * set only when arguments exist.
     */
    String Metting;
    String MemoId;

    /**
     * The logged-in employee id from Paper storage. It is sent with the close request and passed
     * on to the list screen.
     */
    String MemoIssueTo;

    /**
     * slno comes from the arguments and feeds the sub-header. slnos, Name and MemoCount come from
     * preferences and feed the top header.
     */
    String Name,slno,slnos, MemoCount;
    /**
     * Set just before each close request: "C" for close, "D" for drop.
     */
    String MemoCloseType;
    String percentage;
    String topictesting;
    String EmpId;
    String dates;
    DrawerActivity drawerActivity;

    /**
     * Holds the remarks from the latest valid confirm in either flow. It goes both into the
     * request and into the bundle for the list.
     */
    String dialogRemarks;

    @SuppressLint("LongLogTag")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_close_details, container, false);

        // Must run first, because every later setText and SubHeaderSetName use the bound views.
        initilizeView(view);

        MemoIssueTo = Paper.book().read(UserDetails.empIds);
        Bundle args = getArguments();
        // Without arguments nothing is fetched, and the button keeps no listener; only the header
        // from preferences is shown.
        if (args != null) {
            // Each of the six keys must be present. A missing key makes get return null, and
            // toString then throws.
            Metting = args.get("Metting").toString();
            Log.e("mettingId", "---->" + Metting);
            MemoId = args.get("MemoId").toString();
            Log.e("id", "---->" + MemoId);
            slno = args.get("slno").toString();
            percentage = args.get("percentage").toString();
            topictesting = args.get("topictesting").toString();
            dates = args.get("date").toString();
            // Both requests are enqueued back to back and each shows its own spinner, so their
            // replies can arrive in either order.
            callServiceForFetchAllDetails();
            callServiceForFetchAllUpdateDetails();
            SubHeaderSetName();
        }
        // Read after the fetches start. These keys were written by CloseMemoDetailsFragment, and a
        // missing key reads as "".
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("Options", Context.MODE_PRIVATE);
        Name = sharedPreferences.getString("Name", "");
        MemoCount = sharedPreferences.getString("TotalCount", "");
        slnos = sharedPreferences.getString("slnotesting", "");
        EmpId = sharedPreferences.getString("EmpId", "");
        Log.e("EmpIdrrr","----->"+EmpId);
        subject.setText(Name);
        slNo.setText(slnos);
        memoCount.setText(MemoCount);
        return view;
    }

    private void SubHeaderSetName() {
        sl_No.setText(slno);
        mDate.setText(dates);
        Percentage.setText(percentage);
        Topictesting.setText(topictesting);
        // A plain substring test on the progress text: "100%" gives "Close Memo", while "45%"
        // gives "Drop Memo".
        if (percentage.contains("100")) {
            btn_Close_Memo.setText("Close Memo");
        }else {
            btn_Close_Memo.setText("Drop Memo");
        }
        if (percentage.contains("100")) {
            btn_Close_Memo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fresh dialog is built on each tap. The transparent window background lets
                    // the custom layout's own shape show.
                    final Dialog dialog = new Dialog(getContext(), R.style.Widget_AppCompat_Light_ActionBar);
                    dialog.setContentView(getLayoutInflater().inflate(R.layout.logout_coustom, null));
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                    Button btnConfirm = dialog.findViewById(R.id.btnConfirm);
                    LinearLayout dialogHeader = dialog.findViewById(R.id.ii);
                    // INVISIBLE hides the header but keeps its space in the layout.
                    dialogHeader.setVisibility(View.INVISIBLE);
                    Button btnCancel = dialog.findViewById(R.id.btnCancel);
                    EditText et_Remaks = dialog.findViewById(R.id.et_Remaks);
                    btnConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Empty remarks put an error on the field, and no request is sent
                            // while the dialog stays open.
                            if (et_Remaks.length() == 0) {
                                et_Remaks.setError("Please Provide Remarks");

                            } else {

                                dialogRemarks = et_Remaks.getText().toString();
                                Log.e("dialogRemarks", "---->" + dialogRemarks);
                                Bundle bundle = new Bundle();
                                bundle.putString("FromActivity", "CloseMemoFragment");
                                bundle.putString("Metting", Metting);
                                bundle.putString("MemoId", MemoId);
                                bundle.putString("MemoIssueTo", MemoIssueTo);
                                bundle.putString("dialogRemarks", dialogRemarks);
                                // Each valid confirm tap builds a new service and enqueues its own
                                // request.
                                retrofitService = GetRetrofit.getService().create(CompanyName.class);
                                MemoCloseType = "C";
                                // The response is only logged. Back to the list once the server has
                                // taken it, so the list no longer has it; on a failure the dialog stays
                                // with its remarks and the user is told.
                                retrofitService.getCloseResponse(MemoId,Metting,MemoIssueTo,dialogRemarks,MemoCloseType).enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        if (response.isSuccessful()) {
                                            String val = null;
                                            try {
                                                // The body can be read only once. An IOException
                                                // here is just printed, and navigation still happens
                                                // because the reply was successful.
                                                val = response.body().string();
                                                Log.e("res", "----->" + new Gson().toJson(val));
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            new SweetAlertDialog(v.getContext(), SweetAlertDialog.ERROR_TYPE).setTitleText("Please Check Your Internet Connection").show();
                                            return;
                                        }
                                        // The dialog is dismissed only on this path, after a
                                        // successful reply.
                                        dialog.dismiss();
                                        CloseMemoFragment closeMemoFragment = new CloseMemoFragment();
                                        // The list receives FromActivity "CloseMemoFragment" plus
                                        // the memo ids, the issuer and the remarks.
                                        closeMemoFragment.setArguments(bundle);
                                        FragmentTransaction fragmentTransaction = ((AppCompatActivity) v.getContext()).getSupportFragmentManager().beginTransaction();
                                        // No addToBackStack call is made, so back does not return
                                        // to this screen.
                                        fragmentTransaction.replace(R.id.content_frame, closeMemoFragment).commit();
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        new SweetAlertDialog(v.getContext(), SweetAlertDialog.ERROR_TYPE).setTitleText("Please Check Your Internet Connection").show();
                                    }
                                });

                            }
                        }
                    });
                    // Cancel sends nothing, and the typed remarks are lost because the next tap
                    // builds a new dialog.
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                }
            });
        } else {
            // This branch is reached only when the text lacks "100", so the label was set to "Drop
            // Memo" above and this test passes.
            if (btn_Close_Memo.getText().toString().contains("Drop Memo")) {
                btn_Close_Memo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Dialog dialog = new Dialog(getContext(), R.style.Widget_AppCompat_Light_ActionBar);
                        // The drop dialog uses its own layout and hides no header.
                        dialog.setContentView(getLayoutInflater().inflate(R.layout.drop_close, null));
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                        Button btnConfirm = dialog.findViewById(R.id.btnConfirm);
                        Button btnCancel = dialog.findViewById(R.id.btnCancel);
                        EditText et_Remaks = dialog.findViewById(R.id.et_Remaks);
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        btnConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty reason shows a drop-specific error and sends nothing.
                                if(et_Remaks.getText().toString().length()==0){
                                    et_Remaks.setError("Please Provide Reason For Drop Memo");
                                }
                                else if (et_Remaks.length() == 0) {
                                    et_Remaks.setError("Please Provide Remarks");

                                } else {


                                    dialogRemarks = et_Remaks.getText().toString();
                                    Log.e("dialogRemarks", "---->" + dialogRemarks);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("FromActivity", "CloseMemoFragment");
                                    bundle.putString("Metting", Metting);
                                    bundle.putString("MemoId", MemoId);
                                    bundle.putString("MemoIssueTo", MemoIssueTo);
                                    bundle.putString("dialogRemarks", dialogRemarks);
                                    retrofitService = GetRetrofit.getService().create(CompanyName.class);
                                    // The request and the bundle match the close flow; only the
                                    // type differs.
                                    MemoCloseType = "D";
                                    // As in the close flow, back to the list once the server has taken it.
                                    retrofitService.getCloseResponse(MemoId,Metting,MemoIssueTo,dialogRemarks,MemoCloseType).enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            if (response.isSuccessful()) {
                                                String val = null;
                                                try {
                                                    val = response.body().string();
                                                    Log.e("res", "----->" + new Gson().toJson(val));
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                // These alerts and the navigation below use the
                                                // context of the fragment's own button, view, not
                                                // the dialog's.
                                                new SweetAlertDialog(view.getContext(), SweetAlertDialog.ERROR_TYPE).setTitleText("Please Check Your Internet Connection").show();
                                                return;
                                            }
                                            dialog.dismiss();
                                            CloseMemoFragment closeMemoFragment = new CloseMemoFragment();
                                            closeMemoFragment.setArguments(bundle);
                                            FragmentTransaction fragmentTransaction = ((AppCompatActivity) view.getContext()).getSupportFragmentManager().beginTransaction();
                                            fragmentTransaction.replace(R.id.content_frame, closeMemoFragment).commit();
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            new SweetAlertDialog(view.getContext(), SweetAlertDialog.ERROR_TYPE).setTitleText("Please Check Your Internet Connection").show();
                                        }
                                    });

                                }

                            }
                        });

                    }
                });
            }
        }
    }

    /**
     * Loads the memo's progress entries into the horizontal grid.
     */
    private void callServiceForFetchAllUpdateDetails() {
        retrofitService = GetRetrofit.getService().create(CompanyName.class);
        final SweetAlertDialog pd = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        pd.getProgressHelper().setBarColor(Color.parseColor("#E6720C"));
        pd.setTitleText("Please Wait");
        // Because the spinner is cancelable, back hides it, but the request keeps running.
        pd.setCancelable(true);
        pd.show();
        retrofitService.getAllDetailsUpdateResponse(MemoId,Metting).enqueue(new Callback<CompanyNameResponse>() {
            @Override
            public void onResponse(Call<CompanyNameResponse> call, Response<CompanyNameResponse> response) {
                // Once the user has left this screen there is nothing left to fill.
                if (getContext() == null) { pd.dismiss(); return; }

                if (response.isSuccessful()) {
                    CompanyNameResponse companyNameResponses = response.body();
                    Log.e("companyNameResponses", "---->" + new Gson().toJson(companyNameResponses));
                    pd.dismiss();

                    // The adapter receives the whole response body and decides the rows itself.
                    recycleview_Memo_Work_Progress.setAdapter(new RecyclerViewMemoAdapter(getContext(),response.body()));
                    // A span count of 2 with horizontal orientation gives two rows that scroll
                    // sideways; for example, five entries fill three columns.
                    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, RecyclerView.HORIZONTAL, false);
                    recycleview_Memo_Work_Progress.setLayoutManager(layoutManager);
                    // The animation is set after the adapter, and it plays on the next layout
                    // pass.
                    LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_left_to_right);
                    recycleview_Memo_Work_Progress.setLayoutAnimation(controller);
                }
                else {
                    pd.dismiss();
                    // This error dialog is cancelable, so back closes it.
                    final SweetAlertDialog errorDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE);
                    errorDialog.getProgressHelper().setBarColor(Color.parseColor("#E6720C"));
                    errorDialog.setTitleText("Please Check Internet Connection");
                    errorDialog.setCancelable(true);
                    errorDialog.show();
                }
            }

            @Override
            public void onFailure(Call<CompanyNameResponse> call, Throwable t) {
                // A failed call only closes the spinner here and shows no message.
                pd.dismiss();
            }
        });
    }
    /**
     * Loads the memo's header fields from the first row of the details table.
     */
    private void callServiceForFetchAllDetails() {
        retrofitService = GetRetrofit.getService().create(CompanyName.class);
        final SweetAlertDialog pd = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        pd.getProgressHelper().setBarColor(Color.parseColor("#E6720C"));
        pd.setTitleText("Please Wait");
        pd.setCancelable(true);
        pd.show();
        retrofitService.getAllDetailsResponse(MemoId,Metting).enqueue(new Callback<CompanyNameResponse>() {
            @Override
            public void onResponse(Call<CompanyNameResponse> call, Response<CompanyNameResponse> response) {
                if (getContext() == null) { pd.dismiss(); return; }

                if (response.isSuccessful()) {
                    CompanyNameResponse companyNameResponse = response.body();
                    Log.e("companyNameResponse", "---->" + new Gson().toJson(companyNameResponse));
                    pd.dismiss();
                    // Only row 0 is read, so the reply must hold at least one row; an empty table
                    // makes get(0) throw.
                    memoNo.setText(companyNameResponse.getTable().get(0).getStrMemoCode());
                    fromName.setText(companyNameResponse.getTable().get(0).getStrMemoFrom());
                    date.setText(companyNameResponse.getTable().get(0).getDtCreateMemoDate());
                    tv_topic.setText(companyNameResponse.getTable().get(0).getStrTopic());
                    taskDetails.setText(companyNameResponse.getTable().get(0).getStrTaskDetails());
                    targetDate.setText(companyNameResponse.getTable().get(0).getDtTargetDate());
                    InAbsence.setText(companyNameResponse.getTable().get(0).getStrResponsibleInabsence());
                    primaryResponsibility.setText(companyNameResponse.getTable().get(0).getStrResopnsiblePrimary());
                    Log.e("memoNo", "---->" + memoNo);

                } else {
                    pd.dismiss();
                    showConnectionError();
                }
            }

            @Override
            public void onFailure(Call<CompanyNameResponse> call, Throwable t) {
                pd.dismiss();
                // The spinner is dismissed before the context check, so it closes even after the
                // user has left.
                if (getContext() == null) return;
                showConnectionError();

            }
        });
    }

    // The error dialog's confirm button dismisses it, and back does too because it is cancelable.
    private void showConnectionError() {
        // Every caller checks getContext first, because the dialog needs a live context.
        final SweetAlertDialog errorDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE);
        errorDialog.getProgressHelper().setBarColor(Color.parseColor("#E6720C"));
        errorDialog.setTitleText("Please Check Your Internet Connection");
        errorDialog.setCancelable(true);
        errorDialog.show();
        errorDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                errorDialog.dismiss();
            }
        });
    }

    /**
     * The field names do not always match the view ids (Topictesting uses topictesting, slNo uses
     * slNos), so both must be changed together.
     */
    private void initilizeView(View view) {
        sl_No = view.findViewById(R.id.sl_No);
        mDate = view.findViewById(R.id.mDate);
        separator = view.findViewById(R.id.separator);
        Topictesting = view.findViewById(R.id.topictesting);
        Percentage = view.findViewById(R.id.percentage);
        memoCount=view.findViewById(R.id.memoCounts);
        slNo = view.findViewById(R.id.slNos);
        subject = view.findViewById(R.id.subjects);
        memoNo = view.findViewById(R.id.memoNo);
        fromName = view.findViewById(R.id.fromName);
        date = view.findViewById(R.id.date);
        tv_topic = view.findViewById(R.id.tv_topic);
        taskDetails = view.findViewById(R.id.taskDetails);
        targetDate = view.findViewById(R.id.targetDate);
        InAbsence = view.findViewById(R.id.InAbsence);
        primaryResponsibility = view.findViewById(R.id.primaryResponsibility);
        recycleview_Memo_Work_Progress = view.findViewById(R.id.recycleview_Memo_Work_Progress);
        btn_Close_Memo = view.findViewById(R.id.btn_Close_Memo);

    }
}
