/*
 * Exercises the flag overlay screen over a 480x480 red-and-blue photo: marker placement when no
 * face is found, picking flags, the sliding flag list, cancel, dragging a marker, double taps on
 * the mouth marker and stretching the face frame. Each pick writes a face paint layer into the
 * model, and the tests read fixed pixels of that layer to tell which flag was painted and where
 * the features were cut out. The flag constants are child positions in the list, not ids.
 */
package com.melroren.goalface.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melroren.goalface.R;
import com.melroren.goalface.Screens;
import com.melroren.goalface.Utilities.GoalFaceModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlagOverlayActivityTest extends Screens {

    /**
     * Each entry in flag_scroll_container is a group whose first child takes the click, so pick
     * clicks child 0 of the entry at this position.
     */
    private static final int ARGENTINA = 1;
    private static final int BRAZIL = 5;

    private FlagOverlayActivity screen;

    @Before
    public void openWithACroppedPhoto() {
        model.setCurrentBitmap(halves(480, 480).copy(Bitmap.Config.RGB_565, false));
        screen = start(FlagOverlayActivity.class);
    }

    private void pick(int flag) {
        LinearLayout flags = screen.findViewById(R.id.flag_scroll_container);
        ((ViewGroup) flags.getChildAt(flag)).getChildAt(0).performClick();
    }

    private int paintAt(int x, int y) {
        return model.getFacePaintLayer().getPixel(x, y);
    }

    private int bottomMargin() {
        // The main looper is advanced 400 ms so the slide has finished before the margin is read.
        shadowOf(screen.getMainLooper()).idleFor(Duration.ofMillis(400));
        return ((ViewGroup.MarginLayoutParams) screen.findViewById(R.id.scroll_view).getLayoutParams()).bottomMargin;
    }

    private static ViewGroup.MarginLayoutParams margins(View view) {
        return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }

    @Test
    public void pickingAFlagPaintsTheFaceAndEnablesAccept() {
        // No face is found, so the markers take made-up places on the 1080 pixel wide screen.
        View leftEye = screen.findViewById(R.id.left_eye_marker);
        // The left margin is the made-up centre x of 675 minus half the marker's width, and the
        // top margin is 432 minus half its height, so the marker is centred there.
        assertEquals(675 - leftEye.getWidth() / 2, margins(leftEye).leftMargin);
        assertEquals(432 - leftEye.getHeight() / 2, margins(leftEye).topMargin);
        // The list holds one entry for each element of GoalFaceModel.flagArray.
        assertEquals(GoalFaceModel.flagArray.size(), ((ViewGroup) screen.findViewById(R.id.flag_scroll_container)).getChildCount());
        View accept = screen.findViewById(R.id.accept_button);
        // Accept stays disabled until a flag has been picked.
        assertFalse(accept.isEnabled());

        pick(ARGENTINA);
        assertTrue(accept.isEnabled());
        // The pixel at (240, 200) switches to the colour of whichever flag was picked last, so
        // each pick replaces the previous paint rather than adding to it.
        assertEquals(Color.rgb(0xF2, 0x72, 0x24), paintAt(240, 200));
        pick(BRAZIL);
        assertEquals(Color.rgb(0x3E, 0xF2, 0x24), paintAt(240, 200));
        pick(ARGENTINA);
        assertEquals(Color.rgb(0xF2, 0x72, 0x24), paintAt(240, 200));

        accept.performClick();
        assertEquals(FlagOpacityActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void repaintingAtTheOverlaysOwnHeightStillWorks() {
        // The feathered overlay's bitmap is 240 pixels high here, so it is not scaled for the paint.
        model.setTargetHeight(240);
        // Picking twice checks that the second paint still replaces the first on this unscaled
        // path.
        pick(ARGENTINA);
        pick(BRAZIL);
        assertEquals(Color.rgb(0x3E, 0xF2, 0x24), paintAt(240, 200));
    }

    @Test
    public void flagListSlidesUpAndBackDown() {
        // It rests 95dp (285 pixels) below the screen.
        assertEquals(-285, bottomMargin(), 1);
        // Each tap on choose_flag toggles the list: the first brings the margin to 0, the second
        // back to -285.
        screen.findViewById(R.id.choose_flag).performClick();
        assertEquals(0, bottomMargin());
        screen.findViewById(R.id.choose_flag).performClick();
        assertEquals(-285, bottomMargin(), 1);
    }

    @Test
    public void cancelGoesToTheCameraWithTips() {
        screen.findViewById(R.id.cancel_button).performClick();
        Intent camera = next(screen);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The camera is started as a new task that clears the old one, tips are turned back on,
        // and this screen finishes.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, camera.getFlags());
        assertTrue(model.isShowTips());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void draggedMarkerMovesAndTheNextPaintCutsThere() {
        // The right eye is made up at (405, 432); dragging it to the face's middle cuts the paint there.
        View rightEye = screen.findViewById(R.id.right_eye_marker);
        // The left margin before the drag is kept to compare with afterwards.
        int left = margins(rightEye).leftMargin;
        touch(rightEye, MotionEvent.ACTION_DOWN, 0, 0);
        // Touch positions are relative to the marker, so moving from (0, 0) to (-165, -192) drags
        // it by that much and takes the made-up (405, 432) to (240, 240).
        touch(rightEye, MotionEvent.ACTION_MOVE, -165, -192);
        touch(rightEye, MotionEvent.ACTION_UP, -165, -192);
        assertEquals(left - 165, margins(rightEye).leftMargin);

        pick(ARGENTINA);
        // The paint at (240, 240) is fully transparent, so the eye cut-out follows the dragged
        // marker.
        assertEquals(0, Color.alpha(paintAt(240, 240)));
    }

    @Test
    public void doubleTapCyclesTheMouth() {
        ImageView mouth = screen.findViewById(R.id.mouth_marker);
        int[] shapes = {R.drawable.mouth_marker_medium, R.drawable.mouth_marker, R.drawable.mouth_marker_thin};
        long time = 0;
        for (int shape : shapes) {
            // Two taps 150 ms apart, each held 50 ms, make one double tap; each double tap moves
            // the mouth to the next of medium, normal and thin, checked by the resource the
            // drawable was created from.
            for (int tap = 0; tap < 2; tap++, time += 150) {
                touch(mouth, time, MotionEvent.ACTION_DOWN, 10, 5);
                touch(mouth, time + 50, MotionEvent.ACTION_UP, 10, 5);
            }
            assertEquals(shape, shadowOf(mouth.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void faceFrameStretchesOneAxisWithinLimits() {
        ImageView frame = screen.findViewById(R.id.face_overlay_with_handles);
        float[] scale = new float[9];
        touch(frame, MotionEvent.ACTION_DOWN, 900, 540);
        touch(frame, MotionEvent.ACTION_MOVE, 1300, 540);
        frame.getImageMatrix().getValues(scale);
        // A 400-pixel drag right from x = 900 gives an x scale of 1.3.
        assertEquals(1.3f, scale[Matrix.MSCALE_X], 0.001f);

        // Once sideways, the drag stays sideways.
        touch(frame, MotionEvent.ACTION_MOVE, 500, 900);
        frame.getImageMatrix().getValues(scale);
        // Moving to x = 500, 400 pixels left of the start, gives 0.75 on x, while y stays 1.0 even
        // though the finger also moved 360 pixels down.
        assertEquals(0.75f, scale[Matrix.MSCALE_X], 0.001f);
        assertEquals(1.0f, scale[Matrix.MSCALE_Y], 0.001f);
    }
}
