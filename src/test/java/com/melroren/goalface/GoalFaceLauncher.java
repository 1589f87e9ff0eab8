package com.melroren.goalface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.melroren.goalface.Activities.CameraActivity;
import com.melroren.goalface.Utilities.CameraPreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would: a front camera, the launcher Activity on the phone-sized screen
 * that robolectric.properties sets, the preview surface created; then writes what the screen
 * shows to target/goalface-start.png.
 * Run with: mvn test -Dtest=GoalFaceLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class GoalFaceLauncher {

    @Test
    public void start() throws Exception {
        // Screens.addCamera is static, so it works without extending Screens.
        Screens.addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);

        // Not a Screens subclass, so no fresh model and no target size are set before starting.
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // Robolectric never creates the surface itself.
        CameraPreview preview = (CameraPreview) ((FrameLayout) activity.findViewById(R.id.camera_preview)).getChildAt(0);
        preview.surfaceCreated(preview.getHolder());
        // The preview's new height shows at its next layout pass.
        preview.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // Sized to the decor view after layout, so the shot covers the whole window.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // FileOutputStream fails if the target folder doesn't exist.
        try (FileOutputStream out = new FileOutputStream("target/goalface-start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("GoalFace started: the camera screen is in target/goalface-start.png");
    }
}
