/*
 * Lets the user adjust the colours of the shared Glob.picture with nine slider tools, then hands
 * the edited image back through the same field. Every slider except temperature calls
 * applyAdjustments, which rebuilds the whole result from the starting bitmap in four fixed stages.
 * Each stage draws through a colour filter into a bitmap field that the next stage reads, and the
 * last one is shown in the main image view. Temperature instead sets a colour filter on that view,
 * picked from a table in Glob.temp. Next snapshots the main frame into Glob.picture and finishes;
 * Back finishes without writing it.
 */
package evtalio.dslrcamerahdcamera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import evtalio.dslrcamerahdcamera.View.Model;

/**
 * One click handler serves Back, Next and the nine tool rows; onClick tells them apart by view id.
 */
public class AdjustActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tool icons. resetToolColors tints all of them white, and onClick tints the chosen one
     * custom_main.
     */
    private ImageView ll_Hue, ll_Sat, ll_Br, ll_Cont, ll_Temp, ll_Glow, ll_Lightness, ll_Vibrance, ll_RGB;
    private LinearLayout ll_Hue_Panel;
    private ImageView adjust_Back, adjust_Next;
    private TextView tv_Hue, tv_Sat, tv_Br, tv_Cont, tv_Temp, tv_Glow, tv_Lightness, tv_Vibrance, tv_RGB;
    /**
     * Clickable rows that open each tool's panel. The matching ll_ icons and tv_ labels are only
     * recoloured.
     */
    private LinearLayout lll_Hue, lll_Sat, lll_Br, lll_Cont, lll_Temp, lll_Glow, lll_Lightness, lll_Vibrance, lll_RGB;
    private HorizontalScrollView adjust_ll_Footer;
    private FrameLayout adjust_fl_Main, fl_ListPanel;
    private ImageView adjust_iv_Original_Image;
    private ImageView adjust_iv_Compare;
    private ImageView adjust_iv_CompareImage;
    /**
     * Slider panels. hideAllPanels hides every one, and onClick then shows a single one.
     */
    private LinearLayout ll_Saturation_Panel, ll_Bright_Panel, ll_Contrast_Panel, ll_Temp_Panel, ll_Glow_Panel, ll_Lightness_Panel, ll_Vibrance_Panel, ll_RGB_Panel;
    /**
     * adjustbit and adjustbit1 hold the starting picture. hueSaturationBitmap, brightenedBitmap,
     * glowBitmap and lightnessBitmap are stage outputs: each is replaced with a new bitmap on
     * every pass and stays null until the first slider change.
     */
    private Bitmap adjustbit, brightenedBitmap, hueSaturationBitmap, tempBitmap, glowBitmap, lightnessBitmap, adjustbit1,result1;
    private SeekBar satbar, brightbar, contbar, huebar, tempbar, glowbar, lightbar, greenbar, bluebar, redbar, Vibrancebar;
    /**
     * Rebuilt on each call to tempseek, applyHueAndSaturation and applyBrightnessAndContrast, in
     * that order.
     */
    private ColorMatrix temperatureMatrix, hueSaturationMatrix, brightnessContrastMatrix;
    /**
     * The last RGB bar values read by applyLightnessAndRgb, and the last table index chosen by
     * tempseek.
     */
    private int seekR, seekG, seekB, tempid;
    /**
     * Same 4x5 layout as a ColorMatrix. Entries 4, 9 and 14 are the red, green and blue offsets
     * that applyLightnessAndRgb writes.
     */
    public float[] lightMatrixValues = {
            1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust);
        // adjustbit and adjustbit1 refer to the Bitmap in Glob.picture. The pipeline only reads it
        // and draws into new bitmaps, so each pass starts from the unedited pixels.
        adjustbit =  Glob.picture;
        adjustbit1=adjustbit;
        // Bind must run first. resetToolColors tints views that Bind looks up.
        Bind();
        resetToolColors();
    }

    /**
     * Looks up all views and sets up every slider. Each slider setup calls setProgress before
     * adding its listener, so setup fires no callbacks. That matters because applyAdjustments
     * reads every bar, and the RGB bars, set up last, are still null until then.
     */
    private void Bind() {
        adjust_Back = (ImageView) findViewById(R.id.adjust_Back);
        adjust_Back.setOnClickListener(this);
        adjust_Next = (ImageView) findViewById(R.id.adjust_Next);
        adjust_Next.setOnClickListener(this);
        adjust_fl_Main = (FrameLayout) findViewById(R.id.adjust_fl_Main);
        adjust_iv_Original_Image = (ImageView) findViewById(R.id.adjust_iv_Original_Image);
        // The main view starts with the picture; applyLightnessAndRgb later swaps in each pass's
        // result.
        adjust_iv_Original_Image.setImageBitmap(adjustbit);
        adjust_iv_CompareImage = (ImageView) findViewById(R.id.adjust_iv_CompareImage);
        // The compare view keeps the starting picture for the whole session and is shown only
        // while the compare button is held.
        adjust_iv_CompareImage.setImageBitmap(Glob.picture);

        adjust_iv_Compare = (ImageView) findViewById(R.id.adjust_iv_Compare);
        // Shows the unedited picture while the button is held down and hides it on release or
        // cancel. Other actions return false so they go unhandled.
        adjust_iv_Compare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        adjust_iv_CompareImage.setVisibility(View.VISIBLE);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        adjust_iv_CompareImage.setVisibility(View.GONE);
                        break;

                    default:
                        return false;
                }
                return true;
            }
        });
        fl_ListPanel = (FrameLayout) findViewById(R.id.fl_ListPanel);
        adjust_ll_Footer = (HorizontalScrollView) findViewById(R.id.adjust_ll_Footer);

        lll_Hue = (LinearLayout) findViewById(R.id.lll_Hue);
        lll_Hue.setOnClickListener(this);
        lll_Sat = (LinearLayout) findViewById(R.id.lll_Sat);
        lll_Sat.setOnClickListener(this);
        lll_Br = (LinearLayout) findViewById(R.id.lll_Br);
        lll_Br.setOnClickListener(this);
        lll_Cont = (LinearLayout) findViewById(R.id.lll_Cont);
        lll_Cont.setOnClickListener(this);
        lll_Temp = (LinearLayout) findViewById(R.id.lll_Temp);
        lll_Temp.setOnClickListener(this);
        lll_Glow = (LinearLayout) findViewById(R.id.lll_Glow);
        lll_Glow.setOnClickListener(this);
        lll_Lightness = (LinearLayout) findViewById(R.id.lll_Lightness);
        lll_Lightness.setOnClickListener(this);
        lll_Vibrance = (LinearLayout) findViewById(R.id.lll_Vibrance);
        lll_Vibrance.setOnClickListener(this);
        lll_RGB = (LinearLayout) findViewById(R.id.lll_RGB);
        lll_RGB.setOnClickListener(this);

        ll_Hue = (ImageView) findViewById(R.id.ll_Hue);
        ll_Sat = (ImageView) findViewById(R.id.ll_Sat);
        ll_Br = (ImageView) findViewById(R.id.ll_Br);
        ll_Cont = (ImageView) findViewById(R.id.ll_Cont);
        ll_Temp = (ImageView) findViewById(R.id.ll_Temp);
        ll_Glow = (ImageView) findViewById(R.id.ll_Glow);
        ll_Lightness = (ImageView) findViewById(R.id.ll_Lightness);
        ll_Vibrance = (ImageView) findViewById(R.id.ll_Vibrance);
        ll_RGB = (ImageView) findViewById(R.id.ll_RGB);

        tv_RGB = (TextView) findViewById(R.id.tv_RGB);
        tv_Hue = (TextView) findViewById(R.id.tv_Hue);
        tv_Sat = (TextView) findViewById(R.id.tv_Sat);
        tv_Br = (TextView) findViewById(R.id.tv_Br);
        tv_Cont = (TextView) findViewById(R.id.tv_Cont);
        tv_Temp = (TextView) findViewById(R.id.tv_Temp);
        tv_Glow = (TextView) findViewById(R.id.tv_Glow);
        tv_Lightness = (TextView) findViewById(R.id.tv_Lightness);
        tv_Vibrance = (TextView) findViewById(R.id.tv_Vibrance);

        hue();
        sat();
        bright();
        cont();
        temp();
        glow();
        light();
        vib();
        RGB();
    }

    /**
     * Range 0..512, starting at 255, which leaves a channel as it is in applyLightnessAndRgb's
     * multiply colour.
     */
    private void RGB() {
        ll_RGB_Panel = (LinearLayout) findViewById(R.id.ll_RGB_Panel);
        redbar = (SeekBar) findViewById(R.id.redbar);
        bluebar = (SeekBar) findViewById(R.id.bluebar);
        greenbar = (SeekBar) findViewById(R.id.greenbar);

        // For example, a red bar at 400 multiplies red by 1 and adds 145 to it. At 100 it
        // multiplies red by 100/255 and adds nothing.
        redbar.setMax(512);
        redbar.setProgress(255);
        redbar.setOnSeekBarChangeListener(new seekall());

        bluebar.setMax(512);
        bluebar.setProgress(255);
        bluebar.setOnSeekBarChangeListener(new seekall());

        greenbar.setMax(512);
        greenbar.setProgress(255);
        greenbar.setOnSeekBarChangeListener(new seekall());
    }

    /**
     * Range 0..10, starting at 1. In adjustvibration a value of 0 gives the identity matrix.
     */
    private void vib() {
        ll_Vibrance_Panel = (LinearLayout) findViewById(R.id.ll_Vibrance_Panel);
        Vibrancebar = (SeekBar) findViewById(R.id.Vibrancebar);

        Vibrancebar.setMax(10);
        Vibrancebar.setProgress(1);
        Vibrancebar.setOnSeekBarChangeListener(new seekall());
    }

    /**
     * Range 0..400, starting at 200. applyLightnessAndRgb subtracts 200, so the start maps to 0.
     */
    private void light() {
        ll_Lightness_Panel = (LinearLayout) findViewById(R.id.ll_Lightness_Panel);
        lightbar = (SeekBar) findViewById(R.id.lightbar);

        lightbar.setMax(400);
        lightbar.setProgress(200);
        lightbar.setOnSeekBarChangeListener(new seekall());
    }

    /**
     * Range 0..50, starting at 0. applyGlow adds 250, so the scale runs from 250/255 to 300/255.
     */
    private void glow() {
        ll_Glow_Panel = (LinearLayout) findViewById(R.id.ll_Glow_Panel);
        glowbar = (SeekBar) findViewById(R.id.glowbar);

        glowbar.setMax(50);
        glowbar.setProgress(0);
        glowbar.setOnSeekBarChangeListener(new seekall());
    }

    /**
     * Range 0..100, starting at 50. Unlike the other bars, it gets its own listener, which calls
     * tempseek instead of applyAdjustments.
     */
    private void temp() {
        // Must run before any tempseek call, since tempseek indexes Glob.temp.
        fillTemperatureTable();
        ll_Temp_Panel = (LinearLayout) findViewById(R.id.ll_Temp_Panel);
        tempbar = (SeekBar) findViewById(R.id.tempbar);

        tempbar.setMax(100);
        tempbar.setProgress(50);
        tempbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reads tempbar's progress itself rather than using the argument. It leaves the
                // pipeline bitmaps untouched.
                tempseek();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Maps progress to a table index by dividing by 2.78 and rounding. 0 gives 0, 50 gives 18, and
     * 100 gives 36 (35.97 rounded), the last of the 37 entries that fillTemperatureTable adds.
     */
    private void tempseek() {
        tempid = (int) Math.round(tempbar.getProgress()/2.78);
        // Entry 18 is (255, 255, 255), so the starting position multiplies every channel by 1.
        // Entry 36, (255, 161, 72), keeps red and scales green by about 0.63 and blue by about
        // 0.28.
        int r = Glob.temp.get(tempid).red();
        int g = Glob.temp.get(tempid).green();
        int b = Glob.temp.get(tempid).blue();

        // A diagonal matrix: each channel is multiplied by its table value over 255, alpha is
        // kept, and there are no offsets.
        temperatureMatrix=new ColorMatrix();
        temperatureMatrix.set(new float[] {
                r/255f, 0, 0, 0, 0,
                0, g/255f, 0, 0, 0,
                0, 0, b/255f, 0, 0,
                0, 0, 0, 1, 0
        });
        // The filter sits on the view, not in the bitmap. It stays in place when
        // applyLightnessAndRgb sets a new image, and it reaches Glob.picture only through the view
        // snapshot that getbitmap takes on Next.
        adjust_iv_Original_Image.setColorFilter(new ColorMatrixColorFilter(temperatureMatrix));
    }

    /**
     * Appends 37 RGB triples to the shared Glob.temp. Index 0 has the lowest red, index 18 is
     * (255, 255, 255), and the last has the lowest blue. tempseek reads indices 0..36, which match
     * this table only if Glob.temp was empty before the call.
     */
    private void fillTemperatureTable() {
        Glob.temp.add(new Model(161, 183, 255));
        Glob.temp.add(new Model(166, 187, 255));
        Glob.temp.add(new Model(171, 191, 255));
        Glob.temp.add(new Model(176, 195, 255));
        Glob.temp.add(new Model(181, 199, 255));
        Glob.temp.add(new Model(186, 203, 255));
        Glob.temp.add(new Model(191, 207, 255));
        Glob.temp.add(new Model(196, 210, 255));
        Glob.temp.add(new Model(201, 214, 255));
        Glob.temp.add(new Model(206, 217, 255));
        Glob.temp.add(new Model(211, 221, 255));
        Glob.temp.add(new Model(216, 224, 255));
        Glob.temp.add(new Model(221, 228, 255));
        Glob.temp.add(new Model(227, 232, 255));
        Glob.temp.add(new Model(236, 238, 255));
        Glob.temp.add(new Model(241, 241, 255));
        Glob.temp.add(new Model(247, 245, 255));
        Glob.temp.add(new Model(254, 250, 255));
        Glob.temp.add(new Model(255, 255, 255));
        Glob.temp.add(new Model(255, 248, 248));
        Glob.temp.add(new Model(255, 244, 242));
        Glob.temp.add(new Model(255, 243, 234));
        Glob.temp.add(new Model(255, 240, 228));
        Glob.temp.add(new Model(255, 235, 220));
        Glob.temp.add(new Model(255, 232, 213));
        Glob.temp.add(new Model(255, 231, 204));
        Glob.temp.add(new Model(255, 223, 194));
        Glob.temp.add(new Model(255, 219, 186));
        Glob.temp.add(new Model(255, 215, 177));
        Glob.temp.add(new Model(255, 209, 163));
        Glob.temp.add(new Model(255, 204, 153));
        Glob.temp.add(new Model(255, 199, 143));
        Glob.temp.add(new Model(255, 193, 132));
        Glob.temp.add(new Model(255, 187, 120));
        Glob.temp.add(new Model(255, 177, 101));
        Glob.temp.add(new Model(255, 169, 87));
        Glob.temp.add(new Model(255, 161, 72));
    }

    /**
     * Range 0..100, starting at 0. applyBrightnessAndContrast maps it to contrast 1.0..2.0.
     */
    private void cont() {
        ll_Contrast_Panel = (LinearLayout) findViewById(R.id.ll_Contrast_Panel);
        contbar = (SeekBar) findViewById(R.id.contbar);

        contbar.setMax(100);
        contbar.setProgress(0);
        contbar.setOnSeekBarChangeListener(new seekall());
    }

    /**
     * Range 0..130, starting at 65. applyBrightnessAndContrast subtracts 65, giving a brightness
     * offset of -65..65 that starts at 0.
     */
    private void bright() {
        ll_Bright_Panel = (LinearLayout) findViewById(R.id.ll_Bright_Panel);
        brightbar = (SeekBar) findViewById(R.id.brightbar);

        brightbar.setMax(130);
        brightbar.setProgress(65);
        brightbar.setOnSeekBarChangeListener(new seekall());
    }

    /**
     * Range 0..475, starting at 237. applyHueAndSaturation maps the start to (237+18)/256, about
     * 0.996.
     */
    private void sat() {
        ll_Saturation_Panel = (LinearLayout) findViewById(R.id.ll_Saturation_Panel);
        satbar = (SeekBar) findViewById(R.id.satbar);

        satbar.setMax(475);
        satbar.setProgress(237);
        satbar.setOnSeekBarChangeListener(new seekall());
    }

    /**
     * Range 0..450, starting at 225. applyHueAndSaturation subtracts 225, giving -225..225 degrees,
     * which adjustHue clamps to ±180.
     */
    private void hue() {
        ll_Hue_Panel = (LinearLayout) findViewById(R.id.ll_Hue_Panel);
        huebar = (SeekBar) findViewById(R.id.huebar);

        huebar.setMax(450);
        huebar.setProgress(225);
        huebar.setOnSeekBarChangeListener(new seekall());
    }

    @Override
    public void onClick(View v) {
        // Built on every click but started only by the tool cases. The panel slides from 200 px
        // below its place up into it, and setFillAfter keeps the end position.
        Animation a = new TranslateAnimation(0, 0, 200, 0);
        switch (v.getId()) {
            case R.id.adjust_Back:
                // Leaves Glob.picture as it was, so all adjustments are discarded.
                finish();
                break;
            case R.id.adjust_Next:
                // Captures adjust_fl_Main as drawn, including the view's temperature filter, and
                // stores it as the new shared picture before closing.
                Glob.picture = getbitmap(adjust_fl_Main);
                finish();
                break;
            // All nine tool cases repeat one sequence. resetToolColors and hideAllPanels run
            // before the chosen icon, label and panel are set, so one tool is highlighted and one
            // panel is visible.
            case R.id.lll_Hue:
                resetToolColors();
                ll_Hue.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_Hue.setTextColor(getResources().getColor(R.color.custom_main));
                hideAllPanels();
                ll_Hue_Panel.setVisibility(View.VISIBLE);
                a.setDuration(500);
                a.setFillAfter(true);
                // fl_ListPanel gets the translucent background the first time a tool opens and
                // keeps it, since no case clears it.
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                fl_ListPanel.startAnimation(a);
                break;
            case R.id.lll_Sat:
                resetToolColors();
                ll_Sat.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_Sat.setTextColor(getResources().getColor(R.color.custom_main));
                hideAllPanels();
                ll_Saturation_Panel.setVisibility(View.VISIBLE);
                a.setDuration(500);
                a.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                fl_ListPanel.startAnimation(a);
                break;
            case R.id.lll_Br:
                resetToolColors();
                ll_Br.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_Br.setTextColor(getResources().getColor(R.color.custom_main));
                hideAllPanels();
                ll_Bright_Panel.setVisibility(View.VISIBLE);
                a.setDuration(500);
                a.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                fl_ListPanel.startAnimation(a);
                break;
            case R.id.lll_Cont:
                resetToolColors();
                ll_Cont.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_Cont.setTextColor(getResources().getColor(R.color.custom_main));
                hideAllPanels();
                ll_Contrast_Panel.setVisibility(View.VISIBLE);
                a.setDuration(500);
                a.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                fl_ListPanel.startAnimation(a);
                break;
            case R.id.lll_Temp:
                resetToolColors();
                ll_Temp.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_Temp.setTextColor(getResources().getColor(R.color.custom_main));
                hideAllPanels();
                ll_Temp_Panel.setVisibility(View.VISIBLE);
                a.setDuration(500);
                a.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                fl_ListPanel.startAnimation(a);
                break;
            case R.id.lll_Glow:
                resetToolColors();
                ll_Glow.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_Glow.setTextColor(getResources().getColor(R.color.custom_main));
                hideAllPanels();
                ll_Glow_Panel.setVisibility(View.VISIBLE);
                a.setDuration(500);
                a.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                fl_ListPanel.startAnimation(a);
                break;
            case R.id.lll_Lightness:
                resetToolColors();
                ll_Lightness.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_Lightness.setTextColor(getResources().getColor(R.color.custom_main));
                hideAllPanels();
                ll_Lightness_Panel.setVisibility(View.VISIBLE);
                a.setDuration(500);
                a.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                fl_ListPanel.startAnimation(a);
                break;
            case R.id.lll_Vibrance:
                resetToolColors();
                ll_Vibrance.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_Vibrance.setTextColor(getResources().getColor(R.color.custom_main));
                hideAllPanels();
                ll_Vibrance_Panel.setVisibility(View.VISIBLE);
                a.setDuration(500);
                a.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                fl_ListPanel.startAnimation(a);
                break;
            case R.id.lll_RGB:
                resetToolColors();
                ll_RGB.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_RGB.setTextColor(getResources().getColor(R.color.custom_main));
                hideAllPanels();
                ll_RGB_Panel.setVisibility(View.VISIBLE);
                a.setDuration(500);
                a.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                fl_ListPanel.startAnimation(a);
                break;
        }
    }

    /**
     * Hides all nine panels so that the caller can show just one.
     */
    private void hideAllPanels() {
        ll_Hue_Panel.setVisibility(View.GONE);
        ll_Saturation_Panel.setVisibility(View.GONE);
        ll_Bright_Panel.setVisibility(View.GONE);
        ll_Contrast_Panel.setVisibility(View.GONE);
        ll_Temp_Panel.setVisibility(View.GONE);
        ll_Glow_Panel.setVisibility(View.GONE);
        ll_Lightness_Panel.setVisibility(View.GONE);
        ll_Vibrance_Panel.setVisibility(View.GONE);
        ll_RGB_Panel.setVisibility(View.GONE);
    }

    /**
     * Resets every icon tint and label colour to white. onCreate calls it for the initial
     * unselected state, and onClick calls it before highlighting a tool.
     */
    private void resetToolColors() {
        ll_RGB.setColorFilter(getResources().getColor(R.color.white));
        ll_Hue.setColorFilter(getResources().getColor(R.color.white));
        ll_Sat.setColorFilter(getResources().getColor(R.color.white));
        ll_Br.setColorFilter(getResources().getColor(R.color.white));
        ll_Cont.setColorFilter(getResources().getColor(R.color.white));
        ll_Temp.setColorFilter(getResources().getColor(R.color.white));
        ll_Glow.setColorFilter(getResources().getColor(R.color.white));
        ll_Vibrance.setColorFilter(getResources().getColor(R.color.white));
        ll_Lightness.setColorFilter(getResources().getColor(R.color.white));

        tv_Hue.setTextColor(getResources().getColor(R.color.white));
        tv_RGB.setTextColor(getResources().getColor(R.color.white));
        tv_Sat.setTextColor(getResources().getColor(R.color.white));
        tv_Br.setTextColor(getResources().getColor(R.color.white));
        tv_Cont.setTextColor(getResources().getColor(R.color.white));
        tv_Temp.setTextColor(getResources().getColor(R.color.white));
        tv_Glow.setTextColor(getResources().getColor(R.color.white));
        tv_Lightness.setTextColor(getResources().getColor(R.color.white));
        tv_Vibrance.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Renders the view and its children into a new ARGB_8888 bitmap of the view's current size.
     * Bitmap.createBitmap throws on zero width or height, so the view must be laid out first.
     */
    private Bitmap getbitmap(View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        v.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Every slider change reruns all four stages from the starting picture using the current
     * position of every bar, so the result does not build up across changes. The order is
     * required: each stage reads the bitmap field the one before it writes (hueSaturationBitmap,
     * brightenedBitmap, glowBitmap), and those fields are null before the first pass. Each pass
     * allocates eight full-size bitmaps, two per stage.
     */
    private void applyAdjustments() {
        applyHueAndSaturation();
        applyBrightnessAndContrast();
        applyGlow();
        applyLightnessAndRgb();
    }

    private void applyLightnessAndRgb() {
        // An offset of -200..200 is added to each of R, G and B after the multiply. With lightbar
        // at 250 the offset is 50, so a channel of 220 ends at 255 after clamping.
        float brightness = lightbar.getProgress() - 200;
        lightMatrixValues[4] = brightness;
        lightMatrixValues[9] = brightness;
        lightMatrixValues[14] = brightness;

        seekR = redbar.getProgress();
        seekG = greenbar.getProgress();
        seekB = bluebar.getProgress();
        // Packs the bars as 0xFFRRGGBB, each capped at 255. At 255 each it is 0xFFFFFFFF, a multiply
        // of 1 that leaves colours as they are. What a bar has above 255 is added to its channel.
        final int filter_color = 0xFF000000 + Math.min(seekR, 255) * 256 * 256 + Math.min(seekG, 255) * 256 + Math.min(seekB, 255);
        // Example with red 300, green 255 and blue 100: filter_color is 0xFFFFFF64 and add_color
        // is 0x2D0001. Red gets 45 added, green stays as it is, and blue is scaled by 100/255 and
        // then gets 1 added.
        final int add_color = Math.min(Math.max(seekR - 255, 0), 255) * 256 * 256 + Math.min(Math.max(seekG - 255, 0), 255) * 256 + Math.min(Math.max(seekB - 255, 0) + 1, 255);

        // Holds the intermediate result of the lighting filter, with the same size and config as
        // glowBitmap.
        Bitmap workingBitmap1 = Bitmap.createBitmap(glowBitmap.getWidth(), glowBitmap.getHeight(), glowBitmap.getConfig());
        Canvas canvas1 = new Canvas(workingBitmap1);
        Paint paint1 = new Paint();
        // The add colour holds 1 more on blue, which adds 1 to the blue channel after the multiply.
        paint1.setColorFilter(new LightingColorFilter(filter_color, add_color));
        canvas1.drawBitmap(glowBitmap, 0, 0, paint1);

        // Second draw with lightMatrixValues, which adds the lightness offset, into its own bitmap.
        // This is the one shown in the view.
        lightnessBitmap = Bitmap.createBitmap(glowBitmap.getWidth(), glowBitmap.getHeight(), glowBitmap.getConfig());
        Canvas canvas = new Canvas(lightnessBitmap);
        ColorMatrix ma = new ColorMatrix(lightMatrixValues);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(ma));
        canvas.drawBitmap(workingBitmap1, 0, 0, paint);
        adjust_iv_Original_Image.setImageBitmap(lightnessBitmap);
    }

    private void applyGlow() {
        // Scales R, G and B by 250/255 to 300/255. glowbar at 0 gives about 0.980, a slight
        // darkening, and at 50 about 1.176, so a channel of 200 becomes about 196 or 235.
        int g = glowbar.getProgress() + 250;
        ColorMatrix cm1 = new ColorMatrix();
        cm1.set(new float[]{
                g / 255f, 0, 0, 0, 0,
                0, g / 255f, 0, 0, 0,
                0, 0, g / 255f, 0, 0,
                0, 0, 0, 1, 0});

        // Applies the scale from brightenedBitmap into a temporary bitmap.
        Bitmap workingBitmap1 = Bitmap.createBitmap(brightenedBitmap.getWidth(), brightenedBitmap.getHeight(), brightenedBitmap.getConfig());
        Canvas canvas1 = new Canvas(workingBitmap1);
        Paint paint1 = new Paint();
        paint1.setColorFilter(new ColorMatrixColorFilter(cm1));
        canvas1.drawBitmap(brightenedBitmap, 0, 0, paint1);

        // Identity-matrix copy into glowBitmap, which applyLightnessAndRgb reads next.
        glowBitmap = Bitmap.createBitmap(brightenedBitmap.getWidth(), brightenedBitmap.getHeight(), brightenedBitmap.getConfig());
        Canvas canvas = new Canvas(glowBitmap );
        ColorMatrix ma = new ColorMatrix();
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(ma));
        canvas.drawBitmap(workingBitmap1, 0, 0, paint);
    }

    private void applyBrightnessAndContrast() {
        // brightbar 0..130 gives an offset of -65..65, added after the contrast multiply.
        float brightness = brightbar.getProgress() - 65;
        // contbar 0..100 gives a multiplier of 1.0..2.0 that scales about zero, not mid-grey. At
        // 50 the factor is 1.5, so channel 100 becomes 150 and 200 becomes 300, clamped to 255.
        float contrast = contbar.getProgress() / 100f + 1;
        // The raw bar positions are saved to Glob on every pass, where other code can read them.
        Glob.brightnessProgress = brightbar.getProgress();
        Glob.contrastProgress = contbar.getProgress();
        brightnessContrastMatrix = new ColorMatrix(new float[]{
                contrast, 0, 0, 0, brightness,
                0, contrast, 0, 0, brightness,
                0, 0, contrast, 0, brightness,
                0, 0, 0, 1, 0
        });

        // Draws hueSaturationBitmap through the matrix into a temporary bitmap.
        Bitmap workingBitmap1 = Bitmap.createBitmap(hueSaturationBitmap.getWidth(), hueSaturationBitmap.getHeight(), hueSaturationBitmap.getConfig());
        Canvas canvas1 = new Canvas(workingBitmap1);
        Paint paint1 = new Paint();
        paint1.setColorFilter(new ColorMatrixColorFilter(brightnessContrastMatrix));
        canvas1.drawBitmap(hueSaturationBitmap, 0, 0, paint1);

        // Identity-matrix copy into brightenedBitmap, which applyGlow reads next.
        brightenedBitmap = Bitmap.createBitmap(hueSaturationBitmap.getWidth(), hueSaturationBitmap.getHeight(), hueSaturationBitmap.getConfig());
        Canvas canvas = new Canvas(brightenedBitmap);
        ColorMatrix ma = new ColorMatrix();
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(ma));
        canvas.drawBitmap(workingBitmap1, 0, 0, paint);
    }

    private void applyHueAndSaturation() {
        // Degrees run from -225 to 225 here, before adjustHue clamps them.
        int hue = huebar.getProgress() - 225;
        int vibrance = Vibrancebar.getProgress();

        hueSaturationMatrix = new ColorMatrix();
        // satbar 0..475 maps to about 0.070..1.926. A value near 0 is close to greyscale, and 1
        // would leave colours as they are.
        float saturation = (satbar.getProgress() + 18) / 256f;

        // setSaturation replaces the whole matrix, so it must come before the hue and vibrance
        // postConcat calls. Each postConcat applies its matrix after what is already there, so
        // pixels go through saturation, then hue, then vibrance.
        hueSaturationMatrix.setSaturation(saturation);
        adjustHue(hueSaturationMatrix, hue);
        adjustvibration(hueSaturationMatrix, vibrance);
        // Always starts from adjustbit1, the unedited picture.
        Bitmap workingBitmap = Bitmap.createBitmap(adjustbit1.getWidth(), adjustbit1.getHeight(),
                adjustbit1.getConfig());
        Canvas canvas = new Canvas(workingBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(hueSaturationMatrix));
        canvas.drawBitmap(adjustbit1, 0, 0, paint);

        // Identity-matrix copy into hueSaturationBitmap, which applyBrightnessAndContrast reads
        // next.
        hueSaturationBitmap = Bitmap.createBitmap(adjustbit1.getWidth(), adjustbit1.getHeight(), adjustbit1.getConfig());
        Canvas canvas1 = new Canvas(hueSaturationBitmap);
        ColorMatrix ma = new ColorMatrix();
        Paint paint1 = new Paint();
        paint1.setColorFilter(new ColorMatrixColorFilter(ma));
        canvas1.drawBitmap(workingBitmap, 0, 0, paint1);
    }

    /**
     * Clamps p_val into the range -p_limit to p_limit. For example, -225 with a limit of 180 gives
     * -180.
     */
    private static float cleanValue(float p_val, float p_limit) {
        return Math.min(p_limit, Math.max(-p_limit, p_val));
    }

    /**
     * A saturation matrix with factor scale: 1 at value 0, the identity, up to 1.1 at value 10.
     * The array holds 25 entries, but ColorMatrix keeps only the first 20, a 4x5 matrix.
     */
    public void adjustvibration(ColorMatrix cm, float value) {
        float scale = (value / 100)+1;
        float a = 1 - scale;
        // These luma weights sum to 1.0009, so each matrix row sums to (1 - scale) * 1.0009 +
        // scale. At value 10 that is about 0.9999, which leaves greys nearly unchanged while other
        // colours move away from their grey by a factor of 1.1.
        float rWeight = .2999f, gWeight = .587f, bWeight = .114f;
        float aR = a * rWeight, aG = a * gWeight, aB = a * bWeight;
        float aa = aR + scale, ab = aG, ac = aB, ba = aR, bb = aG + scale, bc = aB, ca = aR, cb = aG, cc = aB + scale;

        float[] mat =
                new float[]{
                        aa, ab, ac, 0, 0,
                        ba, bb, bc, 0, 0,
                        ca, cb, cc, 0, 0,
                        0, 0, 0, 1, 0,
                        0, 0, 0, 0, 1};
        // postConcat applies this matrix after the saturation and hue already in cm.
        cm.postConcat(new ColorMatrix(mat));
    }

    public void adjustHue(ColorMatrix cm, float value) {
        // Clamps to ±180 degrees and converts to radians, so -225 becomes -180, which is -π.
        value = cleanValue(value, 180f) / 180f * (float) Math.PI;
        // At 0 the matrix is skipped, since cos 1 and sin 0 would make it the identity.
        if (value != 0) {
            float cosVal = (float) Math.cos(value);
            float sinVal = (float) Math.sin(value);
            float lumR = 0.213f;
            float lumG = 0.715f;
            float lumB = 0.072f;
            // A rotation about the grey axis using weights 0.213, 0.715 and 0.072, which sum to 1.
            // In each row the cos and sin coefficients sum to 0 and the constants to 1, so every
            // row sums to 1 and greys keep their value at any angle.
            float[] mat = new float[]{
                    lumR + cosVal * (1 - lumR) + sinVal * (-lumR), lumG + cosVal * (-lumG) + sinVal * (-lumG), lumB + cosVal * (-lumB) + sinVal * (1 - lumB), 0, 0,
                    lumR + cosVal * (-lumR) + sinVal * (0.143f), lumG + cosVal * (1 - lumG) + sinVal * (0.140f), lumB + cosVal * (-lumB) + sinVal * (-0.283f), 0, 0,
                    lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)), lumG + cosVal * (-lumG) + sinVal * (lumG), lumB + cosVal * (1 - lumB) + sinVal * (lumB), 0, 0,
                    0f, 0f, 0f, 1f, 0f,
                    0f, 0f, 0f, 0f, 1f};
            cm.postConcat(new ColorMatrix(mat));
        }
    }

    /**
     * Shared listener for every bar except tempbar. Any change, whether from the user or from
     * code, reruns the full pipeline; which bar moved and its progress value are not used.
     */
    private class seekall implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            applyAdjustments();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }
}
