/*
 * Holds static helpers for the soft keyboard, app storage directories, the device's IPv4 address
 * and a config lookup. The directory helpers build on getAppDir, which resolves a folder named
 * "air" under external storage or the internal files directory, and then create the subfolder they
 * need. setAppContext must be called before any directory helper runs while external storage is
 * unmounted, because that path reads appContext.
 */
package com.ixvono.air.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jalvalor.lib.util.AppConfig;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class AppUtils {
    public final static String APP_DIR_NAME = "air";
    /**
     * Read only by getExternalDir as the fallback location for the internal files directory.
     */
    protected static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * 软键盘显示隐藏控制
     */
    public static void toggleSoftInput(Context context, EditText inputField, boolean isShow, int delayed) {
        // A positive delay posts a ShowKeyboardTask or HideKeyboardTask to a Handler created on
        // the calling thread, which must therefore have a Looper. Zero or a negative delay acts at
        // once.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            if (delayed > 0) {
                new Handler().postDelayed(new ShowKeyboardTask(imm, inputField), delayed);
            } else {
                imm.showSoftInput(inputField, 0);
            }
        } else {
            if (delayed > 0) {
                new Handler().postDelayed(new HideKeyboardTask(imm, inputField), delayed);
            } else {
                // Hiding uses the field's window token, so the field must be attached to a window
                // for the call to take effect.
                imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
            }
        }
    }

    // tmp log目录
    public static String getTmpLogDir() {
        // getAppDirPath has already created the parent folder, so a single-level mkdir is enough
        // here and in the other subfolder helpers.
        String dir = AppUtils.getAppDirPath() + File.separator + "tmpLog";
        File tmpDir = new File(dir);
        if (!tmpDir.exists())
            tmpDir.mkdir();
        return dir;
    }

    public static String getAvDir() {
        String dir = AppUtils.getAppDirPath() + File.separator + "av";
        File tmpDir = new File(dir);
        if (!tmpDir.exists())
            tmpDir.mkdir();
        return dir;
    }

    public static String getVideoPath() {
        // Builds the file path inside the "av" folder without creating that folder; call getAvDir
        // first if the folder may not exist yet.
        return AppUtils.getAppDirPath() + File.separator + "av" + "/" + "mj.mp4";
    }

    /**
     * 获取外存目录
     */
    public static File getExternalDir() {
        // When external storage is not mounted, the app directory is placed under the app's own
        // files directory instead.
        boolean state = TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState());
        File sdDir = null;
        if (state) {
            sdDir = Environment.getExternalStorageDirectory();
        } else {
            sdDir = appContext.getFilesDir();
        }
        return sdDir;
    }

    /**
     * 获取应用目录
     */
    public static File getAppDir() {
        // mkdirs also creates any missing parent folders; the subfolder helpers depend on this
        // folder existing.
        File appDir = new File(getExternalDir(), APP_DIR_NAME);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        return appDir;
    }

    /**
     * 获取应用目录路径
     */
    public static String getAppDirPath() {
        return getAppDir().getAbsolutePath();
    }

    /**
     * 获取应用缓存目录路径
     */
    public static String getCacheDir() {
        String dir = getAppDirPath() + File.separator + "cache";
        File tmpDir = new File(dir);
        if (!tmpDir.exists())
            tmpDir.mkdir();
        return dir;
    }

    /**
     * 获取应用图片目录路径
     */
    public static String getImageDir() {
        String dir = getAppDirPath() + File.separator + "image";
        File tmpDir = new File(dir);
        if (!tmpDir.exists())
            tmpDir.mkdir();
        return dir;
    }

    /**
     * 删除应用内部文件目录下所有文件
     */
    public static void clearFilesDir(Context context) {
        clearDirectory(context.getFilesDir());
    }

    private static void clearDirectory(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }

        File[] files = dir.listFiles();
        // Deletes only the direct children. File.delete does not remove a subdirectory that still
        // has contents.
        for (File file : files) {
            file.delete();
        }
    }

    /**
     * 获取本机的ip
     */
    public static String getLocalIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();

                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Returns the first non-loopback IPv4 address in interface enumeration order,
                    // for example a Wi-Fi address. IPv6 addresses are skipped.
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Returned when no interface has such an address and when enumeration throws
        // SocketException.
        return "0";
    }

    /**
     * 获取直播接口版本
     */
    public static String getApiVersion() {
        // Reads the value from the shared AppConfig under the live-version key.
        return AppConfig.getInstance().getString("api.v1.live.getVersion");
    }
}
