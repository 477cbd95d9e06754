/*
 * Resolves names against the app's private files directory, taken from DuolaController's context,
 * and reads or writes whole files at once. Errors are logged with TaggedLogger and come back as
 * null or false instead of being thrown.
 */
package com.evrinix.duola.utils;

import com.evrinix.duola.cotrol.DuolaController;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files the SDK keeps in its app's private storage.
 */
public class FileCacheUtil {

    private static final String TAG = "FileCacheUtil";

    public static File getAppStorageDir() {
        return DuolaController.getInstance().getContext().getFilesDir();
    }

    public static File getFileInStorage(String name) {
        return new File(getAppStorageDir(), name);
    }

    /**
     * @return the file's bytes, or null when it is absent or can't be read
     */
    public static byte[] readFileBytes(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length up front, so the whole file lands in one
            // array.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked for, so the loop goes on until the array is
            // full or the stream ends.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        } catch (IOException e) {
            TaggedLogger.forTag(TAG).error("read " + file + " failed: " + e);
            return null;
        } finally {
            if (in != null) {
                // A failure on close is ignored; the bytes already read are still returned.
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static boolean saveBytesToFile(byte[] data, File file) {
        OutputStream out = null;
        try {
            // FileOutputStream creates the file or truncates an existing one, so the new bytes
            // replace the old content; a missing parent directory ends in false.
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (IOException e) {
            TaggedLogger.forTag(TAG).error("save " + file + " failed: " + e);
            return false;
        } finally {
            if (out != null) {
                // A failure on close is ignored, and the result of the write stands.
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Null-safe close that swallows any IOException.
     */
    public static void closeReader(BufferedReader reader) {
        if (reader == null) {
            return;
        }
        try {
            reader.close();
        } catch (IOException e) {
        }
    }
}
