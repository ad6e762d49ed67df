package com.evnorix.lantingji.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Crash logging: records every uncaught exception in the log and in files/crash/ of the app, then hands it on to
 * the handler that was installed before (on Android the one that ends the process), so crashes are not swallowed.
 */
public class CrashManager {

    private static final String TAG = "CrashManager";
    /** Folder under the app's files dir that holds the crash reports. */
    public static final String CRASH_DIR = "crash";
    /** How many reports are kept; older ones are deleted. */
    private static final int MAX_REPORTS = 20;

    private CrashManager() {
    }

    /** Installs the handler once per process; a later call only updates the context. */
    public static synchronized void install(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof CrashHandler) {
            ((CrashHandler) current).context = app;
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(app, current));
    }

    /** The folder the crash reports are written to. */
    public static File getCrashDir(Context context) {
        return new File(context.getFilesDir(), CRASH_DIR);
    }

    private static final class CrashHandler implements Thread.UncaughtExceptionHandler {
        volatile Context context;
        private final Thread.UncaughtExceptionHandler previous;

        CrashHandler(Context context, Thread.UncaughtExceptionHandler previous) {
            this.context = context;
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            try {
                String report = buildReport(thread, throwable);
                Log.e(TAG, report);
                writeReport(report);
            } catch (Throwable ignored) {
                // logging must never stop the crash from being handed on
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            } else {
                // what the JVM does without any handler
                System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                throwable.printStackTrace(System.err);
            }
        }

        private String buildReport(Thread thread, Throwable throwable) {
            StringWriter stack = new StringWriter();
            PrintWriter pw = new PrintWriter(stack);
            throwable.printStackTrace(pw);
            pw.flush();

            StringBuilder sb = new StringBuilder();
            sb.append("time: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date()))
                    .append('\n');
            sb.append("thread: ").append(thread.getName()).append('\n');
            Context ctx = context;
            if (ctx != null) {
                try {
                    PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
                    sb.append("app: ").append(ctx.getPackageName()).append(' ').append(info.versionName)
                            .append(" (").append(info.versionCode).append(")\n");
                } catch (Exception e) {
                    sb.append("app: ").append(ctx.getPackageName()).append('\n');
                }
            }
            sb.append("device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                    .append(", Android ").append(Build.VERSION.RELEASE)
                    .append(" (API ").append(Build.VERSION.SDK_INT).append(")\n");
            sb.append(stack);
            return sb.toString();
        }

        private void writeReport(String report) throws Exception {
            Context ctx = context;
            if (ctx == null) {
                return;
            }
            File dir = getCrashDir(ctx);
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.CHINA).format(new Date())
                    + ".txt";
            Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, name)), "UTF-8");
            try {
                writer.write(report);
            } finally {
                writer.close();
            }
            File[] files = dir.listFiles();
            if (files != null && files.length > MAX_REPORTS) {
                // names sort by time
                Arrays.sort(files);
                for (int i = 0; i < files.length - MAX_REPORTS; i++) {
                    files[i].delete();
                }
            }
        }
    }
}
