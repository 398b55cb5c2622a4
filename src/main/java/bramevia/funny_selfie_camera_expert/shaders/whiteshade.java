package bramevia.funny_selfie_camera_expert.shaders;

/**
 * Washes the picture out towards white, like an overexposed photo.
 */
public class whiteshade extends GlShader {
    public whiteshade() {
        super("White shade", "void main() {\n"
                + "    gl_FragColor = vec4(mix(camera(vTexCoord).rgb, vec3(1.0), 0.45), 1.0);\n"
                + "}\n");
    }
}
