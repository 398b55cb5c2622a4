package bramevia.funny_selfie_camera_expert.shaders;

/**
 * Posterizes the picture: each colour channel is cut down to five levels, like a poster print.
 */
public class coloreffect extends GlShader {
    public coloreffect() {
        super("Colour effect", "void main() {\n"
                + "    gl_FragColor = vec4(floor(camera(vTexCoord).rgb * 4.0 + 0.5) / 4.0, 1.0);\n"
                + "}\n");
    }
}
