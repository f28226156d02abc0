// Stand-in for mehdi.sakout.fancybuttons.FancyButton (library not served by the registry): a plain Button that
// also keeps the icon-font glyph set on it; only the members the app calls.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FancyButton extends Button {
    private String iconResource;

    public FancyButton(Context context) {
        super(context);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconResource(String icon) {
        // Only stored; the library draws the glyph.
        iconResource = icon;
    }
}
