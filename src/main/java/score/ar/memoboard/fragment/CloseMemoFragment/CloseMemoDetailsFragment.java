/*
 * Lists the memos for one employee and remembers the header for the next screen. Header values
 * come from the arguments, and the list comes from getDetailsResponse into a vertical RecyclerView
 * with DetailsAdapter. After that, the same values are saved to the "Options" preferences under
 * Name, TotalCount, slnotesting and EmpId, which CloseMemoAllDetails reads for its own header.
 */
package score.ar.memoboard.fragment.CloseMemoFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;

import io.paperdb.Paper;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import score.ar.memoboard.R;
import score.ar.memoboard.activity.DrawerActivity;
import score.ar.memoboard.adapter.DetailsAdapter;
import score.ar.memoboard.helper.UserDetails;
import score.ar.memoboard.retrofit.CompanyName;
import score.ar.memoboard.retrofit.GetRetrofit;
import score.ar.memoboard.retrofit.response.CompanyNameResponse;

public class CloseMemoDetailsFragment extends Fragment {
    TextView memoCount, slNo, topic;
    RecyclerView ev_menu;
    CompanyName retrofitService;
    String EmpId;
    String MemoIssueTo;
    String slnos;
    String Name;
    String TotalCount;

    /**
     * The activity argument is ignored, so this behaves like the no-argument constructor.
     */
    public CloseMemoDetailsFragment(DrawerActivity activity) {
    }

    public CloseMemoDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_details, container, false);
        initilize(view);
        // The logged-in employee id from Paper storage, sent as the second request parameter.
        MemoIssueTo = Paper.book().read(UserDetails.empIds);
        Bundle args = getArguments();

        // All four keys must be present, because a missing one makes toString throw.
        if (args != null) {
            slnos = (args.get("slnos").toString());
            Name = (args.get("Name").toString());
            TotalCount = (args.get("TotalCount").toString());
            EmpId = (args.get("EmpId").toString());
            Log.e("EmpId","---->"+EmpId);
            // The header is filled before the request, so it shows while the list loads.
            HeaderSetName();
            callServiceForFetchAllDetails();
        }
        // This runs even without arguments. SharedPreferences treats putString with null as a
        // removal, so those keys then read as "" on the next screen.
        SharedPreferences sharedPreferences = Objects.requireNonNull(getContext()).getSharedPreferences("Options", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("Name", Name);
        Log.e("NAME","----->"+Name);
        editor.putString("TotalCount", TotalCount);
        editor.putString("slnotesting", slnos);
        editor.putString("EmpId", EmpId);
        // commit writes synchronously, so the values are stored before this screen returns its
        // view.
        editor.commit();
        return view;
    }

    public void HeaderSetName() {
        memoCount.setText(TotalCount);
        slNo.setText(slnos);
        topic.setText(Name);
    }

    private void callServiceForFetchAllDetails() {
        retrofitService = GetRetrofit.getService().create(CompanyName.class);
        final SweetAlertDialog pd = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        pd.getProgressHelper().setBarColor(Color.parseColor("#E6720C"));
        pd.setTitleText("Please Wait");
        pd.setCancelable(true);
        pd.show();
        retrofitService.getDetailsResponse(EmpId,MemoIssueTo).enqueue(new Callback<CompanyNameResponse>() {
            @Override
            public void onResponse(Call<CompanyNameResponse> call, Response<CompanyNameResponse> response) {
                // The body is read before the success check. For an unsuccessful reply it is null
                // and the log shows "null". The spinner is dismissed on both paths, and nothing
                // more is done once the user has left this screen.
                CompanyNameResponse companyNameResponse = response.body();
                Log.e("response1", "----->" + new Gson().toJson(companyNameResponse));
                pd.dismiss();
                if (getContext() == null) return;
                if (response.isSuccessful()) {
                    // A vertical list with one memo per row.
                    ev_menu.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                    ev_menu.setAdapter(new DetailsAdapter(getContext(),response.body()));
                    LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_down_to_up);
                    ev_menu.setLayoutAnimation(controller);
                }
                else {
                    final SweetAlertDialog errorDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE);
                    errorDialog.getProgressHelper().setBarColor(Color.parseColor("#E6720C"));
                    errorDialog.setTitleText("Please Check Your Internet Connection");
                    errorDialog.setCancelable(true);
                    errorDialog.show();
                }
            }

            @Override
            public void onFailure(Call<CompanyNameResponse> call, Throwable t) {
                pd.dismiss();
                // The spinner is closed first, so it goes away even when the user has already
                // left.
                if (getContext() == null) return;
                new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE).setTitleText("Please Check Your Internet Connection").show();
            }
        });
    }

    /**
     * Binds the header views and the list. It must run before HeaderSetName or any callback
     * touches them.
     */
    private void initilize(View view) {
        memoCount=view.findViewById(R.id.memoCount) ;
        slNo = view.findViewById(R.id.slNo);
        topic = view.findViewById(R.id.topic);
        ev_menu = view.findViewById(R.id.ev_menu);
    }
}
