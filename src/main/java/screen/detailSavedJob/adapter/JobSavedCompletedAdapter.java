package screen.detailSavedJob.adapter;

import android.content.Context;

import id.datahub.model.SurveySavedModel;

import java.util.ArrayList;

/**
 * The finished surveys of a job that wait for "Sync now", in the rows of the saved list.
 */
public class JobSavedCompletedAdapter extends JobSavedUnCompletedAdapter {

    /**
     * Rows look like unfinished ones: the last local update and the answered percentage.
     */
    public JobSavedCompletedAdapter(Context context, ArrayList<SurveySavedModel> surveySavedModels) {
        super(context, surveySavedModels);
    }
}
