/*
 * Reads a file from the app's assets as UTF-8 text. Any failure is logged, and the method then
 * returns an empty string.
 */
package com.ixvono.air.utils;

import android.content.Context;

import com.jalvalor.lib.util.LogUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetUtils {

    public static String readAssetText(Context context, String fileName) {
        LogUtils.debug("read assets file as text: " + fileName);
        String text = "";
        try {
            StringBuilder builder = new StringBuilder();
            InputStream ins = context.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(ins, "utf-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips each line terminator and a "\n" is appended back, so CRLF input
                // comes out with LF endings and non-empty output always ends in "\n".
                builder.append(line).append("\n");
            }
            reader.close();
            ins.close();
            // text is assigned only after the whole file is read, so an exception part-way through
            // returns "" rather than partial content.
            text = builder.toString();
        } catch (Exception ex) {
            LogUtils.errorThrowable("read assets file failed", ex);
        }
        return text;
    }
}
