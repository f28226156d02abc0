package screen.settings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;

import id.datahub.R;
import id.datahub.db.room.AppDatabase;
import id.datahub.db.room.entities.Job;
import id.datahub.model.SurveyQuestionModel;
import id.datahub.tools.secret.SecretAppDebug;
import id.datahub.util.Shortcut;

/**
 * The admin screen behind the settings' password: it prints SecretAppDebug's dumps (the saved
 * surveys, the push token and the preferences) and opens a downloaded job's survey on the V2
 * survey screen.
 */
public class AdminActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);
        TextView result = findViewById(R.id.textViewResult);
        Button checkDb = findViewById(R.id.buttonCheckDb);
        Button checkCredentials = findViewById(R.id.buttonCheckCredentials);

        checkDb.setOnClickListener(v -> {
            SecretAppDebug.INSTANCE.checkDB(this);
            // The dumps are not shown here; the text only confirms which button ran, using its
            // label.
            result.setText(getString(R.string.message_dump_done, checkDb.getText()));
        });
        checkCredentials.setOnClickListener(v -> {
            SecretAppDebug.INSTANCE.checkCredentials(this);
            result.setText(getString(R.string.message_dump_done, checkCredentials.getText()));
        });
        findViewById(R.id.buttonSurveyQuestion).setOnClickListener(v -> openSurvey());
    }

    /** The survey of the first job whose survey is downloaded. */
    private void openSurvey() {
        for (Job job : AppDatabase.getInstance(this).datahubDao().getAllJobs()) {
            // Skips jobs without content and those whose content newInstance turns into null.
            SurveyQuestionModel model = job.content != null ? SurveyQuestionModel.newInstance(job.content) : null;
            if (model != null) {
                SecretAppDebug.INSTANCE.goToSurveyQuestion(this, model);
                return;
            }
        }
        // Reached only when no job gives a model, including when the job table is empty.
        Shortcut.toastShort(this, getString(R.string.no_jobs));
    }
}
