/*
 * Walks MainActivity through one session: an editor button pressed with no picture, the Pick
 * intent, a faked pick result, then Adjust starting normally. The content resolver is fed a 30 by
 * 20 PNG made in memory. The decoded size therefore proves that onActivityResult read and decoded
 * that stream.
 */
package evtalio.dslrcamerahdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Start: Pick loads a picture into Glob.picture and shows it; the editors open only with one. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void pickLoadsThePictureAndOpensTheEditors() {
        // Glob.picture is static and other tests leave pictures in it, so it is cleared first.
        Glob.picture = null;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.main_Adjust).performClick();
        // With no picture, Adjust must start nothing and show the no_picture toast.
        assertNull(shadow.getNextStartedActivity());
        assertEquals(activity.getString(R.string.no_picture), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.main_Pick).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://pictures/picture.png");
        // Registering the PNG under a content URI lets openInputStream in onActivityResult read it
        // back.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Pause, result, resume mirrors the return from the picker, so onResume runs after the
        // picture is stored and shows it.
        controller.pause();
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        controller.resume();
        assertEquals(30, Glob.picture.getWidth());
        assertEquals(20, Glob.picture.getHeight());
        ImageView shown = (ImageView) activity.findViewById(R.id.main_iv_Picture);
        // assertSame checks that the view shows the stored Bitmap object itself.
        assertSame(Glob.picture, ((BitmapDrawable) shown.getDrawable()).getBitmap());

        activity.findViewById(R.id.main_Adjust).performClick();
        // With a picture in place, the same button now starts AdjustActivity.
        assertEquals(AdjustActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
