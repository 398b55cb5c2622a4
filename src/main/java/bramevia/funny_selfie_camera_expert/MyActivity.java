/*
 * Runs a selfie camera screen: a live filtered preview, two ways to pick one of 21 GPU shaders (a
 * row of effect buttons and a pop-up list), camera switching, a three-state flash mode and a
 * self-timer of 3, 5 or 10 seconds. A chosen index goes into positioncam, the shader at that index
 * in shaders becomes mCurrentShader, and that shader is handed to the GlPreview that the
 * CameraView draws with. A shutter tap either captures at once or starts a countdown that
 * timerMethod drives through the main-thread handler, and the countdown captures when it reaches
 * zero. Each capture callback stops the preview, turns the frame a quarter turn, mirrors it when
 * the locked camera id is 0, stretches it to the display size and passes it to SaveImageTask. That
 * task writes the JPEG off the main thread, then restarts the preview and sets the shader again.
 */
package bramevia.funny_selfie_camera_expert;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import bramevia.funny_selfie_camera_expert.View.CameraView;
import bramevia.funny_selfie_camera_expert.View.GlPreview;
import bramevia.funny_selfie_camera_expert.camera.CameraHelperGingerbread;
import bramevia.funny_selfie_camera_expert.shaders.BigHead;
import bramevia.funny_selfie_camera_expert.shaders.Broken;
import bramevia.funny_selfie_camera_expert.shaders.ConvolutionMatrix;
import bramevia.funny_selfie_camera_expert.shaders.Distortion1;
import bramevia.funny_selfie_camera_expert.shaders.Enlarge;
import bramevia.funny_selfie_camera_expert.shaders.FishEye;
import bramevia.funny_selfie_camera_expert.shaders.FishEye2;
import bramevia.funny_selfie_camera_expert.shaders.GlBoxBlurShader;
import bramevia.funny_selfie_camera_expert.shaders.GlBulgeDistortionShader;
import bramevia.funny_selfie_camera_expert.shaders.GlFastBlurShader;
import bramevia.funny_selfie_camera_expert.shaders.GlPixellateShader;
import bramevia.funny_selfie_camera_expert.shaders.GlPolarPixellateShader;
import bramevia.funny_selfie_camera_expert.shaders.GlPolkaDotShader;
import bramevia.funny_selfie_camera_expert.shaders.GlShader;
import bramevia.funny_selfie_camera_expert.shaders.GlStretchDistortionShader;
import bramevia.funny_selfie_camera_expert.shaders.Mirror;
import bramevia.funny_selfie_camera_expert.shaders.Reverse;
import bramevia.funny_selfie_camera_expert.shaders.SHADER;
import bramevia.funny_selfie_camera_expert.shaders.Zooming;
import bramevia.funny_selfie_camera_expert.shaders.coloreffect;
import bramevia.funny_selfie_camera_expert.shaders.whiteshade;
import bramevia.funny_selfie_camera_expert.views.ButtonRectangle;
import bramevia.funny_selfie_camera_expert.views.ButtonRectangle1;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Keeps the whole screen's state in instance fields that the anonymous listeners built in onCreate
 * read and write. The public static fields flashmode, deviceWidth, deviceHeight and finalbitmap
 * are reachable from other classes without an instance.
 */
public class MyActivity extends Activity {
    /**
     * Alpha 0 makes this tint invisible, so applying it on finger release gives an icon back its
     * normal look.
     */
    private static final int TRANSPARENT_GREY = Color.argb(0, 185, 185, 185);
    /**
     * Alpha 155 of 255 lays a fairly strong grey over an icon for as long as a finger is down on
     * it.
     */
    private static final int FILTERED_GREY = Color.argb(155, 185, 185, 185);
    /**
     * capture is the instant shutter and capturestart is the timed one. The timer icon handlers
     * decide which of the two is visible.
     */
    ButtonRectangle capture;
    ButtonRectangle1 capturestart;
    /**
     * flash, flashon and flashoff stand for the auto, on and off flash modes. One of them is shown
     * at a time, and tapping it hides it and shows the next mode's icon.
     */
    ImageView effects, swap, flash, flashon, captureimage, flashoff;
    TextView catch_buttontext, catch_starttext;
    private CameraView mCameraView;
    /**
     * The four timer icons form a ring. Each tap hides the current icon and shows the next,
     * stepping the delay through 3, 5 and 10 seconds and then off.
     */
    ImageView timeset, timeset1, timeset2, timeset3;
    /**
     * delayText shows the chosen delay before the shot is started. countdownText replaces it while
     * the count runs.
     */
    TextView countdownText, delayText;
    /**
     * Loaded once in onCreate and reused every time the effects list slides in or out.
     */
    Animation toptobottom, bottomtotop;
    /**
     * time holds the countdown seconds. timerMode 0 means no timer, 1 means 3 s, 2 means 5 s and 3
     * means 10 s. switchcameraid is the id passed to switchCamera; the code treats 0 as back and 1
     * as front.
     */
    int switchcameraid, time, pos = 0, timerMode;
    /**
     * Holds "auto", "on" or "off". The flash icons change it, and both shutter handlers pass it to
     * setFlashMode when the device reports a flash. onCreate resets it to "auto".
     */
    public static String flashmode;
    /**
     * Display size in pixels, read in onCreate. Every saved photo is scaled to exactly this width
     * and height.
     */
    public static int deviceWidth, deviceHeight;
    /**
     * In this class these serve only to derive canvasCenterX and canvasCenterY in onCreate. The
     * int division there drops an odd half pixel, so 1081 / 2 gives 540.
     */
    static int widthOfCanvas, heightOfCanvas;
    private float canvasCenterX, canvasCenterY;
    Activity context;
    int i = 0;
    /**
     * Holds the last photo scaled to the display size, the bitmap that is passed to SaveImageTask.
     * Each capture overwrites it.
     */
    Bitmap resizedBitmap;
    /**
     * Holds the raw captured frame and then its rotated copy. Being public and static, it can be
     * read from other classes.
     */
    public static Bitmap finalbitmap;
    Canvas canvas;
    /**
     * Every shutter tap sets this bar to invisible before the capture or the countdown.
     */
    private ProgressBar mProgress;
    /**
     * Filled once in onCreate with 21 instances. The effect buttons store fixed numbers in
     * positioncam that must match the add order here.
     */
    private ArrayList<GlShader> shaders;
    // The current preview shader
    private GlShader mCurrentShader;
    // The current camera preview
    private GlPreview mPreview;
    // The list of shaders
    private ListView listView;
    /**
     * The effects icon shows effectsbimapup while the list is open and effectsbimapdown after it
     * closes.
     */
    private Bitmap effectsbimapup, effectsbimapdown, swapbimapenable, swapbimapdisable;
    /**
     * Each flash mode change replaces flashbimap with a freshly decoded bitmap. flashbimapdisable
     * is shown when flash is not available.
     */
    public Bitmap flashbimap, flashbimapdisable;
    private FilterAdapter filterAdapter;
    /**
     * positioncam is the index in shaders of the last effect chosen, 0 until one is picked. The
     * swap handler checks it for 7. flash_enable_disable is 0 when the flash icons may change mode
     * and 1 when they show a toast instead. It becomes 1 when the device lacks a flash or when
     * Constants.flashModeAvailable is false after a camera switch.
     */
    private int positioncam, flash_enable_disable = 0;
    /**
     * effectstouch is true while the effects list is open. idtouch false means the next swap tap
     * selects camera id 0, and true means it selects id 1.
     */
    boolean effectstouch, idtouch;
    public TextView text1;
    LinearLayout glshader, distortion, bulge, stretch, bighead, broken, edges, pinch, reverse, enlarge, polar, pixelate, polkadot, boxblur, poster, negative, mirror, fisheye, fisheyereverse, fastblur, color;
    ImageView addbg, imgdist, imgbulge, imgstretch, imgbighead, imgbroken, imgedges, imgpinch, imgreverse, imgenlarge, imgpolar, imgpixelate, imgpolkadot, imgboxblur, imgmirror, imgfisheye, imgfishreverse, imgfastblur, imgnegative, imgcolor, imgposter;
    /**
     * Created while the activity is built on the main thread, so posted runnables run there and
     * may touch views. It carries both the countdown ticks and the delayed preview start in
     * onResume.
     */
    Handler handler = new Handler();
    /**
     * One shared instance, so handler.removeCallbacks(runnable) in onPause and timerMethod can
     * find and drop a pending tick.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            timerMethod();
        }
    };

    /**
     * Builds the screen in one pass: it binds views, reads the display size and camera features,
     * fills the shader list, sets every listener and finally opens the camera through startcamra.
     * The order matters where later steps read earlier fields. mPreview must exist before any
     * listener can pass it on, and switchcameraid must be decided before startcamra opens that
     * camera.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView calls onContentChanged, so mCameraView is bound and its size policy set
        // before the rest of this method runs.
        setContentView(R.layout.main1);
        capture = (ButtonRectangle) findViewById(R.id.catch_button);
        capturestart = (ButtonRectangle1) findViewById(R.id.catch_start);
        effects = (ImageView) findViewById(R.id.effects);
        swap = (ImageView) findViewById(R.id.swap);
        flash = (ImageView) findViewById(R.id.flash);
        flashon = (ImageView) findViewById(R.id.flash1);
        flashoff = (ImageView) findViewById(R.id.flash2);
        catch_buttontext = (TextView) findViewById(R.id.catch_buttontext);
        catch_starttext = (TextView) findViewById(R.id.catch_starttext);
        mCameraView = (CameraView) findViewById(R.id.camera);
        timeset = (ImageView) findViewById(R.id.timeset);
        timeset1 = (ImageView) findViewById(R.id.timeset1);
        timeset2 = (ImageView) findViewById(R.id.timeset2);
        timeset3 = (ImageView) findViewById(R.id.timeset3);
        countdownText = (TextView) findViewById(R.id.textCount);
        delayText = (TextView) findViewById(R.id.textCount1);
        captureimage = (ImageView) findViewById(R.id.captureimage);
        swapbimapenable = BitmapFactory.decodeResource(getResources(), R.drawable.switch_camera);
        swapbimapdisable = BitmapFactory.decodeResource(getResources(), R.drawable.switch_camera);
        swap.setImageBitmap(swapbimapenable);
        effectsbimapup = BitmapFactory.decodeResource(getResources(), R.drawable.effects_up);
        effectsbimapdown = BitmapFactory.decodeResource(getResources(), R.drawable.effects_down);
        toptobottom = AnimationUtils.loadAnimation(this, R.anim.toptobottom);
        bottomtotop = AnimationUtils.loadAnimation(this, R.anim.bottomtotop);
        glshader = (LinearLayout) findViewById(R.id.glshader);
        distortion = (LinearLayout) findViewById(R.id.distortion);
        bulge = (LinearLayout) findViewById(R.id.bulge);
        stretch = (LinearLayout) findViewById(R.id.stretch);
        bighead = (LinearLayout) findViewById(R.id.bighead);
        broken = (LinearLayout) findViewById(R.id.broken);
        edges = (LinearLayout) findViewById(R.id.edges);
        pinch = (LinearLayout) findViewById(R.id.pinch);
        reverse = (LinearLayout) findViewById(R.id.reverse);
        enlarge = (LinearLayout) findViewById(R.id.enlarge);
        polar = (LinearLayout) findViewById(R.id.polar);
        pixelate = (LinearLayout) findViewById(R.id.pixelate);
        polkadot = (LinearLayout) findViewById(R.id.polkadot);
        poster = (LinearLayout) findViewById(R.id.poster);
        negative = (LinearLayout) findViewById(R.id.negative);
        boxblur = (LinearLayout) findViewById(R.id.boxblur);
        mirror = (LinearLayout) findViewById(R.id.mirror);
        fisheye = (LinearLayout) findViewById(R.id.fisheye);
        fisheyereverse = (LinearLayout) findViewById(R.id.fisheyereverse);
        fastblur = (LinearLayout) findViewById(R.id.fastblur);
        color = (LinearLayout) findViewById(R.id.color);
        addbg = (ImageView) findViewById(R.id.addbg);
        imgdist = (ImageView) findViewById(R.id.imgdist);
        imgbulge = (ImageView) findViewById(R.id.imgbulge);
        imgstretch = (ImageView) findViewById(R.id.imgstretch);
        imgbighead = (ImageView) findViewById(R.id.imgbighead);
        imgbroken = (ImageView) findViewById(R.id.imgbroken);
        imgedges = (ImageView) findViewById(R.id.imgedges);
        imgpinch = (ImageView) findViewById(R.id.imgpinch);
        imgreverse = (ImageView) findViewById(R.id.imgreverse);
        imgenlarge = (ImageView) findViewById(R.id.imgenlarge);
        imgpolar = (ImageView) findViewById(R.id.imgpolar);
        imgpixelate = (ImageView) findViewById(R.id.imgpixelate);
        imgpolkadot = (ImageView) findViewById(R.id.imgpolkadot);
        imgboxblur = (ImageView) findViewById(R.id.imgboxblur);
        imgmirror = (ImageView) findViewById(R.id.imgmirror);
        imgfisheye = (ImageView) findViewById(R.id.imgfisheye);
        imgfishreverse = (ImageView) findViewById(R.id.imgfishreverse);
        imgfastblur = (ImageView) findViewById(R.id.imgfastblur);
        imgnegative = (ImageView) findViewById(R.id.imgnegative);
        imgcolor = (ImageView) findViewById(R.id.imgcolor);
        imgposter = (ImageView) findViewById(R.id.imgposter);
        // Starting state: the captured-image view is hidden, and the instant shutter, the swap
        // icon and the live camera view are shown.
        captureimage.setVisibility(View.INVISIBLE);
        capture.setVisibility(View.VISIBLE);
        swap.setVisibility(View.VISIBLE);
        mCameraView.setVisibility(View.VISIBLE);
        // Both centers are computed once here from the static canvas size. Later changes to
        // widthOfCanvas or heightOfCanvas do not reach them.
        canvasCenterX = widthOfCanvas / 2;
        canvasCenterY = heightOfCanvas / 2;
        context = this;
        // widthPixels and heightPixels fill deviceWidth and deviceHeight, the target size of every
        // saved photo.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        deviceWidth = metrics.widthPixels;
        deviceHeight = metrics.heightPixels;
        mProgress = (ProgressBar) findViewById(R.id.progress);
        // One GlPreview serves the activity's whole life. startcamra, onResume and the swap
        // handler all attach this same object to mCameraView.
        mPreview = new GlPreview(this);
        listView = (ListView) findViewById(R.id.shaders_list);
        // The list stays hidden until the effects icon is tapped, which matches effectstouch
        // starting as false.
        listView.setVisibility(View.INVISIBLE);
        // With a front camera the screen starts on id 1 and hides all three flash icons. Switching
        // to id 0 shows the flash icon again. Without a front camera it starts on id 0.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            switchcameraid = 1;
            flashoff.setVisibility(View.INVISIBLE);
            flashon.setVisibility(View.INVISIBLE);
            flash.setVisibility(View.INVISIBLE);
        } else {
            switchcameraid = 0;
        }
        // mCurrentShader starts as its own GlShader, a different object from the one at index 0.
        // The first preview uses it until an effect is picked.
        shaders = new ArrayList<GlShader>();
        mCurrentShader = new GlShader();
        // Indices follow the add order, from 0 for this plain GlShader to 20 for coloreffect. The
        // effect buttons below hard-code these numbers, so inserting or removing an entry shifts
        // every later index and breaks their mapping.
        shaders.add(new GlShader());
        shaders.add(new Distortion1());
        shaders.add(new GlBulgeDistortionShader());
        shaders.add(new GlStretchDistortionShader());
        shaders.add(new BigHead());
        shaders.add(new Broken());
        shaders.add(new SHADER());
        // ConvolutionMatrix lands at index 7. The list and swap handlers treat that position
        // specially depending on switchcameraid.
        shaders.add(new ConvolutionMatrix());
        shaders.add(new Reverse());
        shaders.add(new Enlarge());
        shaders.add(new GlPolarPixellateShader());
        shaders.add(new GlPixellateShader());
        shaders.add(new GlPolkaDotShader());
        shaders.add(new GlBoxBlurShader());
        shaders.add(new Mirror());
        shaders.add(new FishEye());
        shaders.add(new FishEye2());
        shaders.add(new GlFastBlurShader());
        shaders.add(new Zooming());
        shaders.add(new whiteshade());
        shaders.add(new coloreffect());
        //Flash Pictures
        flashbimap = BitmapFactory.decodeResource(getResources(), R.mipmap.flash_auto);
        flashbimapdisable = BitmapFactory.decodeResource(getResources(), R.mipmap.flashoff);
        flashmode = "auto";
        // Without a flash, the icon is removed from the layout and flash_enable_disable becomes 1,
        // so any flash tap that still arrives shows a toast instead of changing the mode.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            flash.setImageBitmap(flashbimap);
        } else {
            flash.setImageBitmap(flashbimapdisable);
            flash_enable_disable = 1;
            flash.setVisibility(View.GONE);
        }
        //Flash Ends here
        filterAdapter = new FilterAdapter(this, R.layout.rowlayout, shaders);
        listView.setAdapter(filterAdapter);
        // The clicked position is used directly as an index into shaders. It is also stored in
        // positioncam, which the effect buttons and the swap handler share.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                                positioncam = position;
                                                // Index 7 is refused while camera id 0 is selected.
                                                // A toast is shown and the preview gets the previous
                                                // mCurrentShader again, while positioncam still
                                                // records 7. For example, picking row 7 on id 0
                                                // leaves the earlier effect on screen.
                                                if (positioncam == 7 && switchcameraid == 0) {
                                                    Toast toast = Toast.makeText(MyActivity.this, "Sorry!.. This Preview is not working in BackendCamera: Switch to Front Camra, to View This View", Toast.LENGTH_LONG);
                                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                                    toast.show();
                                                    System.out.println("This Preview is not working in BackendCamera: Switch to Front Camra to View This View" + positioncam);
                                                    mPreview.setShader(mCurrentShader);
                                                } else {
                                                    // Any other case makes the picked instance current
                                                    // and hands it to the preview at once.
                                                    mCurrentShader = shaders.get(positioncam);
                                                    mPreview.setShader(mCurrentShader);
                                                }
                                            }
                                        }
        );
        // First step of the timer ring, a 3 second delay. The instant shutter is swapped for the
        // timed one, and the delay is shown. time is the count timerMethod starts from, and
        // timerMode picks the value it reloads after each shot.
        timeset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                timeset1.setVisibility(View.VISIBLE);
                timeset.setVisibility(View.INVISIBLE);
                capture.setVisibility(View.GONE);
                catch_buttontext.setVisibility(View.GONE);
                capturestart.setVisibility(View.VISIBLE);
                catch_starttext.setVisibility(View.VISIBLE);
                delayText.setVisibility(View.VISIBLE);
                delayText.setText("3");
                time = 3;
                timerMode = 1;
            }
        });
        // Second step, a 5 second delay. The shutter swap is repeated so the state is right even
        // if this icon is reached some other way.
        timeset1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                timeset2.setVisibility(View.VISIBLE);
                timeset1.setVisibility(View.INVISIBLE);
                capture.setVisibility(View.GONE);
                catch_buttontext.setVisibility(View.GONE);
                catch_starttext.setVisibility(View.VISIBLE);
                capturestart.setVisibility(View.VISIBLE);
                delayText.setVisibility(View.VISIBLE);
                delayText.setText("5");
                time = 5;
                timerMode = 2;
            }
        });
        // Third step, a 10 second delay. The next tap on the following icon turns the timer off.
        timeset2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                timeset3.setVisibility(View.VISIBLE);
                timeset2.setVisibility(View.INVISIBLE);
                capture.setVisibility(View.GONE);
                catch_buttontext.setVisibility(View.GONE);
                capturestart.setVisibility(View.VISIBLE);
                catch_starttext.setVisibility(View.VISIBLE);
                delayText.setVisibility(View.VISIBLE);
                delayText.setText("10");
                time = 10;
                timerMode = 3;
            }
        });
        // This tap turns the timer off. timerMode 0 makes the capture buttons shoot at once,
        // without a countdown.
        timeset3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                timeset.setVisibility(View.VISIBLE);
                timeset3.setVisibility(View.INVISIBLE);
                capture.setVisibility(View.VISIBLE);
                catch_buttontext.setVisibility(View.VISIBLE);
                catch_starttext.setVisibility(View.GONE);
                capturestart.setVisibility(View.GONE);
                delayText.setVisibility(View.GONE);
                time = 0;
                timerMode = 0;
            }
        });
        // The no-effect row starts highlighted, which fits mCurrentShader being a plain GlShader.
        addbg.setBackgroundResource(R.drawable.image);
        // Every effect row handler below follows one pattern. Its own icon gets the image
        // background as the highlight, the other twenty icons get image1, positioncam is set to
        // the row's fixed index, and that shader goes to the preview. Adding an effect means
        // adding its icon to all of these handlers. This row picks index 0, the plain GlShader.
        glshader.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addbg.setBackgroundResource(R.drawable.image);
                imgdist.setBackgroundResource(R.drawable.image1);
                imgbulge.setBackgroundResource(R.drawable.image1);
                imgstretch.setBackgroundResource(R.drawable.image1);
                imgbighead.setBackgroundResource(R.drawable.image1);
                imgbroken.setBackgroundResource(R.drawable.image1);
                imgedges.setBackgroundResource(R.drawable.image1);
                imgpinch.setBackgroundResource(R.drawable.image1);
                imgreverse.setBackgroundResource(R.drawable.image1);
                imgenlarge.setBackgroundResource(R.drawable.image1);
                imgpolar.setBackgroundResource(R.drawable.image1);
                imgpixelate.setBackgroundResource(R.drawable.image1);
                imgpolkadot.setBackgroundResource(R.drawable.image1);
                imgboxblur.setBackgroundResource(R.drawable.image1);
                imgmirror.setBackgroundResource(R.drawable.image1);
                imgfisheye.setBackgroundResource(R.drawable.image1);
                imgfishreverse.setBackgroundResource(R.drawable.image1);
                imgfastblur.setBackgroundResource(R.drawable.image1);
                imgnegative.setBackgroundResource(R.drawable.image1);
                imgcolor.setBackgroundResource(R.drawable.image1);
                imgposter.setBackgroundResource(R.drawable.image1);
                positioncam = 0;
                mCurrentShader = shaders.get(positioncam);
                mPreview.setShader(mCurrentShader);
            }
        });
        // Picks index 1, the Distortion1 instance.
        distortion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addbg.setBackgroundResource(R.drawable.image1);
                imgdist.setBackgroundResource(R.drawable.image);
                imgbulge.setBackgroundResource(R.drawable.image1);
                imgstretch.setBackgroundResource(R.drawable.image1);
                imgbighead.setBackgroundResource(R.drawable.image1);
                imgbroken.setBackgroundResource(R.drawable.image1);
                imgedges.setBackgroundResource(R.drawable.image1);
                imgpinch.setBackgroundResource(R.drawable.image1);
                imgreverse.setBackgroundResource(R.drawable.image1);
                imgenlarge.setBackgroundResource(R.drawable.image1);
                imgpolar.setBackgroundResource(R.drawable.image1);
                imgpixelate.setBackgroundResource(R.drawable.image1);
                imgpolkadot.setBackgroundResource(R.drawable.image1);
                imgboxblur.setBackgroundResource(R.drawable.image1);
                imgmirror.setBackgroundResource(R.drawable.image1);
                imgfisheye.setBackgroundResource(R.drawable.image1);
                imgfishreverse.setBackgroundResource(R.drawable.image1);
                imgfastblur.setBackgroundResource(R.drawable.image1);
                imgnegative.setBackgroundResource(R.drawable.image1);
                imgcolor.setBackgroundResource(R.drawable.image1);
                imgposter.setBackgroundResource(R.drawable.image1);
                positioncam = 1;
                mCurrentShader = shaders.get(positioncam);
                mPreview.setShader(mCurrentShader);
            }
        });
        // Picks index 2, the GlBulgeDistortionShader instance.
        bulge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addbg.setBackgroundResource(R.drawable.image1);
                imgdist.setBackgroundResource(R.drawable.image1);
                imgbulge.setBackgroundResource(R.drawable.image);
                imgstretch.setBackgroundResource(R.drawable.image1);
                imgbighead.setBackgroundResource(R.drawable.image1);
                imgbroken.setBackgroundResource(R.drawable.image1);
                imgedges.setBackgroundResource(R.drawable.image1);
                imgpinch.setBackgroundResource(R.drawable.image1);
                imgreverse.setBackgroundResource(R.drawable.image1);
                imgenlarge.setBackgroundResource(R.drawable.image1);
                imgpolar.setBackgroundResource(R.drawable.image1);
                imgpixelate.setBackgroundResource(R.drawable.image1);
                imgpolkadot.setBackgroundResource(R.drawable.image1);
                imgboxblur.setBackgroundResource(R.drawable.image1);
                imgmirror.setBackgroundResource(R.drawable.image1);
                imgfisheye.setBackgroundResource(R.drawable.image1);
                imgfishreverse.setBackgroundResource(R.drawable.image1);
                imgfastblur.setBackgroundResource(R.drawable.image1);
                imgnegative.setBackgroundResource(R.drawable.image1);
                imgcolor.setBackgroundResource(R.drawable.image1);
                imgposter.setBackgroundResource(R.drawable.image1);
                positioncam = 2;
                mCurrentShader = shaders.get(positioncam);
                mPreview.setShader(mCurrentShader);
            }
        });
        // Picks index 3, the GlStretchDistortionShader instance.
        stretch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addbg.setBackgroundResource(R.drawable.image1);
                imgdist.setBackgroundResource(R.drawable.image1);
                imgbulge.setBackgroundResource(R.drawable.image1);
                imgstretch.setBackgroundResource(R.drawable.image);
                imgbighead.setBackgroundResource(R.drawable.image1);
                imgbroken.setBackgroundResource(R.drawable.image1);
                imgedges.setBackgroundResource(R.drawable.image1);
                imgpinch.setBackgroundResource(R.drawable.image1);
                imgreverse.setBackgroundResource(R.drawable.image1);
                imgenlarge.setBackgroundResource(R.drawable.image1);
                imgpolar.setBackgroundResource(R.drawable.image1);
                imgpixelate.setBackgroundResource(R.drawable.image1);
                imgpolkadot.setBackgroundResource(R.drawable.image1);
                imgboxblur.setBackgroundResource(R.drawable.image1);
                imgmirror.setBackgroundResource(R.drawable.image1);
                imgfisheye.setBackgroundResource(R.drawable.image1);
                imgfishreverse.setBackgroundResource(R.drawable.image1);
                imgfastblur.setBackgroundResource(R.drawable.image1);
                imgnegative.setBackgroundResource(R.drawable.image1);
                imgcolor.setBackgroundResource(R.drawable.image1);
                imgposter.setBackgroundResource(R.drawable.image1);
                positioncam = 3;
                mCurrentShader = shaders.get(positioncam);
                mPreview.setShader(mCurrentShader);
            }
        });
        // Picks index 4, the BigHead instance.
        bighead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addbg.setBackgroundResource(R.drawable.image1);
                imgdist.setBackgroundResource(R.drawable.image1);
                imgbulge.setBackgroundResource(R.drawable.image1);
                imgstretch.setBackgroundResource(R.drawable.image1);
                imgbighead.setBackgroundResource(R.drawable.image);
                imgbroken.setBackgroundResource(R.drawable.image1);
                imgedges.setBackgroundResource(R.drawable.image1);
                imgpinch.setBackgroundResource(R.drawable.image1);
                imgreverse.setBackgroundResource(R.drawable.image1);
                imgenlarge.setBackgroundResource(R.drawable.image1);
                imgpolar.setBackgroundResource(R.drawable.image1);
                imgpixelate.setBackgroundResource(R.drawable.image1);
                imgpolkadot.setBackgroundResource(R.drawable.image1);
                imgboxblur.setBackgroundResource(R.drawable.image1);
                imgmirror.setBackgroundResource(R.drawable.image1);
                imgfisheye.setBackgroundResource(R.drawable.image1);
                imgfishreverse.setBackgroundResource(R.drawable.image1);
                imgfastblur.setBackgroundResource(R.drawable.image1);
                imgnegative.setBackgroundResource(R.drawable.image1);
                imgcolor.setBackgroundResource(R.drawable.image1);
                imgposter.setBackgroundResource(R.drawable.image1);
                positioncam = 4;
                mCurrentShader = shaders.get(positioncam);
                mPreview.setShader(mCurrentShader);
            }
        });
        // Picks index 5, the Broken instance.
        broken.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addbg.setBackgroundResource(R.drawable.image1);
                imgdist.setBackgroundResource(R.drawable.image1);
                imgbulge.setBackgroundResource(R.drawable.image1);
                imgstretch.setBackgroundResource(R.drawable.image1);
                imgbighead.setBackgroundResource(R.drawable.image1);
                imgbroken.setBackgroundResource(R.drawable.image);
                imgedges.setBackgroundResource(R.drawable.image1);
                imgpinch.setBackgroundResource(R.drawable.image1);
                imgreverse.setBackgroundResource(R.drawable.image1);
                imgenlarge.setBackgroundResource(R.drawable.image1);
                imgpolar.setBackgroundResource(R.drawable.image1);
                imgpixelate.setBackgroundResource(R.drawable.image1);
                imgpolkadot.setBackgroundResource(R.drawable.image1);
                imgboxblur.setBackgroundResource(R.drawable.image1);
                imgmirror.setBackgroundResource(R.drawable.image1);
                imgfisheye.setBackgroundResource(R.drawable.image1);
                imgfishreverse.setBackgroundResource(R.drawable.image1);
                imgfastblur.setBackgroundResource(R.drawable.image1);
                imgnegative.setBackgroundResource(R.drawable.image1);
                imgcolor.setBackgroundResource(R.drawable.image1);
                imgposter.setBackgroundResource(R.drawable.image1);
                positioncam = 5;
                mCurrentShader = shaders.get(positioncam);
                mPreview.setShader(mCurrentShader);
            }
        });
        // Picks index 6, which holds the SHADER instance.
        edges.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addbg.setBackgroundResource(R.drawable.image1);
                imgdist.setBackgroundResource(R.drawable.image1);
                imgbulge.setBackgroundResource(R.drawable.image1);
                imgstretch.setBackgroundResource(R.drawable.image1);
                imgbighead.setBackgroundResource(R.drawable.image1);
                imgbroken.setBackgroundResource(R.drawable.image1);
                imgedges.setBackgroundResource(R.drawable.image);
                imgpinch.setBackgroundResource(R.drawable.image1);
                imgreverse.setBackgroundResource(R.drawable.image1);
                imgenlarge.setBackgroundResource(R.drawable.image1);
                imgpolar.setBackgroundResource(R.drawable.image1);
                imgpixelate.setBackgroundResource(R.drawable.image1);
                imgpolkadot.setBackgroundResource(R.drawable.image1);
                imgboxblur.setBackgroundResource(R.drawable.image1);
                imgmirror.setBackgroundResource(R.drawable.image1);
                imgfisheye.setBackgroundResource(R.drawable.image1);
                imgfishreverse.setBackgroundResource(R.drawable.image1);
                imgfastblur.setBackgroundResource(R.drawable.image1);
                imgnegative.setBackgroundResource(R.drawable.image1);
                imgcolor.setBackgroundResource(R.drawable.image1);
                imgposter.setBackgroundResource(R.drawable.image1);
                positioncam = 6;
                mCurrentShader = shaders.get(positioncam);
                mPreview.setShader(mCurrentShader);
            }
        });
        // Picks index 7, which holds the ConvolutionMatrix instance.
        pinch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addbg.setBackgroundResource(R.drawable.image1);
                imgdist.setBackgroundResource(R.drawable.image1);
                imgbulge.setBackgroundResource(R.drawable.image1);
                imgstretch.setBackgroundResource(R.drawable.image1);
                imgbighead.setBackgroundResource(R.drawable.image1);
                imgbroken.setBackgroundResource(R.drawable.image1);
                imgedges.setBackgroundResource(R.drawable.image1);
                imgpinch.setBackgroundResource(R.drawable.image);
                imgreverse.setBackgroundResource(R.drawable.image1);
                imgenlarge.setBackgroundResource(R.drawable.image1);
                imgpolar.setBackgroundResource(R.drawable.image1);
                imgpixelate.setBackgroundResource(R.drawable.image1);
                imgpolkadot.setBackgroundResource(R.drawable.image1);
                imgboxblur.setBackgroundResource(R.drawable.image1);
                imgmirror.setBackgroundResource(R.drawable.image1);
                imgfisheye.setBackgroundResource(R.drawable.image1);
                imgfishreverse.setBackgroundResource(R.drawable.image1);
                imgfastblur.setBackgroundResource(R.drawable.image1);
                imgnegative.setBackgroundResource(R.drawable.image1);
                imgcolor.setBackgroundResource(R.drawable.image1);
                imgposter.setBackgroundResource(R.drawable.image1);
                positioncam = 7;
                mCurrentShader = shaders.get(positioncam);
                mPreview.setShader(mCurrentShader);
            }
        });
        // Picks index 8, the Reverse instance.
        reverse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addbg.setBackgroundResource(R.drawable.image1);
                imgdist.setBackgroundResource(R.drawable.image1);
                imgbulge.setBackgroundResource(R.drawable.image1);
                imgstretch.setBackgroundResource(R.drawable.image1);
                imgbighead.setBackgroundResource(R.drawable.image1);
                imgbroken.setBackgroundResource(R.drawable.image1);
                imgedges.setBackgroundResource(R.drawable.image1);
                imgpinch.setBackgroundResource(R.drawable.image1);
                imgreverse.setBackgroundResource(R.drawable.image);
                imgenlarge.setBackgroundResource(R.drawable.image1);
                imgpolar.setBackgroundResource(R.drawable.image1);
                imgpixelate.setBackgroundResource(R.drawable.image1);
                imgpolkadot.setBackgroundResource(R.drawable.image1);
                imgboxblur.setBackgroundResource(R.drawable.image1);
                imgmirror.setBackgroundResource(R.drawable.image1);
                imgfisheye.setBackgroundResource(R.drawable.image1);
                imgfishreverse.setBackgroundResource(R.drawable.image1);
                imgfastblur.setBackgroundResource(R.drawable.image1);
                imgnegative.setBackgroundResource(R.drawable.image1);
                imgcolor.setBackgroundResource(R.drawable.image1);
                imgposter.setBackgroundResource(R.drawable.image1);
                positioncam = 8;
                mCurrentShader = shaders.get(positioncam);
                mPreview.setShader(mCurrentShader);
            }
        });
        // Picks index 9, the Enlarge instance.
        enlarge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addbg.setBackgroundResource(R.drawable.image1);
                imgdist.setBackgroundResource(R.drawable.image1);
                imgbulge.setBackgroundResource(R.drawable.image1);
                imgstretch.setBackgroundResource(R.drawable.image1);
                imgbighead.setBackgroundResource(R.drawable.image1);
                imgbroken.setBackgroundResource(R.drawable.image1);
                imgedges.setBackgroundResource(R.drawable.image1);
                imgpinch.setBackgroundResource(R.drawable.image1);
                imgreverse.setBackgroundResource(R.drawable.image1);
                imgenlarge.setBackgroundResource(R.drawable.image);
                imgpolar.setBackgroundResource(R.drawable.image1);
                imgpixelate.setBackgroundResource(R.drawable.image1);
                imgpolkadot.setBackgroundResource(R.drawable.image1);
                imgboxblur.setBackgroundResource(R.drawable.image1);
                imgmirror.setBackgroundResource(R.drawable.image1);
                imgfisheye.setBackgroundResource(R.drawable.image1);
                imgfishreverse.setBackgroundResource(R.drawable.image1);
                imgfastblur.setBackgroundResource(R.drawable.image1);
                imgnegative.setBackgroundResource(R.drawable.image1);
                imgcolor.setBackgroundResource(R.drawable.image1);
                imgposter.setBackgroundResource(R.drawable.image1);
                positioncam = 9;
                mCurrentShader = shaders.get(positioncam);
                mPreview.setShader(mCurrentShader);
            }
        });
        // Picks index 10, the GlPolarPixellateShader instance.
        polar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addbg.setBackgroundResource(R.drawable.image1);
                imgdist.setBackgroundResource(R.drawable.image1);
                imgbulge.setBackgroundResource(R.drawable.image1);
                imgstretch.setBackgroundResource(R.drawable.image1);
                imgbighead.setBackgroundResource(R.drawable.image1);
                imgbroken.setBackgroundResource(R.drawable.image1);
                imgedges.setBackgroundResource(R.drawable.image1);
                imgpinch.setBackgroundResource(R.drawable.image1);
                imgreverse.setBackgroundResource(R.drawable.image1);
                imgenlarge.setBackgroundResource(R.drawable.image1);
                imgpolar.setBackgroundResource(R.drawable.image);
                imgpixelate.setBackgroundResource(R.drawable.image1);
                imgpolkadot.setBackgroundResource(R.drawable.image1);
                imgboxblur.setBackgroundResource(R.drawable.image1);
                imgmirror.setBackgroundResource(R.drawable.image1);
                imgfisheye.setBackgroundResource(R.drawable.image1);
                imgfishreverse.setBackgroundResource(R.drawable.image1);
                imgfastblur.setBackgroundResource(R.drawable.image1);
                imgnegative.setBackgroundResource(R.drawable.image1);
                imgcolor.setBackgroundResource(R.drawable.image1);
                imgposter.setBackgroundResource(R.drawable.image1);
                positioncam = 10;
                mCurrentShader = shaders.get(positioncam);
                mPreview.setShader(mCurrentShader);
            }
        });
        // Records index 11, whose list entry is a GlPixellateShader.
        pixelate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addbg.setBackgroundResource(R.drawable.image1);
                imgdist.setBackgroundResource(R.drawable.image1);
                imgbulge.setBackgroundResource(R.drawable.image1);
                imgstretch.setBackgroundResource(R.drawable.image1);
                imgbighead.setBackgroundResource(R.drawable.image1);
                imgbroken.setBackgroundResource(R.drawable.image1);
                imgedges.setBackgroundResource(R.drawable.image1);
                imgpinch.setBackgroundResource(R.drawable.image1);
                imgreverse.setBackgroundResource(R.drawable.image1);
                imgenlarge.setBackgroundResource(R.drawable.image1);
                imgpolar.setBackgroundResource(R.drawable.image1);
                imgpixelate.setBackgroundResource(R.drawable.image);
                imgpolkadot.setBackgroundResource(R.drawable.image1);
                imgboxblur.setBackgroundResource(R.drawable.image1);
                imgmirror.setBackgroundResource(R.drawable.image1);
                imgfisheye.setBackgroundResource(R.drawable.image1);
                imgfishreverse.setBackgroundResource(R.drawable.image1);
                imgfastblur.setBackgroundResource(R.drawable.image1);
                imgnegative.setBackgroundResource(R.drawable.image1);
                imgcolor.setBackgroundResource(R.drawable.image1);
                imgposter.setBackgroundResource(R.drawable.image1);
                positioncam = 11;
                mCurrentShader = shaders.get(positioncam);
                mPreview.setShader(new GlPixellateShader());
            }
        });
        // Picks index 12, the GlPolkaDotShader instance.
        polkadot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addbg.setBackgroundResource(R.drawable.image1);
                imgdist.setBackgroundResource(R.drawable.image1);
                imgbulge.setBackgroundResource(R.drawable.image1);
                imgstretch.setBackgroundResource(R.drawable.image1);
                imgbighead.setBackgroundResource(R.drawable.image1);
                imgbroken.setBackgroundResource(R.drawable.image1);
                imgedges.setBackgroundResource(R.drawable.image1);
                imgpinch.setBackgroundResource(R.drawable.image1);
                imgreverse.setBackgroundResource(R.drawable.image1);
                imgenlarge.setBackgroundResource(R.drawable.image1);
                imgpolar.setBackgroundResource(R.drawable.image1);
                imgpixelate.setBackgroundResource(R.drawable.image1);
                imgpolkadot.setBackgroundResource(R.drawable.image);
                imgboxblur.setBackgroundResource(R.drawable.image1);
                imgmirror.setBackgroundResource(R.drawable.image1);
                imgfisheye.setBackgroundResource(R.drawable.image1);
                imgfishreverse.setBackgroundResource(R.drawable.image1);
                imgfastblur.setBackgroundResource(R.drawable.image1);
                imgnegative.setBackgroundResource(R.drawable.image1);
                imgcolor.setBackgroundResource(R.drawable.image1);
                imgposter.setBackgroundResource(R.drawable.image1);
                positioncam = 12;
                mCurrentShader = shaders.get(positioncam);
                mPreview.setShader(mCurrentShader);
            }
        });
        // Picks index 13, the GlBoxBlurShader instance.
        boxblur.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addbg.setBackgroundResource(R.drawable.image1);
                imgdist.setBackgroundResource(R.drawable.image1);
                imgbulge.setBackgroundResource(R.drawable.image1);
                imgstretch.setBackgroundResource(R.drawable.image1);
                imgbighead.setBackgroundResource(R.drawable.image1);
                imgbroken.setBackgroundResource(R.drawable.image1);
                imgedges.setBackgroundResource(R.drawable.image1);
                imgpinch.setBackgroundResource(R.drawable.image1);
                imgreverse.setBackgroundResource(R.drawable.image1);
                imgenlarge.setBackgroundResource(R.drawable.image1);
                imgpolar.setBackgroundResource(R.drawable.image1);
                imgpixelate.setBackgroundResource(R.drawable.image1);
                imgpolkadot.setBackgroundResource(R.drawable.image1);
                imgboxblur.setBackgroundResource(R.drawable.image);
                imgmirror.setBackgroundResource(R.drawable.image1);
                imgfisheye.setBackgroundResource(R.drawable.image1);
                imgfishreverse.setBackgroundResource(R.drawable.image1);
                imgfastblur.setBackgroundResource(R.drawable.image1);
                imgnegative.setBackgroundResource(R.drawable.image1);
                imgcolor.setBackgroundResource(R.drawable.image1);
                imgposter.setBackgroundResource(R.drawable.image1);
                positioncam = 13;
                mCurrentShader = shaders.get(positioncam);
                mPreview.setShader(mCurrentShader);
            }
        });
        // Picks index 14, the Mirror instance.
        mirror.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addbg.setBackgroundResource(R.drawable.image1);
                imgdist.setBackgroundResource(R.drawable.image1);
                imgbulge.setBackgroundResource(R.drawable.image1);
                imgstretch.setBackgroundResource(R.drawable.image1);
                imgbighead.setBackgroundResource(R.drawable.image1);
                imgbroken.setBackgroundResource(R.drawable.image1);
                imgedges.setBackgroundResource(R.drawable.image1);
                imgpinch.setBackgroundResource(R.drawable.image1);
                imgreverse.setBackgroundResource(R.drawable.image1);
                imgenlarge.setBackgroundResource(R.drawable.image1);
                imgpolar.setBackgroundResource(R.drawable.image1);
                imgpixelate.setBackgroundResource(R.drawable.image1);
                imgpolkadot.setBackgroundResource(R.drawable.image1);
                imgboxblur.setBackgroundResource(R.drawable.image1);
                imgmirror.setBackgroundResource(R.drawable.image);
                imgfisheye.setBackgroundResource(R.drawable.image1);
                imgfishreverse.setBackgroundResource(R.drawable.image1);
                imgfastblur.setBackgroundResource(R.drawable.image1);
                imgnegative.setBackgroundResource(R.drawable.image1);
                imgcolor.setBackgroundResource(R.drawable.image1);
                imgposter.setBackgroundResource(R.drawable.image1);
                positioncam = 14;
                mCurrentShader = shaders.get(positioncam);
                mPreview.setShader(mCurrentShader);
            }
        });
        // Picks index 15, the FishEye instance.
        fisheye.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addbg.setBackgroundResource(R.drawable.image1);
                imgdist.setBackgroundResource(R.drawable.image1);
                imgbulge.setBackgroundResource(R.drawable.image1);
                imgstretch.setBackgroundResource(R.drawable.image1);
                imgbighead.setBackgroundResource(R.drawable.image1);
                imgbroken.setBackgroundResource(R.drawable.image1);
                imgedges.setBackgroundResource(R.drawable.image1);
                imgpinch.setBackgroundResource(R.drawable.image1);
                imgreverse.setBackgroundResource(R.drawable.image1);
                imgenlarge.setBackgroundResource(R.drawable.image1);
                imgpolar.setBackgroundResource(R.drawable.image1);
                imgpixelate.setBackgroundResource(R.drawable.image1);
                imgpolkadot.setBackgroundResource(R.drawable.image1);
                imgboxblur.setBackgroundResource(R.drawable.image1);
                imgmirror.setBackgroundResource(R.drawable.image1);
                imgfisheye.setBackgroundResource(R.drawable.image);
                imgfishreverse.setBackgroundResource(R.drawable.image1);
                imgfastblur.setBackgroundResource(R.drawable.image1);
                imgnegative.setBackgroundResource(R.drawable.image1);
                imgcolor.setBackgroundResource(R.drawable.image1);
                imgposter.setBackgroundResource(R.drawable.image1);
                positioncam = 15;
                mCurrentShader = shaders.get(positioncam);
                mPreview.setShader(mCurrentShader);
            }
        });
        // Picks index 16, the FishEye2 instance.
        fisheyereverse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addbg.setBackgroundResource(R.drawable.image1);
                imgdist.setBackgroundResource(R.drawable.image1);
                imgbulge.setBackgroundResource(R.drawable.image1);
                imgstretch.setBackgroundResource(R.drawable.image1);
                imgbighead.setBackgroundResource(R.drawable.image1);
                imgbroken.setBackgroundResource(R.drawable.image1);
                imgedges.setBackgroundResource(R.drawable.image1);
                imgpinch.setBackgroundResource(R.drawable.image1);
                imgreverse.setBackgroundResource(R.drawable.image1);
                imgenlarge.setBackgroundResource(R.drawable.image1);
                imgpolar.setBackgroundResource(R.drawable.image1);
                imgpixelate.setBackgroundResource(R.drawable.image1);
                imgpolkadot.setBackgroundResource(R.drawable.image1);
                imgboxblur.setBackgroundResource(R.drawable.image1);
                imgmirror.setBackgroundResource(R.drawable.image1);
                imgfisheye.setBackgroundResource(R.drawable.image1);
                imgfishreverse.setBackgroundResource(R.drawable.image);
                imgfastblur.setBackgroundResource(R.drawable.image1);
                imgnegative.setBackgroundResource(R.drawable.image1);
                imgcolor.setBackgroundResource(R.drawable.image1);
                imgposter.setBackgroundResource(R.drawable.image1);
                positioncam = 16;
                mCurrentShader = shaders.get(positioncam);
                mPreview.setShader(mCurrentShader);
            }
        });
        // Picks index 17, the GlFastBlurShader instance.
        fastblur.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addbg.setBackgroundResource(R.drawable.image1);
                imgdist.setBackgroundResource(R.drawable.image1);
                imgbulge.setBackgroundResource(R.drawable.image1);
                imgstretch.setBackgroundResource(R.drawable.image1);
                imgbighead.setBackgroundResource(R.drawable.image1);
                imgbroken.setBackgroundResource(R.drawable.image1);
                imgedges.setBackgroundResource(R.drawable.image1);
                imgpinch.setBackgroundResource(R.drawable.image1);
                imgreverse.setBackgroundResource(R.drawable.image1);
                imgenlarge.setBackgroundResource(R.drawable.image1);
                imgpolar.setBackgroundResource(R.drawable.image1);
                imgpixelate.setBackgroundResource(R.drawable.image1);
                imgpolkadot.setBackgroundResource(R.drawable.image1);
                imgboxblur.setBackgroundResource(R.drawable.image1);
                imgmirror.setBackgroundResource(R.drawable.image1);
                imgfisheye.setBackgroundResource(R.drawable.image1);
                imgfishreverse.setBackgroundResource(R.drawable.image1);
                imgfastblur.setBackgroundResource(R.drawable.image);
                imgnegative.setBackgroundResource(R.drawable.image1);
                imgcolor.setBackgroundResource(R.drawable.image1);
                imgposter.setBackgroundResource(R.drawable.image1);
                positioncam = 17;
                mCurrentShader = shaders.get(positioncam);
                mPreview.setShader(mCurrentShader);
            }
        });
        // Picks index 18, which holds the Zooming instance.
        negative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addbg.setBackgroundResource(R.drawable.image1);
                imgdist.setBackgroundResource(R.drawable.image1);
                imgbulge.setBackgroundResource(R.drawable.image1);
                imgstretch.setBackgroundResource(R.drawable.image1);
                imgbighead.setBackgroundResource(R.drawable.image1);
                imgbroken.setBackgroundResource(R.drawable.image1);
                imgedges.setBackgroundResource(R.drawable.image1);
                imgpinch.setBackgroundResource(R.drawable.image1);
                imgreverse.setBackgroundResource(R.drawable.image1);
                imgenlarge.setBackgroundResource(R.drawable.image1);
                imgpolar.setBackgroundResource(R.drawable.image1);
                imgpixelate.setBackgroundResource(R.drawable.image1);
                imgpolkadot.setBackgroundResource(R.drawable.image1);
                imgboxblur.setBackgroundResource(R.drawable.image1);
                imgmirror.setBackgroundResource(R.drawable.image1);
                imgfisheye.setBackgroundResource(R.drawable.image1);
                imgfishreverse.setBackgroundResource(R.drawable.image1);
                imgfastblur.setBackgroundResource(R.drawable.image1);
                imgnegative.setBackgroundResource(R.drawable.image);
                imgcolor.setBackgroundResource(R.drawable.image1);
                imgposter.setBackgroundResource(R.drawable.image1);
                positioncam = 18;
                mCurrentShader = shaders.get(positioncam);
                mPreview.setShader(mCurrentShader);
            }
        });
        // Picks index 19, which holds the whiteshade instance.
        color.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addbg.setBackgroundResource(R.drawable.image1);
                imgdist.setBackgroundResource(R.drawable.image1);
                imgbulge.setBackgroundResource(R.drawable.image1);
                imgstretch.setBackgroundResource(R.drawable.image1);
                imgbighead.setBackgroundResource(R.drawable.image1);
                imgbroken.setBackgroundResource(R.drawable.image1);
                imgedges.setBackgroundResource(R.drawable.image1);
                imgpinch.setBackgroundResource(R.drawable.image1);
                imgreverse.setBackgroundResource(R.drawable.image1);
                imgenlarge.setBackgroundResource(R.drawable.image1);
                imgpolar.setBackgroundResource(R.drawable.image1);
                imgpixelate.setBackgroundResource(R.drawable.image1);
                imgpolkadot.setBackgroundResource(R.drawable.image1);
                imgboxblur.setBackgroundResource(R.drawable.image1);
                imgmirror.setBackgroundResource(R.drawable.image1);
                imgfisheye.setBackgroundResource(R.drawable.image1);
                imgfishreverse.setBackgroundResource(R.drawable.image1);
                imgfastblur.setBackgroundResource(R.drawable.image1);
                imgnegative.setBackgroundResource(R.drawable.image1);
                imgcolor.setBackgroundResource(R.drawable.image);
                imgposter.setBackgroundResource(R.drawable.image1);
                positioncam = 19;
                mCurrentShader = shaders.get(positioncam);
                mPreview.setShader(mCurrentShader);
            }
        });
        // Picks index 20, the coloreffect instance and the last entry in shaders.
        poster.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addbg.setBackgroundResource(R.drawable.image1);
                imgdist.setBackgroundResource(R.drawable.image1);
                imgbulge.setBackgroundResource(R.drawable.image1);
                imgstretch.setBackgroundResource(R.drawable.image1);
                imgbighead.setBackgroundResource(R.drawable.image1);
                imgbroken.setBackgroundResource(R.drawable.image1);
                imgedges.setBackgroundResource(R.drawable.image1);
                imgpinch.setBackgroundResource(R.drawable.image1);
                imgreverse.setBackgroundResource(R.drawable.image1);
                imgenlarge.setBackgroundResource(R.drawable.image1);
                imgpolar.setBackgroundResource(R.drawable.image1);
                imgpixelate.setBackgroundResource(R.drawable.image1);
                imgpolkadot.setBackgroundResource(R.drawable.image1);
                imgboxblur.setBackgroundResource(R.drawable.image1);
                imgmirror.setBackgroundResource(R.drawable.image1);
                imgfisheye.setBackgroundResource(R.drawable.image1);
                imgfishreverse.setBackgroundResource(R.drawable.image1);
                imgfastblur.setBackgroundResource(R.drawable.image1);
                imgnegative.setBackgroundResource(R.drawable.image1);
                imgcolor.setBackgroundResource(R.drawable.image1);
                imgposter.setBackgroundResource(R.drawable.image);
                positioncam = 20;
                mCurrentShader = shaders.get(positioncam);
                mPreview.setShader(mCurrentShader);
            }
        });
        // Returning false leaves the touch unconsumed, so the view still receives its click and
        // the click listener below runs. This listener only tints the icon between press and
        // release.
        effects.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    effects.setColorFilter(FILTERED_GREY);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    effects.setColorFilter(TRANSPARENT_GREY);
                }
                return false;
            }
        });
        // Each tap flips effectstouch. Opening swaps in the up icon and plays toptobottom, and
        // closing swaps in the down icon and plays bottomtotop. The animation starts before the
        // visibility change.
        effects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (effectstouch) {
                    effects.setImageBitmap(effectsbimapdown);
                    listView.startAnimation(bottomtotop);
                    listView.setVisibility(View.INVISIBLE);
                    effectstouch = false;
                } else {
                    effects.setImageBitmap(effectsbimapup);
                    listView.startAnimation(toptobottom);
                    listView.setVisibility(View.VISIBLE);
                    effectstouch = true;
                }
            }
        });
        //Swap Camera Implement Here
        swap.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    swap.setColorFilter(FILTERED_GREY);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    swap.setColorFilter(TRANSPARENT_GREY);
                }
                return false;
            }
        });
        // Switches between camera ids 0 and 1 using idtouch, and shows the flash icon only for id
        // 0. It then attaches mPreview, switches the camera and picks the flash icon from
        // Constants.flashModeAvailable, which is read after switchCamera has run.
        swap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
                    swap.setImageBitmap(swapbimapenable);
                    // Starting from onCreate's state, with id 1 and idtouch false, the first tap
                    // selects 0 and the second selects 1 again.
                    if (!idtouch) {
                        switchcameraid = 0;
                        idtouch = true;
                        flash.setVisibility(View.VISIBLE);
                    } else {
                        switchcameraid = 1;
                        idtouch = false;
                        flashoff.setVisibility(View.INVISIBLE);
                        flashon.setVisibility(View.INVISIBLE);
                        flash.setVisibility(View.INVISIBLE);
                    }
                    // With index 7 recorded and id 0 chosen, idtouch is set back to false. The
                    // next tap then takes the first branch and again selects id 0. The current
                    // shader is applied again as it stands.
                    if (positioncam == 7 && switchcameraid == 0) {
                        switchcameraid = 0;
                        idtouch = false;
                        if (mCurrentShader != null) {
                            mPreview.setShader(mCurrentShader);
                        }
                    }
                    // With index 7 on id 1, entry 7 is fetched from shaders and applied. This
                    // replaces the shader that the list handler kept when it refused 7 on id 0.
                    if (positioncam == 7 && switchcameraid == 1) {
                        switchcameraid = 1;
                        idtouch = true;
                        mCurrentShader = shaders.get(positioncam);
                        if (mCurrentShader != null) {
                            mPreview.setShader(mCurrentShader);
                        }
                    }
                    // setPreview comes before switchCamera here, the same order that startcamra
                    // uses.
                    mCameraView.setPreview(mPreview);
                    mCameraView.switchCamera(switchcameraid);
                    // The flag is read after the switch, so it reflects the camera just opened. It
                    // sets both the icon and flash_enable_disable, which the three flash handlers
                    // check.
                    if (Constants.flashModeAvailable) {
                        flash.setImageBitmap(flashbimap);
                        flash_enable_disable = 0;
                    } else {
                        flash_enable_disable = 1;
                        flash.setImageBitmap(flashbimapdisable);
                    }
                } else {
                    // Without a front camera the swap icon is disabled for the rest of this
                    // activity's life. setEnabled(false) also stops further clicks.
                    Toast toast = Toast.makeText(getApplicationContext(), "Sorry! your device doesn't have Front Camera", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    swap.setEnabled(false);
                    swap.setImageBitmap(swapbimapdisable);
                }
            }
        });
        // Press tint for the auto flash icon, in the same pattern as the effects and swap icons.
        findViewById(R.id.flash).setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    flash.setColorFilter(FILTERED_GREY);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    flash.setColorFilter(TRANSPARENT_GREY);
                }
                return false;
            }
        });
        // The auto to on step of the flash cycle. The auto icon hides, the on icon shows and
        // flashmode becomes "on". The mode reaches the camera only at the next shutter tap.
        findViewById(R.id.flash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the device has a flash, flash_enable_disable decides between changing the
                // mode and a toast. Without a flash, a toast is shown and the camera id that
                // CameraHelperGingerbread reports as locked is switched to again.
                if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    if (flash_enable_disable == 0) {
                        flash.setVisibility(View.GONE);
                        flashon.setVisibility(View.VISIBLE);
                        flashbimap = BitmapFactory.decodeResource(getResources(), R.mipmap.flashon);
                        flash.setImageBitmap(flashbimap);
                        flashmode = "on";
                    } else if (flash_enable_disable == 1) {
                        Toast toast = Toast.makeText(getApplicationContext(), "Sorry! your device doesn't have Flash", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "Sorry! your device doesn't have flash Camera", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    mCameraView.switchCamera(CameraHelperGingerbread.cameraCurrentlyLockedId);
                }
            }
        });
        // The on to off step. The on icon hides, the off icon shows and flashmode becomes "off".
        findViewById(R.id.flash1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    if (flash_enable_disable == 0) {
                        flashon.setVisibility(View.GONE);
                        flashoff.setVisibility(View.VISIBLE);
                        flashbimap = BitmapFactory.decodeResource(getResources(), R.mipmap.flashoff);
                        flash.setImageBitmap(flashbimap);
                        flashmode = "off";
                    } else if (flash_enable_disable == 1) {
                        Toast toast = Toast.makeText(getApplicationContext(), "Sorry! your device doesn't have Flash", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "Sorry! your device doesn't have flash Camera", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    mCameraView.switchCamera(CameraHelperGingerbread.cameraCurrentlyLockedId);
                }
            }
        });
        // The off to auto step, which closes the cycle. The auto icon shows again with a freshly
        // decoded auto bitmap.
        findViewById(R.id.flash2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    if (flash_enable_disable == 0) {
                        flashoff.setVisibility(View.GONE);
                        flash.setVisibility(View.VISIBLE);
                        flashbimap = BitmapFactory.decodeResource(getResources(), R.mipmap.flash_auto);
                        flash.setImageBitmap(flashbimap);
                        flashmode = "auto";
                    } else if (flash_enable_disable == 1) {
                        Toast toast = Toast.makeText(getApplicationContext(), "Sorry! your device doesn't have Flash", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "Sorry! your device doesn't have flash Camera", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    mCameraView.switchCamera(CameraHelperGingerbread.cameraCurrentlyLockedId);
                }
            }
        });
        // The timer icons are locked here and unlocked only when the countdown reaches zero. This
        // keeps timerMode and time from changing while ticks are pending.
        findViewById(R.id.catch_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeset.setClickable(false);
                timeset1.setClickable(false);
                timeset2.setClickable(false);
                timeset3.setClickable(false);
                // The flash mode is applied at the tap, not when the countdown fires, so a mode
                // changed during the countdown does not affect this shot.
                if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    mCameraView.setFlashMode(flashmode);
                }
                mProgress.setVisibility(View.INVISIBLE);
                // Modes 1 to 3 start the countdown. run() is called directly, so the first number
                // appears at once and not after one second. Any other timerMode captures at once.
                if (timerMode == 1) {
                    delayText.setVisibility(View.GONE);
                    countdownText.setVisibility(View.VISIBLE);
                    runnable.run();
                } else if (timerMode == 2) {
                    delayText.setVisibility(View.GONE);
                    countdownText.setVisibility(View.VISIBLE);
                    runnable.run();
                } else if (timerMode == 3) {
                    delayText.setVisibility(View.GONE);
                    countdownText.setVisibility(View.VISIBLE);
                    runnable.run();
                } else {
                    mCameraView.capture(new CameraView.CaptureCallback() {
                        @Override
                        public boolean onImageCapture(Bitmap bitmap) {
                            finalbitmap = bitmap;
                            mCameraView.stopPreview();
                            Matrix m = new Matrix();
                            m.reset();
                            // Moves the frame's center to the origin. A 640x480 frame is shifted
                            // by (-320, -240), and odd sizes lose half a pixel to int division.
                            m.postTranslate(-finalbitmap.getWidth() / 2, -finalbitmap.getHeight() / 2);
                            // Height and width are swapped here because the frame is rotated a
                            // quarter turn afterwards. canvasCenterX and canvasCenterY are half
                            // the static canvas size, taken once in onCreate.
                            float dx = canvasCenterX + finalbitmap.getHeight() / 2;
                            float dy = canvasCenterY + finalbitmap.getWidth() / 2;
                            m.postTranslate(dx, dy);
                            // Camera id 0 gets preScale(-1, 1), which applies before every other
                            // step, so the frame is flipped left to right before being turned.
                            // Both branches turn by 270 degrees, which swaps width and height.
                            if (CameraHelperGingerbread.cameraCurrentlyLockedId == 0) {
                                m.postRotate(270);
                                m.preScale(-1, 1);
                            } else {
                                m.postRotate(270);
                            }
                            // createBitmap maps the frame through m and sizes the result to the
                            // bounds of the mapped rectangle. The translations therefore do not
                            // move the output, and only the flip and the turn show. A 640x480
                            // frame comes out 480x640, and filter true smooths the resampling.
                            finalbitmap = Bitmap.createBitmap(finalbitmap, 0, 0, finalbitmap.getWidth(), finalbitmap.getHeight(), m, true);
                            RectF inRect = new RectF(0, 0, finalbitmap.getWidth(), finalbitmap.getHeight());
                            RectF outRect = new RectF(0, 0, deviceWidth, deviceHeight);
                            m.setRectToRect(inRect, outRect, Matrix.ScaleToFit.CENTER);
                            float[] values = new float[9];
                            m.getValues(values);
                            // Scales each axis on its own to the display size, so the aspect ratio
                            // changes unless it already matches. A 480x640 frame on a 1080x1920
                            // display is widened 2.25 times and made 3 times taller.
                            resizedBitmap = Bitmap.createScaledBitmap(finalbitmap, deviceWidth, deviceHeight, true);
                            // A new task is made for each capture because an AsyncTask instance
                            // can be executed once. The JPEG write runs off the main thread, and
                            // onPostExecute then restarts the preview.
                            SaveImageTask saveImageTask = new SaveImageTask();
                            saveImageTask.execute(resizedBitmap);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 1;
                            options.inPurgeable = true;
                            options.inInputShareable = true;
                            return true;
                        }
                    });
                }
            }
        });
        //capture Start here
        findViewById(R.id.catch_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    mCameraView.setFlashMode(flashmode);
                }
                mProgress.setVisibility(View.INVISIBLE);
                if (timerMode == 1) {
                    delayText.setVisibility(View.GONE);
                    countdownText.setVisibility(View.VISIBLE);
                    runnable.run();
                } else if (timerMode == 2) {
                    delayText.setVisibility(View.GONE);
                    countdownText.setVisibility(View.VISIBLE);
                    runnable.run();
                } else if (timerMode == 3) {
                    delayText.setVisibility(View.GONE);
                    countdownText.setVisibility(View.VISIBLE);
                    runnable.run();
                } else {
                    // The same capture pipeline as the timed shutter and timerMethod. The three
                    // copies must be changed together, or photos taken different ways will be
                    // turned, mirrored or sized differently.
                    mCameraView.capture(new CameraView.CaptureCallback() {
                        @Override
                        public boolean onImageCapture(Bitmap bitmap) {
                            finalbitmap = bitmap;
                            mCameraView.stopPreview();
                            Matrix m = new Matrix();
                            m.reset();
                            m.postTranslate(-finalbitmap.getWidth() / 2, -finalbitmap.getHeight() / 2);
                            float dx = canvasCenterX + finalbitmap.getHeight() / 2;
                            float dy = canvasCenterY + finalbitmap.getWidth() / 2;
                            m.postTranslate(dx, dy);
                            // The same mirror for camera id 0 and the same 270 degree turn as the
                            // other two capture paths.
                            if (CameraHelperGingerbread.cameraCurrentlyLockedId == 0) {
                                m.postRotate(270);
                                m.preScale(-1, 1);
                            } else {
                                m.postRotate(270);
                            }
                            finalbitmap = Bitmap.createBitmap(finalbitmap, 0, 0, finalbitmap.getWidth(), finalbitmap.getHeight(), m, true);
                            RectF inRect = new RectF(0, 0, finalbitmap.getWidth(), finalbitmap.getHeight());
                            RectF outRect = new RectF(0, 0, deviceWidth, deviceHeight);
                            m.setRectToRect(inRect, outRect, Matrix.ScaleToFit.CENTER);
                            float[] values = new float[9];
                            m.getValues(values);
                            resizedBitmap = Bitmap.createScaledBitmap(finalbitmap, deviceWidth, deviceHeight, true);
                            SaveImageTask saveImageTask = new SaveImageTask();
                            saveImageTask.execute(resizedBitmap);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 1;
                            options.inPurgeable = true;
                            options.inInputShareable = true;
                            return true;
                        }
                    });
                }
            }
        });
        //Capture Ends Here
        startcamra();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 2000);
    }

    /**
     * Attaches the preview, opens the camera for switchcameraid, starts the preview and then sets
     * the current shader on it. The null check skips everything if the layout held no camera view.
     */
    private void startcamra() {
        if (mCameraView != null) {
            mCameraView.setPreview(mPreview);
            mCameraView.switchCamera(switchcameraid);
            mCameraView.startPreview();
            if (mCurrentShader != null)
                mPreview.setShader(mCurrentShader);
        }
    }

    /**
     * Attaches the preview again and starts it 100 ms later through the shared handler. On first
     * launch this runs after startcamra has already started the preview.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mCameraView != null) {
            mCameraView.setPreview(mPreview);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCameraView.startPreview();
                }
            }, 100);
        }
        // A countdown that onPause held, its timer icons still locked, goes on a second later.
        if (!timeset.isClickable())
            handler.postDelayed(runnable, 1000);
    }

    @Override
    protected void onPause() {
        // The preview is stopped before super.onPause so the camera stops delivering frames while
        // the activity is still in a known state. A pending countdown tick is held until resume,
        // so no picture is taken on the stopped preview.
        if (mCameraView != null) {
            mCameraView.stopPreview();
        }
        handler.removeCallbacks(runnable);
        super.onPause();
    }

    /**
     * Android calls this from setContentView, so it runs inside onCreate before mPreview is
     * assigned. It attaches whatever mPreview holds at that moment, and startcamra attaches the
     * real one later. The DISPLAY size policy is set here once per content change.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        mCameraView = (CameraView) findViewById(R.id.camera);
        mCameraView.setPreview(mPreview);
        mCameraView.setPreviewSizePolicy(CameraView.PreviewSizePolicy.DISPLAY);
    }

    /**
     * One countdown tick, run first directly from a shutter tap and then every 1000 ms through the
     * handler. While time is positive it shows the number and schedules the next tick. At zero it
     * captures, unlocks the timer icons and reloads time. For 3 seconds, the calls show 3, 2 and 1
     * as time falls to 0. The fourth call captures and sets time to 4, and the final decrement
     * leaves 3 ready for the next shot.
     */
    public void timerMethod() {
        if (time > 0) {
            countdownText.setText("" + time);
            // The next tick is posted before the decrement. onPause can remove it and onResume
            // posts it again if the timer icons are still locked.
            handler.postDelayed(runnable, 1000);
        }
        // Checked after the first branch, which leaves time unchanged, so at most one of the two
        // branches runs in a call.
        if (time == 0) {
            // Drops any tick still queued, such as one onResume may have posted, so nothing
            // further fires for this shot.
            handler.removeCallbacks(runnable);
            mCameraView.capture(new CameraView.CaptureCallback() {
                @Override
                public boolean onImageCapture(Bitmap bitmap) {
                    finalbitmap = bitmap;
                    mCameraView.stopPreview();
                    Matrix m = new Matrix();
                    m.reset();
                    m.postTranslate(-finalbitmap.getWidth() / 2, -finalbitmap.getHeight() / 2);
                    float dx = canvasCenterX + finalbitmap.getHeight() / 2;
                    float dy = canvasCenterY + finalbitmap.getWidth() / 2;
                    m.postTranslate(dx, dy);
                    if (CameraHelperGingerbread.cameraCurrentlyLockedId == 0) {
                        m.postRotate(270);
                        m.preScale(-1, 1);
                    } else {
                        m.postRotate(270);
                    }
                    finalbitmap = Bitmap.createBitmap(finalbitmap, 0, 0, finalbitmap.getWidth(), finalbitmap.getHeight(), m, true);
                    RectF inRect = new RectF(0, 0, finalbitmap.getWidth(), finalbitmap.getHeight());
                    RectF outRect = new RectF(0, 0, deviceWidth, deviceHeight);
                    m.setRectToRect(inRect, outRect, Matrix.ScaleToFit.CENTER);
                    float[] values = new float[9];
                    m.getValues(values);
                    resizedBitmap = Bitmap.createScaledBitmap(finalbitmap, deviceWidth, deviceHeight, true);
                    SaveImageTask saveImageTask = new SaveImageTask();
                    saveImageTask.execute(resizedBitmap);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    return true;
                }
            });
            // Unlocking the icons also stops onResume from restarting the countdown, since it
            // tests timeset.isClickable().
            timeset.setClickable(true);
            timeset1.setClickable(true);
            timeset2.setClickable(true);
            timeset3.setClickable(true);
            // Reset the countdown one above the chosen delay, since it is decremented below
            if (timerMode == 1) {
                time = 4;
                // Clears the last number shown, 1, so the overlay stays blank until the next
                // countdown starts.
                countdownText.setText("");
            } else if (timerMode == 2) {
                time = 6;
                countdownText.setText("");
            } else if (timerMode == 3) {
                time = 11;
                countdownText.setText("");
            }
        }
        time--;
    }

    /**
     * This task writes one bitmap as a JPEG to a folder on external storage and then asks the
     * media scanner to index it. It returns false when the photo could not be written.
     */
    class SaveImageTask extends AsyncTask<Bitmap, Void, Boolean> {

        /**
         * Runs on a worker thread with the one bitmap passed to execute, the resizedBitmap from a
         * capture callback. The Boolean goes to onPostExecute.
         */
        @Override
        protected Boolean doInBackground(Bitmap... params) {
            return saveBitmap(params[0]);
        }

        private boolean saveBitmap(Bitmap finalBitmap) {
            // The folder is a fixed name under the external storage root. mkdirs creates it and
            // any missing parents, and does nothing when it already exists.
            File filepath = Environment.getExternalStorageDirectory();
            File myDir = new File(filepath.getAbsolutePath() + "/Funny Selfie Camera Expert/");
            myDir.mkdirs();
            Random generator = new Random();
            // n starts random in the range 0 to 9999 and counts up past any name already taken,
            // so no earlier photo is replaced.
            int n = generator.nextInt(10000);
            String fname = "Image-" + n + ".jpg";
            File file = new File(myDir, fname);
            // For example, if n is 42 and Image-42.jpg exists, Image-43.jpg is tried next, and so
            // on until a free name turns up. n can pass 9999 this way.
            while (file.exists())
                file = new File(myDir, "Image-" + ++n + ".jpg");
            boolean saved = false;
            // try-with-resources closes the stream even when compress or flush throws. An
            // exception leaves saved false and prints the stack trace.
            try (FileOutputStream out = new FileOutputStream(file)) {
                // JPEG quality is 90 on the 0 to 100 scale. compress returns false when the write
                // fails.
                saved = finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } catch (Exception e) {
                saved = false;
                e.printStackTrace();
            }
            // Asks the media scanner to add the file to the media store so gallery apps can list
            // it. The completion callback does nothing, and saved is returned without waiting for
            // the scan.
            MediaScannerConnection.scanFile(MyActivity.this, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
            return saved;
        }


        /**
         * This runs on the main thread after the save. It tells whether the photo was saved,
         * restarts the preview that the capture callback stopped and sets the current shader on
         * the preview again.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            // result is the value saveBitmap returned, a primitive boolean boxed by
            // doInBackground, so it is never null when unboxed here.
            Toast.makeText(getApplicationContext(), result ? "Photo saved" : "Photo not saved", Toast.LENGTH_LONG).show();
            mCameraView.startPreview();
            mPreview.setShader(mCurrentShader);
        }

    }
}
