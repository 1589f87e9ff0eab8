package com.melroren.goalface.Utilities;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Pans the photo with one finger and zooms it with two, about the midpoint between them.
 */
public class ImageTouchListener implements View.OnTouchListener {

    /**
     * matrix is what the view shows; cumulativeMatrix is the snapshot taken when a finger goes
     * down, so each move restarts from it.
     */
    private Matrix matrix = new Matrix();
    private Matrix cumulativeMatrix = new Matrix();
    /**
     * Static so the last matrix stays readable by CropPhotoActivity when it crops.
     */
    public static Matrix persistedMatrix = new Matrix();
    /**
     * The scale the photo was fitted to the screen with before the first touch.
     */
    public static float initialScale = 1.0f;

    // The 3 states (events) which the user is trying to perform
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    // these PointF record the point where the drag started and the midpoint of the pinch
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float startDistance = 1.0f;
    private int mode = NONE;

    private boolean isInitialMatrixSet = false;

    public ImageTouchListener() {
        // A new crop screen starts with no pan or zoom of its own.
        persistedMatrix.reset();
        initialScale = 1.0f;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView image = (ImageView) v;

        // Runs once, on the first touch, before the scale type becomes MATRIX, so it captures the
        // matrix the view fitted the photo with.
        if (!isInitialMatrixSet) {
            matrix.set(image.getImageMatrix());
            float[] imageMatrixValues = new float[9];
            matrix.getValues(imageMatrixValues);
            initialScale = imageMatrixValues[Matrix.MSCALE_X];
            isInitialMatrixSet = true;
        }

        // Handle touch events here...
        image.setScaleType(ImageView.ScaleType.MATRIX);
        // The mask drops the pointer index packed into ACTION_POINTER_DOWN and ACTION_POINTER_UP;
        // without it those actions match no case.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Snapshot at touch down; each move re-applies the gesture to this snapshot.
                cumulativeMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger snapshots where any drag left the photo, so the zoom starts from
                // there.
                cumulativeMatrix.set(matrix);
                startDistance = distance(event);
                mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                mode = ZOOM;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(cumulativeMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM && startDistance > 0) {
                    // Example: fingers 200 pixels apart moved to 300 pixels apart zoom by 1.5.
                    float scale = distance(event) / startDistance;
                    // Scaling the snapshot, not the last frame, makes the scale the total since
                    // the second finger landed rather than compounding on every move.
                    matrix.set(cumulativeMatrix);
                    matrix.postScale(scale, scale, mid.x, mid.y);
                }
                break;

            case MotionEvent.ACTION_UP:
            // Lifting either finger ends the gesture, so the finger left down causes no jump.
            case MotionEvent.ACTION_POINTER_UP:
                // With NONE, moves change nothing until a new ACTION_DOWN starts a drag.
                mode = NONE;
                break;
        }

        // Runs on every event, even ignored ones, so persistedMatrix always equals what is on
        // screen.
        persistMatrixAndSet(image, matrix);
        // Returning true on ACTION_DOWN is what makes the view deliver the rest of the gesture.
        return true; // indicate event was handled
    }

    /**
     * Reads pointers 0 and 1, so it needs two fingers; it runs only at pointer down and in ZOOM,
     * which pointer up ends.
     */
    private float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private void persistMatrixAndSet(ImageView image, Matrix matrix) {
        image.setImageMatrix(matrix);
        persistedMatrix.set(matrix);
    }
}
