/*
 * Single callback reporting a job sync's boolean outcome.
 */
package id.datahub.inf;

public interface SyncJobListener {
    void completeJob(boolean result);

}
