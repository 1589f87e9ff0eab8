/*
 * Lets the user choose how strongly the face paint layer shows over the photo, then saves the
 * merged result and opens the share screen. onCreate shows the model's current bitmap with the
 * face paint layer above it, and the slider's value is used directly as that layer's alpha.
 * confirmSelection merges the layer at that alpha, stamps a hashtag overlay near the bottom-left
 * corner, encodes a JPEG, writes it to a GoalFace folder under public Pictures, asks the media
 * scanner to index it, records its URI in the model and starts SharePhotoActivity. If the folder
 * or file cannot be written, the pre-merge photo is put back and a toast is shown.
 */
package com.melroren.goalface.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melroren.goalface.R;
import com.melroren.goalface.Utilities.GoalFaceModel;
import com.melroren.goalface.Utilities.ImageUtilities;
import com.flurry.android.FlurryAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FlagOpacityActivity extends Activity {

	GoalFaceModel model = null;

	private ImageView displayImage = null;
	private ImageView facePaintOverlay = null;
	private SeekBar opacityBar = null;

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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_flag_opacity);

		Map<String, String> params = new HashMap<String, String>();
		params.put("Screen", "Opacity_Screen");
		FlurryAgent.logEvent("Screen_Viewed", params);

		model = GoalFaceModel.getInstance();

		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/blanch_caps_modified.otf"));

		LinearLayout topBarLayout = (LinearLayout) findViewById(R.id.camera_box_top);
		LinearLayout bottomBarLayout = (LinearLayout) findViewById(R.id.camera_box_bottom);

		bottomBarLayout.getLayoutParams().height = model.getBoxHeight();
		topBarLayout.getLayoutParams().height = model.getBoxHeight();

        // Retrieve container image view in XML.
		displayImage = (ImageView) findViewById(R.id.captured_image);
		facePaintOverlay = (ImageView) findViewById(R.id.face_paint_overlay);
        opacityBar = (SeekBar) findViewById(R.id.opacity_bar);

        // The maximum matches the 0 to 255 alpha range, so progress passes straight to setAlpha
        // without conversion.
        opacityBar.setMax(255);

        // Set the images' resources
        displayImage.setImageBitmap(model.getCurrentBitmap());
		// Overlay alpha and slider progress both start at 125, so the preview agrees with the
		// slider before any touch.
		facePaintOverlay.setAlpha(125);
		facePaintOverlay.setImageBitmap(model.getFacePaintLayer());
        opacityBar.setProgress(125);

        opacityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                facePaintOverlay.setAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
	}

	public void cancel(View view) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Screen", "Opacity_Screen");
		FlurryAgent.logEvent("Canceled", params);

		finish();
	}

	public void confirmSelection(View view) {
		ByteArrayOutputStream imageContent = new  ByteArrayOutputStream();
		// Kept so a failed save leaves the photo unmerged for the next try.
		Bitmap photo = model.getCurrentBitmap();

		// The slider value at the moment of confirming is passed as the merge alpha.
		model.setCurrentBitmap(ImageUtilities.combineImagesWithAlpha(model.getCurrentBitmap(), model.getFacePaintLayer(), opacityBar.getProgress()));

        Bitmap overlay = ((BitmapDrawable)getResources().getDrawable(R.drawable.hashtag_overlay)).getBitmap();

		// Scaled to the photo width divided by 1.6 with its aspect ratio kept: for a 1040 px wide
		// photo and a 400x100 overlay, the width is 650 and the height round(100 * 650 / 400) =
		// 163.
		overlay = Bitmap.createScaledBitmap(overlay, Math.round(model.getCurrentBitmap().getWidth() / 1.6f), Math.round(overlay.getHeight() * (model.getCurrentBitmap().getWidth() / 1.6f) / overlay.getWidth()), true);

		// Placed one twenty-sixth of the width from the left and one twenty-sixth of the height
		// above the bottom, at full alpha: for a 1040x1040 photo and a 163 px tall overlay, x = 40
		// and y = 1040 - (163 + 40) = 837.
		model.setCurrentBitmap(ImageUtilities.combineImagesWithAlpha(model.getCurrentBitmap(), overlay, model.getCurrentBitmap().getWidth() / 26f, model.getCurrentBitmap().getHeight() - (overlay.getHeight() + (model.getCurrentBitmap().getHeight() / 26f)), 255));

		overlay.recycle();

		// Encoded to memory at quality 75 before any file work; the bytes reach disk only if the
		// folder check passes.
		model.getCurrentBitmap().compress(Bitmap.CompressFormat.JPEG, 75, imageContent);

		File pictureSaveDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "GoalFace");
		boolean proceed = true;

		// If the folder cannot be created, nothing is saved, the user is told and the share screen
		// is not opened.
		if (!pictureSaveDirectory.exists()){
			// mkdir creates only the last folder level, and a false result skips the save.
			proceed = pictureSaveDirectory.mkdir();
		}

		if (proceed) {
			File postedImage = new File(pictureSaveDirectory.getPath() + File.separator + "goal_face"
					+ new Date().toString() + ".jpg");
			try {
				postedImage.createNewFile();
				FileOutputStream fileOutputStream = new FileOutputStream(
						postedImage);
				// The finally closes the stream even when write throws, and that exception then
				// reaches the catch below.
				try {
					fileOutputStream.write(imageContent.toByteArray());
				} finally {
					fileOutputStream.close();
				}
			} catch (IOException e) {
				// On a write failure the user is told and stays on this screen, with the photo as
				// it was before the merge.
				model.setCurrentBitmap(photo);
				Toast.makeText(this, "Sorry, something went wrong...", Toast.LENGTH_SHORT).show();
				return;
			}
			// Asks the media scanner to index the new file so it shows up in gallery apps.
			Intent mediaScanIntent = new Intent(
					"android.intent.action.MEDIA_SCANNER_SCAN_FILE");
			Uri contentUri = Uri.fromFile(postedImage);
			// Recorded in the shared model before the share screen is started.
			model.setImageURI(contentUri);
			mediaScanIntent.setData(contentUri);
			this.sendBroadcast(mediaScanIntent);

			// Create an intent to go to the share screen
			Intent intent = new Intent(view.getContext(), SharePhotoActivity.class);

			startActivity(intent);
		} else {
			// Same recovery as a write failure: the merge is undone so the next try starts from
			// the unmerged photo.
			model.setCurrentBitmap(photo);
			Toast.makeText(this, "Sorry, something went wrong...", Toast.LENGTH_SHORT).show();
		}
	}
}
