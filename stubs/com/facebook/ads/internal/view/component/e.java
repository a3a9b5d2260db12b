// Stand-in for the ad SDK's container view, which no registry serves: a plain RelativeLayout.
package com.facebook.ads.internal.view.component;

import android.content.Context;
import android.widget.RelativeLayout;

public class e extends RelativeLayout {

    public e(Context context) {
        super(context);
    }
}
