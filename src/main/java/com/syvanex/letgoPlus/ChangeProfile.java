/*
 * Shows the profile screen and sends the user to the screens that change an emotion's image or
 * sound, or to the other main screens. onCreate opens a DBUtil on the database named by the
 * "dbName" intent extra and wires every button. Several handlers read static state held by
 * Emotion: emotionValue is passed to the image and sound screens, and the home button needs
 * Emotion.activity to have been set by an Emotion constructor beforehand.
 */
package com.syvanex.letgoPlus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvanex.letgoPlus.chart.GraphDrawingActivity;
import com.syvanex.letgoPlus.db.DBUtil;
import com.syvanex.letgoPlus.file.CustomizedSoundList;
import com.syvanex.letgoPlus.file.ImageSource;

public class ChangeProfile extends Activity{

	// for image show 
	static ImageView imageViewImage_1,imageViewImage_2,imageViewImage_3,imageViewImage_4;
	static Button btnImgDelete1,btnImgDelete2,btnImgDelete3,btnImgDelete4;
	// for emotion spinner 
	Spinner spinnerEmotions;
	String[] emotions = {"Anger","Stress","Lazy","Sad"};
	String path = "";
	boolean b = false;
	
	public static TextView tvSoundPath;
	LinearLayout layout1,layout2,layout3,layout4,layoutSound;
	Button btnSaveSetting;
	private DBUtil dbUtil;
	
	int imageVal;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changeprofile);
		
		// The database name arrives as an intent extra and is passed on unchanged to each screen
		// that needs storage, so they all work on the same database.
		dbUtil = new DBUtil(this,getIntent().getStringExtra("dbName"));		

		Button btnimage = (Button)findViewById(R.id.btnImage);
		btnimage.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {

            	Intent in = new Intent(getApplicationContext(),ImageSource.class);
            	// Emotion.emotionValue is read when the button is clicked, not when this screen is
            	// created, so a value changed elsewhere in the meantime is the one passed on.
            	in.putExtra("emotionValue", Emotion.emotionValue);
            	in.putExtra("dbName", getIntent().getStringExtra("dbName"));
            	startActivity(in);
            }
        });
		
		final Button btnSound = (Button)findViewById(R.id.btnSound);
		btnSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent in = new Intent(getApplicationContext(),CustomizedSoundList.class);
            	in.putExtra("emotionValue", Emotion.emotionValue);
            	in.putExtra("dbName", getIntent().getStringExtra("dbName"));
            	startActivity(in);

            }
        });
		
		
		
		final Button btnMenuHome = (Button)findViewById(R.id.btnMenuHome);
		final Button btnMenuAbout = (Button)findViewById(R.id.btnMenuAbout);		
		Button btnMenuChart = (Button)findViewById(R.id.btnMenuChart);
		final Button btnMenuProfile = (Button)findViewById(R.id.btnMenuProfile);

		
		btnMenuHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	Intent in = null;
            	// Cases 1 to 4 all build the same intent, aimed at the class of the activity
            	// stored in Emotion.activity, so "home" is whichever activity last constructed an
            	// Emotion.
            	switch (Emotion.emotionValue) {
				case 1:
					in = new Intent(getApplicationContext(),Emotion.activity.getClass());
					break;
				case 2:
					in = new Intent(getApplicationContext(),Emotion.activity.getClass());
					break;
				case 3:
					in = new Intent(getApplicationContext(),Emotion.activity.getClass());
					break;
				case 4:
					in = new Intent(getApplicationContext(),Emotion.activity.getClass());
					break;
				default:
					break;
				}
            	// FLAG_ACTIVITY_CLEAR_TOP reuses an existing home instance in the task and removes
            	// the screens above it; finish() also drops this screen from the back stack.
            	in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            	startActivity(in);
            	finish();

            }
        });

		btnMenuChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The chart screen gets the same dbName so it reads the records this profile
            	// belongs to.
            	Intent in = new Intent(getApplicationContext(),GraphDrawingActivity.class); 
            	in.putExtra("dbName", getIntent().getStringExtra("dbName"));
            	in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		startActivity(in);
        		finish();

            }
        });
		
		
		btnMenuProfile.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	        		Intent in = new Intent(getApplicationContext(),ChangeProfile.class);
	        		in.putExtra("path","NO");
	        		in.putExtra("imageVal",0);
	        		startActivity(in);
	            }
	        });
		// This order matters: setOnClickListener makes a view clickable again, so
		// setClickable(false) must come after it to keep the profile button inert while this
		// screen is open.
		btnMenuProfile.setSelected(true);
		btnMenuProfile.setClickable(false);
		
        btnMenuAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// About is started without flags, so Back returns here.
            	Intent intentAbout = new Intent(getApplicationContext(), AboutActivity.class);
            	startActivity(intentAbout);
            }
        });

		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// Inflates R.menu.menu into the options menu; returning super's result lets the menu be
		// shown.
		inflater.inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
		
	
}
