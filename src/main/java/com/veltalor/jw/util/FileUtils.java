package com.veltalor.jw.util;

import android.os.Environment;

public class FileUtils {

    /** SD卡已挂载且可用空间大于 bytes */
    public static boolean hasEnoughSpace(long bytes) {
        return FileUtils2.isSdcardMounted()
                && Environment.getExternalStorageDirectory().getUsableSpace() > bytes;
    }
}
