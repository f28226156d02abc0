package id.datahub;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;

import id.datahub.db.VillagesDB;
import id.datahub.db.room.AppDatabase;
import id.datahub.db.room.entities.Survey;
import id.datahub.fragment.SingleSelectedFragment;
import id.datahub.model.QuestionModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J16: parts nothing in the app starts, driven as their caller would. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void questionPageAnswersAndSaves() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SingleSelectedFragment.newInstance(new QuestionModel())).commitNow();

        ((RadioButton) host.findViewById(11)).setChecked(true);
        host.findViewById(R.id.btnSave).performClick();

        assertEquals("Female", SingleSelectedFragment.getValueSelected());
        assertEquals("Female", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roomReadsASurveySavedThroughVillagesDb() {
        Application app = RuntimeEnvironment.getApplication();
        VillagesDB villagesDB = new VillagesDB(app);
        villagesDB.open();
        long id = villagesDB.addSurvey(4341, 902, "Pak Harto", "[]", 100, "", null, "", 1, "");
        villagesDB.close();

        AppDatabase db = AppDatabase.getInstance(app);
        List<Survey> surveys = db.datahubDao().getSurveyCompletedByJobId(4341);
        assertEquals(1, surveys.size());
        assertEquals(id, surveys.get(0)._id);
        assertEquals("Pak Harto", surveys.get(0).surveyee_name);
        assertEquals(1, db.datahubDao().unSyncSurvey());
        AppDatabase.destroyInstance();
    }
}
