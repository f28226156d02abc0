/*
 * Downloads an image from a URL off the main thread and shows it in a zoomable view inside a given
 * layout. The constructor holds the layout root only through a weak reference. doInBackground
 * fetches and decodes the bitmap, and onPostExecute hides the progress bar and then shows either
 * the image or the reload button.
 */
package id.datahub.async;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import id.datahub.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class LoadImageZoom extends AsyncTask<String, Void, Bitmap> {

    /**
     * Weak so that a pending task does not keep the layout alive; onPostExecute reads it back and
     * stops if it has been cleared.
     */
    private WeakReference<View> viewReference;

    public LoadImageZoom(View root) {
        viewReference = new WeakReference<>(root);
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // Stays null when the connection or read throws IOException, or when decodeStream cannot
        // decode the data; either way onPostExecute shows the reload button.
        Bitmap bitmap = null;
        try {
            URL url = new URL(params[0]);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        View root = viewReference.get();
        // Skips every view update once the view is gone or its activity is finishing; the cast
        // requires the root's context to be an AppCompatActivity.
        if (root == null || ((AppCompatActivity) root.getContext()).isFinishing()) {
            return;
        }

        ProgressBar progressBar = root.findViewById(R.id.progressBar);
        Button buttonReload = root.findViewById(R.id.buttonReload);
        SubsamplingScaleImageView imageView = root.findViewById(R.id.imageView);
        progressBar.setVisibility(View.GONE);
        if (bitmap != null) {
            imageView.setImage(ImageSource.cachedBitmap(bitmap));
            imageView.setVisibility(View.VISIBLE);
            buttonReload.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.GONE);
            buttonReload.setVisibility(View.VISIBLE);
        }
    }
}
