package evtalio.dslrcamerahdcamera;

import android.graphics.Bitmap;

import java.util.ArrayList;

import evtalio.dslrcamerahdcamera.View.Model;

/**
 * State shared between the screens: the picture being edited, the temperature table that
 * AdjustActivity fills with View.Model rows, and the last brightness and contrast positions.
 */
public class Glob {
    /**
     * Null until Pick decodes an image; MainActivity opens no editor while it is null.
     */
    public static Bitmap picture;
    public static ArrayList<Model> temp = new ArrayList<>();
    public static int brightnessProgress;
    public static int contrastProgress;
}
