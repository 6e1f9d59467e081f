/*
 * Reports free space in bytes for external storage and for the data partition, each computed as
 * block size times available blocks.
 */
package com.cocos.game;

import android.os.Environment;
import android.os.StatFs;

/**
 * 存储空间工具。
 */
public class StorageUtils {

    /**
     * 获取SD卡剩余空间。
     *
     * @return long 返回0说明SD卡不可用。
     */
    public static long getExternalStorageFreeSpace() {
        //判断SD卡是否存在。
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // When external storage is not mounted the method returns 0, so 0 stands both for no card
        // and for a full one.
        if (sdCardExist) {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = statFs.getBlockSizeLong();
            long availableBlocks = statFs.getAvailableBlocksLong();
            return blockSize * availableBlocks;
        } else {
            return 0;
        }
    }

    public static String getInternalStorageFreeSpace() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSizeLong();
        long availableBlocks = statFs.getAvailableBlocksLong();
        long freeSpace = blockSize * availableBlocks;
        // Same product as a decimal string, e.g. 4096-byte blocks times 1000 free blocks give
        // "4096000".
        return freeSpace + "";
    }

}
