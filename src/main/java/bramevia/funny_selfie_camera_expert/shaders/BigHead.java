package bramevia.funny_selfie_camera_expert.shaders;

/**
 * Blows up a round area on the upper middle of the view, where the face is on a selfie, so the head looks big.
 */
public class BigHead extends GlShader {
    public BigHead() {
        super("Big head", "void main() {\n"
                + "    vec2 c = vec2(0.5, 0.6);\n"
                + "    vec2 d = vTexCoord - c;\n"
                + "    d.x *= uAspect;\n"
                + "    d *= mix(0.4, 1.0, smoothstep(0.0, 0.35, length(d)));\n"
                + "    d.x /= uAspect;\n"
                + "    gl_FragColor = camera(c + d);\n"
                + "}\n");
    }
}
