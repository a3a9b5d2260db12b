/*
 * Holds two int values, show_overlay and set_overlay, which the constructor sets and which are
 * readable and writable both as public fields and through plain getters and setters, with no range
 * checks on either.
 */
package evtalio.dslrcamerahdcamera.Model;

public class OverlayModel {
    public int show_overlay;
    public int set_overlay;

    public OverlayModel(int show_overlay, int set_overlay) {
        this.show_overlay = show_overlay;
        this.set_overlay = set_overlay;
    }

    public int getShow_overlay() {
        return show_overlay;
    }

    public void setShow_overlay(int show_overlay) {
        this.show_overlay = show_overlay;
    }

    public int getSet_overlay() {
        return set_overlay;
    }

    public void setSet_overlay(int set_overlay) {
        this.set_overlay = set_overlay;
    }
}
