// Stand-in for the ad SDK's layout sizes, which no registry serves: the values that
// com.facebook.ads.internal.view.component.a.e reads, in pixels.
package com.facebook.ads.internal.view.component.a;

final class b {

    /** The margin around the AdChoices icon and above the call-to-action. */
    static final int a = 20;

    /** The AdChoices icon's width and height. */
    static final int b = 40;

    private b() {
    }
}
