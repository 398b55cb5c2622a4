package bramevia.funny_selfie_camera_expert.shaders;

/**
 * Draws the picture as round dots on black, each dot in the colour of its square cell.
 */
public class GlPolkaDotShader extends GlShader {
    public GlPolkaDotShader() {
        super("Polka dot", "void main() {\n"
                + "    vec2 block = vec2(1.0, uAspect) / 25.0;\n"
                + "    vec2 centre = (floor(vTexCoord / block) + 0.5) * block;\n"
                + "    float r = length((vTexCoord - centre) / block);\n"
                + "    gl_FragColor = vec4(camera(centre).rgb * (1.0 - smoothstep(0.35, 0.4, r)), 1.0);\n"
                + "}\n");
    }
}
