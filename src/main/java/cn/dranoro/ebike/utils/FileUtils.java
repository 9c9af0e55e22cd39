/*
 * Copies a file into the cache folder in 8 KB chunks. The streams close when the copy ends.
 */
package cn.dranoro.ebike.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Copies the file at path into the app's cache folder under its own name.
     */
    public static File copyFileToCache(Context context, String path) {
        File source = new File(path);
        // A cache file with the same name is overwritten.
        File target = new File(context.getCacheDir(), source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // After a failure the target is still returned, and it may be partial or missing.
            e.printStackTrace();
        }
        return target;
    }
}
