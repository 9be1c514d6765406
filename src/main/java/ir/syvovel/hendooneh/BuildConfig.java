package ir.syvovel.hendooneh;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
