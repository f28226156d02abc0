/*
 * Fills the job table through the app's content provider and checks JobsListActivity, which shows
 * a fragment tagged orglist with one row per organisation and, once a row is tapped, a fragment
 * tagged joblist with that organisation's jobs. The list helper idles the main looper and lays the
 * window out before any RecyclerView is read, because rows only exist as children after layout.
 * The tests cover grouping and order, expired and startable jobs, starting a job by tap or through
 * the start-survey extra, organisation rows rebound while scrolling, and a job that has no survey.
 */
package screen.joblist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import id.datahub.R;
import id.datahub.model.parceable.Jobs.JobModel;
import id.datahub.provider.content.Contract;
import screen.surveyV1.SurveyPreStartActivity;
import stubserver.StubServer;

/** The job list groups the downloaded jobs by organisation and starts a job. */
@RunWith(RobolectricTestRunner.class)
public class JobListTest {

    /**
     * Three jobs in two organisations: 4340 and 4342 under organisation 12, 4350 under
     * organisation 13; 4342 ended in 2020 and the other two end in 2099, so only 4342 is shown as
     * expired.
     */
    @Before
    public void downloadedJobs() {
        addJob(4340, "Trial", 12, "Agromap", "2099-12-31T23:59:59.000Z");
        addJob(4342, "Harvest 2020", 12, "Agromap", "2020-06-30T23:59:59.000Z");
        addJob(4350, "Crop research", 13, "Tani Maju", "2099-12-31T23:59:59.000Z");
    }

    @Test
    public void groupsByOrganisationAndStartsAJob() {
        JobsListActivity activity = Robolectric.buildActivity(JobsListActivity.class).setup().get();
        RecyclerView orgs = list(activity, "orglist");
        // newest job first, so Tani Maju before Agromap
        assertEquals(2, orgs.getChildCount());
        assertEquals("Tani Maju", title(orgs.getChildAt(0)));
        assertEquals("Agromap", title(orgs.getChildAt(1)));

        // Tapping the second organisation highlights its header and opens a job list with just its
        // two jobs.
        orgs.getChildAt(1).performClick();
        assertTrue(orgs.getChildAt(1).findViewById(R.id.layoutHeader).isSelected());
        RecyclerView jobs = list(activity, "joblist");
        assertEquals(2, jobs.getChildCount());
        View expired = jobs.getChildAt(0), trial = jobs.getChildAt(1);
        // The expired job is listed first, shows the expired label and cannot be started.
        assertEquals("Harvest 2020", title(expired));
        assertEquals(View.VISIBLE, expired.findViewById(R.id.textViewExpired).getVisibility());
        assertFalse(expired.findViewById(R.id.buttonStart).isEnabled());

        // Tapping a job row expands it, which shows its start button.
        trial.performClick();
        assertEquals(View.VISIBLE, trial.findViewById(R.id.expandableLayout).getVisibility());
        trial.findViewById(R.id.buttonStart).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SurveyPreStartActivity.class.getName(), started.intent.getComponent().getClassName());
        // The started intent carries the whole JobModel under "jobs", so the pre-start screen
        // receives job 4340 itself.
        assertEquals(4340, ((JobModel) started.intent.getParcelableExtra("jobs")).getId());

        // closing the job list takes the highlight off its organisation
        activity.onBackPressed();
        assertFalse(list(activity, "orglist").getChildAt(1).findViewById(R.id.layoutHeader).isSelected());

        // the survey saved ("gohome") closes the list too
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("action", "gohome"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startSurveyStartsThatJob() {
        // The job id arrives as the String "4342"; without any tap, the activity starts that job
        // and passes the id on as the int extra actionClick.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobsListActivity.class).putExtra("start-survey", "4342");
        JobsListActivity activity = Robolectric.buildActivity(JobsListActivity.class, intent).setup().get();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SurveyPreStartActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(4342, started.getIntExtra("actionClick", 0));
    }

    @Test
    public void reboundOrganisationRowsShowOnlyTheirOwnOrganisation() throws Exception {
        // StubServer.shared() runs before datahub.host is read, so the logo URL below can be
        // fetched.
        StubServer.shared();
        String logo = System.getProperty("datahub.host") + "public/images/red.png";
        // ten more organisations; the newest, listed first, has a description and a logo
        for (int i = 0; i < 10; i++) {
            // Organisation ids run from 20 to 29 and job ids from 4360 to 4369; only the last one,
            // Org 9, gets a description and a logo, and the test expects it to be listed first.
            addJob(4360 + i, "Job " + i, 20 + i, "Org " + i, "2099-12-31T23:59:59.000Z",
                    i == 9 ? "Grain traders" : "", i == 9 ? logo : "");
        }
        JobsListActivity activity = Robolectric.buildActivity(JobsListActivity.class).setup().get();
        RecyclerView orgs = list(activity, "orglist");
        // room for two rows, so scrolling binds the rows' views to other organisations
        orgs.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        orgs.layout(0, 0, 720, 150);
        View first = orgs.getChildAt(0);
        assertEquals("Org 9", title(first));
        ImageView firstLogo = first.findViewById(R.id.imageViewIconCompany);
        // Waits up to 100 rounds, about five seconds of wall time and five seconds of looper time,
        // for the downloaded logo to replace the placeholder drawable.
        for (int i = 0; i < 100 && !(firstLogo.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            // Picasso delivers its finished loads in batches, after 200 ms of the app's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(firstLogo.getDrawable() instanceof BitmapDrawable);
        // Tapping the row opens that organisation's job list and highlights the header, once the
        // looper has run.
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.findViewById(R.id.layoutHeader).isSelected());

        // the highlighted row scrolls away while its job list is open
        for (int step = 0; step < 40; step++) {
            // Forty steps of 30 px ask for 1200 px of scrolling in a list only 150 px tall, so the
            // views that showed Org 9 get bound to other organisations.
            orgs.scrollBy(0, 30);
            for (int i = 0; i < orgs.getChildCount(); i++) {
                View row = orgs.getChildAt(i);
                // No row other than Org 9's may keep Org 9's description, highlight or logo, so
                // every view reused from that row must be reset when it is bound.
                if (!title(row).equals("Org 9")) {
                    assertEquals(View.GONE, row.findViewById(R.id.textViewDescription).getVisibility());
                    assertFalse(row.findViewById(R.id.layoutHeader).isSelected());
                    ImageView rowLogo = row.findViewById(R.id.imageViewIconCompany);
                    assertEquals(R.drawable.ic_launcher, shadowOf(rowLogo.getDrawable()).getCreatedFromResId());
                }
            }
        }
    }

    @Test
    public void aJobWithoutSurveyIsListedWithoutDate() {
        JobsListActivity activity = Robolectric.buildActivity(JobsListActivity.class).setup().get();
        // A job built directly with no survey JSON, organisation or end date, without going
        // through the job table.
        JobModel job = new JobModel();
        job.setId(4370);
        job.setName("Seed count");
        job.setDescription("<p>Count the seeds</p>");
        // Added under the joblist tag so that list() finds it the same way as the fragment a tap
        // opens.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.frameLayout,
                JobListFragment.Companion.newInstance(new ArrayList<>(Collections.singletonList(job))), "joblist").commit();
        RecyclerView jobs = list(activity, "joblist");
        assertEquals("Seed count", title(jobs.getChildAt(0)));
        // With no end date the date text stays empty, and the job is still startable.
        assertEquals("", ((TextView) jobs.getChildAt(0).findViewById(R.id.textViewDate)).getText().toString());
        assertTrue(jobs.getChildAt(0).findViewById(R.id.buttonStart).isEnabled());
    }

    /**
     * Variant for a job whose organisation has no description and no logo.
     */
    private static void addJob(int jobId, String name, int orgId, String org, String endAt) {
        addJob(jobId, name, orgId, org, endAt, "", "");
    }

    private static void addJob(int jobId, String name, int orgId, String org, String endAt, String description, String pic) {
        ContentValues cv = new ContentValues();
        cv.put("jobId", jobId);
        cv.put("jobName", name);
        cv.put("jobDescription", "<p>About " + name + "</p>");
        // The survey id is the job id minus 3439, so 4340 gives 901 and 4341 gives 902; the
        // organisation name, description and logo URL go into the JSON text unescaped, so they
        // must not contain double quotes or backslashes.
        cv.put("survey", "{\"id\":" + (jobId - 3439) + ",\"updatedAt\":\"2020-01-02T08:00:00.000Z\",\"organization\":"
                + "{\"id\":" + orgId + ",\"displayName\":\"" + org + "\",\"description\":\"" + description
                + "\",\"pic\":\"" + pic + "\"}}");
        cv.put("startAt", "2020-01-01T00:00:00.000Z");
        cv.put("jobDateEnd", endAt);
        cv.put("created_at", "2024-01-01-00-00-00");
        cv.put("updated_at", "2024-01-01-00-00-00");
        cv.put("last_sync", "");
        RuntimeEnvironment.getApplication().getContentResolver().insert(Contract.Entry.Companion.getJOB_CONTENT_URI(), cv);
    }

    /** The list of the fragment with that tag, laid out. */
    private static RecyclerView list(JobsListActivity activity, String tag) {
        // Runs pending fragment transactions and posted work first, then measures and lays out the
        // whole window at 720x1280 so that each RecyclerView creates its row views.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        // Throws a NullPointerException if no fragment with that tag is attached yet.
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.recyclerView);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.textViewTitle)).getText().toString();
    }
}
