package bramevia.funny_selfie_camera_expert.shaders;

/**
 * Breaks the picture into square blocks of one colour, 30 across the view.
 */
public class GlPixellateShader extends GlShader {
    public GlPixellateShader() {
        super("Pixelate", "void main() {\n"
                + "    vec2 block = vec2(1.0, uAspect) / 30.0;\n"
                + "    gl_FragColor = camera((floor(vTexCoord / block) + 0.5) * block);\n"
                + "}\n");
    }
}
