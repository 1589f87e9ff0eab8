/*
 * Drives the camera screen under Robolectric, with shadow cameras registered per test, and checks
 * which camera opens, the tips dialog, the preview and picture sizes written into the shared
 * model, the capture and gallery paths into the crop screen, and camera switching. Each test
 * registers its cameras through addCamera before starting the activity, because starting it opens
 * one of them. Results are read back from the model, the shadowed camera or the next started
 * intent. Where sizes matter the test calls surfaceCreated itself before reading the model.
 */
package com.melroren.goalface.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.FrameLayout;

import com.melroren.goalface.R;
import com.melroren.goalface.Screens;
import com.melroren.goalface.Utilities.CameraPreview;
import com.melroren.goalface.camera.ShadowPictureCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest extends Screens {

    /**
     * The CameraPreview is expected as the first child of the camera_preview frame; the cast fails
     * if anything else is placed there first.
     */
    private static CameraPreview preview(Activity activity) {
        return (CameraPreview) ((FrameLayout) activity.findViewById(R.id.camera_preview)).getChildAt(0);
    }

    @Test
    public void startsOnTheFrontCameraWithItsPreviewAndTips() {
        // A back camera at index 0 and a front camera at index 1; the test expects index 1 to
        // open, so the front camera wins over the lower index.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        // With tips on, starting the screen shows a dialog whose message is the tips string.
        model.setShowTips(true);

        CameraActivity activity = start(CameraActivity.class);

        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertNotNull(preview(activity));
        AlertDialog tips = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.tips), shadowOf(tips).getMessage().toString());
        // The click handler runs only once the main looper is idled; after that the model has tips
        // turned off.
        tips.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(model.isShowTips());
    }

    @Test
    public void previewSurfacePicksSizesIntoTheModel() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        CameraActivity activity = start(CameraActivity.class);
        CameraPreview preview = preview(activity);

        // Sizes are chosen only when the surface is created; before this call the model still
        // holds the 480x480 target that freshModel set.
        preview.surfaceCreated(preview.getHolder());

        // Robolectric's camera offers previews 320x240 and 640x480, pictures up to 800x600.
        assertEquals(480, model.getPreviewWidth());
        // The expected preview is the 640x480 camera size in portrait: 480 wide and 640 high.
        assertEquals(640, model.getPreviewHeight());
        assertEquals(480, model.getTargetWidth());
        assertEquals(480, model.getTargetHeight());
        // Stretched from 480 to the 1080 pixel wide screen, 640 becomes 1440.
        assertEquals(1440, activity.findViewById(R.id.camera_preview_parent).getLayoutParams().height);
    }

    @Test
    public void nearestResolutionKeepsTheFirstTieAndIsZeroWithoutSizes() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        CameraPreview preview = preview(start(CameraActivity.class));
        Camera camera = Camera.open(0);

        // Against 500x500, the first two sizes are each off by 100 on one side only and the third
        // is off by 200 on both sides, so the first two tie and the first listed is expected.
        int[] nearest = preview.findCompatibleResolution(500, 500, Arrays.asList(
                camera.new Size(600, 500), camera.new Size(500, 400), camera.new Size(300, 300)));

        assertArrayEquals(new int[] {600, 500}, nearest);
        // An empty size list gives {0, 0} instead of throwing.
        assertArrayEquals(new int[] {0, 0}, preview.findCompatibleResolution(500, 500, Arrays.<Camera.Size>asList()));
    }

    @Test
    public void takenPictureBecomesAnUprightSquareAndOpensTheCrop() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        // The shadow camera hands back a 640x480 red-and-blue picture when a picture is taken.
        ShadowPictureCamera.setPicture(halves(640, 480));
        CameraActivity activity = start(CameraActivity.class);

        activity.findViewById(R.id.capture_button).performClick();

        Bitmap photo = model.getOriginalBitmap();
        // The 640x480 picture ends up 480 on each side, the length of its shorter side.
        assertEquals(480, photo.getWidth());
        assertEquals(480, photo.getHeight());
        // Turned by 270 degrees the right half (blue) is on top and the left (red) below.
        assertEquals(255, Color.blue(photo.getPixel(240, 40)), 40);
        // Both colour checks allow 40 either way, so they pass on any strongly blue or strongly
        // red pixel rather than only an exact value.
        assertEquals(255, Color.red(photo.getPixel(240, 440)), 40);
        // next removes the crop intent from the queue, so the null check after the second tap sees
        // only what that tap started.
        assertEquals(CropPhotoActivity.class.getName(), next(activity).getComponent().getClassName());

        // The first picture freed the camera, so a second tap takes none.
        activity.findViewById(R.id.capture_button).performClick();
        // Null means the second tap started no activity.
        assertNull(next(activity));
    }

    @Test
    public void switchCameraGoesToTheNextAndWrapsOnlyWithTwo() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        CameraActivity single = start(CameraActivity.class);
        CameraPreview first = preview(single);
        single.findViewById(R.id.flip_camera_button).performClick();
        // With one camera the flip button leaves the very same preview in place, so no other
        // camera is opened.
        assertSame(first, preview(single));

        // The second camera is registered before a second activity is started; the first activity
        // keeps its one-camera state.
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        CameraActivity activity = start(CameraActivity.class);
        activity.findViewById(R.id.flip_camera_button).performClick();
        // Flipping goes from index 0 to 1, and the next flip wraps back to 0.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        activity.findViewById(R.id.flip_camera_button).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void galleryPickIsScaledTurnedAndCropped() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        CameraActivity activity = start(CameraActivity.class);
        activity.findViewById(R.id.gallery_button).performClick();
        // The pick's request code is read here and expected to be 1234; next then gives the
        // started intent for its action and data.
        ShadowActivity.IntentForResult pickForResult = shadowOf(activity).getNextStartedActivityForResult();
        Intent pick = next(activity);
        assertEquals(1234, pickForResult.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        ContentValues row = new ContentValues();
        // The row's orientation of 90 is what makes the picked photo be turned.
        row.put(MediaStore.Images.ImageColumns.ORIENTATION, 90);
        Uri picked = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        halves(960, 640).compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        // Every open of the picked address gets a new stream over the same JPEG bytes, so the code
        // can read it more than once.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        // Returns the pick's result as though the gallery had chosen the inserted address.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        // 960x640 scales to 480x320, then turns by 90 degrees.
        assertEquals(320, model.getOriginalBitmap().getWidth());
        // Unlike the captured picture, the gallery picture is not squared here: it stays 320 by
        // 480.
        assertEquals(480, model.getOriginalBitmap().getHeight());
        assertEquals(CropPhotoActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void galleryFailureShowsAToastAndCancelDoesNothing() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        CameraActivity activity = start(CameraActivity.class);
        activity.findViewById(R.id.gallery_button).performClick();
        Intent pick = next(activity);

        // A cancelled result without data shows no toast.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getLatestToast());

        // A file address with no file behind it makes loading fail; the fixed apology toast
        // appears and no crop screen is started.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///no/such/photo.jpg")));
        assertEquals("Sorry, something went wrong...", ShadowToast.getTextOfLatestToast());
        assertNull(next(activity));
    }
}
