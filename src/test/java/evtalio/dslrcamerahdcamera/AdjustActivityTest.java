/*
 * Drives AdjustActivity on a solid grey picture, 100 on every channel, so a change in one channel
 * stands out against the others. After each slider move, the tests read the bitmap shown in
 * adjust_iv_Original_Image, which checks the recomputed picture rather than the slider's state.
 * Glob.picture is set before each start. The first and last tests also check what Next and Back
 * leave in it.
 */
package evtalio.dslrcamerahdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Adjust: tool tabs, sliders that recompute the shown picture, Compare, Next and Back. */
@RunWith(RobolectricTestRunner.class)
public class AdjustActivityTest {

    /**
     * The source is one flat colour, so a single pixel of the shown bitmap gives the colour of the
     * whole picture.
     */
    private static int shownPixel(AdjustActivity activity) {
        ImageView shown = (ImageView) activity.findViewById(R.id.adjust_iv_Original_Image);
        return ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(1, 1);
    }

    private static int shownRed(AdjustActivity activity) {
        return Color.red(shownPixel(activity));
    }

    @Test
    public void slidersRecomputeThePictureAndNextReturnsTheFrame() {
        Glob.picture = PaintScreensTest.solid(Color.rgb(100, 100, 100));
        AdjustActivity activity = PaintScreensTest.start(AdjustActivity.class);

        // Tapping the brightness tab must tint its icon and label with custom_main, leave the hue
        // label white, and show the bright panel with the hue panel gone.
        activity.findViewById(R.id.lll_Br).performClick();
        int highlight = activity.getResources().getColor(R.color.custom_main);
        assertEquals(new PorterDuffColorFilter(highlight, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) activity.findViewById(R.id.ll_Br)).getColorFilter());
        assertEquals(highlight, ((TextView) activity.findViewById(R.id.tv_Br)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.tv_Hue)).getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_Bright_Panel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_Hue_Panel).getVisibility());

        SeekBar brightbar = (SeekBar) activity.findViewById(R.id.brightbar);
        // At 130 the grey red of 100 must rise above 150; the bar is set back to 65 before the
        // lightbar checks.
        brightbar.setProgress(130);
        assertTrue(shownRed(activity) > 150);
        brightbar.setProgress(65);
        SeekBar lightbar = (SeekBar) activity.findViewById(R.id.lightbar);
        // lightbar at 400 must push red above 200, and at 0 below 50; it is then left at 200,
        // between those extremes, for the Compare check.
        lightbar.setProgress(400);
        assertTrue(shownRed(activity) > 200);
        lightbar.setProgress(0);
        assertTrue(shownRed(activity) < 50);
        lightbar.setProgress(200);
        // assertCompare presses and releases Compare, expecting the original image view shown
        // while pressed and gone afterwards.
        PaintScreensTest.assertCompare(activity, R.id.adjust_iv_Compare, R.id.adjust_iv_CompareImage);

        // The warmest temperature is a filter on the view that Next captures with the frame.
        ((SeekBar) activity.findViewById(R.id.tempbar)).setProgress(100);
        // Next must finish the activity and leave in Glob.picture a capture of adjust_fl_Main as
        // wide as that frame.
        activity.findViewById(R.id.adjust_Next).performClick();
        assertTrue(activity.isFinishing());
        View frame = activity.findViewById(R.id.adjust_fl_Main);
        assertEquals(frame.getWidth(), Glob.picture.getWidth());
        int centre = Glob.picture.getPixel(frame.getWidth() / 2, frame.getHeight() / 2);
        // The source had equal channels, so red more than 30 above blue at the frame's centre
        // shows the warm filter was captured with the frame.
        assertTrue(Color.red(centre) > Color.blue(centre) + 30);
    }

    @Test
    public void vibranceAndRgbBarsKeepTheColours() {
        Glob.picture = PaintScreensTest.solid(Color.rgb(100, 100, 100));
        AdjustActivity activity = PaintScreensTest.start(AdjustActivity.class);
        int start = shownRed(activity);
        SeekBar vibrance = (SeekBar) activity.findViewById(R.id.Vibrancebar);
        // On a grey picture vibrance at 0 and at 10 must keep red within 2 of its starting value,
        // as grey has no saturation to change.
        vibrance.setProgress(0);
        assertEquals(start, shownRed(activity), 2);
        vibrance.setProgress(10);
        assertEquals(start, shownRed(activity), 2);

        // A bar above 255 raises its own channel and leaves the others.
        ((SeekBar) activity.findViewById(R.id.greenbar)).setProgress(400);
        // Green must climb more than 100 above the starting value, while red stays within 2 of it.
        int pixel = shownPixel(activity);
        assertTrue(Color.green(pixel) > start + 100);
        assertEquals(start, Color.red(pixel), 2);
    }

    @Test
    public void backLeavesThePicture() {
        Bitmap picture = PaintScreensTest.solid(Color.rgb(100, 100, 100));
        Glob.picture = picture;
        AdjustActivity activity = PaintScreensTest.start(AdjustActivity.class);
        ((SeekBar) activity.findViewById(R.id.brightbar)).setProgress(130);
        // Back after a slider change must finish and leave the same Bitmap object in Glob.picture,
        // not an edited one.
        activity.findViewById(R.id.adjust_Back).performClick();
        assertTrue(activity.isFinishing());
        assertSame(picture, Glob.picture);
    }
}
