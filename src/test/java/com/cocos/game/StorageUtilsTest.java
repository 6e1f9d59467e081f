/*
 * Checks that StorageUtils computes free space as available blocks times block size, using
 * Robolectric's StatFs shadow, and that external space reads 0 once the storage is not mounted.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class StorageUtilsTest {

    @Test
    public void freeSpaceIsAvailableBlocksTimesBlockSize() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The arguments are total, free and available blocks. Only the available count (10 here,
        // 25 below) enters the result; the free count does not.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 20, 10);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 30, 25);

        assertEquals(10L * ShadowStatFs.BLOCK_SIZE, StorageUtils.getExternalStorageFreeSpace());
        // Internal free space comes back as a decimal string rather than a long.
        assertEquals(String.valueOf(25L * ShadowStatFs.BLOCK_SIZE),
                StorageUtils.getInternalStorageFreeSpace());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals(0L, StorageUtils.getExternalStorageFreeSpace());
    }
}
