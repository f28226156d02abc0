package screen.review.internalActivity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.ProgressBar

import id.datahub.R
import id.datahub.async.LoadImageZoom

/**
 * Full-screen zoomable view of the "urlimage" picture, downloaded by LoadImageZoom; Reload retries
 * a failed download.
 */
class ImageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // LoadImageZoom casts the root's context to the activity, so the root is inflated here
        // rather than looked up in the window decor.
        val root = layoutInflater.inflate(R.layout.activity_image, null)
        setContentView(root)
        val url = intent.getStringExtra("urlimage")
        LoadImageZoom(root).execute(url)

        findViewById<Button>(R.id.buttonReload).setOnClickListener {
            // Reload hides itself and the spinner shows while the new download runs.
            it.visibility = View.GONE
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            // A new task each time, since an AsyncTask can be executed only once.
            LoadImageZoom(root).execute(url)
        }
    }
}
