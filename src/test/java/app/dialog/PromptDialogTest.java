/*
 * Checks the choice codes that PromptDialog and AlertDialogBase pass to their listener when a
 * button is pressed, and which parts of the update prompt show for mandatory and optional updates.
 * It also checks that the loading dialog uses short-edges cutout mode and leaves BaseDialog's open
 * list on dismiss.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.alert.AlertDialogBase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromptDialogTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final List<Integer> choices = new ArrayList<>();

    /**
     * Finds a view by its resource name in the app's package, so tests can name layout ids as
     * strings.
     */
    private View view(Dialog dialog, String id) {
        return dialog.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    /**
     * Shows the dialog first because every button must dismiss a showing dialog.
     */
    private void click(Dialog dialog, String id) {
        dialog.show();
        view(dialog, id).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void updatePromptReportsMustOptionalAndCancel() {
        for (String button : new String[] {"btn_must_update", "btn_optional_update", "btn_cancel"}) {
            click(new PromptDialog(activity, choices::add, "0", "v2"), button);
        }
        // Must update gives 1, optional gives 0 and cancel gives -1, all with mode "0".
        assertEquals(Arrays.asList(1, 0, -1), choices);

        // Mode "1" shows view1 and hides view2, mode "0" does the reverse, and the message text is
        // the version string.
        PromptDialog must = new PromptDialog(activity, choices::add, "1", "v2");
        assertEquals("v2", ((TextView) view(must, "tv_message")).getText().toString());
        assertEquals(View.VISIBLE, view(must, "view1").getVisibility());
        assertEquals(View.GONE, view(must, "view2").getVisibility());
        PromptDialog optional = new PromptDialog(activity, choices::add, "0", "v2");
        assertEquals(View.GONE, view(optional, "view1").getVisibility());
        assertEquals(View.VISIBLE, view(optional, "view2").getVisibility());
    }

    @Test
    public void confirmPromptReportsLeftAndRightAndAlertItsButton() {
        int message = android.R.string.dialog_alert_title;
        PromptDialog confirm = new PromptDialog(activity, choices::add, message, android.R.string.no, android.R.string.yes);
        assertEquals(activity.getString(message), ((TextView) view(confirm, "tv_message")).getText().toString());
        assertEquals(activity.getString(android.R.string.yes), ((TextView) view(confirm, "rightbtn")).getText().toString());
        click(confirm, "leftbtn");
        click(new PromptDialog(activity, choices::add, message, android.R.string.no, android.R.string.yes), "rightbtn");
        click(new AlertDialogBase(activity, choices::add, message, android.R.string.ok), "btn_affirm");
        // Left reports 1, right reports 2, and the alert's single button reports 1.
        assertEquals(Arrays.asList(1, 2, 1), choices);
    }

    @Test
    public void loadingDialogFillsTheWindowAndTheCutout() {
        PromptDialog loading = new PromptDialog(activity);
        loading.show();
        assertTrue(loading.isShowing());
        // Short-edges mode lets the window draw into the display cutout.
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                loading.getWindow().getAttributes().layoutInDisplayCutoutMode);
        loading.dismiss();
        assertFalse(ui.popup.BaseDialog.openDialogs.contains(loading));
    }
}
