/*
 * Defines the outcomes a permission request can report: granted, denied or cancelled.
 */
package app.permission;

public interface PermissionCallback {
    void onGranted();

    void onDenied();

    void onCancelled();
}
