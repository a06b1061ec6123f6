/*
 * Shows the launching intent's "bp" string extra in a TextView, using the same layout as the
 * gallery preview dialog. If the extra is missing, setText receives null and the view shows empty
 * text.
 */
package score.ar.memoboard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import score.ar.memoboard.R;

public class ImagePicker extends AppCompatActivity {
    TextView previewImages;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker2);
        previewImages = findViewById(R.id.previewImages);
        Intent intent = getIntent();
        String bp = intent.getStringExtra("bp");
        previewImages.setText(bp);
    }
}
