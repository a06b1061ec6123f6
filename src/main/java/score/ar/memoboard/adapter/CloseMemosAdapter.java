/*
 * Shows each header name from the drawer response as one row of layout_d. Every row reacts to a
 * tap only with an "Under Construction" toast, so binding sets just the label and that listener.
 * The row count is the size of the drawer list, read again on each call.
 */
package score.ar.memoboard.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import score.ar.memoboard.R;
import score.ar.memoboard.activity.Close_Memo_Activity;
import score.ar.memoboard.retrofit.response.DrawerResponse;

public class CloseMemosAdapter extends RecyclerView.Adapter<CloseMemosAdapter.MyViewHolder>
{
    Close_Memo_Activity close_memo_activity;
    DrawerResponse res;

    public CloseMemosAdapter(Close_Memo_Activity close_memo_activity, DrawerResponse res) {

        this.close_memo_activity = close_memo_activity;
        this.res = res;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new MyViewHolder(layoutInflater.inflate(R.layout.layout_d,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position)
    {

        // Rows map one-to-one to drawer headers; this adapter does not show the child entries
        // under each header.
        holder.label.setText(res.getDrawerlist().get(position).getHeadername());
        Log.e("label","---->"+res.getDrawerlist().get(position).getHeadername());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The toast uses the activity passed in as its context, not the row view's
                // context.
                Toast.makeText(close_memo_activity, "Under Construction", Toast.LENGTH_SHORT).show();

            }
        });

    }

    @Override
    public int getItemCount() {
        return res.getDrawerlist().size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            label=itemView.findViewById(R.id.labeld);
        }
    }
}
