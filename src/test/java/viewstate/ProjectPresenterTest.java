package viewstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProjectPresenterTest {

    @Test
    public void notVisibleReasons() {
        View view = new View(RuntimeEnvironment.getApplication());
        assertNull(ProjectPresenter.blockingReason(view));
        view.setAlpha(0f);
        assertEquals("viewAlphaZero", ProjectPresenter.blockingReason(view));
        view.setVisibility(View.INVISIBLE);
        assertEquals("viewInvisible", ProjectPresenter.blockingReason(view));
        view.setVisibility(View.GONE);
        assertEquals("viewGone", ProjectPresenter.blockingReason(view));
    }
}
