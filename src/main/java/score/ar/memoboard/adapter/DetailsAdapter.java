/*
 * Lists memo rows from the response table. Each row shows a one-based serial over the total, the
 * work percent with a "%" sign, the subject and the creation date. Binding also captures each
 * row's memo type and memo id. A tap rebuilds the shown texts from the table and puts them, with
 * the type and id, in a Bundle. It then replaces content_frame with a CloseMemoAllDetails fragment
 * and adds that swap to the back stack.
 */
package score.ar.memoboard.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import score.ar.memoboard.R;
import score.ar.memoboard.activity.CloseDetailsActivity;
import score.ar.memoboard.fragment.CloseMemoFragment.CloseMemoAllDetails;
import score.ar.memoboard.retrofit.response.CompanyNameResponse;

public class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.DetailsViewHolder> {


    Context context;

    CompanyNameResponse companyNameResponse;


    public DetailsAdapter(Context context, CompanyNameResponse companyNameResponse) {
        this.context = context;
        this.companyNameResponse = companyNameResponse;
    }

    @Override
    public DetailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new DetailsViewHolder(inflater.inflate(R.layout.testingdetails, parent, false));
    }


    @Override
    public void onBindViewHolder(DetailsViewHolder holder, final int position) {

        final int sl = position + 1;
        // Position 0 of a 4-row table shows "1/4"; the total is read at bind time.
        holder.slNo.setText(String.valueOf(sl) + "/" + companyNameResponse.getTable().size());
        Log.e("slno", "---->" + String.valueOf(sl));


        // getIntWorkPercent returns an object, so a null percent throws here; a value of 75 shows
        // "75%".
        holder.percentage.setText(companyNameResponse.getTable().get(position).getIntWorkPercent().toString() + "%");
        Log.e("percentage", "---->" + holder.percentage);


        holder.topictesting.setText(companyNameResponse.getTable().get(position).getStrMemoSubject());
        Log.e("topictesting", "---->" + holder.topictesting);

        holder.date.setText(companyNameResponse.getTable().get(position).getStrMemoCreateDate());
        Log.e("date", "---->" + holder.date);

        // Type and id are captured now as final locals for the click listener. The Bundle key for
        // the type is spelled "Metting", and the details fragment must read it under that
        // spelling.
        final String memoType = companyNameResponse.getTable().get(position).getStrMemoType();
        Log.e("Metting", "----->" + memoType);

        final String MemoId = String.valueOf(companyNameResponse.getTable().get(position).getIntMemoId());
        Log.e("MemoId", "----->" + MemoId);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike the type and id, these four values are read from the table again at tap
                // time, so the Bundle reflects the table's contents when the row is tapped.
                final String slno = String.valueOf(sl) + "/" + companyNameResponse.getTable().size();
                final String percentage = companyNameResponse.getTable().get(position).getIntWorkPercent().toString() + "%";
                final String topictesting = companyNameResponse.getTable().get(position).getStrMemoSubject();
                final String date = companyNameResponse.getTable().get(position).getStrMemoCreateDate();

                Bundle b = new Bundle();
                b.putString("Metting",memoType);
                b.putString("MemoId", MemoId);
                b.putString("slno", slno);
                b.putString("percentage", percentage);
                b.putString("topictesting", topictesting);
                b.putString("date", date);


                // The cast below needs the row's context to be an AppCompatActivity with a
                // content_frame container. Back pops the details and shows this list again.
                CloseMemoAllDetails fragment = new CloseMemoAllDetails();
                fragment.setArguments(b);


                ((AppCompatActivity) view.getContext()).getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return companyNameResponse.getTable().size();
    }


    /**
     * Holds the four text views, plus the row container and the context used by the holder's own
     * click listener.
     */
    public class DetailsViewHolder extends RecyclerView.ViewHolder {
        TextView slNo, topictesting, percentage, date;
        RelativeLayout relativel;
        String s;
        Context c;

        public DetailsViewHolder(@NonNull View itemView) {
            super(itemView);

            slNo = itemView.findViewById(R.id.sl_No);
            relativel = itemView.findViewById(R.id.allDetails);
            topictesting = itemView.findViewById(R.id.topictesting);
            percentage = itemView.findViewById(R.id.percentage);
            date = itemView.findViewById(R.id.date);


            c = itemView.getContext();
            // Open the details screen for the tapped item
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Reads the serial from the view at tap time, so it is whatever this holder
                    // last showed.
                    s = slNo.getText().toString();
                    Log.e("ssss", "----->" + s);
                    Log.d("Debugtext", "Card with position " + getAdapterPosition() + " was touched.");
                    // Only the serial text goes to CloseDetailsActivity, under the key "slno".
                    Intent i = new Intent(c, CloseDetailsActivity.class);
                    i.putExtra("slno", s);
                    c.startActivity(i);
                }
            });
        }
    }
}
