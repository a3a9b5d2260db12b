/*
 * Lets the user paint a darkening mask over the shared picture in Glob.picture and writes the
 * edited frame back there. onCreate takes the picture, then Bind looks up the views, gives the
 * drawing view the bitmap, touch input, a mask and the darken colour, and hooks a compare button
 * that shows the original only while it is held. The Brush and Erase buttons put the drawing view
 * in setSrcMode or setClearMode and mark the active tool with custom_main. Next snapshots the main
 * frame into Glob.picture before finishing; Back finishes with no change.
 */
package evtalio.dslrcamerahdcamera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import evtalio.dslrcamerahdcamera.View.DarkenView;

public class DarkenActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView darken_Back;
    private ImageView darken_Next;
    private FrameLayout darken_fl_Main;
    private ImageView darken_iv_CompareImage;
    private ImageView darken_iv_Compare;
    private DarkenView darken_Imageview;
    /**
     * Same reference as Glob.picture when onCreate ran; no copy is made.
     */
    private Bitmap DarkenBit;
    private LinearLayout darken_ll_Brush;
    private LinearLayout darken_ll_Erase;
    private ImageView darken_iv_Brush;
    private ImageView darken_iv_Erase;
    private TextView darken_tv_Brush;
    private TextView darken_tv_Erase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before Bind, since every findViewById there depends on it and a
        // null result would throw on first use.
        setContentView(R.layout.activity_darken);

        // Read before Bind so the drawing view receives the picture.
        DarkenBit = Glob.picture;

        /*Bind the views of the layout to the fields*/
        Bind();
    }

    private void Bind() {

        darken_Back = (ImageView) findViewById(R.id.darken_Back);
        darken_Back.setOnClickListener(this);

        darken_Next = (ImageView) findViewById(R.id.darken_Next);
        darken_Next.setOnClickListener(this);

        darken_fl_Main = (FrameLayout) findViewById(R.id.darken_fl_Main);

        darken_Imageview = (DarkenView) findViewById(R.id.darken_Imageview);

        // Set up in the same order as in BrightenActivity; only the paint colour resource differs.
        darken_Imageview.setImageBitmap(DarkenBit);
        darken_Imageview.setIsTouchAllow(true);
        darken_Imageview.applyMask();
        darken_Imageview.setPaintColor(getResources().getColor(R.color.darken));

        darken_iv_CompareImage = (ImageView) findViewById(R.id.darken_iv_CompareImage);
        // At this point Glob.picture and DarkenBit are the same bitmap, so the compare image shows
        // the unedited picture.
        darken_iv_CompareImage.setImageBitmap(Glob.picture);

        darken_iv_Compare = (ImageView) findViewById(R.id.darken_iv_Compare);
        darken_iv_Compare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns true on DOWN so this listener receives the matching UP or CANCEL, which
                // hide the original.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        darken_iv_CompareImage.setVisibility(View.VISIBLE);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        darken_iv_CompareImage.setVisibility(View.GONE);
                        return true;
                }
                // Actions other than DOWN, UP and CANCEL return false; the gesture still reaches
                // this listener because DOWN was consumed.
                return false;
            }
        });

        darken_ll_Brush = (LinearLayout) findViewById(R.id.darken_ll_Brush);
        darken_ll_Brush.setOnClickListener(this);

        darken_ll_Erase = (LinearLayout) findViewById(R.id.darken_ll_Erase);
        darken_ll_Erase.setOnClickListener(this);

        darken_iv_Brush = (ImageView) findViewById(R.id.darken_iv_Brush);
        darken_iv_Erase = (ImageView) findViewById(R.id.darken_iv_Erase);

        darken_tv_Brush = (TextView) findViewById(R.id.darken_tv_Brush);
        darken_tv_Erase = (TextView) findViewById(R.id.darken_tv_Erase);

        // Brush starts as the highlighted tool, matching the colours the Brush click branch sets.
        darken_iv_Brush.setColorFilter(getResources().getColor(R.color.custom_main));
        darken_iv_Erase.setColorFilter(getResources().getColor(R.color.white));

        darken_tv_Brush.setTextColor(getResources().getColor(R.color.custom_main));
        darken_tv_Erase.setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * Renders the view tree into a fresh ARGB_8888 bitmap the size of the view, 4 bytes per pixel,
     * so an 800 by 600 frame needs 1,920,000 bytes; createBitmap throws IllegalArgumentException
     * if the view has not been laid out and has zero width or height.
     */
    private Bitmap getbitmap(View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        v.draw(canvas);
        return returnedBitmap;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.darken_Back:
                finish();
                break;
            case R.id.darken_Next:
                // Replaces the shared picture with the rendered frame before closing, so any later
                // reader of Glob.picture sees the darkened result.
                Glob.picture = getbitmap(darken_fl_Main);
                finish();
                break;
            case R.id.darken_ll_Brush:
                darken_iv_Brush.setColorFilter(getResources().getColor(R.color.custom_main));
                darken_iv_Erase.setColorFilter(getResources().getColor(R.color.white));

                darken_tv_Brush.setTextColor(getResources().getColor(R.color.custom_main));
                darken_tv_Erase.setTextColor(getResources().getColor(R.color.white));

                // Highlights Brush and turns the drawing view to setSrcMode.
                darken_Imageview.setSrcMode();
                break;
            case R.id.darken_ll_Erase:
                // Sets the Erase widgets before the Brush ones; the order has no effect, and the
                // final colours match BrightenActivity's Erase branch.
                darken_iv_Erase.setColorFilter(getResources().getColor(R.color.custom_main));
                darken_iv_Brush.setColorFilter(getResources().getColor(R.color.white));

                darken_tv_Erase.setTextColor(getResources().getColor(R.color.custom_main));
                darken_tv_Brush.setTextColor(getResources().getColor(R.color.white));

                darken_Imageview.setClearMode();
                break;
            default:
                break;
        }
    }
}
