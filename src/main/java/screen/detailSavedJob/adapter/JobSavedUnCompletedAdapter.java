/*
 * A BaseAdapter over a list of SurveySavedModel rows: getView fills the item_saved_survey layout
 * with the surveyee name, the text from date() and the presentation value followed by a percent
 * sign. The subclasses in this package override at most date(), so one row layout and one set of
 * list calls serve the other saved lists too.
 */
package screen.detailSavedJob.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import id.datahub.R;
import id.datahub.model.SurveySavedModel;

import java.util.ArrayList;

/**
 * The saved surveys of a job that are not finished yet: surveyee name, last update and how much
 * of the survey is answered.
 */
public class JobSavedUnCompletedAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The caller's list itself is kept, so count, items and rows all follow whatever that list
     * holds when the ListView next asks.
     */
    private final ArrayList<SurveySavedModel> surveySavedModels;

    public JobSavedUnCompletedAdapter(Context context, ArrayList<SurveySavedModel> surveySavedModels) {
        this.context = context;
        this.surveySavedModels = surveySavedModels;
    }

    @Override
    public int getCount() {
        return surveySavedModels.size();
    }

    @Override
    public Object getItem(int i) {
        return surveySavedModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids come from the model's own id, not from the position.
        return surveySavedModels.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is refilled in place; only a fresh one is inflated, with attachToRoot
        // false because the ListView adds it itself.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_saved_survey, viewGroup, false);
        }
        SurveySavedModel model = surveySavedModels.get(i);
        ((TextView) view.findViewById(R.id.textViewTitle)).setText(model.getSurveyeeName());
        ((TextView) view.findViewById(R.id.textViewDate)).setText(date(model));
        ((TextView) view.findViewById(R.id.textViewProgress)).setText(model.getPresentation() + "%");
        return view;
    }

    /** The time shown under the name: the last local update. */
    String date(SurveySavedModel model) {
        // JobSavedSyncedAdapter overrides this to show the last sync time instead.
        return model.getUpdatedAt();
    }
}
