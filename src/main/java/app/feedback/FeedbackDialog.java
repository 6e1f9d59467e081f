/*
 * Runs the customer-feedback dialog, where the user picks a category, types a title and content,
 * and may attach a gallery image. onCreate inflates the layout by resource name, reads the saved
 * login type and wires TicketSubmitListener to the submit (0), image-picker (1) and back (2)
 * views. show fills the shared category list for the device language and builds the FeedbackPopup
 * that lists it. onActivityResult turns the picked image's uri into a file name and uploads its
 * bytes, handing the result to UploadImageResponseHandler. Each constructor writes the static
 * appContext, which every instance and queryFilePath then use.
 */
package app.feedback;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import accountpopup.CategoryNames;
import accountpopup.GameConfig;
import account.dialog.DismissFullscreenListener;
import account.dialog.DropdownCheckListener;
import app.api.ApiClient;
import login.LoginCallback;
import storage.AccountStorage;
import ui.popup.BaseDialog;
import ui.popup.FeedbackPopup;

public final class FeedbackDialog extends BaseDialog {
    /**
     * Because this is static, the context of the most recently constructed dialog is the one every
     * instance uses.
     */
    public static Context appContext;
    public final ApiClient apiClient;
    public final LoginCallback callback;
    public TextView feedbackText;
    public EditText titleInput;
    public EditText contentInput;
    public Button nextButton;
    public CheckBox listCheckBox;
    public LinearLayout feedbackLayout;
    public LinearLayout selectPicLayout;
    public FeedbackPopup pickerDialog;
    public ImageView backView;
    /**
     * Holds the same list object as CategoryNames.entries, not a copy.
     */
    public ArrayList options;
    public final GameConfig config;
    /**
     * Filled from the "loginType" preference in onCreate; it stays "0" when none is saved.
     */
    public String loginType = "0";
    public final SharedPreferences loginPrefs;
    public String imageUrl = "";
    /**
     * Starts as "1", and nothing in this class changes it.
     */
    public String selectedType = "1";

    public FeedbackDialog(Context context, LoginCallback callback, ApiClient apiClient, GameConfig config) {
        super(context);
        this.appContext = context;
        this.callback = callback;
        this.config = config;
        this.apiClient = apiClient;
        // Opens the private preferences file "login_type"; it is read in onCreate, not here.
        this.loginPrefs = context.getSharedPreferences("login_type", Context.MODE_PRIVATE);
    }


    /**
     * 处理打开相册选择的图片
     * 根据不同条件获取选择的图片的真实路径
     * 然后上传所选图片
     * @param requestCode 请求码
     * @param resultCode 结果码，RESULT_OK表示成功
     * @param data 返回的数据，包含图片的路径等
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked, so any result that carries data is treated
        // as a picked image.
        if (data != null) {
            Uri uri = data.getData();
            AccountStorage.readBytes(appContext, uri);
            String imagePath = null;
            //处理用户选择的图片
            if (DocumentsContract.isDocumentUri(appContext, uri)) {
                //如果是document类型的uri
                final String docId = DocumentsContract.getDocumentId(uri);
                //解析出多媒体文档封装格式
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    //从document类型uri中解析出文件路径
                    final String id = docId.split(":")[1];
                    // A media document id has the form type:id, for example "image:42". Index 1 is
                    // therefore the row id, and the selection becomes "_id=42" on the external
                    // images table.
                    final String selection = android.support.v4.media.TextJoins.concat("_id=", id);
                    imagePath = queryFilePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority()) && docId.matches("\\d+")) {
                    // Numeric download ids are looked up in the public downloads; other ids, such
                    // as "raw:" paths, keep no path.
                    final Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    // A docId of "17", for example, gives public_downloads/17, which is queried
                    // with no selection.
                    imagePath = queryFilePath(contentUri, null);
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                // For a plain content uri, its DATA column is read directly.
                imagePath = queryFilePath(uri, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                // For a file uri, its path is already the file path.
                imagePath = uri.getPath();
            }
            // imagePath only supplies the file name sent as `name` (the uri's own path when no
            // file path is found). The uploaded content is what readBytes reads from the uri.
            final File file = new File(imagePath != null ? imagePath : uri.getPath());
            // The list holds one entry: the bytes readBytes returns for the uri.
            ArrayList files = new ArrayList<>();
            files.add(AccountStorage.readBytes(appContext, uri));
            // The name is the last path segment, so ".../DCIM/a.jpg" gives "a.jpg".
            final String name = file.getName();
            // The handler holds this dialog and receives the upload result.
            final UploadImageResponseHandler uploadHandler = new UploadImageResponseHandler(FeedbackDialog.this);
            this.apiClient.uploadTicketImage(config,name, files, uploadHandler);
        }
    }

    /**
     * Returns the DATA column of the first matching row. Returns null when the query gives no
     * cursor, an empty one or one without that column. The cursor is closed once obtained.
     */
    public static String queryFilePath(final Uri uri, final String selection) {
        // Queries through the static appContext, so it needs no instance but does need a
        // constructor to have run.
        final Cursor cursor = appContext.getContentResolver().query(uri, null, selection, null, null);
        String path = null;
        if (cursor != null) {
            // getColumnIndex gives -1 when DATA is absent, and checking first avoids calling
            // getString(-1).
            if (cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.Images.Media.DATA) >= 0) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * onCreate方法是FeedbackDialog类的一个重载方法，在该方法中实现了对话框的创建。
     * 该方法中，首先调用了父类的onCreate方法，然后获取应用程序的上下文对象，设置对话框的样式，
     * 并获取布局文件中的控件并绑定监听器
     * @param savedInstanceState 上一次保存的实例状态
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView, so the layout is inflated with it.
        getContext().setTheme(com.bumptech.glide.SdkUtils.getIdentifier(appContext, "myhw_sdk_style_dialog", "style", appContext.getPackageName()));
        setContentView(com.bumptech.glide.SdkUtils.getIdentifier(appContext, "myhw_dialog_online_customer_feedback", "layout", appContext.getPackageName()));

        // Read once in each onCreate, so a value saved later is seen only by a dialog created
        // afterwards.
        loginType = loginPrefs.getString("loginType", "0");

        TextView tvTitle = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(appContext, "tv_title", "id", appContext.getPackageName()));
        tvTitle.setText(com.bumptech.glide.SdkUtils.getIdentifier(appContext, "myhw_sdk_string_online_customer_service", "string", appContext.getPackageName()));
        feedbackText = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(appContext, "tv_feedback", "id", appContext.getPackageName()));
        titleInput = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(appContext, "et_title", "id", appContext.getPackageName()));
        contentInput = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(appContext, "et_content", "id", appContext.getPackageName()));
        nextButton = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(appContext, "btn_next", "id", appContext.getPackageName()));
        listCheckBox = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(appContext, "cb_List", "id", appContext.getPackageName()));
        feedbackLayout = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(appContext, "ll_feedback", "id", appContext.getPackageName()));
        selectPicLayout = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(appContext, "ll_select_pic", "id", appContext.getPackageName()));
        backView = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(appContext, "iv_back", "id", appContext.getPackageName()));

        // All three views share TicketSubmitListener and are told apart only by the codes 0, 1 and
        // 2.
        nextButton.setOnClickListener(new TicketSubmitListener(this, 0));

        // The dropdown checkbox uses code 2 of the shared DropdownCheckListener;
        // DeleteAccountDialog uses code 3.
        listCheckBox.setOnCheckedChangeListener(new DropdownCheckListener(this, 2));

        selectPicLayout.setOnClickListener(new TicketSubmitListener(this, 1));

        backView.setOnClickListener(new TicketSubmitListener(this, 2));
    }

    /**
     * show方法是FeedbackDialog类的一个重载方法，在该方法中实现了对话框的显示。
     * 该方法中，首先调用了父类的show方法，然后根据系统语言设置对话框的显示语言，创建FeedbackPopup对象，
     * 设置对话框的初始文字，并添加监听器。
     */
    @Override
    public final void show(){
        super.show();
        AccountStorage.onDialogShown(appContext);
        // Tags are tested in order and the first match wins: exact zh-TW, zh-HK or zh-MO forms
        // with either separator, then any tag containing "Hant" or "Hans", then zh-CN, then the
        // substrings "ja" and "th". For example, "zh-Hant-TW" gives Hant and "ja-JP" gives ja.
        // Anything unmatched, such as "en-US", gives En.
        if(com.bumptech.glide.DeviceUtils.getLanguageTag(appContext).equals("zh-TW") || com.bumptech.glide.DeviceUtils.getLanguageTag(appContext).equals("zh_TW")){
            CategoryNames.language = "Hant";
        } else if (com.bumptech.glide.DeviceUtils.getLanguageTag(appContext).equals("zh-HK") || com.bumptech.glide.DeviceUtils.getLanguageTag(appContext).equals("zh_HK")) {
            CategoryNames.language = "Hant";
        } else if (com.bumptech.glide.DeviceUtils.getLanguageTag(appContext).equals("zh-MO") || com.bumptech.glide.DeviceUtils.getLanguageTag(appContext).equals("zh_MO")) {
            CategoryNames.language = "Hant";
        } else if (com.bumptech.glide.DeviceUtils.getLanguageTag(appContext).contains("Hant")) {
            CategoryNames.language = "Hant";
        } else if (com.bumptech.glide.DeviceUtils.getLanguageTag(appContext).contains("Hans")) {
            CategoryNames.language = "Hans";
        } else if(com.bumptech.glide.DeviceUtils.getLanguageTag(appContext).equals("zh-CN")||com.bumptech.glide.DeviceUtils.getLanguageTag(appContext).equals("zh_CN")){
            CategoryNames.language = "Hans";
        } else if (com.bumptech.glide.DeviceUtils.getLanguageTag(appContext).contains("ja") || com.bumptech.glide.DeviceUtils.getLanguageTag(appContext).contains("JA")) {
            CategoryNames.language = "ja";
        } else if (com.bumptech.glide.DeviceUtils.getLanguageTag(appContext).contains("th") || com.bumptech.glide.DeviceUtils.getLanguageTag(appContext).contains("TH")) {
            CategoryNames.language = "th";
        } else {
            CategoryNames.language = "En";
        }

        ArrayList entries = CategoryNames.entries;
        // The shared static list is emptied and refilled, so names from a previously chosen
        // language do not remain.
        entries.clear();
        if (CategoryNames.language.equals("Hans")) {
            // Each loop copies indexes 0 to 7, so every names array needs at least eight entries.
            for (int i = 0; i < 8; i++) {
                entries.add(CategoryNames.namesZhHans[i]);
            }
        } else if(CategoryNames.language.equals("Hant")){
            for (int i = 0; i < 8; i++) {
                entries.add(CategoryNames.namesZhHant[i]);
            }
        } else if (CategoryNames.language.equals("th")) {
            for (int i = 0; i < 8; i++) {
                entries.add(CategoryNames.namesTh[i]);
            }
        } else if (CategoryNames.language.equals("ja")) {
            for (int i = 0; i < 8; i++) {
                entries.add(CategoryNames.namesJa[i]);
            }
        } else {
            for (int i = 0; i < 8; i++) {
                entries.add(CategoryNames.namesEn[i]);
            }
        }
        // options points at the shared list itself, so a later show by any FeedbackDialog refills
        // it.
        options = entries;

        // The popup is rebuilt on every show, with a dismiss listener given this dialog and code
        // 3.
        pickerDialog = new FeedbackPopup(appContext, options);
        pickerDialog.setOnDismissListener(new DismissFullscreenListener(this, 3));
        // The first category is shown as the default. This needs feedbackText to have been found
        // by onCreate, so the dialog must be created by the time super.show() returns.
        feedbackText.setText((CharSequence) options.get(0));
        // The popup's listener is a handler bound to this dialog, of the same type used for the
        // image upload result.
        pickerDialog.listener = new UploadImageResponseHandler(FeedbackDialog.this);
    }
}
