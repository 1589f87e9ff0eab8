/*
 * Checks the share screen and the congrats screen. Share sends the saved JPEG with a fixed hashtag
 * text; the first pause and resume after sharing opens congrats, and a second one opens nothing.
 * Redo restarts the camera as a new task and finishes the share screen, and the congrats page's
 * last child closes that page.
 */
package com.melroren.goalface.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;

import com.melroren.goalface.R;
import com.melroren.goalface.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SharePhotoActivityTest extends Screens {

    @Test
    public void shareSendsTheSavedPhotoThenCongratulatesOnce() throws Exception {
        // A real temporary file holding a small JPEG stands as the saved photo, and its file URI
        // is put in the model.
        File saved = File.createTempFile("goal_face", ".jpg");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            halves(48, 48).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        model.setImageURI(Uri.fromFile(saved));
        // The controller is kept, rather than using start, so the test can pause and resume the
        // activity later.
        ActivityController<SharePhotoActivity> controller = Robolectric.buildActivity(SharePhotoActivity.class).setup();
        SharePhotoActivity screen = controller.get();

        screen.findViewById(R.id.share_button).performClick();
        Intent send = next(screen);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream extra must be the very URI of the saved file.
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("#MelrorenGoalFace", send.getStringExtra(Intent.EXTRA_TEXT));

        // Coming back to the screen once after sharing opens the congrats screen.
        controller.pause().resume();
        assertEquals(CongratsActivity.class.getName(), next(screen).getComponent().getClassName());
        // A second pause and resume starts nothing, so congrats appears only once.
        controller.pause().resume();
        assertNull(next(screen));
    }

    @Test
    public void redoStartsOverAtTheCamera() {
        // No saved photo is set in the model here; redo works without one.
        SharePhotoActivity screen = start(SharePhotoActivity.class);
        screen.findViewById(R.id.redo_button).performClick();
        Intent camera = next(screen);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, camera.getFlags());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void congratsCloses() {
        CongratsActivity screen = start(CongratsActivity.class);
        ViewGroup page = (ViewGroup) screen.findViewById(R.id.at).getParent();
        // The close control is taken as the last child of the parent of the view with id at.
        page.getChildAt(page.getChildCount() - 1).performClick();
        assertTrue(screen.isFinishing());
    }
}
