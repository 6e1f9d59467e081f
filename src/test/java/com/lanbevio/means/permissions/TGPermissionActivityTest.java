/*
 * Exercises the permission screen through PermissionManager. ask() installs a recording callback,
 * has a plain host activity request notifications, and opens the screen from the intent that
 * request started. answer() then feeds the screen a result and checks that it finishes. JUnit
 * gives each test a fresh outcomes list, while PermissionManager's callback is a singleton field
 * that ask() replaces on every call.
 */
package com.lanbevio.means.permissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import app.permission.PermissionCallback;
import app.permission.PermissionManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TGPermissionActivityTest {

    private static final String NOTIFY = Manifest.permission.POST_NOTIFICATIONS;
    /**
     * Records each callback in order, so one list shows the outcome each answered request
     * produced.
     */
    private final List<String> outcomes = new ArrayList<>();

    /** Asks through PermissionManager and opens the screen it starts. */
    private TGPermissionActivity ask() {
        PermissionManager.getInstance().callback = new PermissionCallback() {
            public void onGranted() { outcomes.add("granted"); }
            public void onDenied() { outcomes.add("denied"); }
            public void onCancelled() { outcomes.add("cancelled"); }
        };
        Activity host = Robolectric.setupActivity(Activity.class);
        PermissionManager.getInstance().requestPermission(host, new String[] {NOTIFY});
        // The screen has to be built from the host's started intent, since that intent carries the
        // permissions asked for.
        return Robolectric.buildActivity(TGPermissionActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private void answer(int result, boolean askAgain) {
        TGPermissionActivity screen = ask();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[] {NOTIFY}, request.requestedPermissions);
        assertEquals(200, request.requestCode);
        // The rationale flag separates the two denials. Denied without a rationale reports denied;
        // denied with one reports cancelled, as the expected list shows.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(NOTIFY, askAgain);
        screen.onRequestPermissionsResult(200, request.requestedPermissions, new int[] {result});
        assertTrue(screen.isFinishing());
    }

    @Test
    public void screenReportsGrantedDeniedAndCancelled() {
        answer(PackageManager.PERMISSION_GRANTED, false);
        answer(PackageManager.PERMISSION_DENIED, false);
        answer(PackageManager.PERMISSION_DENIED, true);
        // An interrupted request answers with empty arrays: nothing was granted.
        TGPermissionActivity interrupted = ask();
        interrupted.onRequestPermissionsResult(200, new String[0], new int[0]);
        assertTrue(interrupted.isFinishing());
        assertEquals(List.of("granted", "denied", "cancelled", "cancelled"), outcomes);
    }

    @Test
    public void alreadyGrantedIsReportedWithoutAsking() {
        // With the permission already held, the screen reports granted and finishes without making
        // any request.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(NOTIFY);
        TGPermissionActivity screen = ask();
        assertNull(shadowOf(screen).getLastRequestedPermission());
        assertTrue(screen.isFinishing());
        assertEquals(List.of("granted"), outcomes);
    }
}
