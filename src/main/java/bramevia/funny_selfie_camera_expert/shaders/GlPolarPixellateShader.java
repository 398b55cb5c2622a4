package bramevia.funny_selfie_camera_expert.shaders;

/**
 * Breaks the picture into blocks in polar coordinates around the centre: rings cut into equal sectors.
 */
public class GlPolarPixellateShader extends GlShader {
    public GlPolarPixellateShader() {
        super("Polar pixels", "void main() {\n"
                + "    vec2 d = vTexCoord - 0.5;\n"
                + "    d.x *= uAspect;\n"
                + "    float r = (floor(length(d) / 0.04) + 0.5) * 0.04;\n"
                + "    float sector = 6.2831853 / 36.0;\n"
                + "    float a = (floor(atan(d.y, d.x) / sector) + 0.5) * sector;\n"
                + "    d = r * vec2(cos(a), sin(a));\n"
                + "    d.x /= uAspect;\n"
                + "    gl_FragColor = camera(0.5 + d);\n"
                + "}\n");
    }
}
