/*
 * Renders a RadiusCardView with a red child into a 100x100 bitmap in Robolectric's native graphics
 * mode, so that drawing produces real pixels to check. Only the top-left (40px) and bottom-right
 * (20px) radii are set. Pixels near each corner show that those two corners are cut away and the
 * other two are drawn square.
 */
package com.beltania.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cocos.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RadiusCardViewTest {

    @Test
    public void eachCornerIsClippedToItsOwnRadius() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rcv_topLeftRadius, "40px")
                .addAttribute(R.attr.rcv_bottomRightRadius, "20px")
                .build();
        RadiusCardView card = new RadiusCardView(activity, attrs);
        View content = new View(activity);
        content.setBackgroundColor(Color.RED);
        card.addView(content, new ViewGroup.LayoutParams(100, 100));
        card.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        card.layout(0, 0, 100, 100);

        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));

        assertEquals(40f, card.topLeftRadius, 0f);
        // (3,3) is about 52 from the top-left arc centre (40,40), more than the 40px radius, so it
        // falls outside the rounded corner.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(3, 3));
        // The bottom-right centre is (80,80); (96,96) lies about 22.6 from it, past the 20px
        // radius.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(96, 96));
        // The top-right and bottom-left corners have no radius set, so they stay red right up to
        // the edge.
        assertEquals(Color.RED, bitmap.getPixel(98, 1));
        assertEquals(Color.RED, bitmap.getPixel(1, 98));
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
    }
}
