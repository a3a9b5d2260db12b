/*
 * Lets the user paint a brightening mask over the shared picture in Glob.picture and stores the
 * result back there. onCreate loads the picture and Bind wires the views: the drawing view gets
 * the bitmap, touch input, a mask and the lighten colour, and a compare image shows the untouched
 * picture while its button is held. Brush and Erase clicks switch the drawing view between
 * setSrcMode and setClearMode and recolour the two tool buttons so the chosen one uses
 * custom_main. Next renders the whole frame into a new bitmap, stores it in Glob.picture and
 * finishes; Back just finishes.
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

public class BrightenActivity extends AppCompatActivity implements View.OnClickListener {

    private FrameLayout brighten_fl_Main;
    private DarkenView brighten_Imageview;
    /**
     * Holds the same object reference as Glob.picture at creation time; the assignment makes no
     * copy.
     */
    private Bitmap BrightenBit;
    private ImageView brighten_iv_CompareImage;
    private ImageView brighten_iv_Compare;
    private LinearLayout brighten_ll_Brush;
    private LinearLayout brighten_ll_Erase;
    private ImageView brighten_iv_Brush;
    private ImageView brighten_iv_Erase;
    private TextView brighten_tv_Brush;
    private TextView brighten_tv_Erase;
    private ImageView brighten_Back;
    private ImageView brighten_Next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bind looks views up by id, so the layout must be set first, or findViewById returns null
        // and the first call on a result throws NullPointerException.
        setContentView(R.layout.activity_brighten);

        // Must be set before Bind, which hands it to the drawing view.
        BrightenBit = Glob.picture;

        /*Bind the views of the layout to the fields*/
        Bind();
    }

    private void Bind() {
        brighten_Back = (ImageView) findViewById(R.id.brighten_Back);
        brighten_Back.setOnClickListener(this);

        brighten_Next = (ImageView) findViewById(R.id.brighten_Next);
        brighten_Next.setOnClickListener(this);

        brighten_fl_Main = (FrameLayout) findViewById(R.id.brighten_fl_Main);
        brighten_Imageview = (DarkenView) findViewById(R.id.brighten_Imageview);

        // The matching DarkenActivity sets up its drawing view in the same order and differs only
        // in using the darken colour.
        brighten_Imageview.setImageBitmap(BrightenBit);
        brighten_Imageview.setIsTouchAllow(true);
        brighten_Imageview.applyMask();
        brighten_Imageview.setPaintColor(getResources().getColor(R.color.lighten));

        brighten_iv_CompareImage = (ImageView) findViewById(R.id.brighten_iv_CompareImage);
        // Reads Glob.picture rather than BrightenBit, but both point to the same bitmap here,
        // since nothing writes Glob.picture until Next is pressed.
        brighten_iv_CompareImage.setImageBitmap(Glob.picture);

        brighten_iv_Compare = (ImageView) findViewById(R.id.brighten_iv_Compare);
        brighten_iv_Compare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only DOWN, UP and CANCEL are handled; UP and CANCEL hide the original image.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        brighten_iv_CompareImage.setVisibility(View.VISIBLE);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        brighten_iv_CompareImage.setVisibility(View.GONE);
                        return true;
                }
                // Other actions such as MOVE return false, yet because DOWN returned true the rest
                // of the gesture, including the final UP, still reaches this listener.
                return false;
            }
        });

        brighten_ll_Brush = (LinearLayout) findViewById(R.id.brighten_ll_Brush);
        brighten_ll_Brush.setOnClickListener(this);

        brighten_ll_Erase = (LinearLayout) findViewById(R.id.brighten_ll_Erase);
        brighten_ll_Erase.setOnClickListener(this);

        brighten_iv_Brush = (ImageView) findViewById(R.id.brighten_iv_Brush);
        brighten_iv_Erase = (ImageView) findViewById(R.id.brighten_iv_Erase);

        brighten_tv_Brush = (TextView) findViewById(R.id.brighten_tv_Brush);
        brighten_tv_Erase = (TextView) findViewById(R.id.brighten_tv_Erase);

        // The initial highlight marks Brush as chosen: custom_main for the active tool, white for
        // the other; the click handler keeps the same pairing.
        brighten_iv_Brush.setColorFilter(getResources().getColor(R.color.custom_main));
        brighten_iv_Erase.setColorFilter(getResources().getColor(R.color.white));

        brighten_tv_Brush.setTextColor(getResources().getColor(R.color.custom_main));
        brighten_tv_Erase.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.brighten_Back:
                finish();
                break;
            case R.id.brighten_Next:
                // Overwrites the shared picture with a snapshot of the frame, so later readers of
                // Glob.picture get the edited image; Back leaves it as it was.
                Glob.picture = getbitmap(brighten_fl_Main);
                finish();
                break;
            case R.id.brighten_ll_Brush:
                brighten_iv_Brush.setColorFilter(getResources().getColor(R.color.custom_main));
                brighten_iv_Erase.setColorFilter(getResources().getColor(R.color.white));

                brighten_tv_Brush.setTextColor(getResources().getColor(R.color.custom_main));
                brighten_tv_Erase.setTextColor(getResources().getColor(R.color.white));

                // Brush restores the highlight pair set in Bind and puts the drawing view in
                // setSrcMode; the Erase branch below swaps the colours and calls setClearMode.
                brighten_Imageview.setSrcMode();
                break;
            case R.id.brighten_ll_Erase:
                brighten_iv_Brush.setColorFilter(getResources().getColor(R.color.white));
                brighten_iv_Erase.setColorFilter(getResources().getColor(R.color.custom_main));

                brighten_tv_Brush.setTextColor(getResources().getColor(R.color.white));
                brighten_tv_Erase.setTextColor(getResources().getColor(R.color.custom_main));

                brighten_Imageview.setClearMode();
                break;
            default:
        }
    }

    /**
     * Draws the view and its children into a new ARGB_8888 bitmap of the view's current size, at 4
     * bytes per pixel; a 1080 by 1440 frame takes 1080*1440*4 = 6,220,800 bytes. The view must
     * already be laid out, because createBitmap throws IllegalArgumentException for a zero width
     * or height.
     */
    private Bitmap getbitmap(View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        v.draw(canvas);
        return returnedBitmap;
    }
}
