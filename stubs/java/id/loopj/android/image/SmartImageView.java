// Stand-in for id.loopj.android.image.SmartImageView (library not served by the registry): an ImageView that
// loads the picture at a URL, handed on to Picasso; only the members the app calls.
package id.loopj.android.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class SmartImageView extends ImageView {
    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        if (url != null && !url.isEmpty()) {
            Picasso.with(getContext()).load(url).into(this);
        }
    }
}
