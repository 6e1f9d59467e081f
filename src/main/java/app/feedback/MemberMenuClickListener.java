/*
 * Routes every tap in the member center to one action, chosen by the integer code given at
 * construction. Codes 1 to 7 open community links in an external app, and codes 15 to 17 start a
 * LINE, Facebook or Google login; neither group closes the member center. Every other code
 * dismisses the member center first, then opens another dialog, logs out, or simply closes. Each
 * listener reads the MemberCenterDialog's public fields at click time, so the values onCreate set,
 * such as loginType and the phone fields, are the ones passed on.
 */
package app.feedback;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.safedk.android.utils.Logger;

import account.dialog.UnbindAccountDialog;
import account.dialog.PasswordRecoveryDialog;
import app.sdk.SdkManager;
import loginmanager.LoginManager;

/**
 * There is one instance per view, and its code and dialog never change after construction.
 */
public final class MemberMenuClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 20 each select a case. Any other value, such as 21, opens order records.
     */
    public final int action;
    public final MemberCenterDialog dialog;

    public MemberMenuClickListener(MemberCenterDialog dialog, int index) {
        this.action = index;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // Dismissing first keeps one dialog on screen at a time. The fields read from dialog
                // are still readable after dismiss.
                dialog.dismiss();
                // The ticket list reuses the member center's context, callback, apiClient and
                // config. Calling setCanceledOnTouchOutside(false) after show stops a tap outside
                // from closing it, and each dialog opened below does the same.
                TicketListDialog ticketListDialog = new TicketListDialog(dialog.context, dialog.callback, dialog.apiClient, dialog.config);
                if (!ticketListDialog.isShowing()) {
                    ticketListDialog.show();
                    ticketListDialog.setCanceledOnTouchOutside(false);
                }
                break;
            case 1:
                // The stored link wins, and the default URL is used only when the key is missing.
                // Uri.parse does not validate, so an empty or malformed stored value still
                // produces an intent.
                String fblink = dialog.forumPrefs.getString("fblink", "https://facebook.com");
                System.out.println("fb社区url--" + fblink);
                Intent fbIntent = new Intent();
                fbIntent.setAction(Intent.ACTION_VIEW);
                fbIntent.setData(Uri.parse(fblink));
                safeStartActivity(dialog.context, fbIntent);
                break;
            case 2:
                String discordlink = dialog.forumPrefs.getString("discordlink", "https://discord.com");
                System.out.println("discord社区url--" + discordlink);
                Intent discordIntent = new Intent();
                discordIntent.setAction(Intent.ACTION_VIEW);
                discordIntent.setData(Uri.parse(discordlink));
                safeStartActivity(dialog.context, discordIntent);
                break;
            case 3:
                String youtubelink = dialog.forumPrefs.getString("youtubelink", "https://youtube.com");
                System.out.println("youtube社区url--" + youtubelink);
                Intent youtubeIntent = new Intent();
                youtubeIntent.setAction(Intent.ACTION_VIEW);
                youtubeIntent.setData(Uri.parse(youtubelink));
                safeStartActivity(dialog.context, youtubeIntent);
                break;
            case 4:
                String tiktoklink = dialog.forumPrefs.getString("tiktoklink", "https://www.tiktok.com");
                System.out.println("tiktok社区url--" + tiktoklink);
                Intent tiktokIntent = new Intent();
                tiktokIntent.setAction(Intent.ACTION_VIEW);
                tiktokIntent.setData(Uri.parse(tiktoklink));
                safeStartActivity(dialog.context, tiktokIntent);
                break;
            case 5:
                String instagramlink = dialog.forumPrefs.getString("instagramlink", "https://www.instagram.com");
                System.out.println("instagram社区url--" + instagramlink);
                Intent instagramIntent = new Intent();
                instagramIntent.setAction(Intent.ACTION_VIEW);
                instagramIntent.setData(Uri.parse(instagramlink));
                safeStartActivity(dialog.context, instagramIntent);
                break;
            case 6:
                String xlink = dialog.forumPrefs.getString("xlink", "https://www.x.com");
                System.out.println("youtube社区url--" + xlink);
                Intent xIntent = new Intent();
                xIntent.setAction(Intent.ACTION_VIEW);
                xIntent.setData(Uri.parse(xlink));
                safeStartActivity(dialog.context, xIntent);
                break;
            case 7:
                String bahamutlink = dialog.forumPrefs.getString("bahamutlink", "https://www.bahamut.com");
                System.out.println("bahamut社区url--" + bahamutlink);
                Intent bahamutIntent = new Intent();
                bahamutIntent.setAction(Intent.ACTION_VIEW);
                bahamutIntent.setData(Uri.parse(bahamutlink));
                safeStartActivity(dialog.context, bahamutIntent);
                break;
            case 8:
                // Actions 8, 9 and 11 build the same UnbindAccountDialog with the same arguments.
                // Which account it acts on comes from the loginType passed in, not from which
                // label was tapped.
                dialog.dismiss();
                UnbindAccountDialog lineBindDialog = new UnbindAccountDialog(dialog.context, dialog.loginType,
                        dialog.callback, dialog.config, dialog.apiClient);
                if (!lineBindDialog.isShowing()) {
                    lineBindDialog.show();
                    lineBindDialog.setCanceledOnTouchOutside(false);
                }
                break;
            case 9:
                dialog.dismiss();
                UnbindAccountDialog fbBindDialog = new UnbindAccountDialog(dialog.context, dialog.loginType,
                        dialog.callback, dialog.config, dialog.apiClient);
                if (!fbBindDialog.isShowing()) {
                    fbBindDialog.show();
                    fbBindDialog.setCanceledOnTouchOutside(false);
                }
                break;
            case 10:
                dialog.dismiss();
                // Logout runs after the dismiss, with the member center's context.
                SdkManager.getInstance().logout(dialog.context);
                break;
            case 11:
                dialog.dismiss();
                UnbindAccountDialog googleBindDialog = new UnbindAccountDialog(dialog.context, dialog.loginType,
                        dialog.callback, dialog.config, dialog.apiClient);
                if (!googleBindDialog.isShowing()) {
                    googleBindDialog.show();
                    googleBindDialog.setCanceledOnTouchOutside(false);
                }
                break;
            case 12:
                dialog.dismiss();
                // The email is read from the row's text at click time. onCreate makes this label
                // visible only inside the bound-email branch, where that text was set to the bound
                // id.
                PasswordRecoveryDialog passwordRecoveryDialog = new PasswordRecoveryDialog(dialog.context, dialog.tvEmailAccount.getText().toString().trim(),
                        dialog.callback, dialog.config, dialog.apiClient);
                if (!passwordRecoveryDialog.isShowing()) {
                    passwordRecoveryDialog.show();
                    passwordRecoveryDialog.setCanceledOnTouchOutside(false);
                }
                break;
            case 13:
                dialog.dismiss();
                // phoneNumber is passed before phoneAreaCode. Both are still empty unless
                // the phone branch in onCreate filled them.
                PhoneBindDialog phoneUnbindDialog = new PhoneBindDialog(dialog.context, dialog.apiClient, dialog.config, dialog.phoneNumber, dialog.phoneAreaCode);
                if (!phoneUnbindDialog.isShowing()) {
                    phoneUnbindDialog.show();
                    phoneUnbindDialog.setCanceledOnTouchOutside(false);
                }
                break;
            case 14:
                dialog.dismiss();
                break;
            case 15:
                // These binds keep the member center open. Each ActionCallback receives this
                // listener and its own code (4, 6 or 8), and the result is handled there.
                LoginManager.getInstance().loginWithLine(dialog.context, new ActionCallback(this, 4), "0");
                break;
            case 16:
                LoginManager.getInstance().loginWithFacebook(dialog.context, new ActionCallback(this, 6), "0");
                break;
            case 17:
                LoginManager.getInstance().loginWithGoogle(dialog.context, new ActionCallback(this, 8), "0");
                break;
            case 18:
                dialog.dismiss();
                // Action 18 uses the shorter PhoneBindDialog constructor with no number, unlike
                // action 13.
                PhoneBindDialog phoneBindDialog = new PhoneBindDialog(dialog.context, dialog.apiClient, dialog.config);
                if (!phoneBindDialog.isShowing()) {
                    phoneBindDialog.show();
                    phoneBindDialog.setCanceledOnTouchOutside(false);
                }
                break;
            case 19:
                dialog.dismiss();
                EmailBindDialog emailBindDialog = new EmailBindDialog(dialog.context, dialog.apiClient, dialog.config);
                if (!emailBindDialog.isShowing()) {
                    emailBindDialog.show();
                    emailBindDialog.setCanceledOnTouchOutside(false);
                }
                break;
            case 20:
                dialog.dismiss();
                DeleteAccountDialog deleteAccountDialog = new DeleteAccountDialog(dialog.context, dialog.apiClient, dialog.config);
                if (!deleteAccountDialog.isShowing()) {
                    deleteAccountDialog.show();
                    deleteAccountDialog.setCanceledOnTouchOutside(false);
                }
                break;
            default:
                // Reached by code 21 from the order button and by any other code without a case.
                dialog.dismiss();
                OrderRecordDialog orderRecordDialog = new OrderRecordDialog(dialog.context, dialog.callback, dialog.apiClient, dialog.config);
                if (!orderRecordDialog.isShowing()) {
                    orderRecordDialog.show();
                    orderRecordDialog.setCanceledOnTouchOutside(false);
                }
                break;
        }
    }

    // Logs the call and starts the activity, skipping a null intent
    public static void safeStartActivity(Context context, Intent intent) {
        // The log line is written before the null check, so it also appears when the intent is
        // null and nothing is started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // If no installed app handles the intent, startActivity throws ActivityNotFoundException;
        // it is logged and nothing opens.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.d("SafeDK: no activity for " + intent);
        }
    }
}
