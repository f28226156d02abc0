/*
 * Produces a smaller, upright JPEG copy of an image given as a path or URI, plus two small bitmap
 * helpers. compressImage opens the source three times through open: once for its size, once to
 * decode it at a power-of-two sample size, and once inside orientation to read the EXIF tag. It
 * then scales and rotates with one Matrix and writes JPEG at quality 80. getBitmapFromFile and
 * getRoundedCornerBitmap stand alone and return null for missing input.
 */
package id.datahub.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {
    /**
     * Limit in pixels for the longer side of the written image.
     */
    private static final int MAX_SIZE = 1024;

    /**
     * Decodes the image at source (a plain path or a file:/content: URI string), scales it down to
     * at most 1024 px on its longer side, turns it upright by its EXIF orientation and writes it as
     * JPEG to destPath. Returns destPath (the file is missing when the source could not be read).
     */
    public static String compressImage(String destPath, String source, Context context) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // Reads only the header to fill outWidth and outHeight without loading pixels; the
            // stream is used up, so it is opened again for the real decode.
            bounds.inJustDecodeBounds = true;
            InputStream in = open(source, context);
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size while one more halving still leaves the longer side at 1024
            // or more. For a 4000 px side: 4000/2=2000 gives 2, then 4000/4=1000 stops, so the
            // image decodes at about 2000 px.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIZE) {
                options.inSampleSize *= 2;
            }
            in = open(source, context);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            // null when the bytes are not a decodable image; no file is written, yet destPath is
            // still returned.
            if (bitmap == null) {
                return destPath;
            }
            // For the 2000 px example, scale = 1024/2000 = 0.512. An image already 1024 px or
            // smaller gets a scale of 1 or more and is not enlarged.
            float scale = (float) MAX_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
            Matrix matrix = new Matrix();
            if (scale < 1) {
                matrix.postScale(scale, scale);
            }
            // The rotation is added after the scale; the true filter flag in createBitmap smooths
            // the scaling.
            matrix.postRotate(orientation(source, context));
            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            File dest = new File(destPath);
            if (dest.getParentFile() != null) {
                dest.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(dest);
            result.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (IOException | SecurityException e) {
            Log.e(StaticVars.TAG, "compressImage " + source, e);
        }
        return destPath;
    }

    private static InputStream open(String source, Context context) throws IOException {
        Uri uri = Uri.parse(source);
        // Content URIs go through the ContentResolver. File URIs are opened by their path, and a
        // string with any other scheme or none is opened as a plain path.
        if ("content".equals(uri.getScheme())) {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("no stream for " + source);
            }
            return in;
        }
        return new FileInputStream("file".equals(uri.getScheme()) ? uri.getPath() : source);
    }

    private static int orientation(String source, Context context) {
        try {
            InputStream in = open(source, context);
            // A missing tag reads as ORIENTATION_NORMAL, which maps to no rotation.
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            in.close();
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Normal and mirrored orientations give no rotation.
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable source or EXIF block means no rotation rather than a failed compress.
            return 0;
        }
    }

    /** The bitmap in the file, or null for a null, empty or unreadable path. */
    public static Bitmap getBitmapFromFile(String path) {
        // isFile is false for a folder or a missing file; decodeFile can still return null for a
        // file that is not an image.
        if (path == null || path.isEmpty() || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /** A copy of the bitmap with rounded corners; null for a null bitmap. */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The rounded shape is drawn first. SRC_IN then keeps bitmap pixels only where that shape
        // lies, and the ARGB_8888 output keeps the corners outside it transparent.
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
