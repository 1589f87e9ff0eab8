/*
 * Lets the user pan and zoom the photo held in the shared GoalFaceModel singleton, then bakes that
 * placement into a bitmap of the model's target size. onCreate shows the original bitmap under a
 * face overlay and hands touches to ImageTouchListener, whose static persistedMatrix and
 * initialScale carry the gesture state between the two. confirmCrop reads those statics, rescales
 * the matrix, renders the crop, stores it as the model's current bitmap and opens
 * FlagOverlayActivity, while cancel logs an analytics event and closes the screen.
 */
package com.melroren.goalface.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melroren.goalface.R;
import com.melroren.goalface.Utilities.GoalFaceModel;
import com.melroren.goalface.Utilities.ImageTouchListener;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * This activity will allow the user to position the photo to their liking by moving, panning, and zooming.
 */
public class CropPhotoActivity extends Activity {

    /**
     * Shared singleton, set in onCreate; confirmCrop reads and writes the bitmaps through it.
     */
    private GoalFaceModel model = null;

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_api_key));
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crop_photo);

        Map<String, String> params = new HashMap<String, String>();
        params.put("Screen", "Refine_Screen");
        FlurryAgent.logEvent("Screen_Viewed", params);

        model = GoalFaceModel.getInstance();

        // Retrieve image view in XML to display the image to the user
        ImageView image = (ImageView) findViewById(R.id.captured_image);

        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/blanch_caps_modified.otf"));

        LinearLayout topBarLayout = (LinearLayout) findViewById(R.id.camera_box_top);
        LinearLayout bottomBarLayout = (LinearLayout) findViewById(R.id.camera_box_bottom);

        // Both bars take the same height from the model, framing the crop area between them.
        bottomBarLayout.getLayoutParams().height = model.getBoxHeight();
        topBarLayout.getLayoutParams().height = model.getBoxHeight();

        ImageView faceOverlay = (ImageView) findViewById(R.id.face_overlay);

        // Set the image's resource to the image captured by the camera
        image.setImageBitmap(model.getOriginalBitmap());
        // Measuring with UNSPECIFIED gives the bitmap's natural size, and the manual layout gives
        // the view real dimensions now rather than after the first layout pass.
        image.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        image.layout(0, 0, image.getMeasuredWidth(), image.getMeasuredHeight());
        image.setOnTouchListener(new ImageTouchListener());

        // The overlay is inset by one twelfth of the screen width on every side, e.g. 60 px on a
        // 720 px wide screen.
        int padding = model.getScreenSize(this).x / 12;

        faceOverlay.setPadding(padding, padding, padding, padding);
    }

    public void confirmCrop(View view) {
        // Create an intent to go to the flag overlay screen
        Intent intent = new Intent(view.getContext(), FlagOverlayActivity.class);

        float[] matrixValues = new float[9];
        // The canvas fixes the output at the model's target size; RGB_565 carries no alpha
        // channel.
        Bitmap refinedBitmap = Bitmap.createBitmap(model.getTargetWidth(), model.getTargetHeight(), Bitmap.Config.RGB_565);
        Canvas refinedBitmapCanvas = new Canvas(refinedBitmap);

        // Starting from the original each time means repeated confirms never compound an earlier
        // crop.
        model.setCurrentBitmap(model.getOriginalBitmap());
        Matrix translationMatrix = new Matrix(ImageTouchListener.persistedMatrix);
        // Post-scaling divides both the zoom and the translation, e.g. a scale of 3 and an X
        // offset of -120 with initialScale 2 become 1.5 and -60.
        translationMatrix.postScale(1 / ImageTouchListener.initialScale, 1 / ImageTouchListener.initialScale);
        translationMatrix.getValues(matrixValues);

        // With a matrix, createBitmap applies the scale but places the result at its own origin,
        // which is why the translation is reapplied when drawing below.
        model.setCurrentBitmap(Bitmap.createBitmap(model.getCurrentBitmap(),0,0,
                model.getCurrentBitmap().getWidth(), model.getCurrentBitmap().getHeight(), translationMatrix, true));
        // Drawing at the matrix's x and y translation on a target-sized canvas clips the result to
        // the crop area.
        refinedBitmapCanvas.drawBitmap(model.getCurrentBitmap(), matrixValues[Matrix.MTRANS_X], matrixValues[Matrix.MTRANS_Y], null);
        model.setCurrentBitmap(refinedBitmap);

        startActivity(intent);
    }

    /**
     * Logged under the same screen name as the view event in onCreate.
     */
    public void cancel(View view) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Screen", "Refine_Screen");
        FlurryAgent.logEvent("Canceled", params);

        finish();
    }
}
