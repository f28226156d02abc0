package id.datahub.util;

import android.os.Environment;

import id.datahub.config.PathConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {

    /**
     * A new time-stamped .mp4 file in the videos folder, or null when the folder cannot be made.
     */
    public static File getOutputMediaFileVideo() {
        // PathConfig.videos is appended as text, so it needs a leading separator.
        File dir = new File(Environment.getExternalStorageDirectory() + PathConfig.videos);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The name has one-second resolution: two calls within the same second give the same file.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return new File(dir, "VID_" + stamp + ".mp4");
    }
}
