// Stand-in for the ad SDK's call-to-action button, which no registry serves.
package com.facebook.ads.internal.view.component;

import android.content.Context;
import android.widget.Button;

public class h extends Button {

    public h(Context context) {
        super(context);
    }

    /** Aligns the button's text, with a Gravity constant. */
    public void setAlignment(int alignment) {
        setGravity(alignment);
    }
}
