/*
 * Shows one customer service ticket as a chat: it builds its views from resource names looked up
 * at runtime, loads the ticket's replies when shown, and uploads a picked image as a reply.
 * ChatClickListener handles the buttons and ChatResponseCallback handles the server answers, both
 * through this dialog's public fields. The static appContext is set in the constructor and read by
 * those classes and by getDataColumn, so it holds the context of the most recently built dialog.
 * On first show, super.show runs onCreate, so the views and adapter exist before loadReplies sends
 * its request.
 */
package app.feedback;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.SdkUtils;
import com.braveto.view.ratingbar.RatingBar;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;

import accountpopup.ChatAdapter;
import accountpopup.GameConfig;
import app.api.ResultListener;
import app.api.ApiClient;
import app.payment.SdkCore;
import login.LoginCallback;
import util.NonceUtil;
import signing.ParamSigner;
import storage.AccountStorage;
import ui.popup.BaseDialog;

public final class CustomerServiceDialog extends BaseDialog {
    /**
     * Shared by every instance; each constructor overwrites it.
     */
    public static Context appContext;
    public final GameConfig gameInfo;
    public final ApiClient api;
    /**
     * Backs chatAdapter; ChatResponseCallback clears and refills this same list in place, so the
     * adapter keeps its reference.
     */
    public ArrayList replies;
    public ChatAdapter chatAdapter;
    public TextView tvNo;
    public TextView tvYes;
    public Button btnSubmit;
    public ImageView ivBack;
    public ImageView ivPic;
    public LinearLayout llProblemTip;
    public LinearLayout llRb;
    public RatingBar rb;
    public EditText etMsg;
    /**
     * "1" for text replies and "2" after an image upload; the send branch resets it to "1".
     */
    public String replyType = "1";
    public RecyclerView rvChat;
    public final String ticketId;
    /**
     * The ticket's status from the ticket list; "3" makes onCreate show the yes/no tip.
     */
    public final String problemType;
    public final LoginCallback listener;

    public CustomerServiceDialog(Context context, LoginCallback listener, ApiClient api, GameConfig gameInfo, String ticketId, String problemType) {
        super(context);
        appContext = context;
        this.listener = listener;
        this.gameInfo = gameInfo;
        this.api = api;
        this.ticketId = ticketId;
        this.problemType = problemType;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each resource is found by name through SdkUtils.getIdentifier in appContext's package,
        // so renaming a layout, id, style or string resource breaks the lookup at runtime rather
        // than at build time.
        getContext().setTheme(SdkUtils.getIdentifier(appContext, "myhw_sdk_style_dialog", "style", appContext.getPackageName()));
        setContentView(SdkUtils.getIdentifier(appContext, "myhw_dialog_online_customer_im", "layout", appContext.getPackageName()));
        llProblemTip = findViewById(SdkUtils.getIdentifier(appContext, "ll_problem_tip", "id", appContext.getPackageName()));
        if (problemType.equals("3")) {
            llProblemTip.setVisibility(View.VISIBLE);
        }
        tvYes = findViewById(SdkUtils.getIdentifier(appContext, "tv_yes", "id", appContext.getPackageName()));
        tvNo = findViewById(SdkUtils.getIdentifier(appContext, "tv_no", "id", appContext.getPackageName()));
        rb = findViewById(SdkUtils.getIdentifier(appContext, "rb", "id", appContext.getPackageName()));
        llRb = findViewById(SdkUtils.getIdentifier(appContext, "ll_rb", "id", appContext.getPackageName()));
        ((TextView)findViewById(SdkUtils.getIdentifier(appContext, "tv_title", "id", appContext.getPackageName()))).setText(SdkUtils.getIdentifier(appContext, "myhw_sdk_string_online_customer_service", "string", appContext.getPackageName()));
        etMsg = findViewById(SdkUtils.getIdentifier(appContext, "et_msg", "id", appContext.getPackageName()));
        ivPic = findViewById(SdkUtils.getIdentifier(appContext, "iv_pic", "id", appContext.getPackageName()));
        btnSubmit = findViewById(SdkUtils.getIdentifier(appContext, "btn_submit", "id", appContext.getPackageName()));
        replies = new ArrayList();
        rvChat = findViewById(SdkUtils.getIdentifier(appContext, "rv_chat", "id", appContext.getPackageName()));
        chatAdapter = new ChatAdapter(appContext, replies);
        rvChat.setAdapter(chatAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(appContext);
        // Stacking from the end keeps the latest replies at the bottom when the list is shorter
        // than the view.
        linearLayoutManager.setStackFromEnd(true);
        rvChat.setLayoutManager(linearLayoutManager);
        ivBack = findViewById(SdkUtils.getIdentifier(appContext, "iv_back", "id", appContext.getPackageName()));
        // These action numbers must match the branches in ChatClickListener.onClick.
        btnSubmit.setOnClickListener(new ChatClickListener(this, 0));
        ivPic.setOnClickListener(new ChatClickListener(this, 1));
        ivBack.setOnClickListener(new ChatClickListener(this, 2));
        tvNo.setOnClickListener(new ChatClickListener(this, 3));
        tvYes.setOnClickListener(new ChatClickListener(this, 4));
    }

    @Override
    public final void show() {
        super.show();
        // Requests page 1 with page_size "9999999", so one response carries up to that many
        // replies.
        loadReplies("9999999");
    }

    public final void loadReplies(String pageSize) {
        // Action 0 routes the answer to the reply-list branch of ChatResponseCallback.
        ResultListener subTypeListener = new ChatResponseCallback(this, 0);
        HashMap map = new HashMap<>();
        Context context = api.appContext;
        ParamSigner.putDeviceAndLang(context, map, "did", context, "lang");
        map.put("pid", gameInfo.pid);
        map.put("gid", gameInfo.gameId);
        map.put("gameid", gameInfo.gameId);
        map.put("pkid", gameInfo.pkId);
        ParamSigner.putOsAndCode(map, "osid", "1", context, "code");
        map.put("sdkver", "4.2.0");
        map.put("cid", gameInfo.cid);
        map.put("areaid", gameInfo.areaId);
        map.put("aid", gameInfo.aid);
        map.put("adtype", gameInfo.adType);
        map.put("pdata", SdkCore.pData);
        map.put("uid", com.facebook.appevents.UserSession.uid);
        map.put("token", com.facebook.appevents.UserSession.token);
        map.put("ticket_id", ticketId);
        map.put("last_reply_id", "");
        map.put("page", "1");
        map.put("page_size", pageSize);
        Date date = new Date(System.currentTimeMillis());
        String nonce = NonceUtil.generate();
        StringBuilder builder = ParamSigner.putTimeAndNonce(date, map, "time", "nonce", nonce);
        // Entries put into map after appendParams runs are not passed to it, so any new request
        // field belongs above this step; sign is added afterwards and is not part of its own
        // input.
        ParamSigner.appendParams(map, builder, "&");
        // 待签名串含密钥与 token，不打印
        String signSource = androidx.core.widget.TextFields.appendAll(builder, api.appKey, "&", nonce);
        // The MD5 of the joined string becomes the sign field.
        map.put("sign", ApiClient.md5(signSource));
        // A "1" from this call sends the request to the test host and anything else, null
        // included, to the production host; "1".equals avoids dereferencing a null result.
        if ("1".equals(com.mbridge.msdk.video.bt.component.ComponentHelper.logAndFetchCached("获取客服回复工单列表", map,
                "获取客服回复工单列表", map, map, context, "test"))) {
            api.postForm("https://test.api.example/sdk/ticket/replyList", map, subTypeListener, Boolean.TRUE);
        } else {
            api.postForm("https://hw.api.example/sdk/ticket/replyList", map, subTypeListener, Boolean.TRUE);
        }
    }

    public static String getDataColumn(Uri uri, String selection) {
        // Returns _data from the first row only. Returns null when there is no cursor, no row or no
        // _data column.
        Cursor cursor = appContext.getContentResolver().query(uri, null, selection, null, null);
        String result = null;
        if (cursor != null) {
            // getColumnIndex returns -1 for an absent column, and getString(-1) would throw, so
            // the check keeps null instead.
            if (cursor.moveToFirst() && cursor.getColumnIndex("_data") >= 0) {
                result = cursor.getString(cursor.getColumnIndex("_data"));
            }
            cursor.close();
        }
        return result;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent, as a cancelled pick gives, ends here without any upload.
        if (data != null) {
            Uri uri = data.getData();
            AccountStorage.readBytes(appContext, uri);
            String imagePath = null;
            // Path lookup by URI kind. A media document id like "image:42" becomes selection
            // "_id=42" on the images table. Numeric download ids are looked up in the public
            // downloads; other ids, such as "raw:" paths, keep no path. Other content URIs are
            // queried directly, and file URIs use their path.
            if (DocumentsContract.isDocumentUri(appContext, uri)) {
                String documentId = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // split(":")[1] needs a colon in the document id; without one it throws
                    // ArrayIndexOutOfBoundsException.
                    String selection = android.support.v4.media.TextJoins.concat("_id=", documentId.split(":")[1]);
                    imagePath = getDataColumn(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority()) && documentId.matches("\\d+")) {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                    imagePath = getDataColumn(contentUri, null);
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                imagePath = getDataColumn(uri, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                imagePath = uri.getPath();
            }
            // The path (else the uri's own path) only supplies the file name. The uploaded data
            // comes from readBytes.
            File file = new File(imagePath != null ? imagePath : uri.getPath());
            ArrayList imageUrls = new ArrayList();
            // The upload list holds a single entry, the bytes read from the uri.
            imageUrls.add(AccountStorage.readBytes(appContext, uri));
            String fileName = file.getName();
            ResultListener subTypeListener = new ChatResponseCallback(this, 1);
            // Action 1 routes the answer to the upload branch of ChatResponseCallback, which then
            // posts the returned image URL as a reply.
            api.uploadTicketImage(gameInfo, fileName, imageUrls, subTypeListener);
        }
    }

}
