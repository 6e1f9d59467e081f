/*
 * Walks the member centre dialogs end to end on a Robolectric activity supplied by SdkTestRule. It
 * covers account display and switching, support tickets with chat and rating, binding and
 * unbinding email, phone and third-party logins, order history and closing the account. Each step
 * clicks a view and then settles the rule so the work it started is done before the next check.
 * Requests are read back from app.backend by path. memberCentre logs in only when UserSession has
 * no token, so a test can close the centre and reopen it within the same session.
 */
package app.feedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.SdkUtils;
import com.cocos.game.BridgeJobsTest;
import com.cocos.game.R;
import com.facebook.appevents.UserSession;
import com.lanbevio.means.permissions.TGPermissionActivity;

import java.io.ByteArrayInputStream;
import java.util.Calendar;
import java.util.Map;

import account.dialog.UnbindAccountDialog;
import account.dialog.LoginAccountDialog;
import account.dialog.PasswordRecoveryDialog;
import accountpopup.OrderInfo;
import accountpopup.UserInfo;
import message.MessageDialog;
import storage.AccountStorage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import testing.SdkTestRule;

@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {
    @Rule
    public final SdkTestRule app = new SdkTestRule();

    /**
     * Fails with the dialog's class name when no dialog of that type is showing, so later steps
     * never act on null.
     */
    private <T extends Dialog> T shown(Class<T> type) {
        T found = app.shown(type);
        assertNotNull(type.getSimpleName() + " not shown", found);
        return found;
    }

    /**
     * Settles after every click, because a click can start backend work or open the dialog that
     * the next line expects to find.
     */
    private void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        app.settle();
    }

    private static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private MemberCenterDialog memberCentre() throws Exception {
        if (UserSession.token.isEmpty()) {
            app.call("login", null);
        }
        app.call("userCenter", null);
        return shown(MemberCenterDialog.class);
    }

    /** A picture app's provider: its rows have a name but no _data column. */
    public static final class PictureProvider extends ContentProvider {
        /**
         * Every query gets one row holding only DISPLAY_NAME "shot.png", whatever the URI or
         * projection.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME});
            rows.addRow(new Object[] {"shot.png"});
            return rows;
        }
        public String getType(Uri uri) { return "image/png"; }
        /**
         * Only reads are served: insert, delete and update change nothing.
         */
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Answers the image pick the app asked for (request 100002) with this picture; returns its bytes. */
    private byte[] pickImage(Uri picture) throws Exception {
        ShadowActivity.IntentForResult pick;
        // Discards other activities started for a result until the picker request 100002 turns up.
        do {
            pick = shadowOf(app.activity).getNextStartedActivityForResult();
        } while (pick.requestCode != 100002);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Seven bytes beginning with the PNG signature's first four bytes, returned so callers can
        // compare uploads byte for byte.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // Opening the picture URI through the resolver yields these bytes.
        shadowOf(app.activity.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(bytes));
        // Answers the pick with RESULT_OK and the picture as the intent data.
        shadowOf(app.activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        app.settle();
        return bytes;
    }

    @Test
    public void memberCentreShowsAccountOpensCommunityLinkAndSwitchesAccount() throws Exception {
        MemberCenterDialog centre = memberCentre();
        // The link is stored after the centre has opened, so the click below shows it is read when
        // tapped.
        app.activity.getSharedPreferences("forum_list", Context.MODE_PRIVATE).edit().putString("discordlink", "https://discord.com/invite/g1").commit();
        assertEquals("ID: " + UserSession.account, text(centre, R.id.tv_id));
        assertNotNull(centre.ivHead.getBackground());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.iv_community_discord).getVisibility());
        // Tapping the Discord icon starts ACTION_VIEW with exactly the stored link.
        click(centre, R.id.iv_community_discord);
        Intent link = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://discord.com/invite/g1", link.getDataString());
        click(centre, R.id.iv_close);
        assertFalse(centre.isShowing());

        centre = memberCentre();
        // Switching account logs out on the backend and empties the session token.
        click(centre, R.id.btn_change_account);
        assertNotNull(app.backend.last("sdk/user/logout"));
        assertEquals("", UserSession.token);
    }

    @Test
    public void ticketWithCategoryAndImageThenChatConfirmAndRate() throws Exception {
        click(memberCentre(), R.id.btn_customer_center);
        click(shown(TicketListDialog.class), R.id.iv_edit);
        FeedbackDialog form = shown(FeedbackDialog.class);
        // Opens the category picker; its row 2 becomes ticket type "3" in the create request
        // below.
        click(form, R.id.cb_List);
        form.pickerDialog.listView.getChildAt(2).findViewById(R.id.ll_feedback).performClick();
        click(form, R.id.ll_select_pic);
        // Choosing a picture first asks for READ_MEDIA_IMAGES through TGPermissionActivity, which
        // is built here from the intent the app started.
        TGPermissionActivity asking = Robolectric.buildActivity(TGPermissionActivity.class, shadowOf(app.activity).getNextStartedActivity()).setup().get();
        shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Request code 200 with result 0, which is PERMISSION_GRANTED, lets the app go on to start
        // the image picker.
        asking.onRequestPermissionsResult(200, new String[] {Manifest.permission.READ_MEDIA_IMAGES}, new int[] {0});
        // A picture from Downloads, whose document id is a path, not a number.
        ProviderInfo downloads = new ProviderInfo();
        downloads.authority = "com.android.providers.downloads.documents";
        downloads.packageName = "com.android.providers.downloads";
        downloads.name = "com.android.providers.downloads.DownloadStorageProvider";
        // Registering the Downloads provider with the DocumentsContract filter makes the URI below
        // count as a document URI.
        shadowOf(app.activity.getPackageManager()).addOrUpdateProvider(downloads);
        shadowOf(app.activity.getPackageManager()).addIntentFilterForProvider(
                new ComponentName(downloads.packageName, downloads.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        // The document id is "raw:" followed by a path, and the upload must still carry the picked
        // bytes.
        byte[] image = pickImage(DocumentsContract.buildDocumentUri(downloads.authority, "raw:/storage/emulated/0/Download/shot.png"));
        // The first imageUpload request carries exactly the picked bytes.
        assertArrayEquals(image, app.backend.received.stream().filter(r -> r.path.endsWith("imageUpload")).findFirst().get().files.get(0));
        type(form, R.id.et_title, "Lost gems");
        type(form, R.id.et_content, "They vanished");
        click(form, R.id.btn_next);
        // Creating the ticket sends the category as type, plus the title. The picture then follows
        // as a reply whose content is the uploaded image URL.
        Map<String, String> created = app.backend.last("sdk/ticket/create");
        assertEquals("3", created.get("type"));
        assertEquals("Lost gems", created.get("title"));
        assertEquals(form.imageUrl, app.backend.last("sdk/ticket/reply").get("content"));

        TicketListDialog list = shown(TicketListDialog.class);
        // The new ticket is the only record in the list.
        assertEquals(1, list.records.size());
        click(list, R.id.rl_msg);
        CustomerServiceDialog chat = shown(CustomerServiceDialog.class);
        type(chat, R.id.et_msg, "Any news?");
        click(chat, R.id.btn_submit);
        assertEquals("Any news?", app.backend.last("sdk/ticket/reply").get("content"));
        click(chat, R.id.iv_pic);
        // Registered only now, so the chat picture comes from a provider whose rows have no _data
        // column.
        ShadowContentResolver.registerProviderInternal("pictures.example", new PictureProvider());
        pickImage(Uri.parse("content://pictures.example/images/7"));
        // An image reply is sent with type "2".
        assertEquals("2", app.backend.last("sdk/ticket/reply").get("type"));
        // There are three replies: the image sent with the ticket, "Any news?" and this picture.
        assertEquals(3, chat.replies.size());
        // An empty reply list empties the chat.
        new ChatResponseCallback(chat, 0).onResponse("{\"status\":true,\"data\":{\"list\":[]}}");
        assertEquals(0, chat.replies.size());

        // Queues a staff reply on the backend; going back reloads the list, which then shows the
        // replied status.
        app.backend.staffReply("1", "Restored");
        click(chat, R.id.iv_back);
        list = shown(TicketListDialog.class);
        assertEquals(app.activity.getString(R.string.myhw_sdk_string_replied_status_3), text(list, R.id.tv_status));
        click(list, R.id.rl_msg);
        chat = shown(CustomerServiceDialog.class);
        // Reopening a ticket that has a staff reply shows llProblemTip.
        assertEquals(View.VISIBLE, chat.llProblemTip.getVisibility());
        click(chat, R.id.tv_yes);
        // Answering yes sends is_resolved "2" and then shows the rating bar.
        assertEquals("2", app.backend.last("sdk/ticket/confirm").get("is_resolved"));
        assertEquals(View.VISIBLE, chat.llRb.getVisibility());
        long now = SystemClock.uptimeMillis();
        // A move at the bar's right edge, one pixel inside its width, picks the top rating, which
        // is sent as star_count "5".
        chat.rb.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, chat.rb.getWidth() - 1, 5, 0));
        app.settle();
        assertEquals("5", app.backend.last("sdk/ticket/evaluation").get("star_count"));
        // The rating bar hides once the rating has been sent.
        assertEquals(View.GONE, chat.llRb.getVisibility());
        click(chat, R.id.iv_back);
        // Back from the chat and then back from the list returns to the member centre.
        click(shown(TicketListDialog.class), R.id.iv_back);
        shown(MemberCenterDialog.class);
    }

    /** What an earlier login of this type left in the prefs the member centre reads. */
    private void loggedInAs(String type) {
        app.activity.getSharedPreferences("login_type", Context.MODE_PRIVATE).edit().putString("loginType", type).commit();
    }

    /**
     * True when a saved account has this username and this login type. The tests below save email
     * as "4", phone as "7", Facebook as "2" and LINE as "10".
     */
    private boolean saved(String name, String type) {
        for (UserInfo info : AccountStorage.loadAccounts(app.activity)) {
            if (info.username.equals(name) && info.type.equals(type)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void emailIsBoundWithACodeAndUnboundWithAnother() throws Exception {
        click(memberCentre(), R.id.tv_email_account);
        // Backing out once checks the email dialog returns to the centre before the real bind.
        click(shown(EmailBindDialog.class), R.id.iv_back);
        click(shown(MemberCenterDialog.class), R.id.tv_email_account);
        EmailBindDialog bind = shown(EmailBindDialog.class);
        type(bind, R.id.et_email, "kim@mail.example");
        click(bind, R.id.tv_get_verification_code);
        // The code is the one the backend issued to that address.
        type(bind, R.id.et_verification_code, app.backend.codes.get("kim@mail.example"));
        type(bind, R.id.et_new_password, "secret1");
        type(bind, R.id.et_confirm_password, "secret1");
        click(bind, R.id.btn_submit);
        MemberCenterDialog centre = shown(MemberCenterDialog.class);
        assertEquals("kim@mail.example", text(centre, R.id.tv_email_account));
        // A bound email is saved as an account of type "4".
        assertTrue(saved("kim@mail.example", "4"));

        click(centre, R.id.tv_line_account);
        // Binds LINE as well before the email is unbound.
        app.signIn();
        click(centre, R.id.iv_close);
        // Marks email as the last login, so tv_email_status offers to unbind it.
        loggedInAs("4");
        click(memberCentre(), R.id.tv_email_status);
        // Email unbinding goes through PasswordRecoveryDialog; backing out first checks it returns
        // to the centre.
        click(shown(PasswordRecoveryDialog.class), R.id.iv_back);
        click(shown(MemberCenterDialog.class), R.id.tv_email_status);
        PasswordRecoveryDialog unbind = shown(PasswordRecoveryDialog.class);
        click(unbind, R.id.tv_get_verification_code);
        type(unbind, R.id.et_verification_code, app.backend.codes.get("kim@mail.example"));
        click(unbind, R.id.btn_confirm);
        // The unbind sends login_type "4", removes the saved email account and ends the session.
        assertEquals("4", app.backend.last("sdk/user/unbindThirdparty").get("login_type"));
        assertFalse(saved("kim@mail.example", "4"));
        assertEquals("", UserSession.token);
    }

    @Test
    public void phoneIsBoundWithAPickedAreaCodeAndUnbound() throws Exception {
        MemberCenterDialog centre = memberCentre();
        click(centre, R.id.tv_line_account);
        app.signIn();
        click(centre, R.id.tv_phone_account);
        click(shown(PhoneBindDialog.class), R.id.iv_back);
        click(shown(MemberCenterDialog.class), R.id.tv_phone_account);
        PhoneBindDialog bind = shown(PhoneBindDialog.class);
        click(bind, R.id.cb_areaCodeList);
        // Row 1 of the area-code list gives "+852".
        bind.areaCodeDialog.listView.getChildAt(1).performClick();
        assertEquals("+852", text(bind, R.id.tv_phone_area_code));
        type(bind, R.id.et_phone, "91234567");
        click(bind, R.id.tv_get_verification_code);
        // Codes are keyed by area code and number joined without a plus, here "852" + "91234567".
        type(bind, R.id.et_verification_code, app.backend.codes.get("85291234567"));
        type(bind, R.id.et_new_password, "secret1");
        type(bind, R.id.et_confirm_password, "secret1");
        click(bind, R.id.btn_submit);
        // The bind request sends the area code without its plus sign.
        assertEquals("852", app.backend.last("sdk/user/bindThirdparty").get("area_code"));
        centre = shown(MemberCenterDialog.class);
        assertEquals("91234567", text(centre, R.id.tv_phone_account));
        assertTrue(saved("91234567", "7"));

        click(centre, R.id.iv_close);
        loggedInAs("7");
        click(memberCentre(), R.id.tv_phone_status);
        PhoneBindDialog unbind = shown(PhoneBindDialog.class);
        // The unbind dialog opens with the area code chosen at binding.
        assertEquals("+852", text(unbind, R.id.tv_phone_area_code));
        click(unbind, R.id.tv_get_verification_code);
        type(unbind, R.id.et_verification_code, app.backend.codes.get("85291234567"));
        click(unbind, R.id.btn_confirm);
        // Phone unbinding sends the bare number as openid.
        assertEquals("91234567", app.backend.last("sdk/user/unbindThirdparty").get("openid"));
        assertFalse(saved("91234567", "7"));
        assertEquals("", UserSession.token);
    }

    @Test
    public void lineFacebookAndGoogleAreBoundAndTheLoginOneUnbound() throws Exception {
        MemberCenterDialog centre = memberCentre();
        // Each row is bound through the rule's sign-in and is disabled once bound.
        for (int row : new int[] {R.id.tv_line_account, R.id.tv_fb_account, R.id.tv_google_account}) {
            click(centre, row);
            app.signIn();
            assertFalse(centre.findViewById(row).isEnabled());
        }
        // The row shows the Google user the bound token was issued to.
        assertTrue(app.backend.last("sdk/user/bindThirdparty").get("ptoken").startsWith(text(centre, R.id.tv_google_account) + "."));
        // A bound LINE account is saved with type "10".
        assertTrue(saved(text(centre, R.id.tv_line_account), "10"));
        click(centre, R.id.iv_close);

        // Marks LINE as the login in use, so tv_line_status opens UnbindAccountDialog.
        loggedInAs("10");
        click(memberCentre(), R.id.tv_line_status);
        click(shown(UnbindAccountDialog.class), R.id.iv_back);
        // The LINE id is read before the unbind, for the saved-account check afterwards.
        String lineId = text(shown(MemberCenterDialog.class), R.id.tv_line_account);
        click(shown(MemberCenterDialog.class), R.id.tv_line_status);
        click(shown(UnbindAccountDialog.class), R.id.btn_confirm);
        assertEquals("10", app.backend.last("sdk/user/unbindThirdparty").get("login_type"));
        assertFalse(saved(lineId, "10"));
        // The Facebook binding, saved as type "2", survives the LINE unbind.
        assertTrue(saved(text(centre, R.id.tv_fb_account), "2"));
        assertEquals("", UserSession.token);
    }

    @Test
    public void ordersFilterByStateAndMonthAndARowOpensATicket() throws Exception {
        // Opening the centre logs in if needed, and it is dismissed before the order is placed.
        memberCentre().dismiss();
        // Places order M1000, which ends unpaid and so is listed as failed.
        app.call("pay", BridgeJobsTest.ORDER);
        click(memberCentre(), R.id.btn_order_check);
        OrderRecordDialog orders = shown(OrderRecordDialog.class);
        assertEquals("M1000", ((OrderInfo) orders.orders.get(0)).orderId);
        click(orders, R.id.btn_success);
        // The success filter sends state "2" and finds nothing, while the fail filter lists the
        // one order.
        assertEquals("2", app.backend.last("sdk/order/list").get("state"));
        assertEquals(0, orders.orders.size());
        click(orders, R.id.btn_fail);
        assertEquals(1, orders.orders.size());

        // Starting from January 2024, last month moves to December 2023, whose end_date is the
        // 31st.
        orders.year = 2024;
        orders.month = 1;
        click(orders, R.id.btn_last_month);
        assertEquals("2023-12", text(orders, R.id.tv_time));
        assertEquals("2023-12-31", app.backend.last("sdk/order/list").get("end_date"));
        assertEquals(0, orders.orders.size());
        click(orders, R.id.btn_next_month);
        // start_date is not zero-padded: "2024-1-1".
        assertEquals("2024-1-1", app.backend.last("sdk/order/list").get("start_date"));
        // From December of the current year, next month leaves the label on that December.
        orders.year = Calendar.getInstance().get(Calendar.YEAR);
        orders.month = 12;
        click(orders, R.id.btn_next_month);
        assertEquals(orders.year + "-12", text(orders, R.id.tv_time));
        click(orders, R.id.iv_back);

        click(shown(MemberCenterDialog.class), R.id.btn_order_check);
        ListView rows = shown(OrderRecordDialog.class).findViewById(R.id.lv_order);
        // Tapping an order row opens a feedback form, and backing out of it lands on the ticket
        // list.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        click(shown(FeedbackDialog.class), R.id.iv_back);
        shown(TicketListDialog.class);
    }

    @Test
    public void closingTheAccountNeedsTheAgreementBoxTicked() throws Exception {
        // Settings without a "test" entry use the production hosts.
        SdkUtils.getProperties(app.activity).remove("test");
        click(memberCentre(), R.id.btn_delete_account);
        DeleteAccountDialog close = shown(DeleteAccountDialog.class);
        String page = shadowOf(close.webView).getLastLoadedUrl();
        // The agreement page is loaded from the backend's base URL with type=4 in its query.
        assertTrue(page, page.startsWith(app.backend.url() + "/sdk/app/agreement?") && page.contains("type=4"));
        // With the agreement box unticked, next sends no close request.
        click(close, R.id.btn_next);
        assertNull(app.backend.last("sdk/user/close"));
        click(close, R.id.iv_back);
        click(shown(MemberCenterDialog.class), R.id.btn_delete_account);
        close = shown(DeleteAccountDialog.class);
        // Once cb_register_tip is ticked, next closes the account and the backend's answer appears
        // in a MessageDialog.
        click(close, R.id.cb_register_tip);
        click(close, R.id.btn_next);
        assertEquals("account closed", text(shown(MessageDialog.class), R.id.tv_message));
        // Leaving the dialog after closing the account shows the login dialog.
        click(close, R.id.iv_back);
        shown(LoginAccountDialog.class);
    }
}
