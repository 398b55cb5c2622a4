package bramevia.funny_selfie_camera_expert.shaders;

/**
 * A radial zoom blur: the picture is smeared towards the centre, more the further out it is.
 */
public class Zooming extends GlShader {
    public Zooming() {
        super("Zoom", "void main() {\n"
                + "    vec2 d = vTexCoord - 0.5;\n"
                + "    vec4 sum = vec4(0.0);\n"
                + "    for (int i = 0; i < 12; i++) {\n"
                + "        sum += camera(0.5 + d * (1.0 - 0.012 * float(i)));\n"
                + "    }\n"
                + "    gl_FragColor = sum / 12.0;\n"
                + "}\n");
    }
}
