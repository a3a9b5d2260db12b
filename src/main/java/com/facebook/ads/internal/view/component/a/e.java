/*
 * Builds an ad-style layout around one content view: the content goes into an inner container, an
 * optional ad-choices icon is pinned to the content's top-right corner, and a vertical strip
 * anchored to the content's bottom holds an optional root view. A call-to-action view, when given,
 * is either placed inside that strip over a dark gradient or placed under the container in this
 * outer layout, depending on the illustrated flag. The four-argument a builds the whole tree,
 * while a(int) only replaces the content view's layout params.
 */
package com.facebook.ads.internal.view.component.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.k.an;
import com.facebook.ads.internal.view.component.h;

final class e extends RelativeLayout {

    private final View contentView;

    /**
     * Inner group that receives the content, the icon and the bottom strip; it is added to this
     * layout as a child at the end of the build.
     */
    private final com.facebook.ads.internal.view.component.e container;

    public e(final Context context, final View contentView) {
        super(context);
        this.contentView = contentView;
        this.container = new com.facebook.ads.internal.view.component.e(context);
        an.a(this.container);
    }

    /**
     * Sets full width and a fixed height in pixels on the content view; the four-argument a also
     * sets the content's params when it adds it, so whichever call runs last decides the height.
     */
    public void a(final int contentHeight) {
        final RelativeLayout.LayoutParams contentLayoutParams =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, contentHeight);
        this.contentView.setLayoutParams(contentLayoutParams);
    }

    /**
     * Meant to run once: a second call would add contentView again while it already has a parent,
     * and Android's addView throws IllegalStateException for that. A null rootView or
     * callToActionView is skipped, but the bottom strip is still added, even if empty.
     */
    public void a(
            @Nullable final View rootView,
            @Nullable final View adChoicesIcon,
            @Nullable final h callToActionView,
            final boolean isIllustrated) {
        this.container.addView(
                this.contentView,
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        if (adChoicesIcon != null) {
            // The icon is a square b.b on each side, aligned to the content's top and right edges
            // and inset by b.a on every side.
            final RelativeLayout.LayoutParams adChoicesParams = new RelativeLayout.LayoutParams(b.b, b.b);
            adChoicesParams.addRule(RelativeLayout.ALIGN_TOP, this.contentView.getId());
            adChoicesParams.addRule(RelativeLayout.ALIGN_RIGHT, this.contentView.getId());
            adChoicesParams.setMargins(b.a, b.a, b.a, b.a);
            this.container.addView(adChoicesIcon, adChoicesParams);
        }
        final LinearLayout bottomLayout = new LinearLayout(this.getContext());
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        final RelativeLayout.LayoutParams bottomLayoutParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // ALIGN_BOTTOM makes the strip's bottom edge meet the content's, so the strip overlays the
        // lower part of the content rather than sitting below it.
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, this.contentView.getId());
        if (callToActionView != null) {
            if (isIllustrated) {
                final LinearLayout.LayoutParams callToActionButtonLp =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                // Illustrated mode: the call-to-action sits inside the overlaid strip,
                // left-aligned, with half of b.a on each side; integer division means an odd b.a
                // such as 9 gives 4.
                callToActionView.setAlignment(Gravity.LEFT);
                callToActionButtonLp.setMargins(b.a / 2, b.a / 2, b.a / 2, b.a / 2);
                bottomLayout.addView(callToActionView, callToActionButtonLp);
                // 0x96000000 is black with alpha 0x96 (150 of 255, about 59 percent); BOTTOM_TOP
                // starts that colour at the strip's bottom and fades to transparent at its top,
                // darkening the content behind the button.
                final GradientDrawable gradientDrawable =
                        new GradientDrawable(
                                GradientDrawable.Orientation.BOTTOM_TOP,
                                new int[] {0x96000000, Color.TRANSPARENT});
                gradientDrawable.setCornerRadius(0);
                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                an.a(bottomLayout, gradientDrawable);
            } else {
                final RelativeLayout.LayoutParams callToActionButtonLp =
                        new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Plain mode: the call-to-action goes into this outer layout, anchored below the
                // container's id with a top gap of b.a and centred text.
                callToActionButtonLp.addRule(RelativeLayout.BELOW, this.container.getId());
                callToActionButtonLp.setMargins(0, b.a, 0, 0);
                callToActionView.setAlignment(Gravity.CENTER);
                this.addView(callToActionView, callToActionButtonLp);
            }
        }
        // The root view is added after any call-to-action, so in illustrated mode it sits below
        // the button in the vertical strip.
        if (rootView != null) {
            bottomLayout.addView(
                    rootView,
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
        this.container.addView(bottomLayout, bottomLayoutParams);
        this.addView(
                this.container,
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }
}
