/*
 * Single callback reporting a report sync's boolean outcome.
 */
package id.datahub.inf;

public interface SyncReportListener {
    void completedReport(boolean result);

}
