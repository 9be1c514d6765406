package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public class FontUtils {

    /**
     * The installed package's version name, or "" when the package manager does not know it.
     */
    public static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
