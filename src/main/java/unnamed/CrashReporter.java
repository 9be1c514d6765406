package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Sends a report of every uncaught exception to the configured URL, then hands the exception on to
 * the handler that was installed before.
 */
public class CrashReporter {

    public static CrashConfig init(Application app) {
        return new CrashConfig();
    }

    public static void start(Application app, CrashConfig config) {
        Thread.setDefaultUncaughtExceptionHandler(
                new ReportingHandler(app, config, Thread.getDefaultUncaughtExceptionHandler()));
    }

    private static class ReportingHandler implements Thread.UncaughtExceptionHandler {
        private final Context context;
        private final CrashConfig config;
        private final Thread.UncaughtExceptionHandler previous;

        ReportingHandler(Context context, CrashConfig config, Thread.UncaughtExceptionHandler previous) {
            this.context = context;
            this.config = config;
            // A second start replaces the reporter instead of reporting each crash twice.
            this.previous = previous instanceof ReportingHandler ? ((ReportingHandler) previous).previous : previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable e) {
            try {
                send(report(e));
            } catch (Throwable ignored) {
                // a report that cannot be sent is dropped
            }
            if (previous != null) {
                previous.uncaughtException(thread, e);
            } else {
                System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                e.printStackTrace();
            }
        }

        private JSONObject report(Throwable e) throws Exception {
            JSONObject report = new JSONObject();
            for (ReportField field : config.reportFields) {
                report.put(field.name(), value(field, e));
            }
            return report;
        }

        private Object value(ReportField field, Throwable e) throws Exception {
            switch (field) {
            case APP_VERSION_CODE:
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            case APP_VERSION_NAME:
                return FontUtils.versionName(context);
            case ANDROID_VERSION:
                return Build.VERSION.RELEASE;
            case PHONE_MODEL:
                return Build.MODEL;
            case BRAND:
                return Build.BRAND;
            default:
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                return trace.toString();
            }
        }

        private void send(JSONObject report) throws Exception {
            HttpURLConnection conn = (HttpURLConnection) new URL(config.reportUrl).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(report.toString().getBytes("UTF-8"));
            out.close();
            conn.getResponseCode();
            conn.disconnect();
        }
    }
}
