/*
 * Checks the update prompt that login raises according to the backend's update flag. Flag 1 shows
 * the must-update view, whose button opens the store page. Flag 2 shows a view with a cancel
 * button, after which login carries on.
 */
package init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import app.dialog.PromptDialog;
import com.cocos.game.R;
import ui.popup.BaseDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.SdkTestRule;

@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    @Rule
    public final SdkTestRule app = new SdkTestRule();

    /**
     * The prompt is the most recently opened dialog, the last entry of BaseDialog.openDialogs.
     */
    private static PromptDialog prompt() {
        return (PromptDialog) BaseDialog.openDialogs.get(BaseDialog.openDialogs.size() - 1);
    }

    @Test
    public void initsUpdateFlagOpensTheStorePageOnUpdateAndGoesOnWithLoginOnCancel() throws Exception {
        app.backend.updateFlag = "1";
        app.call("login", null);
        assertEquals(View.VISIBLE, prompt().findViewById(R.id.view1).getVisibility());
        prompt().findViewById(R.id.btn_must_update).performClick();
        assertEquals("https://play.example/update", shadowOf(app.activity).getNextStartedActivity().getDataString());
        app.settle();
        // After a forced update, login never answers.
        assertNull(app.answer("login"));

        app.backend.updateFlag = "2";
        app.call("login", null);
        assertEquals(View.VISIBLE, prompt().findViewById(R.id.view2).getVisibility());
        prompt().findViewById(R.id.btn_cancel).performClick();
        app.settle();
        // Cancelling the optional update lets login finish and answer code 1.
        assertEquals(1, app.answer("login").getInt("code"));
    }
}
