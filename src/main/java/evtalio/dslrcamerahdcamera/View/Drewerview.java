/*
 * Shows a copy of a given bitmap and erases it wherever the user drags, using a round stroke
 * pointSize pixels wide. The constructor copies the source into drawingBitmap, which is the only
 * thing onDraw paints. Each touch event draws the growing path onto that copy in CLEAR mode, which
 * turns the covered pixels transparent. resetDrawing draws the source over the copy again, filling
 * erased pixels with the source's. Finished paths are appended to strokeHistory.
 */
package evtalio.dslrcamerahdcamera.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class Drewerview extends View implements View.OnTouchListener {
    Canvas drawingCanvas;
    Paint brushPaint;
    int touchX;
    int touchY;
    Bitmap sourceBitmap;
    Bitmap drawingBitmap;
    /**
     * Applied to the brush on every touch event, so a new value from setPOINTSIZE takes effect on
     * the next event, even mid-stroke.
     */
    private float pointSize = 50;
    private ArrayList strokeHistory = new ArrayList();
    private ArrayList strokeBuffer = new ArrayList();
    Path currentPath;
    private final PorterDuffXfermode screenMode;
    private final PorterDuffXfermode clearMode;

    public Drewerview(Context context, Bitmap bitmap) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnTouchListener(this);
        screenMode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        // The copy matches the source size and is drawn unscaled at the view origin, so touch
        // coordinates map one-to-one to its pixels.
        drawingBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        sourceBitmap = bitmap;
        drawingCanvas = new Canvas();
        drawingCanvas.setBitmap(drawingBitmap);
        drawingCanvas.drawBitmap(sourceBitmap, 0, 0, null);
        brushPaint = new Paint();
        // Under CLEAR the paint's colour and alpha are ignored; every covered pixel becomes fully
        // transparent.
        brushPaint.setAlpha(0);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setXfermode(clearMode);
        brushPaint.setAntiAlias(true);
        currentPath = new Path();
        // The first path is in the history from the start, and it is added a second time when its
        // stroke ends.
        strokeHistory.add(currentPath);
    }

    public void resetDrawing() {
        drawingCanvas.drawBitmap(sourceBitmap, 0, 0, null);
        invalidate();
    }

    public float getPOINTSIZE() {
        return pointSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(drawingBitmap, 0, 0, null);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        touchX = (int) event.getX();
        touchY = (int) event.getY();
        this.brushPaint.setStrokeWidth(this.pointSize);
        // Each event redraws the whole path so far; under CLEAR this repeat changes nothing, since
        // cleared pixels stay clear.
        switch (event.getAction()) {
            default:
                // Unhandled actions return false and skip the invalidate below.
                return false;
            case MotionEvent.ACTION_DOWN:
                currentPath.moveTo(touchX, touchY);
                drawingCanvas.drawPath(currentPath, brushPaint);
                break;
            case MotionEvent.ACTION_MOVE:
                currentPath.lineTo(touchX, touchY);
                drawingCanvas.drawPath(currentPath, brushPaint);

                break;
            case MotionEvent.ACTION_UP:
                currentPath.lineTo(touchX, touchY);
                drawingCanvas.drawPath(currentPath, brushPaint);
                strokeHistory.add(currentPath);
                // The next stroke starts on a fresh path, while the finished one stays in
                // strokeHistory.
                currentPath = new Path();
                break;
        }
        invalidate();
        return true;
    }

    public void setPOINTSIZE(float size) {
        pointSize = size;
    }
}
