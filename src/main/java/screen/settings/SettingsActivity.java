/*
 * Settings screen that shows the app version and the current language, switches the app between
 * Indonesian and English, opens an admin screen behind a password prompt, and runs the logout
 * sequence. Logout is a chain of dialogs. The first confirm backs up the database and opens an
 * erase warning, and that warning's confirm calls actionLogout. actionLogout notifies the server
 * when a session id is stored and then calls logOut in every outcome. logOut wipes three private
 * preference files and the survey and job tables, then starts the login screen in a fresh task.
 */
package screen.settings;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import id.datahub.R;
import id.datahub.db.VillagesDB;
import id.datahub.init.sharedPreferences.UserPref;
import id.datahub.restApi.ApiClientBuilder;
import id.datahub.restApi.ApiService;
import id.datahub.util.BackupRestore;
import id.datahub.util.Shortcut;

import java.io.IOException;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import screen.auth.LoginActivity;
import screen.dashboard.MainActivity;

public class SettingsActivity extends AppCompatActivity {

    TextView textLang;
    TextView textNumberSync;

    /**
     * Wires views and click handlers, and fills in the version and language labels. Nothing here
     * touches the network or the database; those run only from the dialogs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home_holo_dark);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.title_activity_settings);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.getThemedContext();
        }
        textNumberSync = findViewById(R.id.text_sync_number);
        textLang = findViewById(R.id.text_lang);
        Button logoutButton = findViewById(R.id.buttonLogout);
        Button adminButton = findViewById(R.id.buttonAdmin);
        TextView textViewVersion = findViewById(R.id.textViewVersion);
        PackageManager manager = getPackageManager();
        String shortVersionName;
        try {
            // getPackageInfo with flags 0 reads only basic package data. Backticks are stripped
            // before display, so a name like 1.2`3 is shown as the R.string.version label, a
            // space, then 1.23.
            shortVersionName = manager.getPackageInfo(this.getPackageName(), 0).versionName;
            String versionName = shortVersionName.replaceAll("`", "");
            textViewVersion.setText(String.format("%s %s", getString(R.string.version), versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this);
        LinearLayout boxLanguage = findViewById(R.id.box_language);

        // A fresh editor and dialog are built on each tap, so nothing is shared between taps.
        boxLanguage.setOnClickListener(v -> {

            SharedPreferences.Editor editor = preferences.edit();
            // This array is index-aligned with R.array.language_available: picker position 0
            // stores "in" and position 1 stores "en". Reordering the resource without reordering
            // this array changes which code gets saved.
            String[] buttonString = new String[]{"in", "en"};
            final AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
            builder.setTitle(R.string.title_select_language).setItems(R.array.language_available, (dialog, which) -> {
                // The 'which' argument contains the index position of the selected item
                String lang = buttonString[which];
                // apply writes to disk asynchronously, but the in-memory preferences hold the new
                // value at once.
                editor.putString("pref_language", lang);
                editor.apply();
                Locale myLocale = new Locale(lang);
                Resources res = getResources();
                Configuration conf = res.getConfiguration();
                // Sets the public locale field and pushes it through updateConfiguration, which
                // changes the resources used by this process.
                conf.locale = myLocale;
                res.updateConfiguration(conf, getResources().getDisplayMetrics());
                Intent refresh = new Intent(SettingsActivity.this, MainActivity.class);
                // CLEAR_TOP closes any activities above an existing MainActivity in the task, this
                // one included. The user then lands on the dashboard with text loaded under the
                // new configuration.
                refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(refresh);
                dialog.dismiss();
            });

            builder.create();
            builder.show();
        });

        //get current language
        Configuration config = getResources().getConfiguration();
        // Compared against "in", the same code the picker stores for Indonesian. Every other
        // language, including one set by the device, is labelled English.
        String lang = config.locale.getLanguage();
        if (lang.equals("in")) {
            textLang.setText(R.string.lang_indonesia);
        } else {
            textLang.setText(R.string.lang_english);
        }

        logoutButton.setOnClickListener(view -> showDialogQuit());
        adminButton.setOnClickListener(view -> showDialogPassword());

    }

    /**
     * Ends the session locally by emptying the surveyee, user and survey preference files and
     * deleting survey and job rows. It then replaces the whole task with LoginActivity: NEW_TASK
     * plus CLEAR_TASK removes every existing activity, so Back cannot return to signed-in screens.
     * The Firebase instance ID is deleted last, after the server call in actionLogout has already
     * finished.
     */
    private void logOut() {
        clearDataSurveyee();
        clearDataUser();
        clearDataSurvey();

        // The database is opened only for the two deletes and closed straight after.
        VillagesDB villagesDB = new VillagesDB(SettingsActivity.this);
        villagesDB.open();
        villagesDB.deleteSurveyes();
        villagesDB.deleteJobs();
        villagesDB.close();

        Intent intent = new Intent(SettingsActivity.this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

        try {
            FirebaseInstanceId.getInstance().deleteInstanceId();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls logOut on every path: an empty session id, a 200, any other status, or a network
     * failure. The user is therefore always signed out locally, and the server request runs only
     * when a session id is stored.
     */
    private void actionLogout() {

        final String token = UserPref.INSTANCE.getSessionId(this);

        if (!token.equals("")) {

            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(getString(R.string.title_logout_dialog));
            progressDialog.setMessage(getString(R.string.message_wait));
            progressDialog.show();

            // The client carries the session token, and the logout call sends the current Firebase
            // push token as its argument.
            ApiService api = new ApiClientBuilder().withToken(token).build().create(ApiService.class);
            api.logout(FirebaseInstanceId.getInstance().getToken()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    // Only 200 counts as success. Any other code, 204 included, goes to the else
                    // branch, which differs only in its log line.
                    if (response.code() == 200) {
                        // The progress dialog is dismissed before logOut because logOut finishes
                        // this activity.
                        progressDialog.dismiss();
                        System.out.println("logout success");
                        logOut();
                    } else {
                        progressDialog.dismiss();
                        System.out.println("unhandled response: " + response.code() + "\nmessage: " + response.message());
                        // log out locally even when the server rejects the request
                        logOut();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    progressDialog.dismiss();
                    t.printStackTrace();
                    logOut();
                }
            });
        } else {
            logOut();
        }
    }

    /**
     * Each clear method empties one whole private preference file by name. apply updates memory at
     * once, so the values are already gone when the login screen starts.
     */
    private void clearDataSurveyee() {
        SharedPreferences surveyeePref = getSharedPreferences(
                "surveyeepref_key", MODE_PRIVATE);
        SharedPreferences.Editor editor = surveyeePref.edit();
        editor.clear();
        editor.apply();
    }

    private void clearDataUser() {
        SharedPreferences userPref = getSharedPreferences(
                "userpref_key", MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
        editor.clear();
        editor.apply();
    }

    private void clearDataSurvey() {
        SharedPreferences surveyPref = getSharedPreferences(
                "survey_pref_key", MODE_PRIVATE);
        SharedPreferences.Editor editor = surveyPref.edit();
        editor.clear();
        editor.apply();
    }


    /**
     * Up navigation starts MainActivity rather than finishing. CLEAR_TOP with SINGLE_TOP reuses an
     * existing dashboard instance and drops this screen from above it. Other items fall through to
     * the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                Intent upIntent = new Intent(this, MainActivity.class);
                upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(upIntent);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * First logout step. Yes dismisses this dialog, requests a backup of the internal database,
     * and then asks for a second confirmation. No just closes the dialog.
     */
    private void showDialogQuit() {
        View view = LayoutInflater.from(SettingsActivity.this).inflate(R.layout.custom_popup_logout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);

        builder.setView(view);
        final AlertDialog alertDialog = builder.create();

        TextView information = view.findViewById(R.id.tvInformation);
        RelativeLayout yes = view.findViewById(R.id.tvYes);
        RelativeLayout no = view.findViewById(R.id.tvNo);
        information.setText(R.string.message_wanna_quite);

        yes.setOnClickListener(v -> {
            alertDialog.dismiss();

            // The backup is requested before the erase prompt is shown, whatever the user answers
            // there.
            BackupRestore backupRestore = new BackupRestore(SettingsActivity.this);
            backupRestore.autoBackupdateDBInternal();
            showDialogEraseData();
        });

        no.setOnClickListener(v -> alertDialog.dismiss());


        alertDialog.show();
    }


    /**
     * Reuses the logout layout but shows the warning block and the erase message. Only this Yes
     * button reaches actionLogout, so data is erased only after both confirmations.
     */
    private void showDialogEraseData() {

        LayoutInflater inflater = LayoutInflater.from(SettingsActivity.this);
        View view = inflater.inflate(R.layout.custom_popup_logout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();

        TextView information = view.findViewById(R.id.tvInformation);
        RelativeLayout yes = view.findViewById(R.id.tvYes);
        RelativeLayout no = view.findViewById(R.id.tvNo);

        LinearLayout lyWarning = view.findViewById(R.id.lyWarning);
        lyWarning.setVisibility(View.VISIBLE);

        information.setText(R.string.message_data_will_erased);

        yes.setOnClickListener(v -> {
            alertDialog.dismiss();
            actionLogout();
        });

        no.setOnClickListener(v -> alertDialog.dismiss());

        alertDialog.show();
    }

    /**
     * Admin gate. A wrong password shows a short toast and leaves the dialog open, and only a
     * match opens AdminActivity.
     */
    private void showDialogPassword() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
        builder.setTitle(getString(R.string.title_activity_admin));
        View view = getLayoutInflater().inflate(R.layout.dialog_password, null, false);
        builder.setView(view);

        Button btnOk = view.findViewById(R.id.buttonOk);
        Button btnCancel = view.findViewById(R.id.buttonCancel);
        TextView question = view.findViewById(R.id.textViewQuestion);
        EditText etPassword = view.findViewById(R.id.editTextAnswer);
        question.setText(getString(R.string.label_enter_password));

        final AlertDialog dialog = builder.create();
        // Input is trimmed before hashing, so leading and trailing spaces are ignored. The result
        // of Shortcut.pbkdf2 with the fixed salt string is compared as text with the stored hex
        // value, so letter case matters.
        btnOk.setOnClickListener(v -> {
            // Only a salted digest of the admin password is kept, not the password itself.
            if (Shortcut.pbkdf2(etPassword.getText().toString().trim(), "datahub-admin")
                    .equals("a34995f715ff593b9c2fa070f5b0b0f446f32ace3b29b7931f7ef56f1c690c44")) {
                dialog.dismiss();
                startActivity(new Intent(SettingsActivity.this, AdminActivity.class));
            } else {
                Shortcut.toastShort(SettingsActivity.this,
                        getString(R.string.message_wrong_password));
            }

        });

        // Cancel only dismisses the dialog; nothing from the entered text is kept.
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

}
