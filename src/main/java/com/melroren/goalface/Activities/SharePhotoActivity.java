/*
 * Shows the photo whose URI is held in the shared GoalFaceModel, framed by two boxes sized from
 * the model, and offers two actions. share sends the image out through an ACTION_SEND intent and
 * sets a static flag; redo clears the task and restarts at CameraActivity. When the screen resumes
 * with that flag set, it moves on to CongratsActivity, so the flow is share, return, then
 * congratulate. Each start and stop opens and closes a Flurry analytics session, and each creation
 * logs a screen-view event.
 */
package com.melroren.goalface.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melroren.goalface.R;
import com.melroren.goalface.Utilities.GoalFaceModel;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class SharePhotoActivity extends Activity
{

    private GoalFaceModel model = null;
    /**
     * Static, so the value outlives this instance if the system destroys and re-creates the
     * activity while the share target is in front.
     */
    private static boolean shareIntentLaunched = false;

    protected void onStart()
    {
        super.onStart();
        FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_api_key));
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Stop the Flurry session
        FlurryAgent.onEndSession(this);
    }

    protected void onResume()
    {
        super.onResume();
        // onResume also runs when the screen is first shown, when the flag is false, so only a
        // return after share's startActivity forwards to the congrats screen.
        if (shareIntentLaunched)
        {
            // Cleared before leaving so that a later resume of this screen does not forward a
            // second time.
            shareIntentLaunched = false;
            Intent intent = new Intent(SharePhotoActivity.this, CongratsActivity.class);
            startActivity(intent);
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_photo);
        model = GoalFaceModel.getInstance();

        Map<String, String> params = new HashMap<String, String>();
        params.put("Screen", "Share_Screen");
        FlurryAgent.logEvent("Screen_Viewed", params);

        // Reset on a fresh create so a flag left from an earlier visit does not skip this screen; a
        // screen re-created on the way back from the share target keeps it.
        if (savedInstanceState == null)
            shareIntentLaunched = false;

        TextView titleText = (TextView) findViewById(R.id.title_text);
        Button redoButton = (Button) findViewById(R.id.redo_button);
        Button shareButton = (Button) findViewById(R.id.share_button);
        redoButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/grover_melroren.ttf"));
        shareButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/grover_melroren.ttf"));
        titleText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/blanch_caps_modified.otf"));


        LinearLayout cameraBoxTop = (LinearLayout) findViewById(R.id.camera_box_top);
        LinearLayout cameraBoxBottom = (LinearLayout) findViewById(R.id.camera_box_bottom);
        // Set during onCreate, before the first layout pass, so the new heights apply without an
        // explicit requestLayout.
        cameraBoxBottom.getLayoutParams().height = model.getBoxHeight();
        cameraBoxTop.getLayoutParams().height = model.getBoxHeight();

        ImageView image = (ImageView) findViewById(R.id.captured_image);
        image.setImageURI(model.getImageURI());
    }

    public void share(View view)
    {
        Uri imageUri = model.getImageURI();

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // Lets the share target run in its own task instead of on top of this activity's task.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "#MelrorenGoalFace");

        // Set before startActivity so the flag is already true when onResume runs on the way back.
        shareIntentLaunched = true;

        FlurryAgent.logEvent("Shared");

        startActivity(shareIntent);
    }

    public void redo(View view)
    {
        Intent intent = new Intent(SharePhotoActivity.this, CameraActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the current task, so Back from the camera
        // cannot return to this or earlier screens; finish also ends this instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        FlurryAgent.logEvent("Start_Over");

        startActivity(intent);
        finish();
    }
}
