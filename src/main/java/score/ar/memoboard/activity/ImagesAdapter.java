/*
 * A RecyclerView adapter that shows one gv_item cell per string in a list held by reference from
 * Create_Memo_Activity, the same cell layout GalleryAdapter uses. Each string is loaded by Glide
 * as a Bitmap into the holder's ImageView, with the load tied to the activity's lifecycle. Since
 * the list is shared, the activity must notify this adapter after changing it.
 */
package score.ar.memoboard.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import score.ar.memoboard.R;

class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.MyviewHolder> {

    Create_Memo_Activity create_memo_activity;
    ArrayList<String> imagesEncodedList;


    public ImagesAdapter(Create_Memo_Activity create_memo_activity, ArrayList<String> imagesEncodedList) {
        this.create_memo_activity=create_memo_activity;
        this.imagesEncodedList=imagesEncodedList;
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
        return new MyviewHolder(inflater.inflate(R.layout.gv_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, int position) {


        // Glide cancels any earlier load on a recycled holder's ImageView before starting this
        // one, so a reused cell does not show the previous image.
        Glide.with(create_memo_activity).asBitmap().load(imagesEncodedList.get(position)).into(holder.iv);

    }

    @Override
    public int getItemCount() {
        return imagesEncodedList.size();
    }

    public class MyviewHolder  extends RecyclerView.ViewHolder{

        ImageView iv;

        public MyviewHolder(@NonNull View itemView) {
            super(itemView);
            iv=itemView.findViewById(R.id.ivGallery);
        }
    }
}
