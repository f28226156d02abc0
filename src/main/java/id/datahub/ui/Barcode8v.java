/*
 * Inflates layout_barcode8v into itself and keeps its capture image, delete icon and code text.
 * setImageCapture is the one method that changes both the stored code and the views, while setCode
 * only stores the code. Clicks on the capture and delete images are wired by callers through the
 * getters. Time, the child index and model, and the caption views are plain holders set by the
 * page.
 */
package id.datahub.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import id.datahub.R;
import id.datahub.model.ChildrenModel;

/**
 * Barcode answer: shows the scanned code as a barcode picture with its text and a delete icon, or
 * only a scan placeholder while empty. The answer is getCode().
 */
public class Barcode8v extends LinearLayout {
    private ImageView imageCapture;
    private ImageView imageDelete;
    private TextView textBarcode;
    private ChildrenModel childrenModel;
    private long time;
    private TextView textCaption, textDescription;
    private int positionChildren;
    private String code;

    public Barcode8v(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        // The layout is inflated with attachToRoot false and then added with addView, so its root
        // becomes the single child of this LinearLayout.
        View barcode8v = LayoutInflater.from(context).inflate(R.layout.layout_barcode8v, this, false);

        imageCapture = barcode8v.findViewById(R.id.imageCapture);
        imageDelete = barcode8v.findViewById(R.id.image8vDelete);
        textBarcode = barcode8v.findViewById(R.id.textBarcode);
        addView(barcode8v);
    }

    /**
     * Stores the scanned code and shows it; "" clears the answer and shows the scan placeholder.
     * A code that cannot be drawn as a Code 128 barcode keeps the placeholder picture but is still
     * stored and shown as text.
     */
    public void setImageCapture(String value) {
        // The code is stored before drawing, so a code the encoder rejects is still kept as the
        // answer.
        setCode(value);
        // value must not be null: this equals call would throw on null. An empty string is the
        // cleared state.
        if (!value.equals("")) {
            Bitmap bitmap = null;
            try {
                // The picture is a 600 x 200 px Code 128. If the encoder cannot encode the
                // content, it throws, the error is printed, and bitmap stays null, so the
                // placeholder is used below.
                bitmap = new BarcodeEncoder().encodeBitmap(value, BarcodeFormat.CODE_128, 600, 200);
            } catch (WriterException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                imageCapture.setImageBitmap(bitmap);
            } else {
                imageCapture.setImageResource(R.drawable.ic_barcode_black);
            }
            textBarcode.setText(value);
            textBarcode.setVisibility(View.VISIBLE);
            // The delete icon appears only when there is a code to delete.
            imageDelete.setVisibility(View.VISIBLE);
        } else {
            // Clearing the text and hiding both views returns the row to its empty look, so no
            // earlier code stays on screen.
            imageCapture.setImageResource(R.drawable.ic_barcode_black);
            textBarcode.setText("");
            textBarcode.setVisibility(View.GONE);
            imageDelete.setVisibility(View.GONE);
        }
        // The image is shown in both branches, so it is visible even if the layout starts it
        // hidden.
        imageCapture.setVisibility(View.VISIBLE);
    }

    public String getCode() {
        return code;
    }

    /**
     * This only stores the code and leaves the views as they are; use setImageCapture when the
     * display must follow.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public ImageView getImageCapture() {
        return imageCapture;
    }

    public ImageView getImageDelete() {
        return imageDelete;
    }

    public ChildrenModel getChildrenModel() {
        return childrenModel;
    }

    public void setChildrenModel(ChildrenModel childrenModel) {
        this.childrenModel = childrenModel;
    }

    public int getPositionChildren() {
        return positionChildren;
    }

    public void setPositionChildren(int positionChildren) {
        this.positionChildren = positionChildren;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public TextView getTextCaption() {
        return textCaption;
    }

    public void setTextCaption(TextView textCaption) {
        this.textCaption = textCaption;
    }

    public TextView getTextDescription() {
        return textDescription;
    }

    public void setTextDescription(TextView textDescription) {
        this.textDescription = textDescription;
    }
}
