package bramevia.funny_selfie_camera_expert;

import android.content.Context;
import android.widget.ArrayAdapter;

import bramevia.funny_selfie_camera_expert.shaders.GlShader;

import java.util.ArrayList;

/**
 * This lists the shaders in their order, one row each from the given layout, showing the shader's
 * name. Row i is shader i.
 */
public class FilterAdapter extends ArrayAdapter<GlShader> {
    public FilterAdapter(Context context, int resource, ArrayList<GlShader> shaders) {
        super(context, resource, shaders);
    }
}
