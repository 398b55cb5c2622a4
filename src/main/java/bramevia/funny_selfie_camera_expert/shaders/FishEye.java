package bramevia.funny_selfie_camera_expert.shaders;

/**
 * Barrel distortion: the middle swells out and straight lines bow outwards, as through a fish-eye lens.
 */
public class FishEye extends GlShader {
    public FishEye() {
        super("Fish eye", "void main() {\n"
                + "    vec2 d = 2.0 * vTexCoord - 1.0;\n"
                + "    d.x *= uAspect;\n"
                + "    d *= 0.6 + 0.4 * dot(d, d);\n"
                + "    d.x /= uAspect;\n"
                + "    gl_FragColor = camera(clamp(0.5 + 0.5 * d, 0.0, 1.0));\n"
                + "}\n");
    }
}
