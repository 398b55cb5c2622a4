package bramevia.funny_selfie_camera_expert.shaders;

/**
 * Stretches the picture out from the centre: the middle is drawn twice as large and the edges stay put.
 */
public class GlStretchDistortionShader extends GlShader {
    public GlStretchDistortionShader() {
        super("Stretch", "void main() {\n"
                + "    vec2 d = vTexCoord - 0.5;\n"
                + "    vec2 a = abs(d);\n"
                + "    a *= 0.5 + 0.5 * smoothstep(0.0, 0.5, a);\n"
                + "    gl_FragColor = camera(0.5 + sign(d) * a);\n"
                + "}\n");
    }
}
