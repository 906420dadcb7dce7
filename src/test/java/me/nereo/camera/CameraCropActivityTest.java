/*
 * Drives the camera-and-crop screen under Robolectric with a fake back camera whose takePicture
 * hands back a generated JPEG. setUp registers that camera for every test, and open starts the
 * activity and fires the preview surface's callbacks so the camera opens and previews. Tests then
 * click the screen's buttons, answer its album picker, or send accelerometer events. They read the
 * outcome from the result intent, view visibility, camera parameters and what the focus view
 * draws. Results that arrive asynchronously, such as the crop image and finishing, are waited for
 * with await, which alternates idling the main looper and sleeping.
 */
package me.nereo.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.UCropView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import me.nereo.camera.widget.CameraPreview;
import me.nereo.multi_image_selector.R;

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
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The camera and crop screen on Robolectric's camera, with JPEG pictures and crops. Legacy graphics: the native
 * graphics runtime has no Linux Arm build, and legacy bitmaps keep the sizes these tests check.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = CameraCropActivityTest.JpegCamera.class)
public class CameraCropActivityTest {

    /** Robolectric's camera, except that a picture comes back as {@link #jpeg} instead of no bytes. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Static so that the shadow instance Robolectric creates reads the picture that setUp
         * stores before each test.
         */
        static byte[] jpeg;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpegCallback) {
            // Ignores the shutter and raw callbacks and hands the stored bytes straight to the
            // JPEG callback, with no camera argument.
            jpegCallback.onPictureTaken(jpeg, null);
        }
    }

    /**
     * One button both takes the photo and, in the crop step, confirms the crop.
     */
    private static final int SHUTTER = R.id.iv_camera_take_picture_or_confirm_crop;
    private ActivityController<CameraCropActivity> controller;
    private CameraCropActivity activity;

    @Before
    public void setUp() {
        // Every test starts with a 200x100 picture and one back-facing camera, id 0, with a sensor
        // orientation of 90.
        JpegCamera.jpeg = jpeg(200, 100);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
    }

    @Test
    public void photoThenCropReturnsCroppedFileOfTargetRatio() throws Exception {
        // The two float extras ask for a 3:4 crop.
        open(new Intent().putExtra("com.yalantis.ucrop.AspectRatioX", 3f).putExtra("com.yalantis.ucrop.AspectRatioY", 4f));
        assertEquals(View.VISIBLE, view(R.id.iv_camera_close_screen).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.iv_camera_select_from_album).getVisibility());
        Camera camera = camera();
        assertTrue(shadowOf(camera).isPreviewing());

        // The first shutter press sends the picture to the cropper: the crop layout shows, the
        // camera layout hides and the preview stops.
        click(SHUTTER);
        await(() -> cropView().getDrawable() != null);
        assertEquals(View.VISIBLE, view(R.id.ll_camera_cropper_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.rl_camera_take_photo_layout).getVisibility());
        assertFalse(shadowOf(camera).isPreviewing());

        // The second press confirms the crop and finishes the screen. The result is a _crop.jpg in
        // tmpDir, with the uncropped .jpg kept beside it. 75x100 matches a 3:4 crop at the full
        // 100-pixel height of the 200x100 picture.
        click(SHUTTER);
        await(activity::isFinishing);
        String path = result().get(0);
        assertTrue(path, path.startsWith(activity.tmpDir) && path.endsWith("_crop.jpg"));
        assertTrue(new File(path.replace("_crop.jpg", ".jpg")).isFile());
        assertSize(path, 75, 100);
    }

    @Test
    public void withoutCropModeReturnsAtOnceAndExtrasAreHonoured() throws Exception {
        // With crop mode off, the tip extra fills the message text and the two false flags hide
        // the close and album buttons.
        open(new Intent().putExtra("EXTRA_IS_CROP_MODE", false).putExtra("EXTRA_TIP", "Hold still")
                .putExtra("EXTRA_SHOW_CLOSE_BUTTON", false).putExtra("EXTRA_SHOW_ALBUM_BUTTON", false));
        assertEquals("Hold still", ((TextView) view(R.id.tv_camera_message)).getText().toString());
        assertEquals(View.GONE, view(R.id.iv_camera_close_screen).getVisibility());
        assertEquals(View.GONE, view(R.id.iv_camera_select_from_album).getVisibility());
        // Without cropping, one press returns the photo itself at its full 200x100 size.
        click(SHUTTER);
        await(activity::isFinishing);
        String photo = result().get(0);
        assertTrue(photo, photo.startsWith(activity.tmpDir) && !photo.endsWith("_crop.jpg"));
        assertSize(photo, 200, 100);

        // a multiple album pick, capped by the count extra, is returned as it is
        open(new Intent().putExtra("EXTRA_IS_CROP_MODE", false).putExtra("extra_select_from_album_multi", true)
                .putExtra("extra_multi_select_num_limit", 2));
        // The picker asks for multiple images. Three URIs are answered against a limit of 2, so
        // only the first two paths come back, and the screen finishes as soon as the result
        // arrives.
        Intent picker = pickerFor(R.id.iv_camera_select_from_album);
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // newRawUri makes a.jpg the first item; b and c are added after it.
        ClipData clip = ClipData.newRawUri("", Uri.parse("file:///a.jpg"));
        clip.addItem(new ClipData.Item(Uri.parse("file:///b.jpg")));
        clip.addItem(new ClipData.Item(Uri.parse("file:///c.jpg")));
        Intent answer = new Intent();
        answer.setClipData(clip);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, answer);
        assertTrue(activity.isFinishing());
        assertEquals("[/a.jpg, /b.jpg]", result().toString());
    }

    @Test
    public void albumPickGoesToCropAndCloseGoesBackThenLeaves() throws Exception {
        // With no extras, the album button asks for a single image through ACTION_GET_CONTENT.
        open(new Intent());
        Intent picker = pickerFor(R.id.iv_camera_select_from_album);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertFalse(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
        // A cancelled pick is answered with a toast.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals("未选择图片", ShadowToast.getTextOfLatestToast());

        // A real 60x90 JPEG file is written and handed back as a file URI; the crop view then
        // shows it at width 60 and the preview stops.
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), jpeg(60, 90));
        shadowOf(activity).receiveResult(pickerFor(R.id.iv_camera_select_from_album), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        await(() -> cropView().getDrawable() != null);
        assertEquals(60, cropView().getDrawable().getIntrinsicWidth());
        assertEquals(View.VISIBLE, view(R.id.ll_camera_cropper_layout).getVisibility());
        assertFalse(shadowOf(camera()).isPreviewing());

        // In the crop step, close goes back to the camera and restarts the preview without
        // finishing; a second close leaves the screen.
        click(R.id.iv_camera_close_screen);
        assertEquals(View.VISIBLE, view(R.id.rl_camera_take_photo_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_camera_cropper_layout).getVisibility());
        assertTrue(shadowOf(camera()).isPreviewing());
        assertFalse(activity.isFinishing());
        click(R.id.iv_camera_close_screen);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sidewaysTiltTurnsButtonsAndPictureAndRefocuses() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before open, so it is present when the activity starts.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        open(new Intent());
        Camera camera = camera();
        // Before any movement the focus view draws no frame.
        assertEquals(0, focusColor());

        tilt(sensors, 0f, 9.8f); // upright
        tilt(sensors, -9.8f, 0f); // on its side: 0 -> 270 turns the short way, to -90
        // Every button turns by -90 degrees and the camera's rotation parameter becomes 180.
        assertButtons(-90f);
        assertEquals("180", camera.getParameters().get("rotation"));
        // the movement refocuses, shown on the focus view until the result fades
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        // While focusing the frame is white, a successful focus turns it green, and one second
        // later it is no longer drawn.
        assertEquals(Color.WHITE, focusColor());
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        assertEquals(Color.GREEN, focusColor());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, focusColor());

        tilt(sensors, 9.8f, 0f); // the other side
        // Tilting to the other side gives +90 degrees on the buttons and a rotation parameter of
        // 0.
        assertButtons(90f);
        assertEquals("0", camera.getParameters().get("rotation"));
    }

    @Test
    public void flashTogglesAndGoesOffOnPause() {
        open(new Intent());
        Camera camera = camera();
        // Each click flips the flash between on and off; the third click leaves it on, and pausing
        // the activity turns it off.
        click(R.id.iv_camera_toggle_splash_light);
        assertEquals(Camera.Parameters.FLASH_MODE_ON, camera.getParameters().getFlashMode());
        click(R.id.iv_camera_toggle_splash_light);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        click(R.id.iv_camera_toggle_splash_light);
        controller.pause();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    }

    /** Starts the screen and creates its preview surface, as the window would. */
    private void open(Intent intent) {
        // setup runs the activity through resume, but the fake surface holder does not report a
        // surface on its own, so open calls surfaceCreated itself.
        controller = Robolectric.buildActivity(CameraCropActivity.class, intent).setup();
        activity = controller.get();
        CameraPreview preview = (CameraPreview) view(R.id.cp_camera_preview);
        SurfaceHolder holder = preview.getHolder();
        // Iterating over a copy keeps the loop valid if a callback adds or removes callbacks.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // Runs the work posted while the camera was opened, before tests make their assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Camera camera() {
        // Reads the preview's private mCamera field by reflection, as the screen exposes no getter
        // for it.
        return ReflectionHelpers.getField(view(R.id.cp_camera_preview), "mCamera");
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
    }

    private Intent pickerFor(int button) {
        click(button);
        // Returns the intent that the click started for a result, which receiveResult can then
        // answer.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private GestureCropImageView cropView() {
        // The crop image view sits inside the UCropView that is the container's first child.
        return ((UCropView) ((ViewGroup) view(R.id.ucv_camera_crop_view_container)).getChildAt(0)).getCropImageView();
    }

    private ArrayList<String> result() {
        // Checks that the result code is OK before reading the returned list of paths.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringArrayListExtra(CameraCropActivity.EXTRA_RESULT);
    }

    private void tilt(SensorManager sensors, float x, float y) {
        // Values are x, y and z in m/s²; the 600 ms of main-looper time lets delayed and animated
        // work run before the assertions.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {x, y, 0f}).setTimestamp(System.nanoTime()).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private void assertButtons(float rotation) {
        for (int id : new int[] {R.id.iv_camera_close_screen, SHUTTER, R.id.iv_camera_select_from_album, R.id.iv_camera_toggle_splash_light}) {
            // Rotations are compared within 0.01 degrees.
            assertEquals(rotation, view(id).getRotation(), 0.01f);
        }
    }

    /** The colour of the focus view's frame, 0 when it draws none. */
    private int focusColor() {
        Canvas canvas = new Canvas();
        view(R.id.pv_camera_focus_view).draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        // The legacy canvas records lines instead of pixels, so the colour of the first line's
        // paint is the frame colour.
        return drawn.getLinePaintHistoryCount() == 0 ? 0 : drawn.getDrawnLine(0).paint.getColor();
    }

    private static byte[] jpeg(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid blue fill encoded as JPEG at quality 90.
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static void assertSize(String path, int width, int height) throws Exception {
        byte[] bytes = Files.readAllBytes(new File(path).toPath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, giving the width and height without building the bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        assertEquals(width + "x" + height, options.outWidth + "x" + options.outHeight);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Tries for up to 250 rounds of 20 ms (about 5 s); the final assertion fails the test if
        // the condition never became true.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
