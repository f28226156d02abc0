package screen.detailSavedJob.adapter;

import android.content.Context;

import id.datahub.model.SurveySavedModel;

import java.util.ArrayList;

/**
 * The uploaded surveys of a job; each row shows when it was sent.
 */
public class JobSavedSyncedAdapter extends JobSavedUnCompletedAdapter {

    public JobSavedSyncedAdapter(Context context, ArrayList<SurveySavedModel> surveySavedModels) {
        super(context, surveySavedModels);
    }

    /**
     * Shows the last sync time under the surveyee name instead of the last local update.
     */
    @Override
    String date(SurveySavedModel model) {
        return model.getLastSync();
    }
}
