/*
 * Shows a confirmation screen: onCreate loads the layout, logs a Flurry screen view and sets two
 * custom asset fonts on its text views. The close handler finishes the activity, and a Flurry
 * session runs from onStart to onStop.
 */
package com.melroren.goalface.Activities;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melroren.goalface.R;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class CongratsActivity extends Activity
{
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


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_congrats);

		//log impression to Flurry
		Map<String, String> articleImpParams = new HashMap<String, String>();
		// Same event name as the photo screen, told apart by the Screen parameter.
		articleImpParams.put("Screen", "Confirmation_Screen");
		FlurryAgent.logEvent("Screen_Viewed", articleImpParams);

		// Each font is loaded from assets once and reused; only the forget view gets the second
		// one.
		Typeface MyFont = Typeface.createFromAsset(getAssets(), "fonts/blanch_caps_modified.otf");
		Typeface MyGroverFont = Typeface.createFromAsset(getAssets(), "fonts/grover_melroren.ttf");

		TextView congrats = (TextView) findViewById(R.id.congrats);
		TextView you_just = (TextView) findViewById(R.id.you_just);
		TextView shared = (TextView) findViewById(R.id.shared);
		TextView forget = (TextView) findViewById(R.id.forget);
		TextView watch = (TextView) findViewById(R.id.watch);
		TextView every = (TextView) findViewById(R.id.every);
		TextView match = (TextView) findViewById(R.id.match);
		TextView at = (TextView) findViewById(R.id.at);

		congrats.setTypeface(MyFont);
		you_just.setTypeface(MyFont);
		shared.setTypeface(MyFont);
		forget.setTypeface(MyGroverFont);
		watch.setTypeface(MyFont);
		every.setTypeface(MyFont);
		match.setTypeface(MyFont);
		at.setTypeface(MyFont);
		
	}

	/**
	 * Click handler for the close button; finishing removes this screen from the activity stack.
	 */
	public void close(View view)
	{
		finish();
	}
}
