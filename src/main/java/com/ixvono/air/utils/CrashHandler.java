/*
 * Installs a single handler as the process default for uncaught exceptions. On a crash it logs the
 * throwable, adds the package version, the build time and every field of Build to one shared
 * Properties, and appends them with the stack trace to a file named by day under the temp log
 * directory. It then pauses and exits the app through AirApplication. init must run first, because
 * the crash path and clearCrashReports both use the stored application. clearCrashReports removes
 * the ".cr" files that CrashFileFilter finds in that same folder.
 */
package com.ixvono.air.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.format.Time;

import com.ixvono.air.AirApplication;
import com.ixvono.air.BuildConfig;
import com.ixvono.air.ui.base.BaseActivity;
import com.ixvono.air.ui.base.BaseFragment;
import com.jalvalor.lib.util.DateUtils;
import com.jalvalor.lib.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Properties;
import java.util.TreeSet;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    public static final String CRASH_TAG = "crash";
    public static final boolean ENABLED_FLAG = true;
    private static final String VERSION_NAME_KEY = "versionName";
    private static final String VERSION_CODE_KEY = "versionCode";
    private static final String STACK_TRACE_KEY = "STACK_TRACE";
    /**
     * CrashFileFilter matches on this extension, so changing it also changes which files
     * clearCrashReports deletes.
     */
    static final String CRASH_FILE_EXT = ".cr";
    private static final long SLEEP_MILLIS = 1000;
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private AirApplication application;
    /**
     * The same Properties object is kept between crashes, so each report rewrites every key
     * gathered so far.
     */
    private Properties properties = new Properties();

    private CrashHandler() {
    }

    /**
     * The instance is created on the first call, and all callers share it along with its
     * properties.
     */
    public static CrashHandler getInstance() {
        if (instance == null)
            instance = new CrashHandler();
        return instance;
    }

    public void init(AirApplication application) {
        this.application = application;
        // The previous default handler is kept before it is replaced so that unhandled cases can
        // be passed on to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, and only then is the previous
        // handler used. A handled crash, or a null throwable with no previous handler, waits
        // SLEEP_MILLIS (1000 ms) and then calls exitApp(true, true).
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                Thread.sleep(SLEEP_MILLIS);
            } catch (InterruptedException e) {
                LogUtils.errorTaggedThrowable(CRASH_TAG, "Error : ", e);
            }
            application.exitApp(true, true);
        }
    }

    /**
     * process the exception, go on or not
     *
     * @param ex
     * @return true -- if the exception was handled; otherwise, false
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            LogUtils.warnTagged(CRASH_TAG,"handleException --- ex==null");
            return false;
        }

        LogUtils.errorTaggedThrowable(CRASH_TAG, "uncaughtException", ex);
        if (ex instanceof IllegalStateException) {
            final String seImportantValue = BaseActivity.className + ':' + BaseFragment.className;
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put(ex.getMessage(), seImportantValue);
        }

        // Device info is collected before saving because saveCrashReport stores the whole
        // Properties; the method returns true even when writing the file failed.
        collectDeviceInfo(application);
        saveCrashReport(ex);
        return true;
    }

    public void clearCrashReports() {
        deleteCrashFiles(application);
    }

    private void deleteCrashFiles(AirApplication context) {
        String[] files = listCrashFiles(context);
        if (files != null && files.length > 0) {
            // The TreeSet sorts the names and drops duplicates, so files are deleted in
            // lexicographic order.
            TreeSet<String> sortedFiles = new TreeSet<String>();
            sortedFiles.addAll(Arrays.asList(files));
            for (String fileName : sortedFiles) {
                File targetFile = new File(AppUtils.getTmpLogDir() + "/log", fileName);
                onBeforeDelete(targetFile);
                targetFile.delete();
            }
        }
    }

    private void onBeforeDelete(File targetFile) {

    }

    private String[] listCrashFiles(AirApplication context) {
        // Only names ending in ".cr" in the folder that saveCrashReport writes to are listed. The
        // result may be null.
        return new File(AppUtils.getTmpLogDir() + "/log").list(new CrashFileFilter());
    }

    private String saveCrashReport(Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // The top trace is printed first, and the loop then appends one more trace for each cause
        // down the chain.
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        String stackTrace = writer.toString();
        printWriter.close();

        properties.put(STACK_TRACE_KEY, stackTrace);

        String fileName = null;
        try {
            Time time = new Time("GMT+8");
            time.setToNow(); // 取得系统时间

            // The date comes from a Time in the GMT+8 zone, not the device zone; Time.month is
            // zero-based, hence +1, and month and day are not zero-padded.
            fileName = "crash-" + time.year + '-' + (time.month + 1) + '-'
                    + time.monthDay + CRASH_FILE_EXT;

            File dir = new File(AppUtils.getTmpLogDir() + "/log");
            System.out.println("-------------------f =" + dir + " .... " + dir.exists());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (dir.exists()) {
                // The file opens in append mode, so all crashes on one day go into one file, each
                // as its own Properties block headed by a timestamp line.
                FileOutputStream trace = new FileOutputStream(new File(dir, fileName), true);
                properties.store(trace, "-----------------" + DateUtils.formatWithPattern(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + "------------------");
                trace.flush();
                trace.close();
            }
        } catch (Exception e) {
            LogUtils.errorTaggedThrowable(CRASH_TAG, "an error occured while writing report file...", e);
            // On any write failure the name is reset to null, so a null result means no report was
            // saved.
            fileName = null;
        }

        return fileName;
    }

    public void collectDeviceInfo(AirApplication context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "not set" : pi.versionName;
                String versionCode = pi.versionCode + "";
                properties.put(VERSION_NAME_KEY, versionName);
                properties.put(VERSION_CODE_KEY, versionCode);

            }
            // This line sits inside the try, so a NameNotFoundException skips the COMMIT key as
            // well as the version keys.
            properties.put("COMMIT", BuildConfig.BUILD_TIME);


        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.errorTaggedThrowable(CRASH_TAG, "Error while collect package info", e);
        }

        // Each declared field of Build is read reflectively with get(null) and stored as a string.
        // A field that cannot be read is logged and skipped, and the rest are still stored.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                properties.put(field.getName(), "" + field.get(null));
                LogUtils.debugTagged(CRASH_TAG, field.getName() + " : " + field.get(null));

            } catch (Exception e) {
                LogUtils.errorTaggedThrowable(CRASH_TAG, "Error while collect crash info", e);
            }
        }
    }
}
