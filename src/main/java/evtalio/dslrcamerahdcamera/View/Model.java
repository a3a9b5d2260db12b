package evtalio.dslrcamerahdcamera.View;

/**
 * One row of the temperature table: the red, green and blue multipliers, 0..255 each.
 */
public class Model {
    private final int red;
    private final int green;
    private final int blue;

    /**
     * Values are stored as given, with no check against 0..255.
     */
    public Model(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public int red() {
        return red;
    }

    public int green() {
        return green;
    }

    public int blue() {
        return blue;
    }
}
