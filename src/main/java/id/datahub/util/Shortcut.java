package id.datahub.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.widget.Toast;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Small helpers shared by the screens and field views.
 */
public class Shortcut {

    /** Does nothing when the context is gone (a network callback after the screen closed). */
    public static void toastShort(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void toastLong(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    public static int dpToPx(Context context, int dp) {
        // Example: 16 dp at density 2.75 gives 44 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static float spToPixels(float sp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /** True when the file exists and decodes as an image. */
    public static boolean isImage(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the size; outWidth and outHeight stay -1 when the file does not decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /** The current local date and time, "yyyy-MM-dd HH:mm:ss". */
    public static String timesTime() {
        // Locale.US keeps the digits ASCII whatever the phone's language.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** A byte count as text: "512 B", "1.2 KB", "3.4 MB". */
    public static String convertToStringRepresentation(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        // unit starts at -1 because the first division moves to KB. Example: 1536 gives "1.5 KB",
        // 1048576 gives "1 MB"; values past TB stay in TB, e.g. "2048 TB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // DecimalFormat uses the default locale's decimal separator, so some languages show "1,5
        // KB".
        return new DecimalFormat("0.#").format(value) + " " + units[unit];
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        // The flag-taking overload exists only from API 24 (N).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /** A date answer (epoch seconds) as "dd MMMM yyyy". */
    public static String dateNow(long epochSeconds) {
        // Seconds to milliseconds; the month name follows the default locale.
        return dateToString(new Date(epochSeconds * 1000), "dd MMMM yyyy");
    }

    /** A date-time answer (epoch seconds) as "dd MMMM yyyy HH:mm". */
    public static String dateWithMinutesNow(long epochSeconds) {
        return dateToString(new Date(epochSeconds * 1000), "dd MMMM yyyy HH:mm");
    }

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Hex MD5 digest of the text. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // BigInteger drops leading zero bytes; %032x pads back to 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hex PBKDF2 digest (HMAC-SHA1, 10000 rounds, 256 bits) of the text with the salt. */
    public static String pbkdf2(String text, String salt) {
        try {
            // The result depends on the text, salt, round count and key length; changing any of
            // them makes every stored value stop matching.
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(text.toCharArray(), salt.getBytes("UTF-8"), 10000, 256)).getEncoded();
            // 256 bits are 32 bytes, padded to 64 hex digits.
            return String.format("%064x", new BigInteger(1, key));
        } catch (NoSuchAlgorithmException | InvalidKeySpecException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Opens a video player on a content:/file: URI string or a plain path; files go through this
     * app's FileProvider ("<package>.provider").
     */
    public static void playVideoIntent(Context context, String uriOrPath) {
        Uri uri = Uri.parse(uriOrPath);
        // No scheme means a plain path. The authority must match the FileProvider declared for
        // this app, or getUriForFile throws.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider",
                    new File(uri.getScheme() == null ? uriOrPath : uri.getPath()));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        // Lets the player read the content URI without storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static int[] convertIntegers(List<Integer> integers) {
        int[] result = new int[integers.size()];
        for (int i = 0; i < result.length; i++) {
            // Elements must not be null; unboxing a null throws NullPointerException.
            result[i] = integers.get(i);
        }
        return result;
    }

    /** Epoch seconds of the calendar's time (date answers are stored in seconds). */
    public static long timestamp(Calendar calendar) {
        // Integer division drops the milliseconds.
        return calendar.getTimeInMillis() / 1000;
    }
}
