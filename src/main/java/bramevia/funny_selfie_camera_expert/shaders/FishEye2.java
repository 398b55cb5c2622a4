/*
 * One selfie effect: a fragment shader that warps the picture inwards.
 */
package bramevia.funny_selfie_camera_expert.shaders;

/**
 * Pincushion distortion: the middle shrinks and straight lines bow inwards.
 */
public class FishEye2 extends GlShader {
    public FishEye2() {
        // The factor is 1.3 at the centre, which samples further out so the middle shrinks, and
        // 1.0 where dot(d, d) reaches 1.
        super("Reverse fish eye", "void main() {\n"
                + "    vec2 d = 2.0 * vTexCoord - 1.0;\n"
                + "    d.x *= uAspect;\n"
                + "    d *= 1.3 - 0.3 * dot(d, d);\n"
                + "    d.x /= uAspect;\n"
                + "    gl_FragColor = camera(clamp(0.5 + 0.5 * d, 0.0, 1.0));\n"
                + "}\n");
    }
}
