package bramevia.funny_selfie_camera_expert.shaders;

/**
 * Blurs the picture by averaging a 5x5 box of samples two pixels apart.
 */
public class GlBoxBlurShader extends GlShader {
    public GlBoxBlurShader() {
        super("Box blur", "void main() {\n"
                + "    vec4 sum = vec4(0.0);\n"
                + "    for (int i = -2; i <= 2; i++) {\n"
                + "        for (int j = -2; j <= 2; j++) {\n"
                + "            sum += camera(vTexCoord + vec2(float(i), float(j)) * 2.0 * uTexelSize);\n"
                + "        }\n"
                + "    }\n"
                + "    gl_FragColor = sum / 25.0;\n"
                + "}\n");
    }
}
