/*
 * Shows one row per string in the stakeholder list that Create_Memo_Activity passes in, inflating
 * stakeholder_layout_2 for each row. onBindViewHolder writes the string at the row's position into
 * the holder's name TextView. The adapter keeps the caller's list, not a copy, so the caller must
 * notify the adapter after changing it.
 */
package score.ar.memoboard.activity;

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

public class CustomsAdapter extends RecyclerView.Adapter<CustomsAdapter.ExampleViewHolder>{

    ArrayList<String> list = new ArrayList<>();
    ArrayList<String> stakeholder;
    Create_Memo_Activity create_memo_activity;

    /**
     * The list reference is stored as given, so a null list fails at the first getItemCount call.
     */
    public CustomsAdapter(ArrayList<String> stakeholder, Create_Memo_Activity create_memo_activity) {
        this.stakeholder = stakeholder;
        this.create_memo_activity = create_memo_activity;
    }

    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.stakeholder_layout_2, parent, false);
        return new ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ExampleViewHolder holder, final int position) {

        holder.tv_Stakeholder_Names.setText(stakeholder.get(position));
        // list starts empty and grows only inside this loop, whose bound is read from list itself.
        for(int i=1;i<list.size();i+=2) {
            list.add(holder.tv_Stakeholder_Names.getText().toString());

            Log.e("tv_Stakeholder_Names", "---->" + list);

        }
        holder.img_cross_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is read from the shared list each time RecyclerView asks.
        return stakeholder.size();
    }

    /**
     * Caches the name TextView and the cross-button layout found in each inflated row, so binding
     * avoids repeated findViewById calls.
     */
    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        TextView tv_Stakeholder_Names;
        TextView tv_Stakeholder_Name;
        LinearLayout img_cross_layout;


        public ExampleViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_Stakeholder_Names = itemView.findViewById((R.id.tv_Stakeholder_Names));
            img_cross_layout = itemView.findViewById((R.id.img_cross_layout));


        }
    }

}
