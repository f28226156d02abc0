package id.datahub.util;

import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import id.datahub.provider.content.Constants;

import java.io.File;
import java.util.Locale;

public class UtilTools {

    /**
     * Gson for the server models: only fields marked @Expose are mapped, so the fields a model
     * fills by hand (Options.answers, Options.condition) are left to it.
     */
    public static Gson createGson() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }

    /**
     * The app folder on the phone's storage (no trailing slash), made when missing.
     */
    public static String getAppDir() {
        // Constants.APP_DIR is appended as text, so it needs a leading separator.
        File dir = new File(Environment.getExternalStorageDirectory() + Constants.APP_DIR);
        if (!dir.exists()) {
            // The path is returned even when mkdirs fails.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Duration label "m:ss", or "h:mm:ss" from one hour on.
     */
    public static String milliSecondsToTimer(long milliseconds) {
        // Example: 3723000 ms gives "1:02:03"; 125000 ms gives "2:05".
        long totalSeconds = milliseconds / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /**
     * Duration label "m:ss" (minutes keep counting past the hour).
     */
    public static String milisToMinuteSecondsFormat(long milliseconds) {
        long totalSeconds = milliseconds / 1000;
        // Example: 3723000 ms gives "62:03".
        return String.format(Locale.US, "%d:%02d", totalSeconds / 60, totalSeconds % 60);
    }
}
