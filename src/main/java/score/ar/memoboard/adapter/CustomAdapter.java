/*
 * Shows the stakeholder names given by the create-memo screen, one row each with a cross button.
 * Binding either shows a name and appends it to a running list, or drops that name from the
 * caller's storeNames list. Tapping a row's cross asks the activity to remove the entry at the
 * row's bound position. The adapter itself never changes stakeholder, so a removal shows only once
 * the activity updates that list and notifies the adapter.
 */
package score.ar.memoboard.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import score.ar.memoboard.R;
import score.ar.memoboard.activity.Create_Memo_Activity;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ExampleViewHolder> {

    Create_Memo_Activity create_memo_activity;
    ArrayList<String> stakeholder;
    ArrayList<String> storeNames;
    /**
     * Grows on every bind, including rebinds of the same row after scrolling, so it can hold the
     * same name more than once.
     */
    ArrayList<String> list = new ArrayList<>();


    public CustomAdapter(ArrayList<String> stakeholder, ArrayList<String> storeNames, Create_Memo_Activity create_memo_activity) {
        this.stakeholder = stakeholder;
        this.create_memo_activity = create_memo_activity;
        this.storeNames = storeNames;

    }

    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.stakeholder_layout, parent, false);
        return new ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ExampleViewHolder holder, final int position) {

            // A name is shown only if it contains the holder's current text. Otherwise it is
            // removed from storeNames, which is the caller's list and is changed in place. A reused
            // holder's text is cleared first, so it is checked as a new row's empty text.
            holder.tv_Stakeholder_Name.setText("");
            if (stakeholder.get(position).contains(holder.tv_Stakeholder_Name.getText().toString())) {

                holder.tv_Stakeholder_Name.setText(stakeholder.get(position));
                list.add(holder.tv_Stakeholder_Name.getText().toString());
                Log.e("tvStakeholderName", "---->" + list);


            } else {
                storeNames.remove(stakeholder.get(position));
                Log.e("Stakeholder", "---->" + stakeholder);

            }

        holder.img_cross_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured when this row was bound; that index is what the
                // activity's remove receives.
                delete(position);
            }
        });
    }

    private void delete(int position)
    {
        create_memo_activity.remove(position);
    }




    @Override
    public int getItemCount() {
        // The row count follows stakeholder, not storeNames.
        return stakeholder.size();
    }


    public class ExampleViewHolder extends RecyclerView.ViewHolder {


        TextView tv_Stakeholder_Name;
        LinearLayout img_cross_layout;


        public ExampleViewHolder(View itemView) {
            super(itemView);

            tv_Stakeholder_Name = itemView.findViewById(R.id.tv_Stakeholder_Name);
            img_cross_layout = itemView.findViewById(R.id.img_cross_layout);

        }

    }
}
