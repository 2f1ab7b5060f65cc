package com.veltalor.jw.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class FileUtils {

    private static final String TAG = FileUtils.class.getName();

    /** SD卡已挂载且可用空间大于 bytes */
    public static boolean hasEnoughSpace(long bytes) {
        // Usable space on the external storage root, in bytes.
        return isSdcardMounted()
                && Environment.getExternalStorageDirectory().getUsableSpace() > bytes;
    }

    /**
     * Checks whether external storage is mounted.
     * @return true if mounted, false otherwise
     */
    public static boolean isSdcardMounted(){
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * create a dir, including missing parent directories.
     * @param dir
     * @return dir created successfully return true,else return false
     */
    public static boolean createDir(File dir) {
        boolean result = false;

        try {
            if (!dir.exists()) {
                // The mkdirs result is not used; isDirectory decides instead.
                dir.mkdirs();
            }
            // True for a directory that already existed, and false when the path is a file.
            result = dir.isDirectory();
        } catch (Exception e) {
            // Exceptions such as a denied permission are logged and give false.
            Log.e(TAG, "create dir error",e);
        }

        return result;
    }

    /**
     * create a dir, including missing parent directories.
     * @param dirPath
     * @return dir create successfully return true,else return false
     */
    public static boolean createDir(String dirPath) {
        return createDir(new File(dirPath));
    }
}
