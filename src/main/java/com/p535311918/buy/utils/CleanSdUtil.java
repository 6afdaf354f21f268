/*
 * Recursively deletes everything inside a directory but keeps the directory itself.
 */
package com.p535311918.buy.utils;

import java.io.File;

/**
 * 清除缓存
 */
public class CleanSdUtil {

    /**
     * Returns false only for a null or missing dir, and true otherwise even when deletions fail,
     * since delete results are ignored. Subfolders are emptied first because File.delete cannot
     * remove a non-empty directory.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                }
                child.delete();
            }
        }
        return true;
    }
}
