/*
 * One selfie effect: a fragment shader that blurs the camera picture.
 */
package bramevia.funny_selfie_camera_expert.shaders;

/**
 * Blurs the picture quickly with a 3x3 gaussian (1 2 1 weights) of samples two pixels apart.
 */
public class GlFastBlurShader extends GlShader {
    public GlFastBlurShader() {
        // w is 4 at the centre, 2 at the four sides and 1 at the corners. Together they make 4 + 8
        // + 4 = 16, the divisor, so overall brightness is kept.
        super("Fast blur", "void main() {\n"
                + "    vec4 sum = vec4(0.0);\n"
                + "    for (int i = -1; i <= 1; i++) {\n"
                + "        for (int j = -1; j <= 1; j++) {\n"
                + "            float w = (2.0 - abs(float(i))) * (2.0 - abs(float(j)));\n"
                + "            sum += w * camera(vTexCoord + vec2(float(i), float(j)) * 2.0 * uTexelSize);\n"
                + "        }\n"
                + "    }\n"
                + "    gl_FragColor = sum / 16.0;\n"
                + "}\n");
    }
}
