package init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;

import accountpopup.AccountListAdapter;
import app.dialog.MessageDialog;
import com.cocos.game.R;
import storage.AccountStorage;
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

    private static MessageDialog prompt() {
        return (MessageDialog) BaseDialog.openDialogs.get(BaseDialog.openDialogs.size() - 1);
    }

    @Test
    public void initsUpdateFlagOpensTheStorePageOnUpdateAndGoesOnWithLoginOnCancel() throws Exception {
        app.backend.updateFlag = "1";
        app.call("login", null);
        assertEquals(View.VISIBLE, prompt().findViewById(R.id.view1).getVisibility());
        prompt().findViewById(R.id.btn_must_update).performClick();
        assertEquals("https://play.example/update", shadowOf(app.activity).getNextStartedActivity().getDataString());
        app.settle();
        assertNull(app.answer("login"));

        app.backend.updateFlag = "2";
        app.call("login", null);
        assertEquals(View.VISIBLE, prompt().findViewById(R.id.view2).getVisibility());
        prompt().findViewById(R.id.btn_cancel).performClick();
        app.settle();
        assertEquals(1, app.answer("login").getInt("code"));
    }

    @Test
    public void deleteConfirmationKeepsTheSavedAccountOnLeftAndDropsItOnRight() {
        AccountStorage.saveAccount(app.activity, "a", "1", "a@mail.example", "pw", false, "4");
        AccountStorage.saveAccount(app.activity, "b", "2", "b@mail.example", "pw", false, "4");
        AccountListAdapter adapter = new AccountListAdapter(app.activity, null, app.activity.getLayoutInflater(),
                AccountStorage.loadAccounts(app.activity), null);
        View row = adapter.getView(0, null, new FrameLayout(app.activity));
        row.findViewById(R.id.delete).performClick();
        adapter.dialog.findViewById(R.id.leftbtn).performClick();
        app.settle();
        assertEquals(2, AccountStorage.loadAccounts(app.activity).size());
        row.findViewById(R.id.delete).performClick();
        adapter.dialog.findViewById(R.id.rightbtn).performClick();
        app.settle();
        assertEquals(1, AccountStorage.loadAccounts(app.activity).size());
        assertEquals("a@mail.example", AccountStorage.loadAccounts(app.activity).get(0).username);
    }
}
