/*
 * Runs the photo-capture screen: it opens a device camera, preferring a front-facing one, and
 * shows its live preview inside a frame. The user can then shoot a picture, switch cameras or pick
 * an image from the gallery. Either way, the bitmap is rotated, cropped or scaled, stored as the
 * original bitmap in the shared GoalFaceModel, and then CropPhotoActivity is started. The camera
 * is held only while the activity is in the foreground: onPause releases it and clears the
 * preview, and onResume reopens it when the field is null.
 */
package com.melroren.goalface.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.melroren.goalface.R;
import com.melroren.goalface.Utilities.CameraPreview;
import com.melroren.goalface.Utilities.GoalFaceModel;
import com.melroren.goalface.Utilities.ImageUtilities;
import com.flurry.android.FlurryAgent;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class CameraActivity extends Activity
{
	String TAG = CameraActivity.class.getSimpleName();

	private FrameLayout previewSurface = null; //preview surface
	private Camera camera; //reference to camera object
	private CameraPreview preview; //reference to camera preview object
	/**
	 * Number of cameras the device reports, refreshed on each openCamera call; switchCamera cycles
	 * only when it is above one.
	 */
	private int cameraCount = 0;
	/**
	 * Index of the camera last chosen; openCamera sets it to the last front-facing index found,
	 * and switchCamera advances it.
	 */
	private int currentCamera = 0;
	/**
	 * Sensor rotation in degrees of the camera most recently passed to safelyOpenCamera, set even
	 * when opening fails; takePicture rotates captured frames by it.
	 */
	private int cameraOrientation = 0;
	/**
	 * Shared singleton through which box heights, target size, the tips flag and the captured
	 * bitmap pass to the next screen.
	 */
	private GoalFaceModel model = null;

	//Flurry event tracking on activity start
	@Override
	protected void onStart()
	{
		super.onStart();
		String flurryString = getResources().getString(R.string.flurry_api_key);
		// The session key comes from a string resource; onStop ends the session.
		FlurryAgent.onStartSession(this, flurryString);
	}

	//Flurry event tracking on activity stop
	@Override
	protected void onStop()
	{
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_preview);

		//log impression to Flurry
		Map<String, String> articleImpParams = new HashMap<String, String>();
		articleImpParams.put("Screen", "Photo_Screen");
		FlurryAgent.logEvent("Screen_Viewed", articleImpParams);

		model = GoalFaceModel.getInstance();

		// Opened before the views are set up so initializeCameraPreview below has a camera to
		// attach; onResume then finds it non-null and does not open a second one.
		camera = openCamera();

		//get the frame that holds the camera preview
		previewSurface = (FrameLayout)findViewById(R.id.camera_preview);

		LinearLayout cameraBoxTop = (LinearLayout) findViewById(R.id.camera_box_top);
		LinearLayout cameraBoxBottom = (LinearLayout) findViewById(R.id.camera_box_bottom);

		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/blanch_caps_modified.otf"));
		ImageView overlay = (ImageView) findViewById(R.id.face_overlay);
		// Inset the face overlay by a twelfth of the screen width on each side, e.g. a 1080 px
		// wide screen gives 90 px padding.
		int padding = model.getScreenSize(this).x / 12;
		overlay.setPadding(padding, padding, padding, padding);

		// Both boxes take their height from the model, and takePicture uses the same height when
		// working out its crop offset.
		cameraBoxBottom.getLayoutParams().height = model.getBoxHeight();
		cameraBoxTop.getLayoutParams().height = model.getBoxHeight();

		//create instance of Preview and set it as the content of the activity
		initializeCameraPreview(camera);

		//Show the camera tips to the user as long as the model says they should be shown
		if (model.isShowTips())
		{
			AlertDialog alertDialog = new AlertDialog.Builder(
					new ContextThemeWrapper(this, AlertDialog.THEME_HOLO_LIGHT)).create();
			alertDialog.setMessage(getString(R.string.tips));
			alertDialog.setButton("OK", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					// Clearing the flag on the model keeps the dialog from showing again while the
					// model reports it off.
					model.setShowTips(false);
					dialog.cancel();
				}
			});
			alertDialog.show();
		}
	}


	//onResume and onPause take care of stopping and restarting the preview, including when
	//other activities pop up.
	@Override
	public void onResume()
	{
		super.onResume();

		if(camera == null)
		{
			camera = openCamera();
			initializeCameraPreview(camera);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();

		// The null field left behind makes onResume open a camera again.
		stopPreviewAndFreeCamera();
		//removes the camera preview from its frame layout
		previewSurface.removeAllViews();
	}
	
	
    private void initializeCameraPreview(Camera newCamera)
    {
	    if(previewSurface != null)
	    {
	    	// Each call builds a fresh preview bound to the given camera, and clearing the frame
	    	// first leaves only one preview child.
	    	ScrollView parentContainer = (ScrollView) findViewById(R.id.camera_preview_parent);
	    	preview = new CameraPreview(this, newCamera, model, parentContainer);
	        previewSurface.removeAllViews();
			previewSurface.addView(preview);
	    }
    }

	public void takePicture(View view)
	{
		// Captured so the callback passes the activity, not the anonymous callback, to
		// getScreenSize.
		final CameraActivity activity = this;

		// No camera opened, or the last picture already freed it.
		if (camera == null)
			return;

		// Only the JPEG callback is supplied, so data holds compressed image bytes for
		// BitmapFactory to decode.
		camera.takePicture(null, null, new Camera.PictureCallback()
		{
			@Override
			public void onPictureTaken(byte[] data, Camera camera)
			{
				BitmapFactory.Options bfo = new BitmapFactory.Options();
				// RGB_565 uses two bytes per pixel instead of four, halving the memory for a
				// full-size capture.
				bfo.inPreferredConfig = Bitmap.Config.RGB_565;
				bfo.inScaled = false;
				bfo.inDither = false;

				// The camera is freed as soon as the frame arrives; later taps return early until
				// onResume or switchCamera opens one again.
				stopPreviewAndFreeCamera();
				model.setOriginalBitmap(BitmapFactory.decodeByteArray(data, 0, data.length, bfo));

				//required to present the bitmap in the correct orientation
				Matrix matrix = new Matrix();
				// Turning by the sensor orientation swaps the sides when it is 90, e.g. a
				// 1440×1080 frame becomes 1080×1440.
				matrix.postRotate(cameraOrientation);
				model.setOriginalBitmap(Bitmap.createBitmap(model.getOriginalBitmap(), 0, 0,
						model.getOriginalBitmap().getWidth(), model.getOriginalBitmap().getHeight(), matrix, true));
				Point size = model.getScreenSize(activity);
				//93dp offset taken up by the top bar
				int picHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 93,
                        getResources().getDisplayMetrics()));
				int rightOffset = 0;

                // rightOffset stays zero when the screen is tall enough for both boxes, the 93dp
                // bar and the whole bitmap; otherwise the crop origin moves back by the bar plus
                // box height.
                if (size.y < model.getBoxHeight() + picHeight + model.getOriginalBitmap().getHeight())
                    rightOffset = picHeight + model.getBoxHeight();

				// Crop a targetWidth by targetHeight region from the long side: x starts at width
				// minus height minus rightOffset for wide bitmaps, y at height minus width minus
				// rightOffset for tall ones, e.g. 1080×1440 with no offset starts at y 360; square
				// bitmaps stay uncropped.
				if (model.getOriginalBitmap().getWidth() > model.getOriginalBitmap().getHeight())
					model.setOriginalBitmap(Bitmap.createBitmap(model.getOriginalBitmap(), model.getOriginalBitmap().getWidth()
							- model.getOriginalBitmap().getHeight() - rightOffset, 0, model.getTargetWidth(), model.getTargetHeight()));
				else if(model.getOriginalBitmap().getWidth() < model.getOriginalBitmap().getHeight())
					model.setOriginalBitmap(Bitmap.createBitmap(model.getOriginalBitmap(), 0,
                            model.getOriginalBitmap().getHeight() - model.getOriginalBitmap().getWidth() - rightOffset,
							model.getTargetWidth(), model.getTargetHeight()));
				// The result reaches CropPhotoActivity only through the model, not through intent
				// extras.
				Intent intent = new Intent(view.getContext(), CropPhotoActivity.class);
				startActivity(intent);
			}
		});

	}

	public void switchCamera(View view)
	{
		if (cameraCount > 1)
		{
			stopPreviewAndFreeCamera();
			// Step to the next index, wrapping around: with two cameras, index 1 becomes 0.
			currentCamera = (currentCamera + 1) % cameraCount;
			// Going through safelyOpenCamera also refreshes cameraOrientation, so the next capture
			// is rotated for the new sensor.
			camera = safelyOpenCamera(currentCamera);
			initializeCameraPreview(camera);
		}
	}

	public void launchGallery(View view)
	{
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// Asks the picker to return only images already on the device.
		intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

		// Request code 1234 is the one onActivityResult checks for.
		startActivityForResult(intent, 1234);

		FlurryAgent.logEvent("Launched_Image_Gallery");
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
        super.onActivityResult(requestCode, resultCode, data);

		Uri selectedImageURI;

		switch (requestCode)
		{
			case (1234): if (resultCode == Activity.RESULT_OK)
						{
							selectedImageURI = data.getData();
							try
							{
								// The stream is opened only to confirm the URI can be read and is
								// closed again; a null stream skips the rest silently.
								InputStream inputStream = getContentResolver().openInputStream(selectedImageURI);
								if(inputStream != null)
								{
									inputStream.close();
									Bitmap selectedImage = ImageUtilities.streamToScaledBitmap(this, selectedImageURI, model.getTargetWidth());
									model.setOriginalBitmap(selectedImage);

									//rotate the image if its stored orientation says so
									int orientation = ImageUtilities.getOrientation(this, selectedImageURI);

									// Only a positive orientation triggers rotation; zero leaves
									// the bitmap as decoded.
									if(orientation > 0)
									{
										Matrix matrix = new Matrix();
										matrix.postRotate(orientation);

										model.setOriginalBitmap(Bitmap.createBitmap(model.getOriginalBitmap(), 0, 0,
												model.getOriginalBitmap().getWidth(), model.getOriginalBitmap().getHeight(), matrix, true));

									}
									Intent intent = new Intent(this, CropPhotoActivity.class);
									startActivity(intent);
								}
							}
							catch (FileNotFoundException e)
							{
								// An unreadable URI or a failed close ends here with a short
								// toast, and the user stays on this screen.
								Toast toast = Toast.makeText(this, "Sorry, something went wrong...",
										Toast.LENGTH_SHORT);
								toast.show();
							}
							catch (IOException e)
							{
								Toast toast = Toast.makeText(this, "Sorry, something went wrong...",
										Toast.LENGTH_SHORT);
								toast.show();
							}
							break;
						}
		}
	}



	/**
	 * Scans every camera and keeps the last front-facing one, releasing any front camera opened
	 * earlier in the scan. With no front camera it falls back to index 0, and with no cameras it
	 * returns null.
	 */
	private Camera openCamera()
	{
		Camera c = null;
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		cameraCount = Camera.getNumberOfCameras();
		
		if(cameraCount > 0)
		{
			for (int index = 0; index < cameraCount; index++)
			{
				Camera.getCameraInfo(index, cameraInfo);
				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					currentCamera = index;
					// The front camera opened before this one is released first.
					if (c != null)
						c.release();
					c = safelyOpenCamera(index);
				}
			}
			if(c == null)
				c = safelyOpenCamera(0);
		}
		return c;
	}
	
	/**
	 * Returns null instead of throwing when Camera.open fails with a RuntimeException, e.g. when
	 * another app holds the camera.
	 */
	private Camera safelyOpenCamera(int index)
	{
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		Camera.getCameraInfo(index, cameraInfo);
		cameraOrientation = cameraInfo.orientation;
		Camera c = null;
		try
		{
			c = Camera.open(index);
		}
		catch (RuntimeException e)
		{
			Log.e(TAG, "Camera failed to open: " + e.getLocalizedMessage());
		}
		return c;
	}

	/**
	 * Nulling the field makes repeated calls do nothing and lets the null checks in onResume and
	 * takePicture treat the camera as freed.
	 */
	private void stopPreviewAndFreeCamera()
	{
		if(camera != null)
		{
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
