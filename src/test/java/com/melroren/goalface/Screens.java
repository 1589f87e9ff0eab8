/*
 * Base for the screen tests: before each test it clears the GoalFaceModel singleton by reflection
 * so that getInstance builds a new one, then gives it a 480x480 target. Its static helpers build
 * two-colour pictures, register shadow cameras, start activities through their full lifecycle,
 * take the next started intent, and send one- and two-finger touch events.
 */
package com.melroren.goalface;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.melroren.goalface.Utilities.GoalFaceModel;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: a fresh model per test and ways to drive the screens.
 */
public abstract class Screens {

    protected GoalFaceModel model;

    @Before
    public void freshModel() {
        // Nulling the static field drops whatever an earlier test left in the singleton; the name
        // must match GoalFaceModel's field.
        ReflectionHelpers.setStaticField(GoalFaceModel.class, "goalFaceModel", null);
        model = GoalFaceModel.getInstance();
        // Many tests rely on this 480 target, for example when they expect a 480-wide crop.
        model.setTargetWidth(480);
        model.setTargetHeight(480);
    }

    /** A picture whose left half is red and right half blue. */
    protected static Bitmap halves(int width, int height) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // Blue runs from x = width / 2 to the right edge, so for an odd width the blue side gets
        // the extra column.
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) {
                picture.setPixel(x, y, Color.BLUE);
            }
        }
        return picture;
    }

    protected static void addCamera(int index, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        // Activities started after this call see the camera at this index.
        ShadowCamera.addCameraInfo(index, info);
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        // setup runs create, start and resume and makes the activity visible.
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static Intent next(Activity activity) {
        // Each call removes the intent it returns, so the next call gives the following one, or
        // null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void touch(View view, int action, float x, float y) {
        // Uses time 0 for the event.
        touch(view, 0, action, x, y);
    }

    protected static void touch(View view, long time, int action, float x, float y) {
        // The down time is always 0 and the event time is the one given, which is what lets tests
        // space taps apart.
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
    }

    /** A two-finger event, both fingers at height y. */
    protected static void pinch(View view, int action, float x0, float x1, float y) {
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // Only the second finger's id is set, to 1.
        fingers[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = x0;
        at[1].x = x1;
        at[0].y = at[1].y = y;
        // Both fingers at time 0, with x and y precision 1 and no meta, button, device, edge,
        // source or flag bits.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    protected static void idle() {
        // Runs every task waiting on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
