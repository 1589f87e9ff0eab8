/*
 * Shows the captured photo with eye and mouth markers placed from a face detection (or a guess
 * from the screen width) and a horizontal list of flags built from the shared model, which slides
 * up and down. Picking a flag enables the accept button, hides the markers, slides the list and
 * builds a face-paint bitmap. That bitmap is a feathered face shape scaled to the target height
 * and moved by the face frame's image matrix, combined with the flag overlay, with eye and mouth
 * shapes cut out at the marker positions. The result is shown half-transparent over the photo and
 * stored in the model. A tip strip slides down on start and back up two seconds after it settles,
 * and an analytics session spans onStart to onStop.
 */
package com.melroren.goalface.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.FaceDetector;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melroren.goalface.R;
import com.melroren.goalface.Utilities.FaceTouchListener;
import com.melroren.goalface.Utilities.FacialFeatureTouchListener;
import com.melroren.goalface.Utilities.FlagContainer;
import com.melroren.goalface.Utilities.GoalFaceModel;
import com.melroren.goalface.Utilities.ImageUtilities;
import com.melroren.goalface.Utilities.MouthTouchListener;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Covers deprecated calls used below, such as FILL_PARENT, Resources.getDrawable(int) and
 * ImageView.setAlpha(int).
 */
@SuppressWarnings("deprecation")
public class FlagOverlayActivity extends Activity { 
	GoalFaceModel model = null;
	LinearLayout flagContainer = null;
	HorizontalScrollView scrollView = null;
	HorizontalScrollView tipView = null;
	
	ImageView leftEyeMarker= null;
	ImageView rightEyeMarker = null;
	ImageView mouthMarker = null;

	/**
	 * Bottom margins in dp of the flag scroll view: 0 when the list is shown, -95 when it is
	 * pushed down out of view.
	 */
	private final int BOTTOM_MARGIN_UP = 0;
	private final int BOTTOM_MARGIN_DOWN = -95;
	
	/**
	 * Top margins in dp of the tip strip: 0 when it has slid down into view, -76 when it is tucked
	 * up.
	 */
	private final int TIP_TOP_MARGIN_UP = -76;
	private final int TIP_TOP_MARGIN_DOWN = 0;
	
	private Animation upAnimation = null;
	private Animation downAnimation = null;
	
	private Animation tipUpAnimation = null;
	private Animation tipDownAnimation = null;
	
	/**
	 * One slot, because each FaceDetector here is built to find at most one face; the slot stays
	 * null when none is found.
	 */
	private FaceDetector.Face[] faces = new FaceDetector.Face[1];
	
	private ImageView displayImage = null;
	private ImageView facePaintOverlay = null;
	private FlagContainer flag = null;
	private ImageView faceFrame = null;
	/**
	 * Marker positions in pixels, kept up to date by updateFacialFeatures; eyeDistance also sets
	 * the size of the eye and mouth cutouts.
	 */
	private PointF leftEyePosition = null;
	private PointF rightEyePosition = null;
	private PointF mouthPosition = null;
	private float eyeDistance = 0.0f;
	
	/**
	 * Each listener keeps an offset matrix whose translation is folded into the matching position
	 * and then reset.
	 */
	private FacialFeatureTouchListener leftEyeListener = null;
	private FacialFeatureTouchListener rightEyeListener = null;
	private MouthTouchListener mouthListener = null;
	
	@Override
	protected void onStart() {
	    super.onStart();
	    FlurryAgent.onStartSession(this, this.getResources().getString(R.string.flurry_api_key));
	    
	    // onCreate has already built tipDownAnimation; its end listener schedules the slide back
	    // up, so each start gives one down and up cycle.
	    tipDownAnimation.setStartOffset(240);
	    tipView.startAnimation(tipDownAnimation);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flag_overlay);

        Map<String, String> flurryParams = new HashMap<String, String>();
		flurryParams.put("Screen", "Flag_Screen");
		FlurryAgent.logEvent("Screen_Viewed", flurryParams);
		
        flagContainer = (LinearLayout)findViewById(R.id.flag_scroll_container);
        scrollView = (HorizontalScrollView)findViewById(R.id.scroll_view);
        tipView = (HorizontalScrollView)findViewById(R.id.tip_view);
        model = GoalFaceModel.getInstance();
        
        leftEyeListener = new FacialFeatureTouchListener();
        rightEyeListener = new FacialFeatureTouchListener();
        mouthListener = new MouthTouchListener(this);
        
        TextView titleText = (TextView)findViewById(R.id.title_text);
        
        Button flagsButton = (Button)findViewById(R.id.choose_flag);
        flagsButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/grover_melroren.ttf"));
        titleText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/blanch_caps_modified.otf"));
        
        displayImage = (ImageView)findViewById(R.id.captured_image);
        facePaintOverlay = (ImageView)findViewById(R.id.face_paint_overlay);
        faceFrame = (ImageView)this.findViewById(R.id.face_overlay_with_handles);
        ImageView zoomPreview = (ImageView)this.findViewById(R.id.zoom_frame);
        zoomPreview.setImageBitmap(model.getCurrentBitmap());
        
        // Set the image location and size
        LinearLayout cameraBoxTop = (LinearLayout)this.findViewById(R.id.camera_box_top);
		LinearLayout cameraBoxBottom = (LinearLayout)this.findViewById(R.id.camera_box_bottom);
		
		// Both camera boxes take the same height from the model, which frames the photo area
		// between them.
		int screenWidth = model.getScreenSize(this).x;
		cameraBoxBottom.getLayoutParams().height = model.getBoxHeight();
		cameraBoxTop.getLayoutParams().height = model.getBoxHeight();
		
		// For example, a 720 px wide screen gives 60 px of padding on every side of the face
		// frame.
		int offset = screenWidth / 12;
		
		faceFrame.setPadding(offset, offset, offset, offset);
		
		faceFrame.setVisibility(View.VISIBLE);
		// Measuring with UNSPECIFIED and laying out at the origin gives the frame a size before
		// the first layout pass.
		faceFrame.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 
        		View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        faceFrame.layout(0, 0, faceFrame.getMeasuredWidth(), faceFrame.getMeasuredHeight());
        faceFrame.setOnTouchListener(new FaceTouchListener(this));
        		
        // Each pair of animations is built once and reused; toggleFlagList picks between the list
        // pair from the current margin.
        upAnimation = makeAnimation(BOTTOM_MARGIN_DOWN, BOTTOM_MARGIN_UP);
        downAnimation = makeAnimation(BOTTOM_MARGIN_UP, BOTTOM_MARGIN_DOWN);
        
        tipUpAnimation = makeTopAnimation(TIP_TOP_MARGIN_DOWN, TIP_TOP_MARGIN_UP);
        tipDownAnimation = makeTopAnimation(TIP_TOP_MARGIN_UP, TIP_TOP_MARGIN_DOWN);
        
        // The flag field is still null here, because createFlagList only attaches click handlers,
        // so the accept button always starts disabled and greyed.
        createFlagList();
        
        if (flag == null) {
        	ImageButton acceptButton = (ImageButton)this.findViewById(R.id.accept_button);
        	acceptButton.setEnabled(false);
        	
        	// Make the image greyed-out
        	float[] mat = new float[]
        		    {0.33F,      0.33F,      0.33F,      0, 0, 
        		     0.33F,      0.33F,      0.33F,      0, 0,
        		     0.33F,      0.33F,      0.33F,      0, 0,
        		     0,            0,            0,            1, 0};
        	acceptButton.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(mat)));
        }
             
        // Must run before any flag click, since onClickFlag hides the markers this method looks
        // up.
        setupFacialFeatures();
        
        displayImage.setImageBitmap(model.getCurrentBitmap());
        
        // Find faces within the photo
        FaceDetector faceDetector = new FaceDetector(model.getTargetWidth(), model.getTargetHeight(), 1);
        faceDetector.findFaces(model.getCurrentBitmap(), faces);        
    }
	
	/**
	 * Turns tips back on for the camera screen and starts it in a cleared task, so this screen is
	 * not left on the back stack.
	 */
	public void cancel(View view) {
		model.setShowTips(true);
		
		Intent intent = new Intent(this, CameraActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		
		Map<String, String> flurryParams = new HashMap<String, String>();
		flurryParams.put("Screen", "Flag_Screen");
		FlurryAgent.logEvent("Canceled", flurryParams);
		
		finish();
	}
	
	/**
	 * Reached only through the accept button, which is enabled on the first flag click, so flag is
	 * set by then.
	 */
	public void confirmSelection(View view) {		
		Map<String, String> flurryParams = new HashMap<String, String>();
		flurryParams.put("Country", flag.getTitle());
		FlurryAgent.logEvent("Flag_Selected", flurryParams);
		
		Intent intent = new Intent(view.getContext(), FlagOpacityActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Adds one vertical column per entry of GoalFaceModel.flagArray: a 76 dp square icon button
	 * over a 16 sp title; the parameter objects are shared by all columns.
	 */
	private void createFlagList() {
		// The weight-1, zero-width start values are overwritten just below with a fixed 76 dp
		// square.
		LinearLayout.LayoutParams flagParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
		flagParams.gravity = Gravity.CENTER;
		flagParams.height = dipsToPixels(76);
		flagParams.width = dipsToPixels(76);
		
		LinearLayout.LayoutParams flagLabelParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		flagLabelParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		flagLabelParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		
		LinearLayout.LayoutParams flagParentParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		flagParentParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		flagParentParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		
		LinearLayout.LayoutParams marginLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		int margin = dipsToPixels(7);
		marginLayoutParams.setMargins(0, 0, margin, 0);
		
		for (int flagIndex = 0; flagIndex < GoalFaceModel.flagArray.size(); ++flagIndex) {
			// A final local, so the click handler captures this entry; it shadows the field, which
			// stays untouched until a click.
			final FlagContainer flag = GoalFaceModel.flagArray.get(flagIndex);
			LinearLayout flagParent = new LinearLayout(this);
			
			flagParent.setGravity(Gravity.CENTER);
			flagParent.setOrientation(LinearLayout.VERTICAL);
			flagParent.setLayoutParams(flagParentParams);
			
			ImageButton button = new ImageButton(this);
			button.setLayoutParams(flagParams);
			button.setScaleType(ImageView.ScaleType.FIT_CENTER);
					
			button.setImageResource(flag.getFlagIcon());
			// Resource id 0 removes the default button background, leaving only the icon.
			button.setBackgroundResource(0);
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onClickFlag(v, flag);
				}
			});
			
			button.setLayoutParams(flagParams);
			
			TextView flagLabel = new TextView(this);
			flagLabel.setGravity(Gravity.CENTER);
			flagLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			flagLabel.setText(flag.getTitle());
			flagLabel.setLayoutParams(flagLabelParams);
			
			flagParent.addView(button);
			flagParent.addView(flagLabel);
			
			flagContainer.addView(flagParent);
		}
	}
	
	/**
	 * Handles a flag pick: freezes the markers where the user left them, slides the list away and
	 * repaints with the new flag.
	 */
	private void onClickFlag(View view, FlagContainer flag) {				
		// The field is null only before the first pick, so the button is enabled once.
		if (this.flag == null) {
			ImageButton acceptButton = (ImageButton)this.findViewById(R.id.accept_button);
        	acceptButton.setEnabled(true);
        	
        	// Remove the grey-out filter
        	acceptButton.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix()));
		}
		
		// Disable markers
		faceFrame.setOnTouchListener(null);
		faceFrame.setVisibility(View.INVISIBLE);
		
		leftEyeMarker.setOnTouchListener(null);
		leftEyeMarker.setVisibility(View.INVISIBLE);
		rightEyeMarker.setOnTouchListener(null);
		rightEyeMarker.setVisibility(View.INVISIBLE);
		mouthMarker.setOnTouchListener(null);
		mouthMarker.setVisibility(View.INVISIBLE);
		
		toggleFlagList(view);
		
		// Must be set before redrawFacePaint, which draws nothing while flag is null.
		this.flag = flag;
		
		redrawFacePaint();
	}	
		
	/**
	 * Runs detection on the current bitmap, derives the two eyes and the mouth from its midpoint
	 * and eye distance, then centres each marker on its point through its margins.
	 */
	private void setupFacialFeatures() {
		// Setup the default markers		
        PointF midPoint = new PointF();
        
        leftEyePosition = new PointF();
    	rightEyePosition = new PointF();
    	mouthPosition = new PointF();
        
        FaceDetector faceDetector = new FaceDetector(model.getCurrentBitmap().getWidth(), model.getCurrentBitmap().getHeight(), 1);
        faceDetector.findFaces(model.getCurrentBitmap(), faces);
               
        if (faces[0] != null) {        	
        	faces[0].getMidPoint(midPoint);
            eyeDistance = faces[0].eyesDistance();
        } else {
        	// Make up some values
        	float width = model.getScreenSize(this).x;
        	// For a 720 px wide screen the guess is midpoint (360, 288) with an eye distance of
        	// 180.
        	midPoint = new PointF(width / 2, 2 * width / 5);
        	eyeDistance = 4 * width / 16;
        }
        
    	// The left-eye point gets the larger x; with the numbers above the eyes sit at x 450 and
    	// 270 and the mouth at (360, 468).
    	leftEyePosition.x = midPoint.x + eyeDistance / 2;
    	leftEyePosition.y = midPoint.y;
    	
    	rightEyePosition.x = midPoint.x - eyeDistance / 2;
    	rightEyePosition.y = midPoint.y;
    	
    	mouthPosition.x = midPoint.x;
    	mouthPosition.y = midPoint.y + eyeDistance;
        
    	leftEyeMarker = (ImageView)findViewById(R.id.left_eye_marker);
        rightEyeMarker = (ImageView)findViewById(R.id.right_eye_marker);
        mouthMarker = (ImageView)findViewById(R.id.mouth_marker);
        
        // Laying each marker out at its measured size makes getWidth and getHeight non-zero for
        // the margin maths below.
        leftEyeMarker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        leftEyeMarker.layout(0, 0, leftEyeMarker.getMeasuredWidth(), leftEyeMarker.getMeasuredHeight());
        rightEyeMarker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rightEyeMarker.layout(0, 0, rightEyeMarker.getMeasuredWidth(), rightEyeMarker.getMeasuredHeight());
        mouthMarker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mouthMarker.layout(0, 0, mouthMarker.getMeasuredWidth(), mouthMarker.getMeasuredHeight());
        
    	// The cast needs the markers' parent to give MarginLayoutParams; subtracting half the
    	// marker size centres it on the point.
    	ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams)leftEyeMarker.getLayoutParams();
    	margins.setMargins(Math.round(leftEyePosition.x - leftEyeMarker.getWidth() / 2.0f),
    			Math.round(leftEyePosition.y - leftEyeMarker.getHeight() / 2.0f), 0, 0);				
    	leftEyeMarker.invalidate();
    	
    	margins = (ViewGroup.MarginLayoutParams)rightEyeMarker.getLayoutParams();
    	margins.setMargins(Math.round(rightEyePosition.x - rightEyeMarker.getWidth() / 2.0f),
    			Math.round(rightEyePosition.y - rightEyeMarker.getHeight() / 2.0f), 0, 0);
    	rightEyeMarker.invalidate();
    	
    	margins = (ViewGroup.MarginLayoutParams)mouthMarker.getLayoutParams();
    	margins.setMargins(Math.round(mouthPosition.x - mouthMarker.getWidth() / 2.0f),
    			Math.round(mouthPosition.y) - leftEyeMarker.getHeight(), 0, 0);    	
    	mouthMarker.invalidate();

    	leftEyeMarker.setOnTouchListener(leftEyeListener);
    	rightEyeMarker.setOnTouchListener(rightEyeListener);
    	mouthMarker.setOnTouchListener(mouthListener);
	}
	
	/**
	 * Adds each listener's accumulated translation to its position and resets the listener to
	 * identity, so the same drag is never added twice.
	 */
	private void updateFacialFeatures() {
		float[] matrixVals = new float[9];
    	
    	leftEyeListener.getOffsetMatrix().getValues(matrixVals);
    	leftEyePosition.x += matrixVals[Matrix.MTRANS_X];
    	leftEyePosition.y += matrixVals[Matrix.MTRANS_Y];
    	leftEyeListener.setOffsetMatrix(new Matrix());
    	
    	rightEyeListener.getOffsetMatrix().getValues(matrixVals);
    	rightEyePosition.x += matrixVals[Matrix.MTRANS_X];
    	rightEyePosition.y += matrixVals[Matrix.MTRANS_Y];
    	rightEyeListener.setOffsetMatrix(new Matrix());
    	
    	mouthListener.getOffsetMatrix().getValues(matrixVals);
    	mouthPosition.x += matrixVals[Matrix.MTRANS_X];
    	mouthPosition.y += matrixVals[Matrix.MTRANS_Y];
    	mouthListener.setOffsetMatrix(new Matrix());
	}
	
	private void redrawFacePaint() {
		if (flag != null) {
			// Copies of the drawables' bitmaps, shared by the cache, since they are recycled below
			// and scaling to their own size hands them back as they are.
			Bitmap face = ((BitmapDrawable)this.getResources().getDrawable(R.drawable.feathered_overlay)).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
			// Keeps the aspect ratio while matching the target height; a 400 × 500 overlay with
			// target height 1000 becomes 800 × 1000.
			face = Bitmap.createScaledBitmap(face, 
					Math.round(face.getWidth() * (1.0f * model.getTargetHeight() / face.getHeight())), 
					model.getTargetHeight(), true);
			// Applying the face frame's image matrix makes the paint follow the frame's current
			// scale and position.
			face = Bitmap.createBitmap(face, 0, 0, face.getWidth(), face.getHeight(), faceFrame.getImageMatrix(), true);
						
			// A copy, since combineImages recycles it and the drawable's bitmap is shared by the cache.
			Bitmap flagOverlay = ((BitmapDrawable)this.getResources().getDrawable(flag.getFlagOverlay())).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
			Bitmap facePaint = ImageUtilities.combineImages(face, flagOverlay);
			
			// Free up the memory used
			face.recycle();
			flagOverlay.recycle();
			
			// The cutout mask matches the photo's size, so marker positions map straight onto it.
			Bitmap cutouts = Bitmap.createBitmap(model.getCurrentBitmap().getWidth(), model.getCurrentBitmap().getHeight(), Bitmap.Config.ARGB_8888);
			// Draw over the cutouts for the eyes
			Bitmap eye = ((BitmapDrawable)this.getResources().getDrawable(R.drawable.eye_overlay)).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
			// The mouth shape is chosen by the mouth listener's current tap index into
			// MouthTouchListener.mouthOverlays.
			Bitmap mouth = ((BitmapDrawable)this.getResources().getDrawable(MouthTouchListener.mouthOverlays[mouthListener.getCurrentTapIndex()])).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
			
			// Sizes follow eyeDistance with aspect kept: at 180 the eye is 133 px wide (180 /
			// 1.35) and the mouth 240 px (180 / 0.75).
			eye = Bitmap.createScaledBitmap(eye, 
					Math.round(eyeDistance / 1.35f), 
					Math.round(eye.getHeight() * ((eyeDistance / 1.35f) / eye.getWidth())), true);
			mouth = Bitmap.createScaledBitmap(mouth, 
					Math.round(eyeDistance / 0.75f), 
					Math.round(mouth.getHeight() * ((eyeDistance / 0.75f) / mouth.getWidth())), true);
						
			// Folds in the latest marker drags just before the shapes are drawn at the positions.
			updateFacialFeatures();
			
			Canvas cutoutCanvas = new Canvas(cutouts);
			
			// Each shape is drawn centred on its point; both eyes reuse the same scaled bitmap.
			cutoutCanvas.drawBitmap(eye, 
					leftEyePosition.x - eye.getWidth() / 2.0f, 
					leftEyePosition.y - eye.getHeight() / 2.0f, 
					null);
			cutoutCanvas.drawBitmap(eye, 
					rightEyePosition.x - eye.getWidth() / 2.0f, 
					rightEyePosition.y - eye.getHeight() / 2.0f,
					null);
			cutoutCanvas.drawBitmap(mouth,
					mouthPosition.x - mouth.getWidth() / 2.0f,
					mouthPosition.y - mouth.getHeight() / 2.0f,
					null);
			
			Bitmap faceWithCutouts = ImageUtilities.createFacialFeatureCutouts(facePaint, cutouts);
			
			// Free up the memory used
			cutouts.recycle();
			mouth.recycle();
			eye.recycle();
			
			// 125 out of 255 shows the paint at about half opacity over the photo.
			facePaintOverlay.setAlpha(125);
			facePaintOverlay.setImageBitmap(faceWithCutouts);
			
			// Not recycled, because the overlay view and the model both keep this bitmap.
			model.setFacePaintLayer(faceWithCutouts);
		}
	}
	
	/**
	 * A list sitting at 0 dp bottom margin is up and slides down, any other margin slides it up;
	 * dipsToPixels(0) is 0 at any density.
	 */
	public void toggleFlagList(View view) {
        boolean isUp = false;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)scrollView.getLayoutParams();
        if (params.bottomMargin == dipsToPixels(BOTTOM_MARGIN_UP)) {
                isUp = true;
        }
        
        scrollView.startAnimation(isUp ? downAnimation : upAnimation);
	}
	
	/**
	 * Translates by (from − to) dp on Y; going from -95 to 0 gives -95 dp, an upward move matching
	 * the larger bottom margin.
	 */
	private TranslateAnimation makeAnimation(int fromMargin, int toMargin) {
        TranslateAnimation anim = new TranslateAnimation(0.f, 0.f, 0.f, dipsToPixels(fromMargin - toMargin));
        anim.setDuration(250);
        anim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation a) {
                        // Applying the real margin and then clearing the animation leaves the view
                        // where the animation ended instead of snapping back.
                        setBottomMargin(scrollView, toMargin);
                        scrollView.clearAnimation();
                }
                public void onAnimationStart(Animation a) {}
                public void onAnimationRepeat(Animation a) {}
        });
        
        return anim;
	}
	
	private TranslateAnimation makeTopAnimation(int fromMargin, int toMargin) {
        // Translates by (to − from) dp, so sliding the tip from -76 to 0 moves it 76 dp down over
        // 950 ms.
        TranslateAnimation anim = new TranslateAnimation(0.f, 0.f, 0.f, dipsToPixels(toMargin - fromMargin));
        anim.setDuration(950);
        anim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation a) {
                        setTopMargin(tipView, toMargin);
                        tipView.clearAnimation();
                        
						// Only the downward slide chains on: the tip waits 2000 ms and then
						// retracts, and the upward slide starts nothing further.
						if (toMargin == TIP_TOP_MARGIN_DOWN) {
							tipUpAnimation.setStartOffset(2000);
                        	tipView.startAnimation(tipUpAnimation);
                        }
                }
                public void onAnimationStart(Animation a) {}
                public void onAnimationRepeat(Animation a) {}
        });
        
        return anim;
	}
	
	/**
	 * requestLayout makes the new margin take effect on the next layout pass.
	 */
	private void setBottomMargin(View v, int bottomMarginInDips) {
	    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
	    params.bottomMargin = dipsToPixels(bottomMarginInDips);
	    v.requestLayout();
	}
	
	private void setTopMargin(View v, int topMarginInDips) {
	    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
	    params.topMargin = dipsToPixels(topMarginInDips);
	    v.requestLayout();
	}
	
	//This method converts dp unit to equivalent device specific value in pixels. 
	//@param dips A value in dp (Device independent pixels). unit which we need to convert into pixels 
	//@return An int value to represent Pixels equivalent to dp according to device

	private int dipsToPixels(int dips) {
		final float scale = getResources().getDisplayMetrics().density;
		int  pixels = (int) (dips * scale + 0.5f);
	        
		return pixels;
	    }
}
