/*
 * A bottom-sheet fragment whose single image, when tapped, opens the system gallery picker. The
 * picked image comes back through this fragment's onActivityResult, which decodes it and writes it
 * as a JPEG into a folder under external storage, reporting the outcome in a toast. The camera
 * path uses its own request code, and its result only has the thumbnail bitmap read from the
 * extras.
 */
package score.ar.memoboard.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import score.ar.memoboard.R;

public class ExampleBottomSheet extends BottomSheetDialogFragment {

    /**
     * Concatenated straight onto the external storage root path, so the leading slash separates it
     * from the root and the spaces become part of the folder name.
     */
    private static final String IMAGE_DIRECTORY = "/ demonuts ";
    /**
     * GALLERY and Image_Capture_Code differ, so each result reaches only its own request-code
     * check in onActivityResult.
     */
    private static final int GALLERY = 1;
    private static final int Image_Capture_Code = 2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // inflate the layout
        View v = inflater.inflate(R.layout.bottom_sheet_layout, container, false);

        // Set image from gallery

        ImageView gallary = v.findViewById(R.id.imgCamera);
        TextView title = v.findViewById(R.id.dialogTitle);

        title.setText("Please Select File Type");

        // Add click listener to gallary
        gallary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call goes through the fragment, so the picker's result is delivered to this
                // fragment's onActivityResult rather than only to the host activity.
                choosePhotoFromGallary();

                Toast.makeText(getActivity(), "Pdf", Toast.LENGTH_SHORT).show();
            }
        });

        // return the view
        return v;
    }

    private void choosePhotoFromGallary() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, GALLERY);
    }

    private void takePhotoFromCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, Image_Capture_Code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results from either request return here before data is touched, since data may
        // be null in that case.
        if (resultCode == Activity.RESULT_CANCELED)
        {
            return;
        }
        if (requestCode == Image_Capture_Code)
        {
            if (resultCode == Activity.RESULT_OK)
            {
            try {
                    // The capture intent's default result carries a small thumbnail Bitmap under
                    // the "data" extra. A null anywhere along this chain is caught and printed.
                    Bitmap bp = (Bitmap) data.getExtras().get("data");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), "Cancelled", Toast.LENGTH_LONG).show();
            }

        }
        if (requestCode == GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                // For the gallery picker, getData holds the content URI of the chosen image.
                Uri contentURI = data.getData();
                try {
                    // Decodes the full image through the content resolver. An IOException when it
                    // cannot be opened lands in the catch below.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), contentURI);
                    String path = saveImage(bitmap);
                    // saveImage returns "" when writing fails, which is what selects the "Failed!"
                    // text.
                    Toast.makeText(getActivity(), path.isEmpty() ? "Failed!" : "Image Saved!", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Failed!", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Compresses to JPEG at quality 90 in memory first, then writes those bytes to a new file
     * named from Calendar's current time in milliseconds plus ".jpg". Returns the absolute path on
     * success, or "" after any IOException.
     */
    private String saveImage(Bitmap myBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File(
                Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY);
        if (!wallpaperDirectory.exists()) {
            // The mkdirs result is not checked. If the folder still does not exist, createNewFile
            // below throws IOException and the method returns "".
            wallpaperDirectory.mkdirs();
        }


        try
        {
            File f = new File(wallpaperDirectory, Calendar.getInstance()
                    .getTimeInMillis() + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            // Asks the media scanner to index the new file as image/jpeg so other apps can see it.
            // The null callback means completion is not observed.
            MediaScannerConnection.scanFile(getActivity(),
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"}, null);
            fo.close();
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());

            return f.getAbsolutePath();
        }
        catch (IOException e1)
        {
            e1.printStackTrace();
        }
        return "";
    }
}
