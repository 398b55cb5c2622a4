package bramevia.funny_selfie_camera_expert.shaders;

/**
 * Magnifies a round area in the centre of the view twice, like a magnifying glass.
 */
public class Enlarge extends GlShader {
    public Enlarge() {
        super("Enlarge", "void main() {\n"
                + "    vec2 d = vTexCoord - 0.5;\n"
                + "    d.x *= uAspect;\n"
                + "    float r = length(d);\n"
                + "    if (r < 0.3) {\n"
                + "        d *= 0.5;\n"
                + "    }\n"
                + "    d.x /= uAspect;\n"
                + "    vec4 color = camera(0.5 + d);\n"
                + "    float rim = smoothstep(0.29, 0.3, r) * (1.0 - smoothstep(0.3, 0.31, r));\n"
                + "    gl_FragColor = vec4(color.rgb * (1.0 - 0.6 * rim), 1.0);\n"
                + "}\n");
    }
}
