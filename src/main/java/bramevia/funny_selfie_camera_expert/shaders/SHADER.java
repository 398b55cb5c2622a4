/*
 * One selfie effect: a fragment shader that draws the picture's edges.
 */
package bramevia.funny_selfie_camera_expert.shaders;

/**
 * Shows the edges of the picture, found with the Sobel operator on the brightness, white on black.
 */
public class SHADER extends GlShader {
    public SHADER() {
        // lum weights the three channels into one brightness. gx is the right column minus the
        // left with 1-2-1 weights, and gy the top row minus the bottom. A flat area gives 0, drawn
        // black, and a strong edge gives a magnitude near or above 1, drawn white.
        super("Edges", "float lum(float x, float y) {\n"
                + "    return dot(camera(vTexCoord + vec2(x, y) * uTexelSize).rgb, vec3(0.299, 0.587, 0.114));\n"
                + "}\n"
                + "void main() {\n"
                + "    float tl = lum(-1.0, 1.0);\n"
                + "    float tr = lum(1.0, 1.0);\n"
                + "    float bl = lum(-1.0, -1.0);\n"
                + "    float br = lum(1.0, -1.0);\n"
                + "    float gx = tr + 2.0 * lum(1.0, 0.0) + br - tl - 2.0 * lum(-1.0, 0.0) - bl;\n"
                + "    float gy = tl + 2.0 * lum(0.0, 1.0) + tr - bl - 2.0 * lum(0.0, -1.0) - br;\n"
                + "    gl_FragColor = vec4(vec3(length(vec2(gx, gy))), 1.0);\n"
                + "}\n");
    }
}
