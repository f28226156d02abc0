package screen.review;

import android.content.Context;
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
import android.widget.FrameLayout;
import android.widget.Toast;

import id.datahub.R;
import id.datahub.config.PathConfig;
import id.datahub.init.SignaturePref;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Signing screen of the older SignatureField. The signature drawn with a finger is saved as a PNG
 * under the sign folder, and its path is stored in the "signature_key" preferences that
 * SignatureField reads when it is built. The screen is landscape; SignatureField shows the image
 * turned by 90 degrees.
 */
public class SignatureActivity extends AppCompatActivity {
    private SignatureView signatureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);

        signatureView = new SignatureView(this);
        FrameLayout pad = findViewById(R.id.signaturePad);
        pad.addView(signatureView);

        findViewById(R.id.buttonClear).setOnClickListener(v -> signatureView.clear());
        findViewById(R.id.buttonSave).setOnClickListener(v -> save());
    }

    private void save() {
        if (signatureView.isEmpty()) {
            Toast.makeText(this, getString(R.string.message_signature_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(signatureView.getWidth(), signatureView.getHeight(), Bitmap.Config.ARGB_8888);
        signatureView.draw(new Canvas(bitmap));

        File dir = new File(Environment.getExternalStorageDirectory() + PathConfig.sign);
        dir.mkdirs();
        File file = new File(dir, "sign_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        getSharedPreferences(SignaturePref.KEY, Context.MODE_PRIVATE).edit()
                .putString(SignaturePref.KEY, file.getAbsolutePath())
                .apply();
        finish();
    }

    /**
     * White pad that draws the finger's strokes in black.
     */
    private static class SignatureView extends View {
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean empty = true;

        SignatureView(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6f);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        boolean isEmpty() {
            return empty;
        }

        void clear() {
            path.reset();
            empty = true;
            invalidate();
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
                    path.moveTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    path.lineTo(event.getX(), event.getY());
                    empty = false;
                    break;
                default:
                    return false;
            }
            invalidate();
            return true;
        }
    }
}
