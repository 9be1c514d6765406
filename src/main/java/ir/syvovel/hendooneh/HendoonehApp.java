package ir.syvovel.hendooneh;

import android.app.Application;

import unnamed.CrashConfig;
import unnamed.CrashReporter;
import unnamed.ReportField;
import unnamed.FontUtils;

public class HendoonehApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CrashConfig config = CrashReporter.init(this);
        // The reporter's URL carries the app's version name as a query parameter, so it is built
        // before the reporter starts on the next lines.
        config.setReportUrl("http://reports.example/crash_report/?a=crash&pack_name=app_bazaar&version=" + FontUtils.versionName(getApplicationContext()));
        config.setReportFields(new ReportField[]{ReportField.APP_VERSION_CODE, ReportField.APP_VERSION_NAME, ReportField.ANDROID_VERSION, ReportField.PHONE_MODEL, ReportField.BRAND, ReportField.STACK_TRACE});
        CrashReporter.start(this, config);
    }
}
