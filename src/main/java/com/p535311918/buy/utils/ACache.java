/*
 * Persists Serializable values as one file per key under an ACache folder in the app cache
 * directory, using standard Java object serialization. get builds a fresh instance over that
 * folder on each call, put writes a value, and getAsObject reads it back. Both methods lock only
 * their own instance, so two instances from separate get calls do not exclude each other.
 */
package com.p535311918.buy.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 缓存
 */
public class ACache {

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * Every call returns a new instance; the folder is created lazily by put, not here.
     */
    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    /**
     * Creates the folder first, then overwrites any earlier file for the key. Write failures are
     * only printed, so the caller cannot tell whether the value was stored.
     */
    public synchronized void put(String key, Serializable value) {
        cacheDir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null both when nothing was stored and when the file cannot be read or deserialized.
     */
    public synchronized Object getAsObject(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            // A file that fails to deserialize is removed, so the next lookup for that key reports
            // a plain miss.
            file.delete();
            return null;
        }
    }

    /**
     * The file name is the decimal String.hashCode of the key. For example, key "ab" gives
     * 97*31+98 = 3105 and is stored as ACache/3105; negative hashes keep their minus sign, and a
     * null key throws NullPointerException.
     */
    private File fileOf(String key) {
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }
}
