package evtalio.dslrcamerahdcamera;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * State shared between the screens: the picture being edited, the temperature table that
 * AdjustActivity fills with View.Model rows, and the last brightness and contrast positions.
 */
public class Glob {
    public static Bitmap picture;
    public static ArrayList temp = new ArrayList();
    public static int i;
    public static int j;
}
