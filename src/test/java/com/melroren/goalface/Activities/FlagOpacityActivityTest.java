/*
 * Checks the opacity screen that lays the face paint over the cropped photo. The seek bar sets the
 * overlay's alpha, and accept writes a blended JPEG into a GoalFace folder under Pictures,
 * broadcasts a media scan of that file and opens the share screen. A second test blocks the folder
 * with a plain file so the save fails, and expects the apology toast, the model's photo left as it
 * was and no next screen.
 */
package com.melroren.goalface.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.melroren.goalface.R;
import com.melroren.goalface.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlagOpacityActivityTest extends Screens {

    /** Opens the screen on a white photo with black paint. */
    private FlagOpacityActivity openWhiteWithBlackPaint() {
        // The paint is opaque black in ARGB_8888 over a white RGB_565 photo, so any blend is a
        // single grey whose red channel measures the alpha used.
        Bitmap paint = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        paint.eraseColor(Color.BLACK);
        Bitmap photo = Bitmap.createBitmap(480, 480, Bitmap.Config.RGB_565);
        photo.eraseColor(Color.WHITE);
        model.setCurrentBitmap(photo);
        model.setFacePaintLayer(paint);
        return start(FlagOpacityActivity.class);
    }

    @Test
    public void opacityIsShownThenSavedAndScannedBeforeSharing() {
        FlagOpacityActivity screen = openWhiteWithBlackPaint();

        ((SeekBar) screen.findViewById(R.id.opacity_bar)).setProgress(200);
        // Progress 200 shows at once as the overlay's image alpha, before anything is saved.
        assertEquals(200, ((ImageView) screen.findViewById(R.id.face_paint_overlay)).getImageAlpha());
        screen.findViewById(R.id.accept_button).performClick();

        // The saved file's path is taken from the image URI that accept stores in the model.
        File saved = new File(model.getImageURI().getPath());
        assertEquals("GoalFace", saved.getParentFile().getName());
        assertEquals("Pictures", saved.getParentFile().getParentFile().getName());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // Black at 200 of 255 over white leaves about 55.
        assertEquals(55, Color.red(jpeg.getPixel(240, 100)), 6);
        // The scan is expected to be the first broadcast the application sent in this test, and it
        // names the same URI as the model.
        Intent scan = shadowOf(screen.getApplication()).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(model.getImageURI(), scan.getData());
        assertEquals(SharePhotoActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void failedSaveSaysSoAndLeavesThePhotoUnmerged() throws Exception {
        FlagOpacityActivity screen = openWhiteWithBlackPaint();
        Bitmap photo = model.getCurrentBitmap();
        // A file where the GoalFace folder belongs, so the picture can't be written into it.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "GoalFace");
        // mkdirs makes the Pictures folder so the plain file can be created inside it; the assert
        // checks that the file was newly made.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());

        screen.findViewById(R.id.accept_button).performClick();

        assertEquals("Sorry, something went wrong...", ShadowToast.getTextOfLatestToast());
        // assertSame checks the model still holds the very same bitmap object, so no merged
        // picture was stored.
        assertSame(photo, model.getCurrentBitmap());
        assertNull(next(screen));
    }

    @Test
    public void cancelGoesBack() {
        // Only a photo is set here and no paint layer; cancel still just finishes the screen.
        model.setCurrentBitmap(Bitmap.createBitmap(480, 480, Bitmap.Config.RGB_565));
        FlagOpacityActivity screen = start(FlagOpacityActivity.class);
        screen.findViewById(R.id.cancel_button).performClick();
        assertTrue(screen.isFinishing());
    }
}
