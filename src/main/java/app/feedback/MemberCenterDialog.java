/*
 * Builds the member-center screen from the logged-in AccountProfile and several SharedPreferences
 * files, then hands every tap to MemberMenuClickListener. onCreate does all the work, in this
 * order: it inflates the layout by resource name and reads the stored login type. It then shows or
 * hides the bind rows, community icons and delete button from preference flags, picks and persists
 * an avatar number, and fills the bound-account rows from fixed thirdParties indexes. The unbind
 * status labels depend on a count of bound accounts made in the same pass. The listener reads this
 * dialog's public fields at click time, so clicks rely on onCreate having run first.
 */
package app.feedback;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.SdkUtils;
import com.mbridge.msdk.video.bt.component.ComponentHelper;
import com.tiktok.TiTokUtil;
import com.tiktok.appevents.base.TTBaseEvent;

import java.util.Random;

import accountpopup.AccountProfile;
import accountpopup.ThirdPartyBinding;
import accountpopup.GameConfig;
import app.analytics.FileHelper;
import app.api.ApiClient;
import app.login.LoginTask;
import app.sdk.SdkManager;
import base.BaseDialog;
import login.LoginCallback;
import listener.DialogCallback;
import mvp.PresenterHolder;

/**
 * Member center dialog. It shows the account ID, the avatar, bound accounts, optional community
 * links and account buttons, and wires each view to a MemberMenuClickListener code.
 * fileHelper.handler must be an AccountProfile and its thirdParties must be ThirdPartyBinding
 * entries, because onCreate casts both without checking.
 */
public final class MemberCenterDialog extends BaseDialog implements DialogCallback {
    /**
     * The five constructor arguments are kept in public final fields so MemberMenuClickListener
     * can pass them on to the dialogs it opens (ticket list, unbind, bind, delete, order records).
     */
    public final ApiClient apiClient;
    public final Context context;
    public final GameConfig config;
    public final LoginCallback callback;
    public final FileHelper fileHelper;
    public LoginTask presenter;
    /**
     * The view references below stay null until onCreate looks them up by resource name. The click
     * listener reads some of them later, for example the email text for action 12.
     */
    public ImageView ivHead;
    public TextView tvLineAccount;
    public TextView tvFbAccount;
    public TextView tvGoogleAccount;
    public RelativeLayout rlLine;
    public RelativeLayout rlFb;
    public RelativeLayout rlGg;
    public TextView tvPhoneAccount;
    public TextView tvEmailAccount;
    public TextView tvCommunityTitle;
    public TextView tvLineStatus;
    public TextView tvFbStatus;
    public TextView tvGgStatus;
    public TextView tvPhoneStatus;
    public TextView tvEmailStatus;
    public ImageView ivCommunityFb;
    public ImageView ivCommunityDiscord;
    public ImageView ivCommunityYoutube;
    public ImageView ivCommunityTk;
    public ImageView ivCommunityInstagram;
    public ImageView ivCommunityX;
    public ImageView ivCommunityBahamut;
    public Button btnChangeAccount;
    public Button btnDeleteAccount;
    public ImageView ivClose;
    /**
     * onCreate replaces this with the stored login type. The code equals the bound-account index
     * plus one, e.g. "7" goes with thirdParties index 6, which feeds the phone row.
     */
    public String loginType = "0";
    /**
     * Handles to four preference files, opened in onCreate. The listener also reads forumPrefs to
     * get the community link for each icon.
     */
    public SharedPreferences headNumberPrefs;
    public SharedPreferences forumPrefs;
    public SharedPreferences supportPrefs;
    public SharedPreferences deleteAccountPrefs;
    public Button btnCustomerCenter;
    public Button btnOrderCheck;
    public Button btnRed;
    /**
     * Trimmed area code and phone number from the profile. Only the phone branch of onCreate sets
     * them, and only action 13 reads them.
     */
    public String phoneAreaCode = "";
    public String phoneNumber = "";

    /**
     * Only stores references. No view or preference work happens until onCreate.
     */
    public MemberCenterDialog(Context context, FileHelper fileHelper, LoginCallback callback, ApiClient apiClient, GameConfig gameConfig) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.config = gameConfig;
        this.apiClient = apiClient;
        this.fileHelper = fileHelper;
    }

    @Override // base.BaseDialog
    public PresenterHolder createPresenter() {
        // Keeps the presenter in a field as well as returning it, so this dialog holds the same
        // LoginTask instance it gives to the caller. A new LoginTask is made on each call.
        this.presenter = new LoginTask(this);
        System.out.println("每次启动都会创建");
        return this.presenter;
    }

    @Override // listener.DialogCallback
    public void onLoginFailed(int statusCode, String errorMessage)
    {
        // Only the message is logged. statusCode is ignored, and the dialog stays open with
        // nothing on screen changed.
        SdkManager.logDebug("用户中心错误信息:" + errorMessage);
    }

    /**
     * This callback and onLoginSuccess do nothing in this dialog.
     */
    @Override // listener.DialogCallback
    public void onRegisterSuccess(LoginCallback callback, Bundle arguments) {
    }

    @Override // listener.DialogCallback
    public void onLoginSuccess(Bundle state) {
    }

    @Override // base.BaseDialog
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme, layout and most views are looked up by resource name through
        // SdkUtils.getIdentifier or ComponentHelper.findResourceView. The names must therefore
        // exist in the host package's resources, or the lookups cannot find them.
        getContext().setTheme(SdkUtils.getIdentifier(this.context,"myhw_sdk_style_floatViewDialog", "style", this.context.getPackageName() ));

        int idLayout = SdkUtils.getIdentifier(context,"myhw_dialog_member_center", "layout", context.getPackageName() );
        setContentView(idLayout);

        // Opening the four preference files first means they are ready before the visibility
        // checks below read them.
        headNumberPrefs = this.context.getSharedPreferences("head_number_list", Context.MODE_PRIVATE);
        forumPrefs =this.context.getSharedPreferences("forum_list", Context.MODE_PRIVATE);
        supportPrefs =  this.context.getSharedPreferences("support_login", Context.MODE_PRIVATE);
        deleteAccountPrefs=  this.context.getSharedPreferences("delete_account_flag", Context.MODE_PRIVATE);

        // A missing key yields "0". That value matches none of the row codes checked later ("7",
        // "4", "10", "2", "3"), so with it no unbind label can appear.
        loginType = this.context.getSharedPreferences("login_type", Context.MODE_PRIVATE).getString("loginType", "0");
        TextView tvID = (TextView) ComponentHelper.findResourceView(context,context, "tv_id", "id", this);
        tvID.setText("ID: " + ((AccountProfile) this.fileHelper.handler).account);

        int idTvTitle = SdkUtils.getIdentifier(context,"tv_title", "id", context.getPackageName() );
        TextView tvTitle = findViewById(idTvTitle);
        int titleResId = SdkUtils.getIdentifier(context,"myhw_sdk_string_member_center",  "string", context.getPackageName());
        tvTitle.setText(titleResId);

        this.tvCommunityTitle = findViewById(SdkUtils.getIdentifier(context,"tv_community_title", "id", context.getPackageName() ));
        this.tvLineAccount = (TextView) ComponentHelper.findResourceView(context,context, "tv_line_account", "id", this);
        this.tvFbAccount = (TextView) ComponentHelper.findResourceView(context,context, "tv_fb_account", "id", this);
        this.tvGoogleAccount = (TextView) ComponentHelper.findResourceView(context,context, "tv_google_account", "id", this);

        this.rlLine = (RelativeLayout) ComponentHelper.findResourceView(context,context, "rl_line", "id", this);
        this.rlFb = (RelativeLayout) ComponentHelper.findResourceView(context,context, "rl_fb", "id", this);
        this.rlGg = (RelativeLayout) ComponentHelper.findResourceView(context,context, "rl_gg", "id", this);

        // Each bind row is shown only when its support flag holds one specific code: "10" for
        // LINE, "2" for Facebook, "3" for Google. Otherwise it is hidden, including when the key
        // is missing and defaults to "0". These are the same codes the status labels compare
        // loginType against further down.
        if (this.supportPrefs.getString("line", "0").equals("10")) {
            System.out.println("展示line绑定");
            this.rlLine.setVisibility(View.VISIBLE);
        }else{
            System.out.println("不展示line绑定");
            this.rlLine.setVisibility(View.GONE);
        }
        if (this.supportPrefs.getString("facebook", "0").equals("2")) {
            System.out.println("展示fb绑定");
            this.rlFb.setVisibility(View.VISIBLE);
        }else{
            System.out.println("不展示fb绑定");
            this.rlFb.setVisibility(View.GONE);
        }
        if (this.supportPrefs.getString("google", "0").equals("3")) {
            this.rlGg.setVisibility(View.VISIBLE);
            System.out.println("展示GP绑定");
        }else{
            this.rlGg.setVisibility(View.GONE);
            System.out.println("不展示GP绑定");
        }

        this.tvPhoneAccount = (TextView) ComponentHelper.findResourceView(context,context, "tv_phone_account", "id", this);
        this.tvEmailAccount = (TextView) ComponentHelper.findResourceView(context,context, "tv_email_account", "id", this);

        this.tvLineStatus = (TextView) ComponentHelper.findResourceView(context,context, "tv_line_status", "id", this);
        this.tvFbStatus = (TextView) ComponentHelper.findResourceView(context,context, "tv_fb_status", "id", this);
        this.tvGgStatus = (TextView) ComponentHelper.findResourceView(context,context, "tv_gg_status", "id", this);
        this.tvPhoneStatus = (TextView) ComponentHelper.findResourceView(context,context, "tv_phone_status", "id", this);
        this.tvEmailStatus = (TextView) ComponentHelper.findResourceView(context,context,"tv_email_status", "id", this);

        this.ivHead = (ImageView) ComponentHelper.findResourceView(context,context,"iv_head", "id", this);
        // sp opens the same file as headNumberPrefs, so the check here and the write through
        // headNumberPrefs act on one store.
        SharedPreferences sp = this.context.getSharedPreferences("head_number_list", Context.MODE_PRIVATE);
        // A stored "0" and a missing key both mean no avatar has been chosen yet. nextInt(36)
        // returns 0 to 35, so adding one gives 1 to 36. commit writes synchronously, so the read
        // on the next step already sees the new number.
        if (sp.getString("head_number", "0").equals("0")) {
            Random random = new Random();
            int i = random.nextInt(36)+1;
           String  number= String.valueOf(i);
            SharedPreferences.Editor editor = this.headNumberPrefs.edit();
            editor.putString("head_number", number);
            editor.commit();
        }
        // Example: a stored "12" gives "myhw_sdk_img_head_12", which is resolved as a mipmap. The
        // "1" default applies only if the key is still missing after the step above.
        String headStr = "myhw_sdk_img_head_" + this.context.getSharedPreferences("head_number_list", Context.MODE_PRIVATE).getString("head_number", "1");
        int idHead = SdkUtils.getIdentifier(context,headStr,"mipmap", context.getPackageName() );
        this.ivHead.setBackgroundResource(idHead);
        int idIvClose = SdkUtils.getIdentifier(context,"iv_close", "id", context.getPackageName() );
        this.ivClose = findViewById(idIvClose);
        this.ivCommunityFb = (ImageView) ComponentHelper.findResourceView(context,context, "iv_community_fb", "id", this);
        this.ivCommunityDiscord = (ImageView) ComponentHelper.findResourceView(context,context, "iv_community_discord", "id", this);
        this.ivCommunityYoutube = (ImageView) ComponentHelper.findResourceView(context,context, "iv_community_youtube", "id", this);
        this.ivCommunityTk = (ImageView) ComponentHelper.findResourceView(context,context, "iv_community_tk", "id", this);
        this.ivCommunityInstagram= (ImageView) ComponentHelper.findResourceView(context,context, "iv_community_instagram", "id", this);
        this.ivCommunityX= (ImageView) ComponentHelper.findResourceView(context,context, "iv_community_x", "id", this);
        this.ivCommunityBahamut = (ImageView) ComponentHelper.findResourceView(context,context, "iv_community_bahamut", "id", this);

        // When forum_list_size is "0" or missing, nothing in the community block is touched, so
        // the title and icons keep whatever visibility the layout gives them. Otherwise the title
        // is shown, and each icon appears only when its own key holds its own code. No icon is
        // ever hidden here.
        if (this.forumPrefs.getString("forum_list_size", "0").equals("0")) {
            System.out.println("不开启社区");
        }else{
            this.tvCommunityTitle.setVisibility(View.VISIBLE);
            if (this.forumPrefs.getString("facebook", "0").equals("1")) {
                this.ivCommunityFb.setVisibility(View.VISIBLE);
                System.out.println("展示fb社区");
            }
            if (this.forumPrefs.getString("discord", "0").equals("3")) {
                this.ivCommunityDiscord.setVisibility(View.VISIBLE);
                System.out.println("展示discord社区");
            }
            if (this.forumPrefs.getString("youtube", "0").equals("4")) {
                this.ivCommunityYoutube.setVisibility(View.VISIBLE);
                System.out.println("展示youtube社区");
                System.out.println("youtubelink="+this.forumPrefs.getString("youtubelink", "0"));
            }
            if (this.forumPrefs.getString("tiktok", "0").equals("2")) {
                this.ivCommunityTk.setVisibility(View.VISIBLE);
                System.out.println("展示tiktok社区");
                System.out.println("tiktoklink="+this.forumPrefs.getString("tiktoklink", "0"));
            }
            if (this.forumPrefs.getString("instagram", "0").equals("5")) {
                this.ivCommunityInstagram.setVisibility(View.VISIBLE);
                System.out.println("展示instagram社区");
                System.out.println("instagramlink="+this.forumPrefs.getString("instagramlink", "0"));
            }

            if (this.forumPrefs.getString("x", "0").equals("6")) {
                this.ivCommunityX.setVisibility(View.VISIBLE);
                System.out.println("展示x社区");
                System.out.println("xlink="+this.forumPrefs.getString("xlink", "0"));
            }

            if (this.forumPrefs.getString("bahamut", "0").equals("7")) {
                this.ivCommunityBahamut.setVisibility(View.VISIBLE);
                System.out.println("展示bahamut社区");
                System.out.println("bahamutlink="+this.forumPrefs.getString("bahamutlink", "0"));
            }
        }

        this.btnChangeAccount = (Button) ComponentHelper.findResourceView(context,context, "btn_change_account", "id", this);
        this.btnDeleteAccount = (Button) ComponentHelper.findResourceView(context,context, "btn_delete_account", "id", this);
        // A missing flag defaults to true, so the delete button shows unless false has been
        // stored.
        boolean showDeleteButton = deleteAccountPrefs.getBoolean("deleteAccountFlag", true);
        if (showDeleteButton) {
          System.out.println("显示删除账号按钮");
          this.btnDeleteAccount.setVisibility(View.VISIBLE);
        }else{
           System.out.println("隐藏删除账号按钮"); 
          this.btnDeleteAccount.setVisibility(View.GONE);
        }

        this.btnCustomerCenter = (Button) ComponentHelper.findResourceView(context,context, "btn_customer_center", "id", this);
        this.btnRed = (Button) ComponentHelper.findResourceView(context,context, "btn_red", "id", this);
        // The red marker is only ever made visible here, never hidden. Any unread count other than
        // the exact string "0" turns it on.
        if (!((AccountProfile) this.fileHelper.handler).unreadCount.equals("0")) {
            this.btnRed.setVisibility(View.VISIBLE);
        }
        this.btnOrderCheck = (Button) ComponentHelper.findResourceView(context,context, "btn_order_check", "id", this);

        // count is the number of bound entries whose id is not "1", "8" or "9". Example: bound
        // entries with ids "1", "4" and "7" give count 2. With only "1" and "4" bound, count is 1,
        // and no unbind label can show below.
        int count = 0;
        if (((AccountProfile) this.fileHelper.handler).thirdParties.size()>0){
            for(int index = 0; index < ((AccountProfile) this.fileHelper.handler).thirdParties.size(); index++) {
                if (((ThirdPartyBinding)((AccountProfile) this.fileHelper.handler).thirdParties.get(index)).isBound.equals("1")){
                    switch (((ThirdPartyBinding)((AccountProfile) this.fileHelper.handler).thirdParties.get(index)).id){
                        case "1":
                            System.out.println("不符合计数");
                            break;
                        case "8":
                            System.out.println("不符合计数");
                            break;
                        case "9":
                             System.out.println("不符合计数");
                            break;
                        default:
                            count++;
                            System.out.println("符合计数--count="+count);
                            break;
                    }
                }
            }
        }
        System.out.println("loginType="+loginType+"  count="+count);
        // Fixed indexes 6, 3, 9, 1 and 2 feed the phone, email, line, fb and google rows. thirdParties
        // must hold at least ten entries, or get throws IndexOutOfBoundsException.
        if (((ThirdPartyBinding)((AccountProfile) this.fileHelper.handler).thirdParties.get(6)).isBound.equals("1")){
            // A bound row shows its boundId. Its status label appears only when more than one
            // counted account exists and loginType matches this row's code. Example: loginType "7"
            // with count 2 makes the phone label visible and enabled, and fills the phone fields
            // that action 13 later passes on.
            this.tvPhoneAccount.setText(((ThirdPartyBinding)((AccountProfile) this.fileHelper.handler).thirdParties.get(6)).boundId);
            if(count>1 && this.loginType.equals("7")){
                this.phoneAreaCode = ((AccountProfile) this.fileHelper.handler).areaCode.trim();
                this.phoneNumber =((AccountProfile) this.fileHelper.handler).phone.trim();
                this.tvPhoneStatus.setVisibility(View.VISIBLE);
                this.tvPhoneStatus.setEnabled(true);
            }
            // Disabling the account text means its click listener does not fire, so tapping a
            // bound row starts no new bind. Unbound rows stay enabled and keep their bind action.
            this.tvPhoneAccount.setEnabled(false);
        }
        // Email follows the same pattern with code "4". The text set here is what action 12 later
        // reads and trims.
        if (((ThirdPartyBinding)((AccountProfile) this.fileHelper.handler).thirdParties.get(3)).isBound.equals("1")){
            this.tvEmailAccount.setText(((ThirdPartyBinding)((AccountProfile) this.fileHelper.handler).thirdParties.get(3)).boundId);
            if(count>1 &&this.loginType.equals("4")){
                this.tvEmailStatus.setVisibility(View.VISIBLE);
                this.tvEmailStatus.setEnabled(true);
            }
            this.tvEmailAccount.setEnabled(false);
        }
        // LINE uses code "10", and its index 9 differs from the order of the support flags above.
        // Facebook ("2", index 1) and Google ("3", index 2) follow below.
        if (((ThirdPartyBinding)((AccountProfile) this.fileHelper.handler).thirdParties.get(9)).isBound.equals("1")){
            this.tvLineAccount.setText(((ThirdPartyBinding)((AccountProfile) this.fileHelper.handler).thirdParties.get(9)).boundId);
            if(count>1 &&this.loginType.equals("10")){
                this.tvLineStatus.setVisibility(View.VISIBLE);
                this.tvLineStatus.setEnabled(true);
            }
            this.tvLineAccount.setEnabled(false);
        }
        if (((ThirdPartyBinding)((AccountProfile) this.fileHelper.handler).thirdParties.get(1)).isBound.equals("1")){
            this.tvFbAccount.setText(((ThirdPartyBinding)((AccountProfile) this.fileHelper.handler).thirdParties.get(1)).boundId);
            if(count>1 &&this.loginType.equals("2")){
                this.tvFbStatus.setVisibility(View.VISIBLE);
                this.tvFbStatus.setEnabled(true);
            }
            this.tvFbAccount.setEnabled(false);
        }
        if (((ThirdPartyBinding)((AccountProfile) this.fileHelper.handler).thirdParties.get(2)).isBound.equals("1")){
            this.tvGoogleAccount.setText(((ThirdPartyBinding)((AccountProfile) this.fileHelper.handler).thirdParties.get(2)).boundId);
            if(count>1 &&this.loginType.equals("3")){
                this.tvGgStatus.setVisibility(View.VISIBLE);
                this.tvGgStatus.setEnabled(true);
            }
            this.tvGoogleAccount.setEnabled(false);
        }

        // Each view gets its own listener carrying an action code. btnOrderCheck's code 21 has no
        // case of its own and falls through to the listener's default branch, which opens order
        // records.
        this.btnChangeAccount.setOnClickListener(new MemberMenuClickListener( this, 10));
        this.ivClose.setOnClickListener(new MemberMenuClickListener(this, 14));
        this.tvLineAccount.setOnClickListener(new MemberMenuClickListener( this,15));
        this.tvFbAccount.setOnClickListener(new MemberMenuClickListener( this, 16));
        this.tvGoogleAccount.setOnClickListener(new MemberMenuClickListener( this, 17));
        this.tvPhoneAccount.setOnClickListener(new MemberMenuClickListener( this,18));
        this.tvEmailAccount.setOnClickListener(new MemberMenuClickListener(this, 19));
        this.btnDeleteAccount.setOnClickListener(new MemberMenuClickListener( this, 20));
        this.btnOrderCheck.setOnClickListener(new MemberMenuClickListener( this, 21));
        this.btnCustomerCenter.setOnClickListener(new MemberMenuClickListener(this, 0));
        this.ivCommunityFb.setOnClickListener(new MemberMenuClickListener( this, 1));
        this.ivCommunityDiscord.setOnClickListener(new MemberMenuClickListener( this, 2));
        this.ivCommunityYoutube.setOnClickListener(new MemberMenuClickListener( this, 3));
        this.ivCommunityTk.setOnClickListener(new MemberMenuClickListener( this, 4));
        this.ivCommunityInstagram.setOnClickListener(new MemberMenuClickListener( this, 5));
        this.ivCommunityX.setOnClickListener(new MemberMenuClickListener( this, 6));
        this.ivCommunityBahamut.setOnClickListener(new MemberMenuClickListener( this, 7));

        // The status labels are wired even while hidden. A label can only be tapped once the
        // bound-row branches above have made it visible.
        this.tvLineStatus.setOnClickListener(new MemberMenuClickListener( this, 8));
        this.tvFbStatus.setOnClickListener(new MemberMenuClickListener( this, 9));
        this.tvGgStatus.setOnClickListener(new MemberMenuClickListener( this, 11));
        this.tvEmailStatus.setOnClickListener(new MemberMenuClickListener( this, 12));
        this.tvPhoneStatus.setOnClickListener(new MemberMenuClickListener( this, 13));

        // Logs a ViewContent event through TiTokUtil each time onCreate runs, after all views are
        // set up and wired.
        TiTokUtil.LogEvent(this.context, "ViewContent", TTBaseEvent.newBuilder("ViewContent").build());
    }

    @Override
    public void show() {
        // Adds nothing to the base behaviour. Android runs onCreate as part of the first show
        // call.
        super.show();
    }

}
