/*
 * Crops a 480x480 red-and-blue photo on the crop screen after no touch, after a one-finger drag
 * and after a two-finger pinch, then reads which colour lands where in the crop. Touches go to the
 * captured_image view, and the accept button produces the crop. Where the red-blue edge sits in
 * the result shows how far the photo was moved or scaled.
 */
package com.melroren.goalface.Activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.melroren.goalface.R;
import com.melroren.goalface.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CropPhotoActivityTest extends Screens {

    private CropPhotoActivity crop;
    private View photo;

    @Before
    public void open() {
        // The photo has to be in the model before the screen starts, so it is set ahead of start.
        model.setOriginalBitmap(halves(480, 480));
        crop = start(CropPhotoActivity.class);
        photo = crop.findViewById(R.id.captured_image);
    }

    /**
     * Every test crops through this helper, which also checks that accepting opens the overlay
     * screen and leaves a 480-wide bitmap in the model.
     */
    private Bitmap cropped() {
        crop.findViewById(R.id.accept_button).performClick();
        assertEquals(FlagOverlayActivity.class.getName(), next(crop).getComponent().getClassName());
        Bitmap result = model.getCurrentBitmap();
        assertEquals(480, result.getWidth());
        return result;
    }

    @Test
    public void untouchedPhotoIsCroppedAsShown() {
        Bitmap result = cropped();
        // Pixel 2 is still red, so the untouched crop starts at the photo's left edge; 250 lies
        // just past the edge at 240, so it is blue.
        assertEquals(Color.RED, result.getPixel(2, 240));
        assertEquals(Color.BLUE, result.getPixel(250, 240));
    }

    @Test
    public void draggingShiftsTheCrop() {
        // The 480 pixel photo fills the 1080 pixel wide screen: 225 screen pixels are 100 photo pixels.
        touch(photo, MotionEvent.ACTION_DOWN, 500, 500);
        // Moved 100 photo pixels right, the crop's first 100 pixels fall left of the photo and
        // read black, and the red-blue edge moves from 240 to 340, between 330 and 350.
        touch(photo, MotionEvent.ACTION_MOVE, 725, 500);
        touch(photo, MotionEvent.ACTION_UP, 725, 500);

        Bitmap result = cropped();
        assertEquals(Color.BLACK, result.getPixel(90, 240));
        assertEquals(Color.RED, result.getPixel(330, 240));
        assertEquals(Color.BLUE, result.getPixel(350, 240));
    }

    @Test
    public void pinchingOutEnlargesAboutTheFingers() {
        // Fingers 200 screen pixels apart about x = 270 (photo x = 120) move to 300 apart: zoom 1.5,
        // so the middle of the photo (x = 240) moves to x = 300.
        touch(photo, MotionEvent.ACTION_DOWN, 170, 540);
        // The pointer index shifted into the action marks the finger at index 1 as the one going
        // down; the pair are 200 apart about x = 270.
        pinch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 170, 370, 540);
        pinch(photo, MotionEvent.ACTION_MOVE, 120, 420, 540);
        pinch(photo, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 120, 420, 540);
        // The finger left down no longer moves the photo.
        touch(photo, MotionEvent.ACTION_MOVE, 600, 540);
        touch(photo, MotionEvent.ACTION_UP, 600, 540);

        Bitmap result = cropped();
        // In the crop the edge now sits at 300, so 290 reads red and 310 blue; the later
        // one-finger move left it there.
        assertEquals(Color.RED, result.getPixel(290, 240));
        assertEquals(Color.BLUE, result.getPixel(310, 240));
    }

    @Test
    public void cancelGoesBack() {
        crop.findViewById(R.id.cancel_button).performClick();
        // Cancel finishes the screen without starting another.
        assertTrue(crop.isFinishing());
    }
}
