package bramevia.funny_selfie_camera_expert.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * This is the plain rectangle capture button. The layout gives its colour, and its word is a
 * separate TextView over it.
 */
public class ButtonRectangle extends Button {
    public ButtonRectangle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
