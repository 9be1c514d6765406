package unnamed;

/**
 * Where crash reports go and which fields they carry.
 */
public class CrashConfig {

    String reportUrl;
    ReportField[] reportFields = new ReportField[0];

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setReportFields(ReportField[] reportFields) {
        this.reportFields = reportFields;
    }
}
