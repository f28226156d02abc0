package id.datahub.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import id.datahub.model.FieldModel;

import java.util.List;

import screen.surveyV1.GeneralSurveyFragment;

/**
 * One GeneralSurveyFragment page per field (question group) of the survey. The page count is kept
 * static because each page reads it in onCreate through totalFragment().
 */
public class QuestionerSavedPagerAdapter extends FragmentStatePagerAdapter {

    private static int total;
    private final List<FieldModel> fieldModels;

    public QuestionerSavedPagerAdapter(FragmentManager fm, List<FieldModel> fieldModels) {
        super(fm);
        this.fieldModels = fieldModels;
        // The count is static, so building a second adapter changes the count that every existing
        // page reads through totalFragment().
        total = fieldModels.size();
    }

    public static int totalFragment() {
        return total;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager calls this only for a page it does not hold. The index goes to the new page
        // together with its field.
        return GeneralSurveyFragment.newInstance(fieldModels.get(position), position);
    }

    @Override
    public int getCount() {
        return fieldModels.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The dialogs reach the page through getInstanceFragment(); the pager also builds the
        // neighbour pages, so the shown page is made the current instance here.
        GeneralSurveyFragment.fragment = (GeneralSurveyFragment) object;
    }
}
