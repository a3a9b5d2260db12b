/*
 * Checks where an e places its content view, icon and h button, in the illustrated and the plain
 * arrangement. Each test goes through build, which lays the container out at an exact 400 pixel
 * width. The children's edges are then compared with the sizes in b: a 20 pixel margin and a 40
 * pixel icon.
 */
package com.facebook.ads.internal.view.component.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.internal.view.component.h;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad container: content, AdChoices icon and call-to-action, illustrated and plain. */
@RunWith(RobolectricTestRunner.class)
public class eTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private e build(View content, View icon, h callToAction, boolean illustrated) {
        content.setId(View.generateViewId());
        e ad = new e(context, content);
        ad.a(null, icon, callToAction, illustrated);
        ad.a(300);
        // An exact width with an unspecified height lets the container pick its own height, which
        // layout then uses, so the children end up with real pixel edges.
        ad.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ad.layout(0, 0, 400, ad.getMeasuredHeight());
        return ad;
    }

    @Test
    public void illustratedOverlaysTheButtonOnAGradientStrip() {
        View content = new View(context);
        View icon = new View(context);
        h callToAction = new h(context);
        build(content, icon, callToAction, true);

        // The icon is expected b.a (20) pixels inside the content's top-right corner; for a
        // content right edge of 400 its right edge is 380, and it is b.b (40) wide.
        assertEquals(content.getRight() - b.a, icon.getRight());
        assertEquals(content.getTop() + b.a, icon.getTop());
        assertEquals(b.b, icon.getWidth());
        // The button's parent is the strip, which must share the content's parent and end at the
        // content's bottom, so it lies over the content's lower edge.
        ViewGroup strip = (ViewGroup) callToAction.getParent();
        assertSame(content.getParent(), strip.getParent());
        assertEquals(content.getBottom(), strip.getBottom());
        assertTrue(strip.getBackground() instanceof GradientDrawable);
        // Masking keeps only the horizontal gravity bits, because the full gravity value also
        // carries vertical bits.
        assertEquals(Gravity.LEFT, callToAction.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void plainPutsTheButtonBelowTheContent() {
        View content = new View(context);
        h callToAction = new h(context);
        e ad = build(content, null, callToAction, false);

        View container = (View) content.getParent();
        assertSame(ad, callToAction.getParent());
        // 300 is the value build passes to ad.a, read back here as the content's height.
        assertEquals(300, content.getHeight());
        // The button must start b.a pixels, that is 20, below the bottom of the content's
        // container.
        assertEquals(container.getBottom() + b.a, callToAction.getTop());
        assertEquals(Gravity.CENTER, callToAction.getGravity());
    }
}
