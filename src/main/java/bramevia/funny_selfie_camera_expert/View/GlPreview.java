package bramevia.funny_selfie_camera_expert.View;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;

import bramevia.funny_selfie_camera_expert.shaders.GlShader;

import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * This draws the camera's frames through the current shader. The frames arrive in a SurfaceTexture
 * on an external texture; each one is drawn upright on the portrait screen, the front camera
 * mirrored.
 */
public class GlPreview extends GLSurfaceView implements GLSurfaceView.Renderer,
        SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = "GlPreview";
    // The shader to draw with. It is set on the main thread and read on the GL thread.
    private volatile GlShader shader = new GlShader();
    // Turns the upright view coordinates to the camera's, before the SurfaceTexture's transform
    private volatile float[] orientation = new float[16];
    private Camera camera;
    private SurfaceTexture surfaceTexture;
    // These belong to the GL thread. built is the shader whose program is in the current context.
    private GlShader built;
    private SurfaceTexture frames;
    private int texture, width, height;
    private final float[] transform = new float[16];
    private final float[] texMatrix = new float[16];

    public GlPreview(Context context) {
        super(context);
        Matrix.setIdentityM(orientation, 0);
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * This may be called at any time on the main thread. The program is built on the GL thread
     * before the next frame is drawn.
     */
    public void setShader(GlShader shader) {
        this.shader = shader;
        requestRender();
    }

    /**
     * Takes the camera that is open as id, and works out from its CameraInfo how its frames turn
     * upright. It is connected to the texture now, or as soon as the texture exists.
     */
    public void setCamera(Camera camera, int id) {
        this.camera = camera;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        float[] turn = new float[16];
        Matrix.setIdentityM(turn, 0);
        Matrix.translateM(turn, 0, 0.5f, 0.5f, 0f);
        if (front) {
            Matrix.scaleM(turn, 0, -1f, 1f, 1f);
        }
        Matrix.rotateM(turn, 0, front ? 360 - info.orientation : info.orientation, 0f, 0f, 1f);
        Matrix.translateM(turn, 0, -0.5f, -0.5f, 0f);
        orientation = turn;
        connect();
    }

    private void connect() {
        if (camera == null || surfaceTexture == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "The camera cannot show its preview", e);
        }
    }

    /**
     * A new GL context: a new external texture and SurfaceTexture, handed to the camera on the main
     * thread, and the shader's program built again.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        texture = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        final SurfaceTexture created = new SurfaceTexture(texture);
        created.setOnFrameAvailableListener(this);
        frames = created;
        built = null;
        post(new Runnable() {
            @Override
            public void run() {
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                surfaceTexture = created;
                connect();
            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        this.width = width;
        this.height = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        frames.updateTexImage();
        frames.getTransformMatrix(transform);
        Matrix.multiplyMM(texMatrix, 0, transform, 0, orientation, 0);
        GlShader current = shader;
        if (current != built) {
            if (built != null) {
                built.release();
            }
            current.create();
            built = current;
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        current.draw(texture, texMatrix, width, height);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        requestRender();
    }
}
