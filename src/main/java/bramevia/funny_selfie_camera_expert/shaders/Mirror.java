package bramevia.funny_selfie_camera_expert.shaders;

/**
 * Mirrors the left half of the view onto the right half, so the picture is symmetric.
 */
public class Mirror extends GlShader {
    public Mirror() {
        super("Mirror", "void main() {\n"
                + "    gl_FragColor = camera(vec2(min(vTexCoord.x, 1.0 - vTexCoord.x), vTexCoord.y));\n"
                + "}\n");
    }
}
