package com.xm.vbrowser.app.util;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {

    /**
     * Bytes as B, KB, MB or GB with up to two decimals, e.g. 1536 gives "1.5KB".
     */
    public static String getFormatedFileSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("0.##").format(value) + units[unit];
    }

    /**
     * Deletes a file, or a folder with everything in it; a null or missing path does nothing.
     */
    public static void delete(String path) {
        if (path == null) {
            return;
        }
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
