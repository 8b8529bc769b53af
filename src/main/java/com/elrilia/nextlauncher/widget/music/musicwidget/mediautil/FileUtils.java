package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

import android.os.Environment;

import java.io.File;
import java.util.HashSet;

public class FileUtils {

    /**
     * whether a file exists at the given path
     */
    public static boolean fileExists(String filePath) {
        // Any exception, including a null path, is treated as the file not existing.
        try {
            return new File(filePath).exists();
        } catch (Exception e) {
        }
        return false;
    }

    private static String secureDirPath = "/mnt/sdcard/.android_secure";

    public static final String externalStoragePath = Environment.getExternalStorageDirectory()
            .getPath();

    public static String zipMimeType = "application/zip";

    public static HashSet fileSet = new HashSet();

    /**
     * whether the path is not the hidden secure app directory
     */
    public static boolean isNotSecureDir(String path) {
        // Exact string comparison only: a trailing slash or another mount path is not treated as
        // the secure directory.
        return !path.equals(secureDirPath);
    }

    /**
     * get path to parent directory
     * 
     * @param childPath
     * @return dir path
     */
    public static String getParentPath(String childPath) {
        // For "/a/b.mp3" this returns "/a"; for "/x" it returns "", the same as a path with no
        // slash.
        int index = childPath.lastIndexOf('/');

        if (index != -1) {
            return childPath.substring(0, index);
        } else {
            return "";
        }
    }

    /**
     * get file name from full path
     * 
     * @param fullPath
     * @return file name
     */
    public static String getFileName(String fullPath) {
        // For "/a/b.mp3" this returns "b.mp3"; a path without a slash yields "" rather than the
        // path itself.
        int index = fullPath.lastIndexOf('/');
        String name = "";
        if (index != -1) {
            name = fullPath.substring(index + 1);
        } 
        return name;
    }

    /**
     * get file size by bytes
     */
    public static long getFileSize(String fullPath) {
        // A null path gives 0, and File.length() also gives 0 for a missing file.
        return fullPath == null ? 0 : new File(fullPath).length();
    }
}
