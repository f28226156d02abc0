/*
 * Copies the app's database file byte for byte into a backup folder under the app directory on
 * external storage, replacing any earlier copy with the same name.
 */
package id.datahub.util;

import android.content.Context;
import android.util.Log;

import id.datahub.provider.content.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Backs up the app database to the app folder on the phone's storage.
 */
public class BackupRestore {
    private final Context context;

    public BackupRestore(Context context) {
        this.context = context;
    }

    /**
     * Copies the villages_db database into {@link UtilTools#getAppDir()}/backup; a failure is only
     * logged.
     */
    public void autoBackupdateDBInternal() {
        File source = context.getDatabasePath(Constants.DATABASE_NAME);
        // With no database file yet, nothing is copied and no folder is made.
        if (!source.exists()) {
            return;
        }
        File dir = new File(UtilTools.getAppDir(), "backup");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(StaticVars.TAG, "backup folder not created: " + dir);
            return;
        }
        try {
            InputStream in = new FileInputStream(source);
            OutputStream out = new FileOutputStream(new File(dir, Constants.DATABASE_NAME));
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of file, which ends the loop; each write sends only the bytes
            // actually read into the 8 KB buffer.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.flush();
            out.close();
            in.close();
        } catch (IOException e) {
            Log.e(StaticVars.TAG, "backup failed", e);
        }
    }
}
