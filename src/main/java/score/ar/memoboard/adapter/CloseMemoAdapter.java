/*
 * Lists one card per row of the response table, showing an employee name, a running serial such as
 * "3/10" and that employee's total count. Tapping a card shows the name in a toast. It then packs
 * the displayed serial, name and count, plus the employee id, into a Bundle and swaps a
 * CloseMemoDetailsFragment into the hosting activity's content_frame with a back-stack entry, so
 * Back returns to this list. The table is read on every bind and for the item count, so the
 * response must not be null.
 */
package score.ar.memoboard.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import score.ar.memoboard.R;
import score.ar.memoboard.activity.DrawerActivity;
import score.ar.memoboard.fragment.CloseMemoFragment.CloseMemoDetailsFragment;
import score.ar.memoboard.retrofit.response.CompanyNameResponse;

public class CloseMemoAdapter extends RecyclerView.Adapter<CloseMemoAdapter.MemoViewHolder> {
    int s1;
    CompanyNameResponse companyNameResponse;
    DrawerActivity drawerActivity;
    Context context;


    /**
     * Keeps the response as given. Rows are read from its table at bind time, so changes to that
     * list show only after the adapter is notified.
     */
    public CloseMemoAdapter(Context context, CompanyNameResponse companyNameResponse) {
        this.companyNameResponse = companyNameResponse;
        this.context = context;
    }

    @Override
    public MemoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still passed so the layout's params are applied.
        return new MemoViewHolder(inflater.inflate(R.layout.layout_memo, parent, false));
    }

    @Override
    public void onBindViewHolder(MemoViewHolder holder, final int position) {

        holder.name.setText(companyNameResponse.getTable().get(position).getStrEmployeeName());
        Log.e("name", "---->" + holder.name);

        //................For Slno....................
        int slno = position + 1;
        // The serial is one-based over the table size: position 2 in a 10-row table shows "3/10".
        holder.sl_no_tv.setText(String.valueOf(slno) + "/" + companyNameResponse.getTable().size());
        Log.e("slno", "---->" + String.valueOf(slno));

        //...............FOR EMP ID ................
        final String EmpId = String.valueOf(companyNameResponse.getTable().get(position).getIntEmployeeId());
        Log.e("EmpId", "---->" + EmpId);

        // getTotalCount returns an object, since toString is called on it, so a null count throws
        // here.
        holder.memoCount.setText(companyNameResponse.getTable().get(position).getTotalCount().toString());
        Log.e("memoCount", "---->" + holder.memoCount);


        // These texts are read back from the views after being set, so the Bundle carries exactly
        // what the row showed when it was bound, not values fetched at tap time.
        final String slnoText = holder.sl_no_tv.getText().toString();
        final String Name = holder.name.getText().toString();
        final String TotalCount = holder.memoCount.getText().toString();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("slnos", slnoText);
                Toast.makeText(context, companyNameResponse.getTable().get(position).getStrEmployeeName(), Toast.LENGTH_SHORT).show();
                bundle.putString("Name", Name);
                bundle.putString("TotalCount", TotalCount);
                bundle.putString("EmpId", EmpId);
                Log.e("EmpId", "---->" + EmpId);

                // The fragment must read the keys "slnos", "Name", "TotalCount" and "EmpId". The
                // cast below requires the row's context to be an AppCompatActivity. replace drops
                // whatever is in content_frame, and addToBackStack lets Back restore it.
                CloseMemoDetailsFragment myFragment = new CloseMemoDetailsFragment(drawerActivity);
                myFragment.setArguments(bundle);
                ((AppCompatActivity) view.getContext()).getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, myFragment).addToBackStack(null).commit();

            }
        });
    }

    @Override
    public int getItemCount() {
        return companyNameResponse.getTable().size();
    }


    /**
     * Caches the three TextViews from layout_memo so binding does not look them up again.
     */
    public static class MemoViewHolder extends RecyclerView.ViewHolder {
        TextView name, sl_no_tv, memoCount;
        MaterialCardView headerCard;
        RelativeLayout relativel;
        String s;
        Context c;


        public MemoViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.topic);
            sl_no_tv = itemView.findViewById(R.id.slNo);
            memoCount = itemView.findViewById(R.id.memoCount);


        }
    }
}
