/*
 * Binds each row of a CompanyNameResponse table to a list item that shows its place out of the
 * total, an update date and an employee name. Tapping a row fetches that row's details through
 * Retrofit and shows them in a popup. The adapter keeps the response and a Context given at
 * construction. getItemCount and onBindViewHolder both read the same table, so it must be
 * non-null. A tap first shows the empty popup and a progress dialog, then enqueues a request keyed
 * by the row's work status id. The callback either fills the popup from the first returned row or
 * closes both dialogs.
 */
package score.ar.memoboard.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import score.ar.memoboard.R;
import score.ar.memoboard.retrofit.CompanyName;
import score.ar.memoboard.retrofit.GetRetrofit;
import score.ar.memoboard.retrofit.model.Table;
import score.ar.memoboard.retrofit.response.CompanyNameResponse;

//RecyclerView is like listview.
public class RecyclerViewMemoAdapter extends RecyclerView.Adapter<RecyclerViewMemoAdapter.MemoViewHolder> {
  /**
   * Single source of rows; every bind and every count reads getTable() of this object, so its
   * contents decide what the list draws.
   */
  CompanyNameResponse companyNameResponse;
  /**
   * Used to build both the popup and the progress dialog in the click handler, so it must be able
   * to host windows.
   */
  Context context;

  public RecyclerViewMemoAdapter(Context context, CompanyNameResponse companyNameResponse) {
    this.companyNameResponse = companyNameResponse;
    this.context=context;
  }

  @Override
  public MemoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflating with the parent's Context and attachToRoot false gives the item layout params from
    // the parent while leaving RecyclerView to attach the view itself.
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    return new MemoViewHolder(layoutInflater.inflate(R.layout.recycler_view_item, parent, false));
  }

  @Override
  public void onBindViewHolder(MemoViewHolder holder, final int position) {
     // The row's work status id becomes the key for the detail request; the listener captures this
     // value as it is at bind time, e.g. an id of 7 is sent as "7".
     String workstatus = String.valueOf(companyNameResponse.getTable().get(position).getIntWorkStatusId());
    Log.e("workStatus","---->"+workstatus);
    // Positions are zero-based, so the shown number adds one: position 0 of a five-row table reads
    // "1/5".
    int slno = position;
    slno+=1;
     holder.slNo.setText(slno + "/"+companyNameResponse.getTable().size());
    Log.e("slno", "---->" + (String.valueOf(slno)));

    holder.Date.setText(companyNameResponse.getTable().get(position).getDtUpdateDate());
    holder.update.setText(companyNameResponse.getTable().get(position).getStrEmployeeName());

    // A View keeps a single click listener, so setting one here replaces the listener the holder
    // set in its constructor for every bound row.
    holder.itemView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        //Adding custom view to dialog

        final Dialog dialog = new Dialog(context, R.style.Widget_AppCompat_Light_ActionBar);
        // A transparent window background lets the popup layout's own shape show instead of the
        // theme's dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.employeepopup);
        // The popup appears at once with its layout's default texts; its fields are filled only
        // after the request answers.
        dialog.show();

        // Each tap creates a new service instance from the Retrofit object that GetRetrofit
        // returns.
        CompanyName retrofitService = GetRetrofit.getService().create(CompanyName.class);
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context,SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#E6720C"));
        sweetAlertDialog.setTitleText("Please Wait");
        // Being cancelable, the spinner can be closed by the user before the reply, but the
        // request keeps running and its callback still updates the popup.
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();
        // The call runs asynchronously and Retrofit on Android delivers onResponse or onFailure on
        // the main thread, so the callbacks can touch the views directly.
        retrofitService.getAllUpdateReviewResponse(workstatus).enqueue(new Callback<CompanyNameResponse>() {
          @Override
          public void onResponse(Call<CompanyNameResponse> call, Response<CompanyNameResponse> response) {
            // body() is null when the HTTP status is not a success or no body was sent, which the
            // check below catches.
            CompanyNameResponse detailResponse = response.body();
            Log.e("response122","----->"+new Gson().toJson(detailResponse));


            // The spinner closes on every reply, before any check, so it does not stay open after
            // the request ends.
            sweetAlertDialog.dismiss();
            // An error status, an empty body or a table without rows leaves nothing to show.
            if (detailResponse == null || detailResponse.getTable() == null || detailResponse.getTable().isEmpty()) {
              dialog.dismiss();
              return;
            }

              // Only the first table row fills the popup; any further rows in the reply are not
              // shown.
              TextView tv_Remarks = dialog.findViewById(R.id.tv_Remarks);
              TextView tv_Review_Remarks = dialog.findViewById(R.id.tv_RemarksReview);

            TextView tv_title = dialog.findViewById(R.id.tv_title);
            tv_title.setText("View Memo Details");

            TextView tv_name = dialog.findViewById(R.id.tv_name);
            tv_name.setText(detailResponse.getTable().get(0).getStrUpdatedBy());
            Log.e("tv_name","----->"+detailResponse.getTable().get(0).getStrUpdatedBy());

            TextView tv_date = dialog.findViewById(R.id.tv_date);
            tv_date.setText(detailResponse.getTable().get(0).getDtUpdatedDate());

              TextView tv_Review_Date = dialog.findViewById(R.id.tv_Review_Date);
              tv_Review_Date.setText(detailResponse.getTable().get(0).getDtReviewDate());
              Log.e("tv_Review_Date","----->"+detailResponse.getTable().get(0).getDtReviewDate());

              TextView tv_Review_Name = dialog.findViewById(R.id.tv_Review_Name);

              tv_Review_Name.setText(detailResponse.getTable().get(0).getStrReviewedBy());
              Log.e("tv_review_name","----->"+detailResponse.getTable().get(0).getStrReviewedBy());

              tv_Remarks.setText(detailResponse.getTable().get(0).getStrRemarks());
              tv_Review_Remarks.setText(detailResponse.getTable().get(0).getStrReviewRemarks());

              // The close button gets its listener only here, after a reply with rows; before that
              // it does nothing when tapped.
              ImageView btnCross = dialog.findViewById(R.id.btnCross);
            btnCross.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                dialog.dismiss();

              }
            });
          }
          @Override
          public void onFailure(Call<CompanyNameResponse> call, Throwable t) {
            // A network or conversion error closes both dialogs without showing any message.
            sweetAlertDialog.dismiss();
            dialog.dismiss();
          }
        });
       }
    });

  }

  //returnlength of the table array.
  @Override
  public int getItemCount() {
    // The count must match the table read in onBindViewHolder; an empty table shows no rows.
    return companyNameResponse.getTable().size();
  }

  //creating MemoViewHolder class which extends to recyclerview.
  //to declaring all the components used in recycler_view_item.xml

  public class MemoViewHolder extends RecyclerView.ViewHolder {
    /**
     * Views of one list item, looked up once in the constructor so each bind only sets text.
     */
    TextView slNo;
    TextView Date;
    TextView update;
    Context context;
    String slNoText;
    LinearLayout relativel;

    public MemoViewHolder(@NonNull View itemView) {
      super(itemView);

      slNo = itemView.findViewById(R.id.sl_No);
      Date = itemView.findViewById(R.id.Date);
      update = itemView.findViewById(R.id.update);
      relativel=itemView.findViewById(R.id.relativel);
      context=itemView.getContext();
      // Reads the layout's initial text of the serial number view, before any bind has set it.
      slNoText= slNo.getText().toString();
      Log.e("s","---->"+slNoText);
      // This listener opens a popup with only its title and close button set; once the holder is
      // bound, the listener from onBindViewHolder takes its place.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          final Dialog dialog = new Dialog(context, R.style.Widget_AppCompat_Light_ActionBar);
          dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
          dialog.setContentView(R.layout.employeepopup);
          dialog.show();


          RecyclerView recycleview_Memo_Work_Image_Progress =dialog.findViewById(R.id.recycleview_Memo_Work_Image_Progress);

          TextView tv_title=dialog.findViewById(R.id.tv_title);
          tv_title.setText("View Memo Details");
          ImageView btnCross = dialog.findViewById(R.id.btnCross);
          btnCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dialog.dismiss();

            }
          });
        }
      });
    }
    }
  }
