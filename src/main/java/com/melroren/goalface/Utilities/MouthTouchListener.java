/*
 * Touch listener for a mouth marker view that routes each event through a GestureDetector. A
 * double tap moves an index cyclically through the marker and overlay drawables and shows the
 * marker at that index on the touched ImageView. Events the detector does not report as handled go
 * to the superclass's onTouch.
 */
package com.melroren.goalface.Utilities;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.melroren.goalface.R;

public class MouthTouchListener extends FacialFeatureTouchListener implements GestureDetector.OnDoubleTapListener {
	
	public static int[] mouthMarkers = {R.drawable.mouth_marker_thin, R.drawable.mouth_marker_medium, R.drawable.mouth_marker};
	public static int[] mouthOverlays = {R.drawable.mouth_overlay_thin, R.drawable.mouth_overlay_medium, R.drawable.mouth_overlay};
	
	private int maxTapIndex = 1;
	private int currentTapIndex = 0;
	
	private Activity context = null;
	private GestureDetector gestureDetector = null;
	
	public MouthTouchListener(Activity context)
	{
		// Bounds the index by the shorter array so it is valid for both, three here.
		maxTapIndex = Math.min(mouthMarkers.length, mouthOverlays.length);
		
		this.context = context;
		gestureDetector = new GestureDetector(this.context, new GestureDetector.SimpleOnGestureListener());
		gestureDetector.setOnDoubleTapListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// The detector reports handled when onDoubleTap returns true; every event is consumed
		// because the method always returns true.
		if(gestureDetector.onTouchEvent(event) == false)
			super.onTouch(v, event);
		else
			((ImageView)v).setImageResource(mouthMarkers[currentTapIndex]);
		
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent motionEvent) 
	{
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent motionEvent) 
	{
		if(maxTapIndex > 1)
			currentTapIndex = (currentTapIndex + 1) % (maxTapIndex);
		
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent motionEvent) 
	{
		return false;
	}
	
	public int getCurrentTapIndex()
	{
		return currentTapIndex;
	}
}
