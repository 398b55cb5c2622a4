/*
 * One selfie effect: a fragment shader that breaks the camera picture into random-looking cells,
 * each with its own small offset and brightness.
 */
package bramevia.funny_selfie_camera_expert.shaders;

/**
 * Cuts the picture into irregular cells, each shifted and shaded a little, like broken glass.
 */
public class Broken extends GlShader {
    public Broken() {
        // hash turns a cell coordinate into a pseudo-random number in [0, 1) through fract. Each
        // grid cell gets one point inside it, and a pixel joins the nearest of the nine
        // neighbouring points; best starts above any reachable distance. Samples then shift by up
        // to 0.025 each way, and brightness scales from 0.85 to 1.15.
        super("Broken", "float hash(vec2 c) {\n"
                + "    return fract(sin(dot(c, vec2(12.9898, 78.233))) * 43.7585);\n"
                + "}\n"
                + "void main() {\n"
                + "    vec2 q = vec2(vTexCoord.x * uAspect, vTexCoord.y) * 5.0;\n"
                + "    vec2 cell = floor(q);\n"
                + "    vec2 id = cell;\n"
                + "    float best = 10.0;\n"
                + "    for (int i = -1; i <= 1; i++) {\n"
                + "        for (int j = -1; j <= 1; j++) {\n"
                + "            vec2 c = cell + vec2(float(i), float(j));\n"
                + "            float dist = distance(q, c + vec2(hash(c), hash(c + 7.0)));\n"
                + "            if (dist < best) {\n"
                + "                best = dist;\n"
                + "                id = c;\n"
                + "            }\n"
                + "        }\n"
                + "    }\n"
                + "    vec2 shift = (vec2(hash(id + 3.0), hash(id + 11.0)) - 0.5) * 0.05;\n"
                + "    vec4 color = camera(clamp(vTexCoord + shift, 0.0, 1.0));\n"
                + "    gl_FragColor = vec4(color.rgb * (0.85 + 0.3 * hash(id + 5.0)), 1.0);\n"
                + "}\n");
    }
}
