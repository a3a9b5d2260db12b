/*
 * Tests the Brighten and Darken screens and holds helpers that AdjustActivityTest and
 * PaintViewsTest also use. The helpers make a solid bitmap, start an activity with its main looper
 * drained, send synthetic touches and draw a horizontal stroke. paint runs a screen end to end. It
 * returns the red channel of the picture that Next leaves in Glob.picture, once on the stroked row
 * and once on an untouched row, so each test can compare both with a grey of 100.
 */
package evtalio.dslrcamerahdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Brighten and Darken: brush strokes on the picture, Erase, Compare and Next. */
@RunWith(RobolectricTestRunner.class)
public class PaintScreensTest {

    /**
     * Side of the square test picture, which keeps the letterbox arithmetic in row simple.
     */
    static final int SIZE = 400;
    /**
     * Grey level used for all three channels.
     */
    static final int GREY = 100;

    @Before
    public void setUp() {
        // Glob.picture is static, so each test starts from a fresh grey picture.
        Glob.picture = solid(Color.rgb(GREY, GREY, GREY));
    }

    static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Idling the main looper runs work posted during startup before the test touches any view.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each touch is a separate event with equal down and event times and no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** The row, in frame pixels, at the given fraction of the fit-centred picture's height. */
    static int row(View frame, double fraction) {
        // The picture is square, so its side is the frame's shorter side, and it is centred.
        // Example: a 400 by 600 frame gives side 400 and offset (600 - 400) / 2 = 100, so fraction
        // 0.15 is row 100 + 60 = 160.
        double side = Math.min(frame.getWidth(), frame.getHeight());
        return (int) ((frame.getHeight() - side) / 2 + side * fraction);
    }

    static void stroke(View view) {
        // Stroking at 15 percent of the picture's height leaves the row at 85 percent untouched
        // for comparison.
        int y = row(view, 0.15);
        touch(view, MotionEvent.ACTION_DOWN, 0, y);
        // Moves every 10 pixels across the full width, so the path covers the row with no long
        // jumps.
        for (int x = 10; x <= view.getWidth(); x += 10) {
            touch(view, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(view, MotionEvent.ACTION_UP, view.getWidth(), y);
    }

    static void assertCompare(Activity activity, int button, int original) {
        View compare = activity.findViewById(button);
        // Compare acts only while pressed: down must show the original image view, up must hide it
        // again.
        touch(compare, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(View.VISIBLE, activity.findViewById(original).getVisibility());
        touch(compare, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(View.GONE, activity.findViewById(original).getVisibility());
    }

    /** Runs one screen: a brush stroke, optionally erased again, then Next; gives the red channel on and off the stroke. */
    private int[] paint(Class<? extends Activity> screen, int imageView, int erase, int next, boolean erased) {
        // A fresh grey picture for every run, since the previous run's Next replaced Glob.picture.
        Glob.picture = solid(Color.rgb(GREY, GREY, GREY));
        Activity activity = start(screen);
        View view = activity.findViewById(imageView);
        stroke(view);
        if (erased) {
            // Erase switches the brush, and the second stroke over the same row should take the
            // first one away.
            activity.findViewById(erase).performClick();
            stroke(view);
        }
        activity.findViewById(next).performClick();
        assertTrue(activity.isFinishing());
        // Next stored the captured frame in Glob.picture; its middle column is sampled on both
        // rows.
        Bitmap frame = Glob.picture;
        int x = frame.getWidth() / 2;
        return new int[] {
                Color.red(frame.getPixel(x, row(view, 0.15))), Color.red(frame.getPixel(x, row(view, 0.85)))
        };
    }

    @Test
    public void brightenLightensTheStrokeAndEraseTakesItAway() {
        // Kept to prove that Back, even after a stroke, leaves this exact Bitmap in Glob.picture.
        Bitmap picture = Glob.picture;
        BrightenActivity activity = start(BrightenActivity.class);
        assertCompare(activity, R.id.brighten_iv_Compare, R.id.brighten_iv_CompareImage);
        stroke(activity.findViewById(R.id.brighten_Imageview));
        activity.findViewById(R.id.brighten_Back).performClick();
        assertTrue(activity.isFinishing());
        assertSame(picture, Glob.picture);

        int[] painted = paint(BrightenActivity.class, R.id.brighten_Imageview, R.id.brighten_ll_Erase,
                R.id.brighten_Next, false);
        // The stroked row must end over 30 above grey, the untouched row exactly grey; after
        // erasing, the stroked row must be within 8 of grey.
        assertTrue(painted[0] > GREY + 30);
        assertEquals(GREY, painted[1]);
        int[] erased = paint(BrightenActivity.class, R.id.brighten_Imageview, R.id.brighten_ll_Erase,
                R.id.brighten_Next, true);
        assertEquals(GREY, erased[0], 8);
    }

    @Test
    public void darkenDarkensTheStrokeAndEraseTakesItAway() {
        int[] painted = paint(DarkenActivity.class, R.id.darken_Imageview, R.id.darken_ll_Erase,
                R.id.darken_Next, false);
        // Darken mirrors Brighten: the stroke must end more than 30 below grey, the untouched row
        // exactly grey.
        assertTrue(painted[0] < GREY - 30);
        assertEquals(GREY, painted[1]);
        int[] erased = paint(DarkenActivity.class, R.id.darken_Imageview, R.id.darken_ll_Erase,
                R.id.darken_Next, true);
        assertEquals(GREY, erased[0], 8);
    }
}
