/*
 * Builds a vertical block with an image of the saved signature above a button that opens
 * SignatureActivity for signing. Only the one-argument constructor creates the rotation matrix and
 * runs initUi; the AttributeSet constructors leave matrix null and add no child views. initUi
 * reads the saved file path from shared preferences once, so a signature saved later appears only
 * if setSignatureImage is called again with the image view.
 */
package id.datahub.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import id.datahub.R;
import id.datahub.model.ChildrenModel;
import id.datahub.model.RChildrenModel;

import screen.review.SignatureActivity;

public class SignatureField extends LinearLayout {

    private ChildrenModel childrenModel;
    private RChildrenModel rChildrenModel;
    private int positionChildren;
    private Matrix matrix;

    public SignatureField(final Context context) {
        super(context);
        // the rotation must exist before initUi draws a saved signature
        matrix = new Matrix();
        matrix.postRotate(90);
        initUi(context);
    }

    public SignatureField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignatureField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes the full width with wrap-content height and centres the block horizontally within its
     * parent.
     */
    private void initUi(final Context context) {
        LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(layoutParams);
        setOrientation(VERTICAL);

        ImageView viewSign = new ImageView(context);
        viewSign.setId(43627);

        // Reads the private preferences file and key, both named signature_key; a missing entry
        // defaults to an empty string, which skips drawing and leaves the image view empty.
        SharedPreferences pref = context.getSharedPreferences("signature_key",Context.MODE_PRIVATE);
        String signaturePath = pref.getString("signature_key","");
        if(!signaturePath.equals("")) {
            setSignatureImage(viewSign,signaturePath);
        }
        Button buttonSign = new Button(context);
        buttonSign.setId(628);
        buttonSign.setText(context.getString(R.string.label_button_sign));
        buttonSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SignatureActivity.class);
                context.startActivity(intent);
            }
        });
        addView(viewSign);
        addView(buttonSign);
    }

    /**
     * Public so other code can redraw a signature on any ImageView once a new path is known.
     */
    public void setSignatureImage(ImageView viewSign,String path) {
        Bitmap myBitmap = BitmapFactory.decodeFile(path);
        // a deleted or undecodable file leaves the image view blank
        if (myBitmap == null) {
            return;
        }
        // The 90 degree matrix swaps width and height, so a 400x200 source comes out 400 tall and
        // 200 wide; the true flag smooths the scaled result.
        Bitmap rotateBitmap = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight(),
                matrix, true);
        viewSign.setImageBitmap(rotateBitmap);
    }

    public ChildrenModel getChildrenModel() {
        return childrenModel;
    }

    public void setChildrenModel(ChildrenModel childrenModel) {
        this.childrenModel = childrenModel;
    }

    public RChildrenModel getrChildrenModel() {
        return rChildrenModel;
    }

    public void setrChildrenModel(RChildrenModel rChildrenModel) {
        this.rChildrenModel = rChildrenModel;
    }

    public int getPositionChildren() {
        return positionChildren;
    }

    public void setPositionChildren(int positionChildren) {
        this.positionChildren = positionChildren;
    }
}
