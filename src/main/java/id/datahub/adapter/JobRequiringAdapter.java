/*
 * Feeds a list view with saved survey entries, one numbered row each, showing the entry's creation
 * time and its progress as a percentage. Every getView call inflates a new row without reusing the
 * recycled view, and positions double as item ids.
 */
package id.datahub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import id.datahub.R;
import id.datahub.db.VillagesDB;
import id.datahub.model.SurveySavedModel;

import java.util.ArrayList;

public class JobRequiringAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SurveySavedModel> surveySavedModels = null;

    public JobRequiringAdapter(Context context, ArrayList<SurveySavedModel> surveySavedModels) {

        this.context = context;
        this.surveySavedModels = surveySavedModels;
        // Opens a VillagesDB for the given context when the adapter is created; the adapter does
        // not keep the instance.
        new VillagesDB(context).open();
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(context).inflate(R.layout.item_requiring, viewGroup, false);

        TextView textTitle = view.findViewById(R.id.textViewTitle),
            textProgress = view.findViewById(R.id.textViewProgress);

        // Numbering starts at 1, so position 0 shows "1. " followed by the creation time, and a
        // presentation value of 40 shows as "40%".
        textTitle.setText( (i + 1) + ". " + surveySavedModels.get(i).getCreatedAt() );
        textProgress.setText( surveySavedModels.get(i).getPresentation() + "%" );

        return view;
    }

}
