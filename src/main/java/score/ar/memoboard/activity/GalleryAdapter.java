/*
 * A grid adapter that draws one image cell per URI in a list owned by Create_Memo_Activity.
 * Tapping a cell opens a preview dialog of that image with a close button. Long-pressing opens a
 * bottom sheet whose delete icon asks the activity, through removes, to drop that position. The
 * adapter reads the caller's list object on every count, item and cell request, so changes the
 * activity makes appear once the grid is refreshed.
 */
package score.ar.memoboard.activity;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import score.ar.memoboard.R;

public class GalleryAdapter extends BaseAdapter {

    //Global variable
    private Create_Memo_Activity ctx;
    private LayoutInflater inflater;
    /**
     * Holds the same list object the constructor received, not a copy.
     */
    ArrayList<Uri> mArrayUri;

    ArrayList<String> imagesEncodedList;


    private ImageView ivGallery;
    private int pos;


    //Constructor
    public GalleryAdapter(Create_Memo_Activity ctx, ArrayList<Uri> mArrayUri, ArrayList<String> imagesEncodedList) {
        this.ctx = ctx;
        this.mArrayUri = mArrayUri;
        this.imagesEncodedList=imagesEncodedList;
    }

    @Override
    public int getCount() {
        return mArrayUri.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayUri.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when an earlier item is removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        //Set global variable value
        pos = position;

        // A new view is inflated on every call, and the recycled view argument is never reused.
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView = inflater.inflate(R.layout.gv_item, parent, false);

        //initialize item for gridview
        ivGallery = gridView.findViewById(R.id.ivGallery);

        //Set imageview image
        ivGallery.setImageURI(mArrayUri.get(position));

        //Imageview click listener
        ivGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The URI is looked up by this cell's position at tap time, so the preview shows
                // whatever the list holds at that index then.
                final Dialog previewDialog = new Dialog(ctx,R.style.Widget_AppCompat_Light_ActionBar);
                previewDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                previewDialog.setContentView(R.layout.activity_image_picker2);
                previewDialog.show();
                TextView text = previewDialog.findViewById(R.id.tv_title);
                text.setText("Image");
                ImageView imageView = previewDialog.findViewById(R.id.previewImage);
                imageView.setImageURI(mArrayUri.get(position));
                ImageView btnCross = previewDialog.findViewById(R.id.btnCross);
                btnCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        previewDialog.dismiss();
                    }
                });

            }
        });
        ivGallery.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Custom Alert Dialog Functionality
                final BottomSheetDialog bottomSheerDialog = new BottomSheetDialog(ctx);
                bottomSheerDialog.setContentView(R.layout.delete_image);
                // The sheet's own design_bottom_sheet container is made transparent so that only
                // the delete_image layout's background shows.
                bottomSheerDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                bottomSheerDialog.show();

                // get icons views from layout
                final ImageView imgIcon = bottomSheerDialog.findViewById(R.id.icon_delete);

                // Get the title view
                final TextView title = bottomSheerDialog.findViewById(R.id.dialogTitle);
                title.setText("Delete");

                // Set the listener for the delete icon
                if (imgIcon != null) {
                    try {
                        imgIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The sheet closes first, then the activity is asked to drop the
                                // item at the position this cell was drawn with.
                                bottomSheerDialog.dismiss();
                                delete(position);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Returning true consumes the long press, so the click listener's preview does not
                // also open.
                return true;
            }
        });

        return gridView;
    }
    /**
     * Removal and any grid refresh are left entirely to Create_Memo_Activity.removes. The adapter
     * changes no list itself.
     */
    private void delete(int pos) {
        ctx.removes(pos);
    }
}
