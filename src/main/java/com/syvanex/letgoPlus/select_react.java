/*
 * Shows a picker overlay where the user rates a reaction with one of four labelled options, and
 * returns the choice to the launching activity as an integer result. The caller passes the labels
 * in the "react_list" extra, and each option row returns a fixed code from 1 to 4 under "value"
 * with RESULT_OK. Two menu rows instead leave this flow: they open another screen with the
 * database name from Emotion, stop the Emotion service, and close both Emotion's activity and this
 * one. The third menu row only opens an about screen on top. The static fields of Emotion are
 * shared state that must already be set when this activity starts.
 */
package com.syvanex.letgoPlus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.syvanex.letgoPlus.chart.GraphDrawingActivity;

public class select_react extends Activity {
	/**
	 * Code of the last tapped option, from 1 to 4; it stays 0 until a row is tapped and reaches
	 * the caller only through the result intent.
	 */
	private int reactionValue = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_react);
		overridePendingTransition(R.anim.anim_in,R.anim.anim_out);
		// The array must hold at least four labels, because indexes 0 to 3 are read below without
		// a length check.
		String[] list = getIntent().getStringArrayExtra("react_list");
		
		TableRow opt1 = (TableRow) findViewById(R.id.opt1);
		TableRow opt2 = (TableRow) findViewById(R.id.opt2);
		TableRow opt3 = (TableRow) findViewById(R.id.opt3);
		TableRow opt4 = (TableRow) findViewById(R.id.opt4);
		
		TableRow menu1 = (TableRow) findViewById(R.id.menu1);
		TableRow menu2 = (TableRow) findViewById(R.id.menu2);
		TableRow menu3 = (TableRow) findViewById(R.id.menu3);
		
		TextView optxt1 = (TextView) findViewById(R.id.optxt1);
		TextView optxt2 = (TextView) findViewById(R.id.optxt2);
		TextView optxt3 = (TextView) findViewById(R.id.optxt3);
		TextView optxt4 = (TextView) findViewById(R.id.optxt4);
		
		TextView menuTxt1 = (TextView) findViewById(R.id.menu_txt1);
		TextView menuTxt2 = (TextView) findViewById(R.id.menu_txt2);
		TextView menuTxt3 = (TextView) findViewById(R.id.menu_txt3);
		
		optxt1.setText(list[0]);
		optxt2.setText(list[1]);
		optxt3.setText(list[2]);
		optxt4.setText(list[3]);
		menuTxt3.setText("About "+Emotion.emotionName);
		
		LinearLayout ll = (LinearLayout)findViewById(R.id.llo1);
		// Tapping the background layout closes the picker without calling setResult, so the caller
		// receives the default canceled result and no "value".
		ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		opt1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// For example, tapping the first row returns value 1; the other rows differ only
				// in this constant.
				reactionValue = 1;
				Intent resultIntent = new Intent();
				resultIntent.putExtra("value", reactionValue);
				setResult(Activity.RESULT_OK, resultIntent);
				finish();
				// Called after finish so that closing plays the same animation as opening.
				overridePendingTransition(R.anim.anim_in,R.anim.anim_out);
				
			}
		});
		opt2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reactionValue = 2;
				Intent resultIntent = new Intent();
				resultIntent.putExtra("value", reactionValue);
				setResult(Activity.RESULT_OK, resultIntent);
				finish();
				overridePendingTransition(R.anim.anim_in,R.anim.anim_out);
				
			}
		});
		opt3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reactionValue = 3;
				Intent resultIntent = new Intent();
				resultIntent.putExtra("value", reactionValue);
				setResult(Activity.RESULT_OK, resultIntent);
				finish();
				overridePendingTransition(R.anim.anim_in,R.anim.anim_out);
				
			}
		});
		opt4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reactionValue = 4;
				Intent resultIntent = new Intent();
				resultIntent.putExtra("value", reactionValue);
				setResult(Activity.RESULT_OK, resultIntent);
				finish();
				overridePendingTransition(R.anim.anim_in,R.anim.anim_out);
				
			}
		});
		menu1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Intent intent = new Intent(getBaseContext(),
						GraphDrawingActivity.class);
				intent.putExtra("dbName", Emotion.dbName);
				startActivity(intent);
				// The service is stopped and Emotion's activity finished after the graph screen is
				// launched, so the emotion screen is not left behind under it.
				Emotion.activity.stopService(Emotion.svc);
				Emotion.activity.finish();
				finish();
			}
		});
		menu2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Intent intent = new Intent(getBaseContext(),
						ChangeProfile.class);
				intent.putExtra("dbName", Emotion.dbName);
				startActivity(intent);
				Emotion.activity.stopService(Emotion.svc);
				Emotion.activity.finish();
				finish();
			}
		});
		menu3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Intent intent = new Intent(getBaseContext(),
						AboutActivity.class);
				// Unlike the other menu rows, this leaves the picker and Emotion running, so Back
				// returns here.
				startActivity(intent);
				
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes like a background tap: no result is set, and the custom transition replaces
		// the default one.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();

			overridePendingTransition(R.anim.anim_in, R.anim.anim_out);

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
