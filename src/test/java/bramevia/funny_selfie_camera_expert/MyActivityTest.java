/*
 * Drives MyActivity under Robolectric the way a user would. Each test builds a fake device with
 * device() and starts the activity through start(). It then clicks the activity's views and checks
 * the shadow camera, the shader held by the GL preview, the files in the photo folder and the
 * latest toast. JpegCamera stands in for Camera.takePicture so a capture delivers a real JPEG at
 * once. The helpers read private fields by name through reflection, so renaming a field they name
 * breaks these tests at run time, not at compile time.
 */
package bramevia.funny_selfie_camera_expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import bramevia.funny_selfie_camera_expert.View.CameraView;
import bramevia.funny_selfie_camera_expert.View.GlPreview;
import bramevia.funny_selfie_camera_expert.shaders.GlShader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The screen's jobs, driven through its views as a person would, on a device whose camera 1 is the
 * front camera.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MyActivityTest.JpegCamera.class)
public class MyActivityTest {
    /**
     * Robolectric's camera, but its pictures are real 64x48 JPEGs.
     */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Only the jpeg callback is called, at once on the calling thread and with a null camera,
         * so the picture reaches CameraView's callback before performClick returns. The shutter
         * and raw callbacks are ignored.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // 64x48 is not the display size, which lets the capture test show that the saved photo
            // was scaled to the display.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    /**
     * Kept so a test can pause and resume the same activity it started.
     */
    private ActivityController<MyActivity> controller;

    /**
     * The device: a back camera 0 and a front camera 1, and the package features given.
     */
    static void device(boolean front, boolean flash) {
        // GlPreview reads these orientations. For camera 1 it mirrors the frame and rotates by 360
        // - 270 = 90 degrees; for camera 0 it rotates by 90 without mirroring.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo selfie = new Camera.CameraInfo();
        selfie.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        selfie.orientation = 270;
        ShadowCamera.addCameraInfo(1, selfie);
        // These features steer the activity. Without the front feature it starts on camera 0 and
        // refuses to swap. Without the flash feature the flash button toasts and reopens the
        // camera.
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, front);
        shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
    }

    @Before
    public void setUp() {
        // ShadowCamera keeps its camera infos in static state, so they are cleared before each
        // test and device() adds them again.
        ShadowCamera.clearCameraInfo();
        // SaveImageTask's background work runs in execute(); its onPostExecute waits for the looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * device() must run before setup() takes the activity through create, start and resume, so the
     * features and camera infos exist when it opens its camera.
     */
    private MyActivity start(boolean front, boolean flash) {
        device(front, flash);
        controller = Robolectric.buildActivity(MyActivity.class).setup();
        return controller.get();
    }

    /**
     * The unchecked cast happens where the result is assigned, so a field of another type fails
     * there with a ClassCastException.
     */
    private static <T> T field(Object object, String name) {
        return ReflectionHelpers.getField(object, name);
    }

    /**
     * The Camera that CameraView holds open. switchCamera replaces it, so a test that swaps must
     * read it again.
     */
    private static Camera camera(MyActivity activity) {
        return field(activity.findViewById(R.id.camera), "camera");
    }

    private static boolean previewing(MyActivity activity) {
        return ((ShadowCamera) Shadow.extract(camera(activity))).isPreviewing();
    }

    /**
     * The shader GlPreview will draw next. It may not have a program yet, because programs are
     * built only in onDrawFrame.
     */
    private static GlShader previewShader(MyActivity activity) {
        return field(field(activity, "mPreview"), "shader");
    }

    private static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "Funny Selfie Camera Expert");
    }

    /**
     * listFiles gives null while the folder doesn't exist, so it becomes an empty array and the
     * counts read 0 before the first photo.
     */
    private static File[] photos() {
        File[] photos = folder().listFiles();
        return photos == null ? new File[0] : photos;
    }

    /**
     * Advances the paused main looper's clock by millis and runs every task that falls due; the
     * countdown tests step through seconds this way.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * With both cameras the front camera 1 opens. The exact class GlShader, not a subclass, marks
     * the pass-through shader, and the flash button is hidden on the front camera.
     */
    @Test
    public void startOpensTheFrontCameraThroughThePassThroughShader() {
        MyActivity activity = start(true, true);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        CameraView cameraView = activity.findViewById(R.id.camera);
        assertEquals(1, cameraView.getChildCount());
        assertSame(field(activity, "mPreview"), cameraView.getChildAt(0));
        assertSame(GlShader.class, previewShader(activity).getClass());
        assertTrue(previewing(activity));
        assertEquals(View.INVISIBLE, activity.flash.getVisibility());
    }

    /**
     * Without the front feature camera 0 opens, its flash button shows the auto bitmap, and the
     * static flashmode starts as auto.
     */
    @Test
    public void startWithoutFrontCameraOpensCameraZeroWithAutoFlash() {
        MyActivity activity = start(false, true);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(View.VISIBLE, activity.flash.getVisibility());
        assertSame(activity.flashbimap, ((BitmapDrawable) activity.flash.getDrawable()).getBitmap());
        assertEquals("auto", MyActivity.flashmode);
    }

    @Test
    public void eachTileMarksItselfAndSetsItsShader() {
        MyActivity activity = start(true, true);
        // tiles, images and the activity's shaders list run in the same order, 21 entries each.
        // Clicking tile i must mark image i with R.drawable.image and every other image with
        // image1, and must make shaders.get(i) current.
        int[] tiles = {R.id.glshader, R.id.distortion, R.id.bulge, R.id.stretch, R.id.bighead, R.id.broken,
                R.id.edges, R.id.pinch, R.id.reverse, R.id.enlarge, R.id.polar, R.id.pixelate, R.id.polkadot,
                R.id.boxblur, R.id.mirror, R.id.fisheye, R.id.fisheyereverse, R.id.fastblur, R.id.negative,
                R.id.color, R.id.poster};
        int[] images = {R.id.addbg, R.id.imgdist, R.id.imgbulge, R.id.imgstretch, R.id.imgbighead,
                R.id.imgbroken, R.id.imgedges, R.id.imgpinch, R.id.imgreverse, R.id.imgenlarge, R.id.imgpolar,
                R.id.imgpixelate, R.id.imgpolkadot, R.id.imgboxblur, R.id.imgmirror, R.id.imgfisheye,
                R.id.imgfishreverse, R.id.imgfastblur, R.id.imgnegative, R.id.imgcolor, R.id.imgposter};
        List<GlShader> shaders = field(activity, "shaders");
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            for (int j = 0; j < images.length; j++) {
                View image = activity.findViewById(images[j]);
                assertEquals(j == i ? R.drawable.image : R.drawable.image1,
                        shadowOf(image.getBackground()).getCreatedFromResId());
            }
            assertSame(shaders.get(i), field(activity, "mCurrentShader"));
            // The pixelate tile hands the preview a new shader of the same class
            assertSame(shaders.get(i).getClass(), previewShader(activity).getClass());
        }
    }

    @Test
    public void previewDrawsWithTheProgramOfTheChosenShader() {
        MyActivity activity = start(true, true);
        GlPreview preview = field(activity, "mPreview");
        activity.findViewById(R.id.bulge).performClick();
        GlShader bulge = field(activity, "mCurrentShader");
        // The renderer callbacks run on the test thread. onSurfaceCreated must come first because
        // it makes the SurfaceTexture that onDrawFrame updates. onSurfaceChanged gives the draw
        // its 720x1280 size.
        preview.onSurfaceCreated(null, null);
        preview.onSurfaceChanged(null, 720, 1280);
        // onSurfaceCreated left built null, so this frame builds the bulge shader's program.
        preview.onDrawFrame(null);
        assertSame(bulge, field(preview, "built"));
        int program = field(bulge, "program");
        // A new GL context builds the program again
        preview.onSurfaceCreated(null, null);
        // onSurfaceCreated cleared built again, so this frame creates a new program for the same
        // shader, with a larger handle than the first.
        preview.onDrawFrame(null);
        assertSame(bulge, field(preview, "built"));
        assertTrue((int) field(bulge, "program") > program);
    }

    @Test
    public void effectsButtonSlidesTheListInAndOut() {
        MyActivity activity = start(true, true);
        ListView list = activity.findViewById(R.id.shaders_list);
        // The first click slides the list in with toptobottom and the up arrow. The second hides
        // it with bottomtotop and the down arrow.
        activity.effects.performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertSame(field(activity, "toptobottom"), list.getAnimation());
        assertSame(field(activity, "effectsbimapup"), ((BitmapDrawable) activity.effects.getDrawable()).getBitmap());
        activity.effects.performClick();
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertSame(field(activity, "bottomtotop"), list.getAnimation());
        assertSame(field(activity, "effectsbimapdown"), ((BitmapDrawable) activity.effects.getDrawable()).getBitmap());
    }

    @Test
    public void listRowsNameTheShadersInOrderAndSetThem() {
        MyActivity activity = start(true, true);
        ListView list = activity.findViewById(R.id.shaders_list);
        List<GlShader> shaders = field(activity, "shaders");
        // There is one row per shader, and each row's text is the shader's toString, its name.
        assertEquals(21, list.getAdapter().getCount());
        for (int i = 0; i < shaders.size(); i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            assertEquals(shaders.get(i).toString(), row.getText().toString());
        }
        // A row click hands the preview the very same instance, so assertSame holds here, unlike
        // for the pixelate tile.
        list.performItemClick(null, 7, 7);
        assertSame(shaders.get(7), previewShader(activity));
    }

    @Test
    public void rowSevenIsRefusedOnCameraZero() {
        MyActivity activity = start(false, true);
        ListView list = activity.findViewById(R.id.shaders_list);
        List<GlShader> shaders = field(activity, "shaders");
        // Row 2 is picked first to give a known shader. Refusing row 7 leaves that shader in place
        // and shows a toast.
        list.performItemClick(null, 2, 2);
        list.performItemClick(null, 7, 7);
        assertSame(shaders.get(2), previewShader(activity));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry!.. This Preview is not working"));
    }

    @Test
    public void timerCyclesOffThreeFiveTenOff() {
        MyActivity activity = start(true, true);
        ImageView[] icons = {activity.timeset, activity.timeset1, activity.timeset2, activity.timeset3};
        String[] delays = {"3", "5", "10"};
        // Each click hides icon i and shows icon (i + 1) % 4. The first three clicks set delays of
        // 3, 5 and 10 seconds and swap the capture button for capturestart; the fourth wraps round
        // to no delay.
        for (int i = 0; i < icons.length; i++) {
            icons[i].performClick();
            assertEquals(View.INVISIBLE, icons[i].getVisibility());
            assertEquals(View.VISIBLE, icons[(i + 1) % icons.length].getVisibility());
            boolean delay = i < delays.length;
            assertEquals(delay ? View.GONE : View.VISIBLE, activity.capture.getVisibility());
            assertEquals(delay ? View.VISIBLE : View.GONE, activity.capturestart.getVisibility());
            if (delay) {
                assertEquals(delays[i], activity.delayText.getText().toString());
            }
        }
        // After four clicks the timer is back to off.
        assertEquals(0, activity.timerMode);
    }

    @Test
    public void captureSavesThePhotoAtTheDisplaySizeAndRestartsThePreview() throws Exception {
        MyActivity activity = start(true, true);
        // The picture arrives at once through JpegCamera. The preview stays stopped until the
        // saving task finishes on the main looper.
        activity.capture.performClick();
        assertFalse(previewing(activity));
        shadowOf(Looper.getMainLooper()).idle();
        File[] photos = photos();
        assertEquals(1, photos.length);
        assertTrue(photos[0].getName().matches("Image-\\d+\\.jpg"));
        byte[] jpeg = Files.readAllBytes(photos[0].toPath());
        Bitmap photo = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The camera delivered 64x48, so matching deviceWidth and deviceHeight shows the photo was
        // scaled to the display before saving.
        assertEquals(MyActivity.deviceWidth, photo.getWidth());
        assertEquals(MyActivity.deviceHeight, photo.getHeight());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(photos[0].toString()));
        assertEquals("Photo saved", ShadowToast.getTextOfLatestToast());
        assertTrue(previewing(activity));
    }

    @Test
    public void captureKeepsEveryEarlierPhoto() throws Exception {
        MyActivity activity = start(true, true);
        folder().mkdirs();
        // Empty files take the names Image-0 to Image-9999. Afterwards there must be 10001 files
        // with exactly one holding bytes, so the new photo found a free name and overwrote none.
        for (int n = 0; n < 10000; n++) {
            new File(folder(), "Image-" + n + ".jpg").createNewFile();
        }
        activity.capture.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File[] photos = photos();
        assertEquals(10001, photos.length);
        int written = 0;
        for (File photo : photos) {
            written += photo.length() > 0 ? 1 : 0;
        }
        assertEquals(1, written);
    }

    @Test
    public void captureThatCannotBeWrittenIsNotReportedAsSaved() throws Exception {
        MyActivity activity = start(true, true);
        // A file where the folder should be: the folder can't be made, so the photo can't be written
        folder().createNewFile();
        activity.capture.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A failed write is reported as not saved, but the preview still restarts.
        assertEquals("Photo not saved", ShadowToast.getTextOfLatestToast());
        assertTrue(previewing(activity));
    }

    @Test
    public void timedPhotoCountsDownThenCapturesAndResets() {
        MyActivity activity = start(true, true);
        activity.timeset.performClick();
        // timeset's click chose 3 seconds. The countdown shows 3 at once, and the timer icons
        // can't be clicked while it runs.
        activity.capturestart.performClick();
        assertEquals("3", activity.countdownText.getText().toString());
        assertFalse(activity.timeset1.isClickable());
        idle(1000);
        assertEquals("2", activity.countdownText.getText().toString());
        idle(1000);
        assertEquals("1", activity.countdownText.getText().toString());
        // At 2000 ms there is no photo yet; the capture comes at the 3000 ms tick.
        assertEquals(0, photos().length);
        idle(1000);
        assertEquals(1, photos().length);
        assertEquals("", activity.countdownText.getText().toString());
        assertTrue(activity.timeset1.isClickable());
        // time is back at 3, ready for the next run.
        assertEquals(3, activity.time);
    }

    @Test
    public void timedPhotoWaitsWhileTheScreenIsPaused() {
        MyActivity activity = start(true, true);
        activity.timeset.performClick();
        activity.capturestart.performClick();
        idle(1000);
        // The pause comes one second in. The 5000 ms that follow take no photo, so the countdown
        // doesn't run while the screen is paused.
        controller.pause();
        idle(5000);
        assertEquals(0, photos().length);
        controller.resume();
        // 100 ms after resuming, the count still reads 2, and two more seconds finish it.
        idle(100);
        assertEquals("2", activity.countdownText.getText().toString());
        idle(2000);
        assertEquals(1, photos().length);
        assertTrue(activity.timeset1.isClickable());
    }

    @Test
    public void flashCyclesAutoOnOffAndIsSetBeforeEachCapture() {
        MyActivity activity = start(false, true);
        activity.flash.performClick();
        assertEquals(View.VISIBLE, activity.flashon.getVisibility());
        assertEquals(View.GONE, activity.flash.getVisibility());
        // Capture sets the chosen flash mode on the camera before taking the picture, so the
        // camera's parameters show it.
        activity.capture.performClick();
        assertEquals("on", camera(activity).getParameters().getFlashMode());
        activity.flashon.performClick();
        assertEquals(View.VISIBLE, activity.flashoff.getVisibility());
        activity.capture.performClick();
        assertEquals("off", camera(activity).getParameters().getFlashMode());
        // The third click returns to auto.
        activity.flashoff.performClick();
        assertEquals(View.VISIBLE, activity.flash.getVisibility());
        assertEquals("auto", MyActivity.flashmode);
    }

    @Test
    public void flashButtonsToastWhereThereIsNoFlash() {
        // Camera 0 offers no flash modes: after the swap to it the flash button only answers
        device(true, true);
        // Camera 0's supported flash modes are removed before the activity starts. After the swap
        // getSupportedFlashModes is null, so CameraView records flashModeAvailable as false.
        Camera back = Camera.open(0);
        back.getParameters().remove("flash-mode-values");
        back.release();
        MyActivity activity = start(true, true);
        activity.swap.performClick();
        assertFalse(Constants.flashModeAvailable);
        activity.flash.performClick();
        assertEquals("Sorry! your device doesn't have Flash", ShadowToast.getTextOfLatestToast());
        assertEquals("auto", MyActivity.flashmode);
        // Without the flash feature, the open camera is reopened
        activity = start(true, false);
        activity.swap.performClick();
        // A different Camera object afterwards, still camera 0, shows that the click reopened it.
        Camera before = camera(activity);
        activity.flash.performClick();
        assertEquals("Sorry! your device doesn't have flash Camera", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(before != camera(activity));
    }

    @Test
    public void swapReopensTheOtherCameraThroughTheSamePreview() {
        MyActivity activity = start(true, true);
        CameraView cameraView = activity.findViewById(R.id.camera);
        Camera front = camera(activity);
        // The swap releases the front camera and opens camera 0 through the same GlPreview, so the
        // view still has one child. Camera 0's flash modes make the flash button show.
        activity.swap.performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(((ShadowCamera) Shadow.extract(front)).isReleased());
        assertTrue(previewing(activity));
        assertEquals(1, cameraView.getChildCount());
        assertEquals(View.VISIBLE, activity.flash.getVisibility());
        assertTrue(Constants.flashModeAvailable);
        // Swapping again returns to camera 1 and hides the flash button.
        activity.swap.performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(View.INVISIBLE, activity.flash.getVisibility());
    }

    @Test
    public void swapWithoutFrontCameraToastsAndDisablesTheButton() {
        MyActivity activity = start(false, true);
        // Without the front feature the swap only toasts and disables itself. No camera is
        // reopened, so the last opened id stays 0.
        activity.swap.performClick();
        assertEquals("Sorry! your device doesn't have Front Camera", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.swap.isEnabled());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void pauseStopsThePreviewAndResumeRestartsItAfterADelay() {
        MyActivity activity = start(true, true);
        // Pause stops the preview. Resume restarts it only after a delay, so it is running again
        // 100 ms later but not at once.
        controller.pause();
        assertFalse(previewing(activity));
        controller.resume();
        assertFalse(previewing(activity));
        idle(100);
        assertTrue(previewing(activity));
    }
}
