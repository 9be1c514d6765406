package unnamed;

/**
 * The fields a crash report can carry.
 */
public enum ReportField {
    APP_VERSION_CODE, APP_VERSION_NAME, ANDROID_VERSION, PHONE_MODEL, BRAND, STACK_TRACE
}
