/*
 * Shows the user's customer-service tickets. onCreate themes and inflates the layout, binds a
 * RecordAdapter to the records list, and wires the back and edit icons to TicketListClickListener
 * (0 and 1) and row taps to DialogItemClickListener with index 1. Each show() calls loadTickets,
 * which posts a signed form request with TicketListResponseHandler as the receiver. That handler
 * refills records and count and notifies the adapter, and its onResult calls loadTickets again.
 */
package app.feedback;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;

import accountpopup.GameConfig;
import accountpopup.RecordAdapter;
import app.api.ApiClient;
import app.payment.SdkCore;
import login.LoginCallback;
import signing.ParamSigner;
import ui.popup.BaseDialog;
import util.NonceUtil;

public final class TicketListDialog extends BaseDialog {
    public final Context context;
    public final LoginCallback callback;
    public final GameConfig config;
    public final ApiClient apiClient;
    public ImageView ivBack;
    public ImageView ivEdit;
    public ListView listView;
    public RecordAdapter adapter;
    public ArrayList records;
    /**
     * Total ticket count from the last reply. It is 0 until the first reply, and that 0 is the
     * count the adapter is built with.
     */
    public int count = 0;
    public TicketListDialog(Context context, LoginCallback callback, ApiClient apiClient, GameConfig config) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.config = config;
        this.apiClient = apiClient;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context dialogContext = this.getContext();
        int resId = com.bumptech.glide.SdkUtils.getIdentifier(this.context, "myhw_sdk_style_dialog", "style", this.context.getPackageName());
        dialogContext.setTheme(resId);
        this.setContentView(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "myhw_dialog_online_customer_im_record", "layout", this.context.getPackageName()));
        TextView tvTitle = this.findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "tv_title", "id", this.context.getPackageName()));
        resId = com.bumptech.glide.SdkUtils.getIdentifier(this.context, "myhw_sdk_string_online_customer_service", "string", this.context.getPackageName());
        tvTitle.setText(resId);


        this.records = new ArrayList();
        listView = this.findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "lv_cs", "id", this.context.getPackageName()));
        // The (Activity) cast requires context to be an Activity. records is shared with the
        // adapter, so the response handler only has to clear it, refill it and notify.
        adapter = new RecordAdapter(context, ((Activity) this.context).getLayoutInflater(), count, records);
        listView.setAdapter(adapter);
        adapter.list = records;
        adapter.notifyDataSetChanged();

        ivBack = this.findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "iv_back", "id", this.context.getPackageName()));
        ivEdit = this.findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "iv_edit", "id", this.context.getPackageName()));


        ivBack.setOnClickListener(new TicketListClickListener(this, 0));
        ivEdit.setOnClickListener(new TicketListClickListener(this, 1));
        listView.setOnItemClickListener(new DialogItemClickListener(this, 1));

    }

    @Override
    public final void show() {
        super.show();
        // The fetch happens on every show rather than in onCreate, so reopening the dialog reloads
        // the list.
        loadTickets();

    }

    public final void loadTickets() {
        // 获取客服工单列表
        TicketListResponseHandler handler = new TicketListResponseHandler(this);
        // The request carries device, language, game config, session uid and token, plus paging.
        // Page 1 with page_size 99999999 asks for every ticket in a single page.
        HashMap map = new HashMap<>();
        Context apiContext = apiClient.appContext;
        ParamSigner.putDeviceAndLang(apiContext, map, "did", apiContext, "lang");
        map.put("pid", config.pid);
        map.put("gid", config.gameId);
        map.put("gameid", config.gameId);
        map.put("pkid", config.pkId);
        ParamSigner.putOsAndCode(map, "osid", "1", apiContext, "code");
        map.put("sdkver", "4.2.0");
        map.put("cid", config.cid);
        map.put("areaid", config.areaId);
        map.put("aid", config.aid);
        map.put("adtype", config.adType);
        map.put("pdata", SdkCore.pData);
        map.put("uid", com.facebook.appevents.UserSession.uid);
        map.put("token", com.facebook.appevents.UserSession.token);
        map.put("page", "1");
        map.put("page_size", "99999999");
        Date date = new Date(System.currentTimeMillis());
        String nonce = NonceUtil.generate();
        // The time (a java.sql.Date of now) and a fresh nonce are put into the map. The returned
        // builder then gets the map's parameters joined by "&", appKey and the nonce are appended,
        // and the MD5 of the whole string is stored as sign.
        StringBuilder builder = ParamSigner.putTimeAndNonce(date, map, "time", "nonce", nonce);
        ParamSigner.appendParams(map, builder, "&");
        String signSource = androidx.core.widget.TextFields.appendAll(builder, apiClient.appKey, "&", nonce);
        // sign is put only after its source string is built, so it is never part of what it signs;
        // a parameter put after this line would not be covered.
        map.put("sign", ApiClient.md5(signSource));
        // The first endpoint is used only when logAndFetchCached returns "1". Any other value,
        // including null, picks the second.
        if ("1".equals(com.mbridge.msdk.video.bt.component.ComponentHelper.logAndFetchCached("获取客服工单列表", map,
                "获取客服工单列表", map, map, apiContext, "test"))) {
            apiClient.postForm("https://test.sdk.example/sdk/ticket/list", map, handler, Boolean.TRUE);
        } else {
            apiClient.postForm("https://hw.sdk.example/sdk/ticket/list", map, handler, Boolean.TRUE);
        }
    }
}
