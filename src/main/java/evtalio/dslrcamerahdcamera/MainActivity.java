/*
 * Runs the start screen around the shared Glob.picture. Pick sends an ACTION_GET_CONTENT request
 * for any image type. When the chosen image returns, onActivityResult opens it through the content
 * resolver and decodes it into Glob.picture. The next onResume then puts it on screen. The three
 * editor buttons check Glob.picture first and start their activity only when it is set.
 */
package evtalio.dslrcamerahdcamera;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

/**
 * Launcher screen: Pick loads an image into Glob.picture, and Adjust, Brighten and Darken open
 * the editors on it. The picture an editor's Next returns is shown again in onResume.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that ties a result in onActivityResult to the pick request; results for any
     * other code are ignored there.
     */
    private static final int PICK_IMAGE = 1;

    private ImageView main_iv_Picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        main_iv_Picture = (ImageView) findViewById(R.id.main_iv_Picture);
        findViewById(R.id.main_Pick).setOnClickListener(this);
        findViewById(R.id.main_Adjust).setOnClickListener(this);
        findViewById(R.id.main_Brighten).setOnClickListener(this);
        findViewById(R.id.main_Darken).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before anything is picked, Glob.picture is still null, so the view stays empty.
        main_iv_Picture.setImageBitmap(Glob.picture);
    }

    @Override
    public void onClick(View view) {
        // Pick is handled ahead of the picture check because it is the one button that must work
        // while Glob.picture is null.
        if (view.getId() == R.id.main_Pick) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            return;
        }
        // Every other button needs a picture; without one a toast is shown and no activity starts.
        if (Glob.picture == null) {
            Toast.makeText(this, R.string.no_picture, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (view.getId()) {
            case R.id.main_Adjust:
                startActivity(new Intent(this, AdjustActivity.class));
                break;
            case R.id.main_Brighten:
                startActivity(new Intent(this, BrightenActivity.class));
                break;
            case R.id.main_Darken:
                startActivity(new Intent(this, DarkenActivity.class));
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing result intent leaves the current
        // picture unchanged.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // try-with-resources closes the stream whether decoding returns or throws.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Glob.picture = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // Only a failure to open or read the stream lands here, and the toast reuses the
            // no-picture message.
            Toast.makeText(this, R.string.no_picture, Toast.LENGTH_SHORT).show();
        }
    }
}
