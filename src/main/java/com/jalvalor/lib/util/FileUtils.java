/*
 * File helpers built on java.io.
 */
package com.jalvalor.lib.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {

    /**
     * Moves src to dest; where a move is not possible (e.g. another file system) the file is copied.
     */
    public static void moveOrCopyFile(String src, String dest) throws IOException {
        File from = new File(src);
        File to = new File(dest);
        // renameTo returns false instead of throwing when it cannot move the file, for example
        // across mounts.
        if (from.renameTo(to)) {
            return;
        }
        // After a copy the source file stays in place and an existing dest is overwritten. Both
        // streams are closed even when the copy fails.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
