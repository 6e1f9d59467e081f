/*
 * Renders a guest account card from a layout into an off-screen bitmap and saves it as a PNG in
 * the DCIM folder. On Android 9 and below it writes a direct file and then sends a media-scan
 * broadcast; on Android 10 and later it writes through a pending MediaStore row. showGuestDialog
 * asks the server for a temporary account through apiClient.registerTemp, passing a
 * TempRegisterCallback that holds this saver. The static reportLogin sends a login report whose
 * role fields are all empty.
 */
package account.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.SdkUtils;
import com.google.common.reflect.LoginReportListener;

import accountpopup.GameConfig;
import app.api.ApiClient;
import login.LoginCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

// 生成游客卡片并保存到相册
public final class GuestCardSaver {

    /**
     * Must be an Activity when saveGuestCard runs, because the screen size is read from its window
     * manager through a cast; it also supplies the inflater, package manager and content resolver.
     */
    public final Context context;
    public final LoginCallback callback;
    public final SharedPreferences screenshotPrefs;
    public final ApiClient apiClient;
    public final GameConfig config;
    public final SharedPreferences loginTypePrefs;
    public String recoveryCode;
    public String appName;
    public String guestAccount;


    public GuestCardSaver(Context context, LoginCallback callback, ApiClient apiClient, GameConfig config) {
        this.context = context;
        this.callback = callback;
        this.config = config;
        this.apiClient = apiClient;
        // 用于记录是否已经保存过截图
        this.screenshotPrefs
                = context.getSharedPreferences("isFirstSaveScreenShot", Context.MODE_PRIVATE);
        // 用于记录当前的登录类型
        this.loginTypePrefs = context.getSharedPreferences("login_type", Context.MODE_PRIVATE);
    }

    // 上报登录信息，角色相关字段为空
    public static void reportLogin(ApiClient apiClient, GameConfig config, String pdata) {
        // Only uid is filled, from UserSession.uid; the seven server and role fields are sent as
        // empty strings. The map goes through SdkUtils.toJson and is passed with pdata to
        // reportLoginSuccess.
        HashMap<String, String> roleInfo = new HashMap<>();
        roleInfo.put("uid", com.facebook.appevents.UserSession.uid);
        roleInfo.put("server_id", "");
        roleInfo.put("server_name", "");
        roleInfo.put("role_id", "");
        roleInfo.put("role_name", "");
        roleInfo.put("role_level", "");
        roleInfo.put("role_power", "");
        roleInfo.put("vip_level", "");
        apiClient.reportLoginSuccess(config, new LoginReportListener(0), pdata, SdkUtils.toJson(roleInfo));

    }


    /**
     * Needs a layout named myhw_dialog_guest holding the three text views looked up below. Nothing
     * is returned, so success or failure shows only in the log or in the gallery.
     */
    public final void saveGuestCard(String account, String recoveryCode) {
        // 使用当前上下文的 LayoutInflater 来加载自定义布局
        LayoutInflater inflater = LayoutInflater.from(context);
        // 加载名为 "myhw_dialog_guest" 的布局文件
        View view = inflater.inflate(SdkUtils.getIdentifier(context, "myhw_dialog_guest", "layout", context.getPackageName()), null, false);
        // 获取当前应用程序的名称
        appName = context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
        // 设置应用程序名称到界面中的 TextView
        TextView appNameTextView = (TextView) androidx.core.widget.TextFields.findViewByName(context, context, "tv_appname", "id", view);
        appNameTextView.setText(appName);
        // 设置游客账号到界面中的 TextView
        TextView accountTextView = (TextView) androidx.core.widget.TextFields.findViewByName(context, context, "tv_guest_account", "id", view);
        accountTextView.setText(account);
        // 设置找回码到界面中的 TextView
        TextView recoveryCodeTextView = (TextView) androidx.core.widget.TextFields.findViewByName(context, context, "tv_recovery_code", "id", view);
        recoveryCodeTextView.setText(recoveryCode);
        // 获取屏幕显示度量信息
        DisplayMetrics dm = new DisplayMetrics();
        // 获取当前活动的窗口管理器
        WindowManager wm = ((Activity) context).getWindowManager();
        // 获取默认显示器的显示度量信息
        wm.getDefaultDisplay().getMetrics(dm);
        // The view is measured with EXACTLY specs at these sizes, so the card bitmap matches the
        // screen: on a 1080 x 2340 display the ARGB_8888 bitmap takes 1080 * 2340 * 4 = 10,108,800
        // bytes.
        int width = dm.widthPixels;// 屏幕宽度
        int height = dm.heightPixels;// 屏幕高度
        // 测量视图的宽度和高度
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // 布局视图的位置
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // getWidth and getHeight are non-zero only after the layout call above, and
        // Bitmap.createBitmap throws for a zero size, so measure and layout must come first.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        // 创建 Canvas 对象，并将位图作为背景
        Canvas canvas = new Canvas(bitmap);
        // 绘制白色背景
        canvas.drawColor(Color.WHITE);
        // 将视图绘制到画布上
        view.draw(canvas);

        // Set only by the pre-Android-10 branch, where it means the PNG was written and the stream
        // closed, and it gates the media scan. With PNG, format.name() is "PNG", so the name
        // becomes "my_login_" + account + ".PNG".
        boolean result = false;

        // 设置保存图片格式为 PNG
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        // 生成保存图片的文件名
        String saveFileName = androidx.core.widget.TextFields.concat("my_login_", account, ".",
                Bitmap.CompressFormat.JPEG == format ? "JPG" : format.name());

        // 区分android版本
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // 检查是否具有权限写入外部存储
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Without the storage permission nothing is written and no permission is
                // requested; the method just logs and ends.
                Log.e("ImageUtils", "save to album need storage permission");
            } else {
                // 安卓10以下，使用原来方式：
                File rootFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                // The name depends only on the account, so saving the same account again replaces
                // the earlier card in the DCIM root.
                File file = new File(rootFile, saveFileName);
                // bitmap is empty
                if (bitmap == null || bitmap.isRecycled()
                        || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
                    Log.e("ImageUtils", "bitmap is empty.");
                } else if (bitmap.isRecycled()) {
                    Log.e("ImageUtils", "bitmap is recycled.");
                } else {
                    // True only when any old file was deleted, the parent exists as a directory or
                    // could be created, and createNewFile reported a new file.
                    boolean isFileCreateSuccess;
                    // 文件已存在时先删除，再重新创建
                    if (!file.exists() || file.delete()) {
                        File parentFile = file.getParentFile();
                        // 父目录已存在时必须是目录，不存在时尝试创建
                        if (parentFile != null
                                && (parentFile.exists() ? parentFile.isDirectory() : parentFile.mkdirs())) {
                            try {
                                isFileCreateSuccess = file.createNewFile();
                            } catch (IOException e) {
                                isFileCreateSuccess = false;
                            }
                        } else {
                            isFileCreateSuccess = false;
                        }
                    } else {
                        isFileCreateSuccess = false;
                    }
                    if (!isFileCreateSuccess) {
                        Log.e("ImageUtils", "create or delete file <$file> failed.");
                    } else {
                        OutputStream os = null;
                        try {
                            // Buffered bytes may reach the file only on close, which is why a
                            // close failure below resets result to false.
                            os = new BufferedOutputStream(new FileOutputStream(file));
                            // PNG is lossless, so the quality of 100 is ignored; compress returns
                            // false when encoding fails.
                            result = bitmap.compress(format, 100, os);
                            if (!bitmap.isRecycled()) {
                                // recycle the image
                                bitmap.recycle();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (os != null) {
                                try {
                                    os.close();
                                } catch (IOException e) {
                                    result = false;
                                }
                            }
                        }
                    }
                }
                if (result && file.exists()) {
                    Uri uri = Uri.parse("file://" + file.getAbsolutePath());
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    scanIntent.setData(uri);
                    context.sendBroadcast(scanIntent);
                }
            }
        } else {
            // 安卓10及以上
            Uri external = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                    ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.INTERNAL_CONTENT_URI;
            // The row is named like the file, typed image/png and placed under DCIM/. No storage
            // permission is checked, because on Android 10 and later an app may insert its own
            // MediaStore rows.
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, saveFileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/");
            // IS_PENDING = 1 keeps the row hidden from other apps while the bytes are written.
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            // insert returns null when the row can't be created; the method then ends without
            // saving or logging.
            Uri savedImageURI = context.getContentResolver().insert(external, values);
            if (savedImageURI != null) {
                OutputStream output = null;
                try {
                    //打开一个output流
                    output = context.getContentResolver().openOutputStream(savedImageURI);
                    // A false return is turned into an exception so the catch below removes the
                    // half-written row.
                    if (!bitmap.compress(format, 100, output)) {
                        throw new IOException("compress failed");
                    }
                    // Clearing leaves only IS_PENDING in the update, so the other columns stay as
                    // inserted; setting it to 0 publishes the image.
                    values.clear();
                    values.put(MediaStore.Images.Media.IS_PENDING, 0);
                    context.getContentResolver().update(savedImageURI, values, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("保存截图的时候失败，正在删除记录");
                    // Deleting the row on any failure, including openOutputStream errors, keeps an
                    // empty pending entry out of the gallery.
                    context.getContentResolver().delete(savedImageURI, null, null);
                } finally {
                    if (output != null) {
                        try {
                            output.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }
    }


    // (1)服务器请求游客账号密码
    public final void showGuestDialog() {
        // 注册临时会话
        apiClient.registerTemp(this.context, this.config, new TempRegisterCallback(this));
    }
}
