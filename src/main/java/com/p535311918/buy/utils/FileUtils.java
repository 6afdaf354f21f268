/*
 * File helpers for cached pictures. They derive file names from image URLs, check existence, clear
 * picture files from SdDirPath.IMAGE_CACHE_PATH, write bitmaps as PNG, and read or write whole
 * files as bytes. GoodsUtil saves posters and downloaded images in the same folder, so delQsjFile
 * removes those too.
 */
package com.p535311918.buy.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.p535311918.buy.contact.SdDirPath;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片缓存文件
 */
public class FileUtils {

    /**
     * 图片地址的文件名(不带查询串), 无扩展名时补 .jpg
     */
    public static String getPictureName(String url) {
        // Uri.parse drops the query and fragment and decodes escapes, so a path "/img/a%20b?x=1"
        // yields "a b".
        String name = url == null ? "" : Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            // A null URL, or one without a path segment, falls back to the current time in
            // milliseconds.
            name = String.valueOf(System.currentTimeMillis());
        }
        // Anything but ASCII letters, digits, dot, underscore and hyphen becomes an underscore, so
        // "a b" becomes "a_b"; ".jpg" is then appended because there is no dot.
        name = name.replaceAll("[^A-Za-z0-9._-]", "_");
        return name.contains(".") ? name : name + ".jpg";
    }

    /**
     * 海报文件名: 底图名 + 邀请码 (不带扩展名)
     */
    public static String getExtensionPictureName(String url, String inviteCode) {
        String name = getPictureName(url);
        // getPictureName always yields a dot, so lastIndexOf never returns -1. For example,
        // "a_b.jpg" with code "X1" gives "a_b_X1".
        return name.substring(0, name.lastIndexOf('.')) + "_" + inviteCode;
    }

    public static boolean fileIsExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * 删除图片缓存目录里的图片
     */
    public static void delQsjFile() {
        // listFiles returns null for a missing folder, which makes the call a no-op.
        File[] files = new File(SdDirPath.IMAGE_CACHE_PATH).listFiles();
        if (files == null) {
            return;
        }
        // Only top-level files ending in .png, .jpg or .jpeg, compared case-insensitively, are
        // deleted; subfolders and other files stay.
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"))) {
                file.delete();
            }
        }
    }

    /**
     * 保存为 dir/fileName.png
     */
    public static File savePhoto(Bitmap bitmap, String dir, String fileName) {
        File file = new File(dir, fileName + ".png");
        // Creates the folder first; an existing file with the same name is overwritten.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            // A write failure gives null instead of an exception; GoodsUtil.saveShowOffImg turns
            // that null into an error.
            return null;
        }
    }

    /**
     * Reads the whole file into memory; a missing file throws FileNotFoundException.
     */
    public static byte[] getBytesFromFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        }
    }

    /**
     * Missing parent folders are created, and an existing file is replaced.
     */
    public static void saveBytesToFile(byte[] bytes, String path) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        // Reads in 8 KB chunks until read returns -1 at the end of the stream.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
