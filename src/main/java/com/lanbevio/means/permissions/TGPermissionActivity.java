/*
 * Runs a one-off permission request screen for PermissionManager and reports the outcome through
 * the manager's callback. Starting from the manifest's requested permissions, it keeps those the
 * manager lists, drops any already granted, and either asks for the rest with request code 200 or
 * reports success at once. The result handler sorts the outcome into granted, cancelled (can still
 * be asked) or denied (cannot be asked again), calls the matching callback method, and in most
 * cases finishes without a transition animation.
 */
package com.lanbevio.means.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;

import app.permission.PermissionCallback;
import app.permission.PermissionManager;

public class TGPermissionActivity extends Activity {

    /**
     * Set only from the manager singleton when results arrive, so it is still null in onCreate.
     */
    public PermissionCallback permissionListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("hoban","onCreate() mPermissionListener: " + (permissionListener == null));
        int id_permission = getResources().getIdentifier("myhw_activity_permission", "layout", getPackageName());
        setContentView(id_permission);
        // Zero animation ids suppress the opening transition; finish does the same for closing.
        overridePendingTransition(0, 0);

        getPermissions();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    private void getPermissions() {
        PermissionManager manager = PermissionManager.getInstance();
        String[] permissionList;
        try {
            // A failed lookup and a manifest with no permissions both end up as an empty array.
            permissionList = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (Exception e) {
            e.printStackTrace();
            permissionList = null;
        }
        if (permissionList == null) {
            permissionList = new String[0];
        }
        // 只保留清单中声明且由管理器处理的权限
        if (permissionList.length > 0) {
            // A manifest list of CAMERA and INTERNET, checked against a manager list of CAMERA and
            // RECORD_AUDIO, leaves only CAMERA.
            ArrayList<String> filteredList = new ArrayList<>(Arrays.asList(permissionList));
            ArrayList<String> handledList = new ArrayList<>(Arrays.asList(manager.permissions));
            for (String permission : permissionList) {
                if (!handledList.contains(permission)) {
                    filteredList.remove(permission);
                }
            }
            permissionList = filteredList.toArray(new String[0]);
        }
        String[] permissions = getNeedPermissions(permissionList);
        // When nothing is left to ask, onGranted fires without any system dialog being shown.
        if (permissions.length > 0) {
            ActivityCompat.requestPermissions(this, permissions, 200);
        }else {
            PermissionCallback listener = manager.callback;
            if(listener!=null) {
                listener.onGranted();
            }
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * 返回没有授予的权限，一个用户已拒绝权限和一权限，没有没有请求过。
     *
     * @param permissions
     *            将为检查权限。
     * @return 将返回没有授予的权限
     */
    private String[] getNeedPermissions(String[] permissions) {
        ArrayList<String> needList = new ArrayList<>(Arrays.asList(permissions));
        for (String permission : permissions) {
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, permission)) {
                needList.remove(permission);
            }
        }
        return needList.toArray(new String[]{});
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The callback is read fresh from the singleton so that one set after onCreate is still
        // used.
        permissionListener=PermissionManager.getInstance().callback;
        // 是否全部权限都已授予 (empty arrays: the request was interrupted, so nothing is granted)
        boolean is_already_granted = grantResults.length > 0;
        // A single denied result is enough to clear the flag.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                is_already_granted = false;
                break;
            }
        }
        if (is_already_granted) {
            // 去执行权限成功的回调
            if(permissionListener!=null){
                permissionListener.onGranted();
            }
            finish();
        } else {
            // 是否还能再次申请 (an interrupted request can be asked again)
            boolean is_again_reminded = grantResults.length == 0;
            for (String permission : permissions) {
                // The rationale check is true for a denied permission that can still be asked, and
                // false once "don't ask again" was chosen. One permission that can still be asked
                // is enough.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    is_again_reminded = true;
                    break;
                }
            }
            // 有可能选择了拒绝
            if (is_again_reminded) {
                // 可以再次申请，提醒
                if(permissionListener !=null){
                    // Cancelled means the user can still be asked again later.
                    permissionListener.onCancelled();
                }
                System.out.println("拒绝不再询问=====");
                ArrayList<String> deniedList = new ArrayList<>(); //拒绝集合
                for (int i=0;i<grantResults.length;i++){    //本次授权回调的没有被授权\被拒绝的集合
                    if(grantResults[i]==PackageManager.PERMISSION_DENIED){
                        deniedList.add(permissions[i]);
                    }
                }
                if(permissionListener!=null){
                    if(requestCode == 200){
                        System.out.println("这里已经不用再提示了");
                        finish();
                    }else{
                        finish();
                    }
                }else{
                    finish();
                }
            } else {
                // 询问按钮选择了不再提示
                System.out.println("取消按钮----");
                // Mismatched arrays end the handler with no callback and no finish, leaving the
                // activity open.
                if (permissions.length != grantResults.length) {
                    return;
                } else {
                    ArrayList<String> deniedList = new ArrayList<>(); //拒绝集合
                    for (int i=0;i<grantResults.length;i++){    //本次授权回调的没有被授权\被拒绝的集合
                        if(grantResults[i]==PackageManager.PERMISSION_DENIED){
                            deniedList.add(permissions[i]);
                        }
                    }
                    if(permissionListener!=null){
                        // Denied is reported only when no permission in the request can be asked
                        // again.
                        permissionListener.onDenied(); //取消直接不会再授权了
                        if(requestCode == 200){
                            System.out.println("这里已经不用再提示了");
                            finish();
                        }else{
                            finish();
                        }
                    }else{
                        finish();
                    }
                }
            }
        }


        // Suppresses the closing animation after the finish calls above; the early return skips
        // it.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.e("PermissionActivity","onDestroy()*********");
    }

}
