package bramevia.funny_selfie_camera_expert.shaders;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * This is one preview effect: a GL program that draws the camera's external texture over the whole
 * view. new GlShader() is the pass-through shader. Each effect is a subclass that hands its name and
 * its own fragment shader to the protected constructor. The fragment shaders work in upright view
 * coordinates (vTexCoord, 0 to 1 from the bottom left) and read the camera with camera(p).
 */
public class GlShader {
    private static final String TAG = "GlShader";
    static final String VERTEX_SHADER = "attribute vec2 aPosition;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    vTexCoord = aPosition * 0.5 + 0.5;\n"
            + "    gl_Position = vec4(aPosition, 0.0, 1.0);\n"
            + "}\n";
    /**
     * Every fragment shader starts with this. uTexMatrix maps view coordinates to the camera
     * texture, uTexelSize is one view pixel and uAspect the view's width over its height.
     */
    private static final String FRAGMENT_HEADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "uniform vec2 uTexelSize;\n"
            + "uniform float uAspect;\n"
            + "varying vec2 vTexCoord;\n"
            + "vec4 camera(vec2 p) {\n"
            + "    return texture2D(sTexture, (uTexMatrix * vec4(p, 0.0, 1.0)).xy);\n"
            + "}\n";
    // Two triangles as a strip over the whole view
    private static final FloatBuffer QUAD = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder())
            .asFloatBuffer().put(new float[]{-1, -1, 1, -1, -1, 1, 1, 1});
    final String name;
    final String fragmentShader;
    private int program;

    public GlShader() {
        this("Normal", "void main() {\n    gl_FragColor = camera(vTexCoord);\n}\n");
    }

    protected GlShader(String name, String fragmentShader) {
        this.name = name;
        this.fragmentShader = FRAGMENT_HEADER + fragmentShader;
    }

    /**
     * Compiles and links the program in the current GL context. It runs on the GL thread. A failure
     * is logged with its info log and leaves no program, so nothing is drawn.
     */
    public void create() {
        int vertex = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(TAG, name + ": link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }

    private int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(TAG, name + ": compile failed: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    /**
     * Deletes the program of the current GL context.
     */
    public void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }

    /**
     * Draws the camera texture over a view of width by height pixels. texMatrix maps upright view
     * coordinates to the texture.
     */
    public void draw(int texture, float[] texMatrix, int width, int height) {
        if (program == 0) {
            return;
        }
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uTexelSize"), 1f / width, 1f / height);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uAspect"), (float) width / height);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        QUAD.position(0);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, QUAD);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
    }

    /**
     * The list of effects shows this name.
     */
    @Override
    public String toString() {
        return name;
    }
}
