package bramevia.funny_selfie_camera_expert;

/**
 * This holds state shared between the screen and the camera view.
 */
public class Constants {
    /**
     * CameraView sets this after opening a camera. It is true when that camera offers flash modes.
     */
    public static boolean flashModeAvailable;
}
