/*
 * Each shader source goes into a temporary file behind a version line and is run through the
 * external validator, whose exit code must be zero. The shared vertex shader is checked first,
 * then each listed effect's fragment shader in turn. The first failure ends the test, with the
 * validator's output in its message.
 */
package bramevia.funny_selfie_camera_expert.shaders;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

/**
 * Compiles the vertex shader and every effect's fragment shader, as the program builds them, with
 * glslangValidator as GLSL ES 1.00.
 */
public class GlShaderTest {
    @Test
    public void shadersCompile() throws Exception {
        // The file suffix tells glslangValidator which shader stage to assume, so vertex and
        // fragment sources need different suffixes.
        assertCompiles("vertex shader", ".vert", GlShader.VERTEX_SHADER);
        GlShader[] shaders = {new GlShader(), new Distortion1(), new GlBulgeDistortionShader(),
                new GlStretchDistortionShader(), new BigHead(), new Broken(), new SHADER(),
                new ConvolutionMatrix(), new Reverse(), new Enlarge(), new GlPolarPixellateShader(),
                new GlPixellateShader(), new GlPolkaDotShader(), new GlBoxBlurShader(), new Mirror(),
                new FishEye(), new FishEye2(), new GlFastBlurShader(), new Zooming(), new whiteshade(),
                new coloreffect()};
        for (GlShader shader : shaders) {
            assertCompiles(shader.getClass().getSimpleName() + " (" + shader.name + ")", ".frag",
                    shader.fragmentShader);
        }
    }

    private static void assertCompiles(String name, String suffix, String source) throws Exception {
        Path file = Files.createTempFile("shader", suffix);
        try {
            Files.writeString(file, "#version 100\n" + source);
            // Merging stderr into stdout and reading it fully before waitFor keeps every message
            // in one place and stops the process blocking on a full pipe.
            Process process = new ProcessBuilder("glslangValidator", file.toString())
                    .redirectErrorStream(true).start();
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            assertEquals(name + " failed to compile:\n" + output, 0, process.waitFor());
        } finally {
            // Runs even when the assertion fails, so no temporary file is left behind.
            Files.delete(file);
        }
    }
}
