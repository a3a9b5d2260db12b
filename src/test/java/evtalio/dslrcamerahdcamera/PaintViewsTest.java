/*
 * Tests two drawing views directly by rendering each into a bitmap and reading pixels. One test
 * strokes a DarkenView inside a started DarkenActivity and calls applyMask. It expects the stroked
 * row tinted red and the untouched row still grey. The other builds a Drewerview on a red source
 * with no activity and erases a line across it. It then expects resetDrawing to bring the red
 * source back.
 */
package evtalio.dslrcamerahdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import evtalio.dslrcamerahdcamera.View.DarkenView;
import evtalio.dslrcamerahdcamera.View.Drewerview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DarkenView's applyMask and Drewerview's eraser. */
@RunWith(RobolectricTestRunner.class)
public class PaintViewsTest {

    private static Bitmap drawn(View view) {
        // Drawing the view into a bitmap of its own size shows exactly what it paints, without
        // needing a window.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void applyMaskTintsTheStrokesRed() {
        Glob.picture = PaintScreensTest.solid(Color.rgb(100, 100, 100));
        DarkenView view = (DarkenView) PaintScreensTest.start(DarkenActivity.class).findViewById(R.id.darken_Imageview);
        PaintScreensTest.stroke(view);
        view.applyMask();
        Bitmap bitmap = drawn(view);
        int x = view.getWidth() / 2;
        int onStroke = bitmap.getPixel(x, PaintScreensTest.row(view, 0.15));
        // Red more than 30 above green marks the tint, and the row outside the stroke must keep
        // the exact source grey.
        assertTrue(Color.red(onStroke) > Color.green(onStroke) + 30);
        assertEquals(Color.rgb(100, 100, 100), bitmap.getPixel(x, PaintScreensTest.row(view, 0.85)));
    }

    @Test
    public void eraserClearsTheStrokeAndResetBringsTheSourceBack() {
        Bitmap source = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        Drewerview view = new Drewerview(RuntimeEnvironment.getApplication(), source);
        // With no activity to lay it out, this call gives the view its 100 by 100 size, which
        // drawn uses for its bitmap.
        view.layout(0, 0, 100, 100);
        // With point size 10 the erased line must make row 50 transparent, while row 65, 15 pixels
        // below, stays red.
        view.setPOINTSIZE(10);
        PaintScreensTest.touch(view, MotionEvent.ACTION_DOWN, 10, 50);
        PaintScreensTest.touch(view, MotionEvent.ACTION_MOVE, 50, 50);
        PaintScreensTest.touch(view, MotionEvent.ACTION_UP, 90, 50);
        Bitmap bitmap = drawn(view);
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(50, 50));
        assertEquals(Color.RED, bitmap.getPixel(50, 65));

        view.resetDrawing();
        assertEquals(Color.RED, drawn(view).getPixel(50, 50));
    }
}
