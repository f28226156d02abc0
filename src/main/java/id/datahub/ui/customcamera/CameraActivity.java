/*
 * Runs a camera preview and takes one JPEG for the caller. onResume opens the camera and adds a
 * CameraPreview to the preview frame, and that view starts the preview once its surface exists.
 * onPause removes the view and releases the camera, so the camera is held only while the screen is
 * in front. The capture button asks for a JPEG, and savePicture writes those bytes to the caller's
 * file and ends the screen with the result.
 */
package id.datahub.ui.customcamera;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import id.datahub.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * In-app camera. The caller passes the target file as a file Uri in MediaStore.EXTRA_OUTPUT; the
 * JPEG is written there and its absolute path is returned in the "path" extra with RESULT_OK.
 */
public class CameraActivity extends AppCompatActivity {
    /**
     * The open camera between onResume and onPause; it is null at other times, which onPause
     * checks before releasing.
     */
    private Camera camera;
    /**
     * Read once in onCreate; savePicture uses only its path part, so it must be a file: Uri.
     */
    private Uri outputUri;
    private FrameLayout previewLayout;
    private Button buttonCapture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        outputUri = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        previewLayout = findViewById(R.id.cameraPreview);
        buttonCapture = findViewById(R.id.buttonCapture);
        buttonCapture.setOnClickListener(v -> {
            // One picture per screen: the button stays off until the result is returned.
            buttonCapture.setEnabled(false);
            // Only the JPEG callback is passed (the shutter and raw callbacks are null), and its
            // bytes go straight to savePicture.
            camera.takePicture(null, null, (data, cam) -> savePicture(data));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // null when the phone has no back camera
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            Toast.makeText(this, getString(R.string.message_camera_unavailable), Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The screen is portrait; the sensor is landscape.
        camera.setDisplayOrientation(90);
        // A new preview view is added on each resume because onPause removes every child of the
        // frame.
        previewLayout.addView(new CameraPreview(this, camera));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The preview view comes out before the camera stops, so no preview is left attached to a
        // released camera.
        previewLayout.removeAllViews();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void savePicture(byte[] data) {
        File file = new File(outputUri.getPath());
        // Makes any missing parent folders; if they still cannot be made, opening the stream
        // throws and the catch returns RESULT_CANCELED.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The absolute path goes back in the "path" extra, next to the Uri the caller already
        // holds.
        setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
        finish();
    }

    /**
     * Shows the camera preview while its surface exists.
     */
    private static class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
        private final Camera camera;

        CameraPreview(Context context, Camera camera) {
            super(context);
            this.camera = camera;
            getHolder().addCallback(this);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                // The surface must be attached before startPreview. If it fails, only the stack
                // trace is printed and the screen stays open with a blank preview.
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    }
}
