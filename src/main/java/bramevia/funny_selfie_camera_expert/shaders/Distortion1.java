package bramevia.funny_selfie_camera_expert.shaders;

/**
 * Swirls the picture around the centre of the view, turning most in the middle and not at all at the rim.
 */
public class Distortion1 extends GlShader {
    public Distortion1() {
        super("Distortion", "void main() {\n"
                + "    vec2 d = vTexCoord - 0.5;\n"
                + "    d.x *= uAspect;\n"
                + "    float t = max(0.0, 1.0 - length(d) / 0.45);\n"
                + "    float a = 2.5 * t * t;\n"
                + "    d = vec2(cos(a) * d.x - sin(a) * d.y, sin(a) * d.x + cos(a) * d.y);\n"
                + "    d.x /= uAspect;\n"
                + "    gl_FragColor = camera(0.5 + d);\n"
                + "}\n");
    }
}
