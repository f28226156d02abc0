/*
 * Checks that a survey saved for a downloaded job puts that job in the dashboard's saved list with
 * a count of one, and that tapping the row opens the detail screen for it. The data comes from
 * SavedSurveys, which logs in, downloads the jobs and saves through the review screen as the app
 * does.
 */
package screen.dashboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static screen.detailSavedJob.SavedSurveys.answer;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import id.datahub.R;
import id.datahub.model.parceable.Jobs.JobModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import screen.detailSavedJob.DetailSavedJobsActivity;
import screen.detailSavedJob.SavedSurveys;

/** Back on the dashboard, the job of a saved survey is listed with its count and opens its saved surveys. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void listsTheJobOfASavedSurveyAndOpensItsDetail() throws Exception {
        // Logs in, downloads the jobs and returns the dashboard controller, still resumed.
        ActivityController<MainActivity> dashboard = SavedSurveys.downloadJobs("budi");
        SavedSurveys.save(4341, "Pak Darto", answer(12001, 1, "Pak Darto"));
        // Pausing and resuming brings the dashboard back to the front, which the test relies on to
        // reload the lists.
        dashboard.pause().resume();

        RecyclerView saved = dashboard.get().findViewById(R.id.recyclerViewSavedJobs);
        RecyclerView finished = dashboard.get().findViewById(R.id.recyclerViewFinishedJobs);
        // One job with saved surveys, none finished.
        assertEquals(1, saved.getAdapter().getItemCount());
        assertEquals(0, finished.getAdapter().getItemCount());
        // A RecyclerView makes no row views until it is measured and laid out. The 720 by 1280
        // size is enough to hold the first row.
        saved.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        saved.layout(0, 0, 720, 1280);
        View row = saved.findViewHolderForAdapterPosition(0).itemView;
        // The job's name comes from the downloaded job data.
        assertEquals("Farmer profile 2024", ((TextView) row.findViewById(R.id.textNameJob)).getText().toString());
        // The count is the number of surveys saved for the job.
        assertEquals("1", ((TextView) row.findViewById(R.id.textTotal)).getText().toString());

        row.performClick();
        Intent detail = shadowOf(dashboard.get()).getNextStartedActivity();
        assertEquals(DetailSavedJobsActivity.class.getName(), detail.getComponent().getClassName());
        // The job travels as a parcelable under "job", with its id.
        assertEquals(4341, ((JobModel) detail.getParcelableExtra("job")).getId());
        // The detail opens on the not-completed surveys.
        assertEquals("not_completed", detail.getStringExtra("konten_kind"));
    }
}
