/*
 * Declares one callback, removeBorder, taking no arguments and returning nothing.
 */
package evtalio.dslrcamerahdcamera.TextDemo;

public interface OnTouch {
    void removeBorder();
}
