/*
 * One selfie effect: a fragment shader that embosses the camera picture.
 */
package bramevia.funny_selfie_camera_expert.shaders;

/**
 * Embosses the picture with the 3x3 convolution kernel (-2 -1 0, -1 1 1, 0 1 2), so edges look raised.
 */
public class ConvolutionMatrix extends GlShader {
    public ConvolutionMatrix() {
        // at reads the pixel x, y view pixels away, with y pointing up. The weights add up to 1,
        // so flat areas keep their colour, and clamp keeps the result in range.
        super("Emboss", "vec3 at(float x, float y) {\n"
                + "    return camera(vTexCoord + vec2(x, y) * uTexelSize).rgb;\n"
                + "}\n"
                + "void main() {\n"
                + "    vec3 sum = -2.0 * at(-1.0, 1.0) - at(0.0, 1.0)\n"
                + "            - at(-1.0, 0.0) + at(0.0, 0.0) + at(1.0, 0.0)\n"
                + "            + at(0.0, -1.0) + 2.0 * at(1.0, -1.0);\n"
                + "    gl_FragColor = vec4(clamp(sum, 0.0, 1.0), 1.0);\n"
                + "}\n");
    }
}
