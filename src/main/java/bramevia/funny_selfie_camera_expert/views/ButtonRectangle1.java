package bramevia.funny_selfie_camera_expert.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * This is the plain rectangle start button of the self-timer. The layout gives its colour, and its
 * word is a separate TextView over it.
 */
public class ButtonRectangle1 extends Button {
    public ButtonRectangle1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
