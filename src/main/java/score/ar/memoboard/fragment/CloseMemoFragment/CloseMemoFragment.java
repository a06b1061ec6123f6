/*
 * Shows the memos an employee can close. On view creation it reads the employee id from Paper
 * storage and asks the server for that employee's entries through the Retrofit interface. It then
 * binds the result to a vertical RecyclerView with a top-to-bottom layout animation. A progress
 * dialog covers the request and is dismissed in both callback paths. An unsuccessful HTTP status
 * and a network failure each show their own error dialog.
 */
package score.ar.memoboard.fragment.CloseMemoFragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;

import io.paperdb.Paper;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import score.ar.memoboard.R;
import score.ar.memoboard.activity.DrawerActivity;
import score.ar.memoboard.adapter.CloseMemoAdapter;
import score.ar.memoboard.helper.UserDetails;
import score.ar.memoboard.retrofit.CompanyName;
import score.ar.memoboard.retrofit.GetRetrofit;
import score.ar.memoboard.retrofit.response.CompanyNameResponse;

public class CloseMemoFragment extends Fragment {
    RecyclerView recyclerView;
    CompanyName retrofitService;
    String Metting, MemoId, MemoIssueTo, dialogRemarks,headerEmpId;
    /**
     * A public no-argument constructor lets the framework recreate the fragment after a
     * configuration change or process restore; that path does not touch the back button.
     */
    public CloseMemoFragment(){}

    /**
     * Asks the hosting activity to show its back button as soon as the fragment is built, before
     * it is attached.
     */
    public CloseMemoFragment(@NotNull DrawerActivity activity) {
        activity.backButtonVisibility(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_close__memo_, container, false);
        // Arguments are optional; without them headerEmpId stays null until the stored value is
        // read below.
        if (getArguments()!=null){
            headerEmpId=getArguments().getString("headerEmpId");
        }
        // Must run before the request starts, because the response callback uses the recyclerView
        // field set here.
        initilize(view);
        // The stored employee id takes precedence over the argument
        headerEmpId=Paper.book().read(UserDetails.empIds);
        Log.e("headerEmpId","----->"+headerEmpId);
        serviceCallToFetchDrawerResponse(headerEmpId);
        return  view;
    }

    private void initilize(View view) {
        recyclerView=view.findViewById(R.id.ev_menus);
    }
    /**
     * The parameter shadows the field; the value passed from onCreateView is the one sent as the
     * EmployeeId query.
     */
    private void serviceCallToFetchDrawerResponse(String headerEmpId) {
        retrofitService = GetRetrofit.getService().create(CompanyName.class);
        // Both callbacks capture this dialog so that each path can dismiss it.
        SweetAlertDialog pdialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        pdialog.getProgressHelper().setBarColor(Color.parseColor("#E6720C"));
        pdialog.setTitleText("Please Wait");
        // The dialog is cancelable, so the user can close the spinner while the request still
        // runs; its callback still binds the list later.
        pdialog.setCancelable(true);
        pdialog.show();
        retrofitService.getRecycleResponse(headerEmpId).enqueue(new Callback<CompanyNameResponse>() {
            @Override
            public void onResponse(Call<CompanyNameResponse> call, Response<CompanyNameResponse> response) {
                try {
                    // Any 2xx status takes this branch, and the parsed body goes to the adapter as
                    // it is.
                    if (response.isSuccessful()) {
                        CompanyNameResponse recycleResponse = response.body();
                        Log.e("recycleResponse","----->"+new Gson().toJson(recycleResponse));
                        pdialog.dismiss();
                        // The layout manager is set before the adapter so the list can lay out its
                        // rows as soon as data arrives.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                                LinearLayoutManager.VERTICAL, false);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(new CloseMemoAdapter(getActivity(),response.body()));
                        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_up_to_down);
                        recyclerView.setLayoutAnimation(controller);
                    } else {
                        pdialog.dismiss();
                        SweetAlertDialog errorDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        errorDialog.getProgressHelper().setBarColor(Color.parseColor("#E6720C"));
                        errorDialog.setTitleText("Please Check Internet Connection");
                        errorDialog.setCancelable(true);
                        errorDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CompanyNameResponse> call, Throwable t) {
                pdialog.dismiss();
                // The progress dialog is dismissed first; the method stops if the fragment is no
                // longer attached, because the error dialog needs an activity context.
                if (getActivity() == null) return;
                SweetAlertDialog errorDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                errorDialog.getProgressHelper().setBarColor(Color.parseColor("#E6720C"));
                errorDialog.setTitleText("Please Contact Us");
                errorDialog.setCancelable(true);
                errorDialog.show();

            }
        });
    }
}
