/*
 * Sets up ACRA crash reporting once per process start, sending only six report fields to a form
 * endpoint whose query string carries the app's version name.
 */
package ir.syvovel.hendooneh;

import android.app.Application;

import org.acra.ACRA;
import org.acra.ACRAConfiguration;
import org.acra.ReportField;

import unnamed.FontUtils;

public class HendoonehApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ACRAConfiguration config = ACRA.getNewDefaultConfig(this);
        config.setFormUri("http://reports.example/crash_report/?a=crash&pack_name=app_bazaar&version=" + FontUtils.versionName(getApplicationContext()));
        config.setCustomReportContent(new ReportField[]{ReportField.APP_VERSION_CODE, ReportField.APP_VERSION_NAME, ReportField.ANDROID_VERSION, ReportField.PHONE_MODEL, ReportField.BRAND, ReportField.STACK_TRACE});
        // The endpoint and field list must be set on the config before init, since init is what
        // applies them.
        ACRA.init(this, config);
    }
}
