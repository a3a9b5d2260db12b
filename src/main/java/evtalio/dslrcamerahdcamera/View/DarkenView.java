/*
 * Lets the user paint over the image with a soft, blurred brush, using two view-sized bitmaps: a
 * mask drawn on top of the image, and a base that records every stroke segment in white.
 * onSizeChanged creates both bitmaps and their canvases, so it must run before any touch or draw
 * uses them. Touches become strokes through beginStroke and extendStroke, but only after
 * setIsTouchAllow(true). setSrcMode and setClearMode switch the brush between painting and
 * clearing pixels. applyMask rebuilds the mask from the white base strokes, tinted red at
 * overlayAlpha.
 */
package evtalio.dslrcamerahdcamera.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class DarkenView extends ImageView {
    public int alpha;
    /**
     * Opacity, out of 255, of the red tint in applyMask; 70 leaves the tint about 27% opaque.
     */
    public final int overlayAlpha;
    /**
     * Starts false, so touches are consumed but paint nothing until setIsTouchAllow(true).
     */
    private boolean touchAllowed;
    /**
     * Drawn over the image in onDraw; strokes are painted into it through maskCanvas, and
     * applyMask replaces it outright.
     */
    private Bitmap maskBitmap;
    /**
     * Receives a white copy of each committed segment through brushCanvas; applyMask uses its
     * alpha as the shape of the tint.
     */
    private Bitmap baseBitmap;
    private Canvas maskCanvas;
    private Canvas brushCanvas;
    /**
     * Circle of brushRadius around the latest stroke point, drawn with borderPaint, whose colour
     * is transparent.
     */
    private Path borderPath;
    private Paint bitmapPaint;
    private Paint borderPaint;
    private Paint brushPaint;
    /**
     * Holds only the segment in progress; extendStroke resets it after committing each segment to
     * the bitmaps.
     */
    private Path strokePath;
    private final PorterDuffXfermode srcMode;
    private final PorterDuffXfermode clearMode;
    private final PorterDuffXfermode srcInMode;
    private float lastX;
    private float lastY;
    /**
     * Radius of the border circle; setBrushSize sets it to half the new stroke width.
     */
    private float brushRadius;
    private Context context;

    public DarkenView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        alpha = 200;
        overlayAlpha = 70;
        this.context = context;
        srcMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        strokePath = new Path();
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        borderPaint = new Paint();
        borderPath = new Path();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.TRANSPARENT);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeJoin(Paint.Join.MITER);
        borderPaint.setStrokeWidth(1.0F);
        brushPaint = new Paint();
        brushPaint.setAntiAlias(true);
        brushPaint.setDither(true);
        // A blur radius of 50 spreads the edges of the 40-pixel stroke well beyond its width.
        brushPaint.setMaskFilter(new BlurMaskFilter(50.0F, BlurMaskFilter.Blur.NORMAL));
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeWidth(40.0F);
        this.brushRadius = 10.0F;
        // The brush starts out painting rather than clearing.
        setSrcMode();
    }

    /**
     * Starts a stroke at the touch point; nothing reaches the bitmaps until extendStroke sees
     * enough movement.
     */
    private void beginStroke(float x, float y) {
        this.strokePath.reset();
        this.strokePath.moveTo(x, y);
        this.lastX = x;
        this.lastY = y;
    }

    /**
     * The old mask is recycled before the swap, and maskCanvas is retargeted so later strokes land
     * in the new bitmap.
     */
    private void setMaskBitmap(Bitmap bitmap) {
        if (maskBitmap != null) {
            maskBitmap.recycle();
        }
        maskBitmap = bitmap;
        maskCanvas.setBitmap(bitmap);
        invalidate();
    }

    private void extendStroke(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        // Moves under 4 pixels on both axes are ignored without updating lastX/lastY, so from
        // (100,100) a move to (103,102) draws nothing and small moves add up until one axis
        // reaches 4.
        if (dx >= 4.0F || dy >= 4.0F) {
            // The segment ends at the previous point, so drawing lags one move behind: the first
            // qualifying move draws only a dot at the down point, and the segment to the newest
            // point appears on the next one.
            strokePath.lineTo(lastX, lastY);
            maskCanvas.drawPath(strokePath, brushPaint);
            // A white copy of the brush records the same segment in baseBitmap; the copy keeps the
            // brush's transfer mode, so in clear mode it clears there too.
            Paint paint = new Paint(brushPaint);
            paint.setColor(Color.WHITE);
            brushCanvas.drawPath(strokePath, paint);
            strokePath.reset();
            strokePath.moveTo(lastX, lastY);
            lastX = x;
            lastY = y;
            borderPath.reset();
            borderPath.addCircle(lastX, lastY, brushRadius, Path.Direction.CW);
        }
    }

    /**
     * Drops only the live segment and the border circle; segments already committed to the bitmaps
     * stay.
     */
    private void clearPath() {
        borderPath.reset();
        strokePath.reset();
    }

    public void setSrcMode() {
        brushPaint.setXfermode(srcMode);
    }

    public void setClearMode() {
        brushPaint.setXfermode(clearMode);
    }

    /**
     * Copies the white strokes of baseBitmap into a new bitmap, then draws solid red over them
     * with SRC_IN, which keeps red only where the strokes have alpha, scaled by overlayAlpha; the
     * result replaces the mask and everything painted into it.
     */
    public void applyMask() {
        if (maskBitmap != null) {
            Bitmap result = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(srcMode);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(baseBitmap, 0.0F, 0.0F, paint);
            // This alpha is overridden by the setAlpha(overlayAlpha) below before the next draw.
            paint.setAlpha(255);
            Bitmap tint = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
            tint.eraseColor(Color.RED);
            paint.setAlpha(overlayAlpha);
            paint.setXfermode(srcInMode);
            canvas.drawBitmap(tint, 0.0F, 0.0F, paint);
            // setMaskBitmap recycles the previous mask, so nothing may keep using it after this
            // call.
            setMaskBitmap(result);
            tint.recycle();
        }
    }

    /**
     * Both bitmaps are recycled here, so they can't be drawn again until onSizeChanged replaces
     * them.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (maskBitmap != null) {
            maskBitmap.recycle();
        }
        if (baseBitmap != null) {
            baseBitmap.recycle();
        }
    }

    /**
     * Layers the image drawn by ImageView, then the mask, then the live segment in the brush
     * paint, then the border circle.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(maskBitmap, 0.0F, 0.0F, bitmapPaint);
        canvas.drawPath(strokePath, brushPaint);
        canvas.drawPath(borderPath, borderPaint);
    }

    /**
     * Each size change allocates fresh empty bitmaps of the new size, so existing strokes and any
     * applied mask are lost.
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        baseBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
        brushCanvas = new Canvas(baseBitmap);
    }

    /**
     * Always returns true, so the view keeps receiving the whole gesture even while painting is
     * disabled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchAllowed) {
            float x = event.getX();
            float y = event.getY();
            // Up falls through to clear the stroke.
            switch (event.getAction()) {
                // Other actions, such as cancel, are consumed without touching the stroke.
                default:
                    return true;
                case MotionEvent.ACTION_DOWN:
                    beginStroke(x, y);
                    invalidate();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    extendStroke(x, y);
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
            }
            clearPath();
            invalidate();
            return true;
        }
        return true;
    }

    /**
     * Keeps the border circle matched to the stroke, e.g. size 30 gives width 30 and radius 15.
     */
    public void setBrushSize(int size) {
        brushPaint.setStrokeWidth(size);
        this.brushRadius = size / 2.0F;
    }

    public void setIsTouchAllow(boolean allowed) {
        touchAllowed = allowed;
    }

    /**
     * Affects only mask strokes; the base copy is always drawn white, so the applyMask tint
     * ignores it.
     */
    public void setPaintColor(int color) {
        brushPaint.setColor(color);
    }
}
