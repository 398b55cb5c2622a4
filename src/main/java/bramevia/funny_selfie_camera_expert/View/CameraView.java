package bramevia.funny_selfie_camera_expert.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import bramevia.funny_selfie_camera_expert.Constants;
import bramevia.funny_selfie_camera_expert.camera.CameraHelperGingerbread;

import java.util.List;

/**
 * This holds the open camera and the GL preview that shows it. Only one camera is open at a time.
 */
public class CameraView extends FrameLayout {
    public enum PreviewSizePolicy {
        // The supported preview size closest to the display's
        DISPLAY
    }

    public interface CaptureCallback {
        boolean onImageCapture(Bitmap bitmap);
    }

    private GlPreview preview;
    private PreviewSizePolicy previewSizePolicy;
    private Camera camera;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The preview is added as a child the first time it comes, and is handed the open camera. A null
     * preview, or the one already held, changes nothing.
     */
    public void setPreview(GlPreview preview) {
        if (preview == null || preview == this.preview) {
            return;
        }
        this.preview = preview;
        addView(preview);
        if (camera != null) {
            preview.setCamera(camera, CameraHelperGingerbread.cameraCurrentlyLockedId);
        }
    }

    public void setPreviewSizePolicy(PreviewSizePolicy previewSizePolicy) {
        this.previewSizePolicy = previewSizePolicy;
    }

    /**
     * This releases the open camera, opens camera id with its preview size, records whether it
     * offers flash modes, and starts its preview through the GL preview.
     */
    public void switchCamera(int id) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
        }
        camera = CameraHelperGingerbread.openCamera(id);
        Camera.Parameters parameters = camera.getParameters();
        if (previewSizePolicy == PreviewSizePolicy.DISPLAY) {
            Camera.Size size = closestToDisplay(parameters.getSupportedPreviewSizes());
            parameters.setPreviewSize(size.width, size.height);
        }
        camera.setParameters(parameters);
        Constants.flashModeAvailable = parameters.getSupportedFlashModes() != null;
        if (preview != null) {
            preview.setCamera(camera, id);
        }
        camera.startPreview();
    }

    /**
     * The sensor is landscape, so the long sides are compared, and the short sides.
     */
    private Camera.Size closestToDisplay(List<Camera.Size> sizes) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        Camera.Size closest = null;
        int closestDistance = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int distance = Math.abs(Math.max(size.width, size.height) - longSide)
                    + Math.abs(Math.min(size.width, size.height) - shortSide);
            if (distance < closestDistance) {
                closest = size;
                closestDistance = distance;
            }
        }
        return closest;
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * Sets "auto", "on" or "off" where the camera offers that mode.
     */
    public void setFlashMode(String flashMode) {
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
            camera.setParameters(parameters);
        }
    }

    /**
     * Takes a picture and hands the decoded JPEG to the callback on the main thread.
     */
    public void capture(final CaptureCallback callback) {
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                callback.onImageCapture(BitmapFactory.decodeByteArray(data, 0, data.length));
            }
        });
    }
}
