/*
 * Lets a one-finger drag stretch an ImageView along a single axis. On touch down the current
 * matrix is saved. Each move rebuilds the matrix from that saved copy and applies one postScale
 * about the view centre, vertical or horizontal depending on which displacement first passes 10
 * pixels. The axis stays locked until the finger lifts or a second pointer goes down. After every
 * event the result is applied to the view and copied into the static persistedMatrix, which other
 * code can read after the listener is gone.
 */
package com.melroren.goalface.Utilities;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.melroren.goalface.Activities.FlagOverlayActivity;

public class FaceTouchListener implements View.OnTouchListener {

    private Matrix matrix = new Matrix();
    private Matrix cumulativeMatrix = new Matrix();
    /**
     * Shared by all instances and overwritten on every touch event through persistMatrixAndSet.
     */
    public static Matrix persistedMatrix = new Matrix();
    private String TAG = this.getClass().getSimpleName();

    // The 3 states (events) which the user is trying to perform
    private static final int NONE = 0;
    private static final int X_SCALE = 1;
    private static final int Y_SCALE = 2;

    // this PointF records the point where the touch started
    private PointF start = new PointF();
    private int mode = NONE;

    public FlagOverlayActivity flagOverlayActivity = null;
    private static boolean isInitialMatrixSet = false;

    public FaceTouchListener(FlagOverlayActivity flagOverlayActivity) {
        // Cleared for every new listener, so the working matrix is reloaded from the view's
        // current image matrix.
        FaceTouchListener.isInitialMatrixSet = false;
        this.flagOverlayActivity = flagOverlayActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView image = (ImageView) v;

        if(!isInitialMatrixSet){
             // While the flag is false, each event starts from the matrix the view currently
             // shows.
             matrix.set(image.getImageMatrix());
        }

        // Handle touch events here...
        image.setScaleType(ImageView.ScaleType.MATRIX);
        // The MATRIX scale type set just above is needed for setImageMatrix to take effect.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                cumulativeMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                break;

            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_POINTER_UP:
                // Starting from the matrix saved at touch down makes each move apply the total
                // displacement once, instead of compounding it on every event.
                matrix.set(cumulativeMatrix);

                // calculate the distance in screen pixels
                float displacementY = event.getY() - start.y;
                float displacementX = event.getX() - start.x;

                int vAdjust = 1;
                int hAdjust = 1;

                // A touch that starts left of or above the centre flips the sign, so dragging away
                // from the centre enlarges the image and dragging towards it shrinks it.
                if (start.x < (image.getWidth() / 2.0f)) {
                    hAdjust = -1;
                }

                if (start.y < (image.getHeight() / 2.0f)) {
                    vAdjust = -1;
                }

                float[] imageMatrixValues = new float[9];
                matrix.getValues(imageMatrixValues);

                float currentScale = 1.0f;
                // The limits are divided by the scale at touch down, so after postScale the
                // absolute vertical scale stays between 0.75 and 1.3. At a scale of 1.2, for
                // example, the step is capped at about 1.083.
                float upperScaleLimit = 1.3f / imageMatrixValues[Matrix.MSCALE_Y];
                float lowerScaleLimit = 0.75f / imageMatrixValues[Matrix.MSCALE_Y];
                // The vertical axis is tested first, so if both displacements pass 10 pixels in
                // the same event, Y takes the lock.
                if (Math.abs(displacementY) > 10 && mode != X_SCALE) {
                    // scale the image vertically if the user moves his finger up or down
                    mode = Y_SCALE;

                    // For example, a height of 400, a touch in the lower half and a 100-pixel drag
                    // down give (400 + 100) / 400 = 1.25.
                    currentScale = (image.getHeight() + (vAdjust * displacementY)) / image.getHeight();

                    if (currentScale > upperScaleLimit) {
                        currentScale = upperScaleLimit;
                    } else if (currentScale < lowerScaleLimit) {
                        currentScale = lowerScaleLimit;
                    }

                    matrix.postScale(1.0f, currentScale, image.getWidth() / 2.0f, image.getHeight() / 2.0f);
                }

                upperScaleLimit = 1.3f / imageMatrixValues[Matrix.MSCALE_X];
                lowerScaleLimit = 0.75f / imageMatrixValues[Matrix.MSCALE_X];
                if (Math.abs(displacementX) > 10 && mode != Y_SCALE) {
                    // scale the image horizontally if the user moves his finger sideways
                    mode = X_SCALE;
                    currentScale = (image.getWidth() + (hAdjust * displacementX)) / image.getWidth();

                    if (currentScale > upperScaleLimit) {
                        currentScale = upperScaleLimit;
                    } else if (currentScale < lowerScaleLimit) {
                        currentScale = lowerScaleLimit;
                    }

                    matrix.postScale(currentScale, 1.0f, image.getWidth() / 2.0f, image.getHeight() / 2.0f);
                }


                break;


            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Set the state to NONE
                mode = NONE;
                break;
        }

        // Runs for every action, including down and up, so the view and persistedMatrix always
        // match the working matrix.
        persistMatrixAndSet(image, matrix);
        return true; // indicate event was handled
    }

    private void persistMatrixAndSet(ImageView image, Matrix matrix){
        image.setImageMatrix(matrix);
        persistedMatrix.set(matrix);
    }
}
