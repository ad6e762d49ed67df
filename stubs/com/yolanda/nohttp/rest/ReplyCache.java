// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp.rest): the reply cache behind REQUEST_NETWORK_FAILED_READ_CACHE.
// One file per cache key in <app cache dir>/nohttp_cache; kept in memory when NoHttp was not initialized.
package com.yolanda.nohttp.rest;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Each reply is stored as one file per cache key, or in memory, whereas NoHttp keeps its reply
 * cache in a database.
 */
final class ReplyCache {

    static final class Entry {
        final String contentType;
        final byte[] body;

        Entry(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static final Map<String, Entry> memory = new HashMap<>();

    private ReplyCache() {
    }

    static synchronized void put(String key, String contentType, byte[] body) {
        Entry entry = new Entry(contentType == null ? "" : contentType, body);
        File file = fileFor(key);
        if (file == null) {
            memory.put(key, entry);
            return;
        }
        try {
            DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
            try {
                out.writeUTF(entry.contentType);
                out.writeInt(body.length);
                out.write(body);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            memory.put(key, entry);
        }
    }

    static synchronized Entry get(String key) {
        File file = fileFor(key);
        if (file != null && file.isFile()) {
            try {
                DataInputStream in = new DataInputStream(new FileInputStream(file));
                try {
                    String contentType = in.readUTF();
                    byte[] body = new byte[in.readInt()];
                    in.readFully(body);
                    return new Entry(contentType, body);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                // unreadable file: fall through to the memory copy, if any
            }
        }
        return memory.get(key);
    }

    private static File fileFor(String key) {
        Context context = NoHttp.getContext();
        if (context == null || context.getCacheDir() == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "nohttp_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, md5(key));
    }

    private static String md5(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return Integer.toHexString(key.hashCode());
        }
    }
}
