/*
 * Drags an ImageView by shifting its layout margins as the finger moves. It mirrors the same
 * translations into an offset matrix, which is applied to the view's image when a pointer lifts.
 */
package com.melroren.goalface.Utilities;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class FacialFeatureTouchListener implements View.OnTouchListener {

    private float startX = 0;
    private float startY = 0;
    private Matrix offsetMatrix = null;

    public FacialFeatureTouchListener(){
        super();
        this.offsetMatrix = new Matrix();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // handle touch events here
        ImageView imageView = (ImageView) v;

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                startX = event.getX();
                startY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // The view's layout params must be MarginLayoutParams, or this cast throws.
                ViewGroup.MarginLayoutParams imageMargins = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

                // Event coordinates are relative to the view, which moves with each shift, so the
                // start point stays fixed and each move adds only the new offset. For example,
                // leftMargin 20, down at x 50 and a move to x 65 give leftMargin 35.
                offsetMatrix.postTranslate(event.getX() - startX, event.getY() - startY);

                imageMargins.setMargins(
                        Math.round(imageMargins.leftMargin + event.getX() - startX),
                        Math.round(imageMargins.topMargin + event.getY() - startY),
                        imageMargins.rightMargin,
                        imageMargins.bottomMargin
                        );
                imageView.setLayoutParams(imageMargins);

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // The matrix holds every translation made since construction or the last
                // setOffsetMatrix.
                imageView.setImageMatrix(offsetMatrix);
                break;
        }

        return true; // indicate event was handled
    }

    public Matrix getOffsetMatrix() {
        return offsetMatrix;
    }

    public void setOffsetMatrix(Matrix offsetMatrix) {
        this.offsetMatrix = offsetMatrix;
    }
}
