/*
 * Wraps java.io.File calls so that callers get a boolean instead of an exception: checking that a
 * file exists, creating it along with its parent folders, and deleting it.
 */
package com.talvavia.blade;

import java.io.File;

public class FileUtil {

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /** Creates the missing parent folders, then the file; never throws. */
    public static boolean safeCreateFile(String path) {
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // A file that already exists counts as success, because createNewFile would return
            // false for it. The result of mkdirs is ignored, so a folder that could not be made
            // surfaces here as an exception, which becomes false.
            return file.exists() || file.createNewFile();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean safeDeleteFile(String path) {
        try {
            return new File(path).delete();
        } catch (Exception e) {
            return false;
        }
    }

}
