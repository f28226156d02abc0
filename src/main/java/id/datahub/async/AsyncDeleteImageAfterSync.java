/*
 * Deletes the given files on a background thread and logs the outcome. doInBackground builds a
 * message for each file that exists, and onPostExecute logs only the last message, or the
 * not-found text when no file existed.
 */
package id.datahub.async;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;

public class AsyncDeleteImageAfterSync extends AsyncTask<File, Void, String> {

    @Override
    protected String doInBackground(File... files) {
        String message = "File not found";
        for (File f : files) {
            if (f.exists()) {
                boolean deleted = f.delete();
                message = f.getAbsolutePath() + " delete : " + deleted;
                Log.e("DeleteImageAfterSync", message);
            }
        }

        return message;
    }

    @Override
    protected void onPostExecute(String message) {
        super.onPostExecute(message);
        Log.e("DeleteImageAfterSync", message);
    }
}
