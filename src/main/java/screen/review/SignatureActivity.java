package screen.review;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.Toast;

import id.datahub.R;
import id.datahub.config.PathConfig;
import id.datahub.init.SignaturePref;

import screen.surveyComponent.SignatureForFragmentActivity;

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
    private SignatureForFragmentActivity.SignatureView signatureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);

        signatureView = new SignatureForFragmentActivity.SignatureView(this);
        FrameLayout pad = findViewById(R.id.layoutSignature);
        pad.addView(signatureView);

        findViewById(R.id.buttonClear).setOnClickListener(v -> signatureView.clear());
        findViewById(R.id.buttonSave).setOnClickListener(v -> save());
    }

    private void save() {
        // Nothing is written for an empty pad, and the path stored earlier stays.
        if (signatureView.isEmpty()) {
            Toast.makeText(this, getString(R.string.message_signature_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory() + PathConfig.sign);
        // The result of mkdirs is not checked. A folder that cannot be made shows up as an
        // IOException from the stream below.
        dir.mkdirs();
        // The millisecond timestamp gives each signature its own file, so earlier ones are not
        // overwritten.
        File file = new File(dir, "sign_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            signatureView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write error the screen stays open and the stored path is unchanged.
            return;
        }
        // The path's key is SignaturePref.KEY, the same name as the preferences file, and readers
        // must use it.
        getSharedPreferences(SignaturePref.KEY, Context.MODE_PRIVATE).edit()
                .putString(SignaturePref.KEY, file.getAbsolutePath())
                .apply();
        finish();
    }
}
