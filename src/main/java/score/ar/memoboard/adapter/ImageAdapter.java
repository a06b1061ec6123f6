/*
 * Shows a fixed number of rows, each an inflated image_show_layout with nothing bound to it. The
 * row count is set only by the int constructor and returned unchanged by getItemCount. The holder
 * keeps no view references.
 */
package score.ar.memoboard.adapter;

import android.content.Context;
import android.net.Uri;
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
import score.ar.memoboard.adapter.memoReceivedAdapter.EmpWiseMemoAdapter;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MemoViewHolder> {
    EmpWiseMemoAdapter empWiseMemoAdapter;
    String Name;
    String CompanyName;

    /**
     * itemCount decides how many blank rows appear; a count of 3 yields three inflated rows.
     */
    public ImageAdapter(int itemCount)
    {
        this.itemCount=itemCount;
    }

    public ImageAdapter(ArrayList<Uri> list, Create_Memo_Activity activity)
    {
    }

    int itemCount;
    @Override
    public MemoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new MemoViewHolder(inflater.inflate(R.layout.image_show_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Binding does nothing, so every row shows the layout exactly as inflated.
     */
    @Override
    public void onBindViewHolder(MemoViewHolder holder, final int position) {
    }

    public class MemoViewHolder extends RecyclerView.ViewHolder {
        TextView slNo,Date,update;
        LinearLayout relativel;
        String s;
        Context c;


        public MemoViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
