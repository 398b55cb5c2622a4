package bramevia.funny_selfie_camera_expert.shaders;

/**
 * Swaps left and right, like a mirror image of the whole view.
 */
public class Reverse extends GlShader {
    public Reverse() {
        super("Reverse", "void main() {\n"
                + "    gl_FragColor = camera(vec2(1.0 - vTexCoord.x, vTexCoord.y));\n"
                + "}\n");
    }
}
