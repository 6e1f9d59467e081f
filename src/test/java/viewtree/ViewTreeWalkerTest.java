/*
 * Tests ViewTreeWalker under Robolectric. serializeView must give a laid-out view's on-screen x
 * and y plus its width and height as compact JSON, and all zeros for a null view. Child visiting
 * must follow index order when visitChildren gets false as its first boolean. When
 * populateViewData gets true there, the order must be ascending Z, with equal Z kept in index
 * order.
 */
package viewtree;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ViewTreeWalkerTest {

    @Test
    public void boundsAreScreenPositionAndSizeAndZeroWithoutView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        View child = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 50);
        // A 100 by 50 child with a left margin of 10 and a top margin of 20; the test expects the
        // parent to start at screen x 0, so onScreen[0] is exactly 10.
        params.setMargins(10, 20, 0, 0);
        parent.addView(child, params);
        activity.setContentView(parent);
        // Runs the main looper's pending work so the posted layout pass happens before the
        // on-screen position is read.
        ShadowLooper.idleMainLooper();
        int[] onScreen = new int[2];
        child.getLocationOnScreen(onScreen);

        JSONObject bounds = new ViewTreeWalker(1).serializeView(child);
        // The expected text takes x and y from the measured location, since the test does not fix
        // y; key order x, y, width, height is part of the check.
        assertEquals("{\"x\":" + onScreen[0] + ",\"y\":" + onScreen[1] + ",\"width\":100,\"height\":50}",
                bounds.toString());
        assertEquals(10, onScreen[0]);
        assertEquals("{\"x\":0,\"y\":0,\"width\":0,\"height\":0}", new ViewTreeWalker(2).serializeView(null).toString());
    }

    @Test
    public void childrenGoInIndexOrderOrByZWithTiesInIndexOrder() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        List<View> children = new ArrayList<>();
        // Z values 2, 0, 2: index order is children 0, 1, 2, while Z order puts child 1 (Z 0)
        // first, then children 0 and 2, which tie at 2 and keep their index order.
        for (float z : new float[] {2f, 0f, 2f}) {
            View child = new View(parent.getContext());
            child.setZ(z);
            parent.addView(child);
            children.add(child);
        }
        List<View> visited = new ArrayList<>();
        ViewTreeWalker walker = new ViewTreeWalker(0);

        // The callback ignores every argument but the view, so each call only records which child
        // was visited.
        walker.visitChildren(parent, new JSONObject(), (view, w, json, flag) -> visited.add(view), false, false);
        assertEquals(children, visited);

        visited.clear();
        walker.populateViewData(parent, new JSONObject(), (view, w, json, flag) -> visited.add(view), true, false);
        assertEquals(Arrays.asList(children.get(1), children.get(0), children.get(2)), visited);
    }
}
