/*
 * A finger-signature screen. SignatureView gathers the touch strokes into one Path, and Save draws
 * that path onto a white bitmap, writes it as a PNG into the sign folder of external storage and
 * returns the file's absolute path under "signature" with RESULT_OK. An empty drawing or a failed
 * write returns an empty string instead, still with RESULT_OK. Clear resets the path, so the same
 * view can be signed again.
 */
package screen.surveyComponent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import id.datahub.R;
import id.datahub.config.PathConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Lets the surveyee sign with a finger, saves the drawing as a PNG under the signature folder and
 * returns its path to the caller under "signature". An empty drawing returns "".
 */
public class SignatureForFragmentActivity extends AppCompatActivity {

    private SignatureView signatureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);

        signatureView = new SignatureView(this);
        FrameLayout layoutSignature = findViewById(R.id.layoutSignature);
        layoutSignature.addView(signatureView);

        Button buttonClear = findViewById(R.id.buttonClear);
        Button buttonSave = findViewById(R.id.buttonSave);
        buttonClear.setOnClickListener(v -> signatureView.clear());
        buttonSave.setOnClickListener(v -> actionSave());
    }

    private void actionSave() {
        // The path starts as "", so an empty drawing and a failed write both end with "" as the
        // result.
        String path = "";
        if (!signatureView.isEmpty()) {
            File dir = new File(Environment.getExternalStorageDirectory() + PathConfig.sign);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Naming the file by the current milliseconds means each save writes a new file
            // instead of overwriting an earlier signature.
            File file = new File(dir, "sign_" + System.currentTimeMillis() + ".png");
            try {
                FileOutputStream out = new FileOutputStream(file);
                signatureView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                // This is only reached after compress and close have finished without an
                // exception, so a partial write never returns a path.
                path = file.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Intent i = new Intent();
        i.putExtra("signature", path);
        // The result is RESULT_OK even when nothing was saved; callers tell the cases apart by the
        // empty string.
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Draws the finger strokes in black on white.
     */
    public static class SignatureView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Every stroke goes into this single Path; drawing and the saved bitmap both render it.
         */
        private final Path path = new Path();

        public SignatureView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(6f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each finger-down starts a new sub-path, so separate strokes are not joined
                    // by a line.
                    path.moveTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                // The lift point is added too, so a stroke ends where the finger left the screen.
                case MotionEvent.ACTION_UP:
                    path.lineTo(event.getX(), event.getY());
                    break;
                default:
                    // Other actions, such as a cancel, are not consumed and leave the path
                    // unchanged.
                    return false;
            }
            invalidate();
            // Returning true on ACTION_DOWN is what makes the view receive the MOVE and UP events
            // that follow.
            return true;
        }

        public boolean isEmpty() {
            return path.isEmpty();
        }

        public void clear() {
            path.reset();
            invalidate();
        }

        /**
         * Copies the strokes at the view's current size onto an opaque white background, so the
         * PNG is black on white rather than transparent.
         */
        public Bitmap getBitmap() {
            // Bitmap.createBitmap throws for a width or height of 0, which is the case before
            // layout; the floor of 1 gives a 1x1 bitmap instead.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            return bitmap;
        }
    }
}
