/*
 * Lists saved jobs in a RecyclerView, showing each job's name, its HTML description as plain text,
 * its last update time reformatted for display, and a count badge coloured according to the kind
 * passed in. Tapping a row empties three preference files and opens DetailSavedJobsActivity with
 * the job and the kind. The context is a static field, so each new adapter replaces it for the
 * click handlers of every instance.
 */
package id.datahub.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.datahub.R;
import id.datahub.model.parceable.Jobs.JobModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import screen.detailSavedJob.DetailSavedJobsActivity;

public class MySavedJobAdapter extends RecyclerView.Adapter {

    private List<JobModel> items;
    /**
     * Static and set by each constructor; the click handler reads it at tap time, not at bind
     * time.
     */
    private static Context context;
    /**
     * "finish" selects the green badge; the value is also forwarded to the detail screen.
     */
    private String kind;

    public MySavedJobAdapter(Activity activity, List<JobModel> items, String kind) {
        context = activity;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for entries and 0 for null, but onCreateViewHolder inflates the same layout
        // for both.
        return items.get(position) != null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_not_finish_job, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof MyViewHolder){

            final JobModel model = items.get(position);

            // fromHtml turns markup into styled text, and toString drops the styling, so tags
            // never appear in the row.
            Spanned spannedDesc = Html.fromHtml(model.getDescription());
            String desc = spannedDesc.toString();

            final MyViewHolder viewHolder = (MyViewHolder) holder;
            viewHolder.textNameJob.setText(model.getName());
            viewHolder.textDescJob.setText(desc);

            // Non-lenient parsing rejects out-of-range fields, such as a month of 13, instead of
            // rolling them over; the input must be year, month, day, hour, minute and second
            // separated by hyphens.
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
            inputFormat.setLenient(false);

            // The output shows the day, the full month name and the year, then the time after a
            // vertical bar, with month names in the device locale.
            DateFormat outFormat = new SimpleDateFormat("dd MMMM yyyy | HH:mm", Locale.getDefault());
            outFormat.setLenient(false);

            final String input = model.getUpdated();

            try {

                Date date = inputFormat.parse(input);
                viewHolder.textUpdateJob.setText("Last Update : " + outFormat.format(date));

            } catch (ParseException e) {
                // On a parse failure the update text is left as it was and only the stack trace is
                // printed.
                e.printStackTrace();
            }

            viewHolder.textTotal.setText(model.getTotalSavedByJob());

            // The comparison is case-sensitive, and any kind other than "finish" gets the
            // dashboard badge.
            if(kind.equals("finish"))
                viewHolder.textTotal.setBackgroundResource(R.drawable.element_number_green);
            else viewHolder.textTotal.setBackgroundResource(R.drawable.element_number_at_dashboard);

            viewHolder.root.setOnClickListener(view -> {
                // The three preference files are emptied before the detail screen opens, so it
                // finds none of their earlier values; apply() updates memory at once and writes to
                // disk in the background.
                SharedPreferences prefsSurvey = context.getSharedPreferences("survey_pref_key", Context.MODE_PRIVATE);
                SharedPreferences prefsTotalRequired = context.getSharedPreferences("total_required_pref_key", Context.MODE_PRIVATE);
                SharedPreferences prefsRandom = context.getSharedPreferences("surveyeepref_key", Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = prefsSurvey.edit();
                SharedPreferences.Editor editorMySurvey = prefsTotalRequired.edit();
                SharedPreferences.Editor editorRandom = prefsRandom.edit();

                editor.clear();
                editor.apply();

                editorMySurvey.clear();
                editorMySurvey.apply();

                editorRandom.clear();
                editorRandom.apply();

                // Started from the stored static context, which is the Activity passed to the most
                // recently built adapter.
                Intent intent = new Intent(context, DetailSavedJobsActivity.class);
                intent.putExtra("job", model);
                intent.putExtra("konten_kind", kind);
                context.startActivity(intent);
            });

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textNameJob, textDescJob, textUpdateJob, textTotal;
        private LinearLayout root;

        MyViewHolder(View view) {
            super(view);
            textNameJob = view.findViewById(R.id.textNameJob);
            textDescJob = view.findViewById(R.id.textDescJob);
            textUpdateJob = view.findViewById(R.id.textViewDate);
            textTotal = view.findViewById(R.id.textTotal);
            root = view.findViewById(R.id.root_item);
        }
    }

}
