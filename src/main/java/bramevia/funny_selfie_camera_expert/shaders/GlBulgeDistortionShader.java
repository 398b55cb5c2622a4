package bramevia.funny_selfie_camera_expert.shaders;

/**
 * Bulges the centre of the view out, as if the picture were pushed from behind.
 */
public class GlBulgeDistortionShader extends GlShader {
    public GlBulgeDistortionShader() {
        super("Bulge", "void main() {\n"
                + "    vec2 d = vTexCoord - 0.5;\n"
                + "    d.x *= uAspect;\n"
                + "    float r = length(d);\n"
                + "    if (r < 0.4) {\n"
                + "        float k = 1.0 - 0.5 * (0.4 - r) / 0.4;\n"
                + "        d *= k * k;\n"
                + "    }\n"
                + "    d.x /= uAspect;\n"
                + "    gl_FragColor = camera(0.5 + d);\n"
                + "}\n");
    }
}
