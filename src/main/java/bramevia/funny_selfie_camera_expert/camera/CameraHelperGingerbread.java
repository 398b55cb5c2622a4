package bramevia.funny_selfie_camera_expert.camera;

import android.hardware.Camera;

/**
 * This opens a camera by its id and remembers which id is open.
 */
public class CameraHelperGingerbread {
    public static int cameraCurrentlyLockedId;

    public static Camera openCamera(int id) {
        Camera camera = Camera.open(id);
        cameraCurrentlyLockedId = id;
        return camera;
    }
}
