// Stand-in for the ad SDK's view helper, which no registry serves: only the calls that
// com.facebook.ads.internal.view.component.a.e makes.
package com.facebook.ads.internal.k;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class an {

    private an() {
    }

    /** Gives the view a generated id, so that RelativeLayout rules can name it. */
    public static void a(View view) {
        view.setId(View.generateViewId());
    }

    public static void a(View view, Drawable background) {
        view.setBackground(background);
    }
}
