/*
 * Shows a full-screen slideshow for the Lazy emotion. onCreate saves a new row through Emotion,
 * starts a MyTimer, loads and shuffles the image paths, starts the background sound service and
 * calls display. display builds a Runnable that, every 8 seconds, shows a random thought and the
 * next image sized to the screen. Tapping the image opens select_react with four reactions;
 * onActivityResult stores the chosen value and elapsed time against that row, then finishes. The
 * lifecycle and menu handlers use the static handler, r, mt and svc, so display must run before
 * onResume or any menu item touches them.
 */
package com.syvanex.lazy;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvanex.letgoPlus.AboutActivity;
import com.syvanex.letgoPlus.BackgroundSoundService;
import com.syvanex.letgoPlus.Emotion;
import com.syvanex.letgoPlus.EmotionImageView;
import com.syvanex.letgoPlus.MyTimer;
import com.syvanex.letgoPlus.select_react;
import com.syvanex.letgoPlus.util.ConstantUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class LazyImageViewer extends Activity {
	
	Bitmap imgBitmap;	
	private ImageView imageViewEmotion;
	/**
	 * Sent to select_react as "react_list"; the choice comes back as the int extra "value" in
	 * onActivityResult.
	 */
	String[] reaction_Lazy = { "Let Go",
							   "Keep a Bit",
							   "Keep a Lot",
							   "Let Grow" };
	
	private TextView tvThought;	
	private Random randomGenerator = new Random();
	/**
	 * rowId is the row returned by em.saveData in onCreate; onActivityResult updates that same row
	 * with the reaction and the timer reading.
	 */
	private long reactionTime,rowId;
	/**
	 * imageIndex walks emotionPthList in order and wraps to 0 after the last path; thoughtIndex
	 * picks the thought shown on the next tick.
	 */
	private int imageIndex = 0, thoughtIndex = randomGenerator.nextInt(10);
	private LinearLayout layoutTime;
	private EmotionImageView emotionImageView;
	private int orientation = 0;
	/**
	 * These are filled once in onCreate, before any rotation that the loop requests, and the loop
	 * keeps using these first values.
	 */
	public static int widthOfscreen = 0,heightOfscreen = 0;	
	private boolean soundEnabled = true;	
	
	public static Runnable r;
	public static Handler handler;
	public static MyTimer mt;
	public static Intent svc;
	ArrayList<String> emotionPthList = new ArrayList<String>();
	
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emotion_image);
		Emotion.emotionValue=3;
		Emotion.emotionName="Lazy";
		Emotion.dbName="LetGoLazyDB";
		Emotion.resourceNumber=R.drawable.lazy1;
		
        emotionImageView =new EmotionImageView(this,"LetGoLazyDB");
        Emotion em= new Emotion(this,"LetGoLazyDB");
              
        rowId = em.saveData();				
        Log.d("LetGo row Id TEST===>",""+rowId);
		
        DisplayMetrics dm = new DisplayMetrics();
		
		// If any call here throws, dm keeps its zero defaults, so both screen sizes become 0 and
		// the full-screen flags may not be set.
		try{
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		orientation=this.getWindowManager().getDefaultDisplay().getOrientation(); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				  WindowManager.LayoutParams.FLAG_FULLSCREEN);			
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,  
				  WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}catch(Exception ex){}
		widthOfscreen = dm.widthPixels;
		heightOfscreen = dm.heightPixels;		
		Log.d("widthOfscreen===",""+widthOfscreen);
		Log.d("heightOfscreen===",""+heightOfscreen);
		Log.d("orientation===",""+orientation);		
	
		imageViewEmotion=(ImageView) findViewById(R.id.imageViewEmotion);					
		
			imageViewEmotion.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					ReactionDialog();
				}
			});
        
		layoutTime = (LinearLayout) findViewById(R.id.linearLayoutTimer);
		mt = new MyTimer(getBaseContext());
		layoutTime.addView(mt);
		mt.startTimer();
		emotionPthList=emotionImageView.loadImageList();		
		// The paths are shuffled once per visit, and the loop then repeats them in that shuffled
		// order.
		Collections.shuffle(emotionPthList);
		emotionImageView.getSoundPath();
		
		Emotion.svc = new Intent(this, BackgroundSoundService.class);
		svc = Emotion.svc;
		// The service starts here only on a fresh start; onResume starts it on every start anyway.
		if (savedInstanceState == null) {

			// Creating the service
			if (soundEnabled) {
				startService(svc);				
			}
		} 
		tvThought=(TextView)findViewById(R.id.tvThought);		
		display();		
	}		
	private void ReactionDialog() {
		Intent intent = new Intent(this, select_react.class);
		intent.putExtra("react_list", reaction_Lazy);
		startActivityForResult(intent, 5);
	}
	private void display() {
		handler = new Handler();
		// Arrays.asList is backed by the array, so this shuffle reorders
		// ConstantUtil.thoughtArray_Lazy itself.
		List<String> thought = Arrays.asList(ConstantUtil.thoughtArray_Lazy);
		Collections.shuffle(thought);

		r = new Runnable() {
			public void run() {
				// The next tick is posted first, so the 8-second cycle continues even if a later
				// step throws outside the try.
				handler.postDelayed(this, 8000);
				Log.d("LetGo", "Display Thought");
				tvThought.setText(ConstantUtil.thoughtArray_Lazy[thoughtIndex]);
				// nextInt(length) gives 0 to length-1, so every thought can come up.
				thoughtIndex = randomGenerator
						.nextInt(ConstantUtil.thoughtArray_Lazy.length);
				
				Log.d("LetGo", "Display Image");
				Log.d("emotionImgListSize==",""+emotionPthList.size());
			if(emotionPthList.size()>0){
					
					Log.d("emotionPthListSize==",""+emotionPthList.size());
					Bitmap bitmap=emotionImageView.getBitmap(emotionPthList.get(imageIndex),R.drawable.lazy1);
							
					if(bitmap!=null){						

					Log.d("LetGo", "Display Image");									
					Log.d("Image Density=>",""+bitmap.getDensity());
					Log.d("Image H w=>",""+bitmap.getHeight()+"=="+bitmap.getWidth());				
					
					
					int bmpW=bitmap.getWidth();	
					int bmpH=bitmap.getHeight();
					try{
					
						orientation=LazyImageViewer.this.getWindowManager().getDefaultDisplay().getOrientation();
					
					// A bitmap wider than it is tall asks for landscape; a square or tall one asks
					// for portrait. The flag set here replaces the value just read from the
					// display.
					if(bmpH<bmpW){
						
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						orientation=1;
					}
					else{
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						orientation=0;
					}					
					
					Log.d("widthOfscreen===",""+widthOfscreen);
					Log.d("heightOfscreen===",""+heightOfscreen);
					Log.d("New orientation===",""+orientation);
					// newWH is the smaller of the bitmap side and the screen side along the
					// screen's short axis. For example, on a 480x800 screen a 600x400 bitmap gives
					// newWH = min(600, 480) = 480.
					int newWH=0;
					if(widthOfscreen<heightOfscreen){
						if(bmpW<widthOfscreen){
							newWH=bmpW;
						}
						else{
							newWH=widthOfscreen;
						}
					}	
					else{
						if(bmpH<heightOfscreen){
							newWH=bmpH;
						}
						else{
							newWH=heightOfscreen;
						}
					}
					
					Bitmap resized=null;
					// When orientation is 1, newWH is passed as the target height; otherwise it is
					// passed as the target width.
					if(orientation==1)
					{
					    resized = emotionImageView.getResizedBitmapHeight(bitmap, newWH);										
						
					}
					else{
						resized = emotionImageView.getResizedBitmapWidth(bitmap, newWH);						
					}
					if(resized!=null){
						Log.d("Image New H New W=>",""+resized.getHeight()+"=="+resized.getWidth());
						imageViewEmotion.setImageBitmap(resized);}
					}catch(Exception ex){Log.d("Exception===",ex.toString());}
					}
					
					
					// The index wraps, so with three paths it runs 0, 1, 2, 0. It also advances
					// when the bitmap is null, which skips that path.
					if(imageIndex==emotionPthList.size()-1){
						imageIndex=0;
					}
					else{
						imageIndex++;
					}
				}

		    	 }
		};
		// A delay of 0 runs the first tick as soon as the main thread is free.
		handler.postDelayed(r, 0);

	}
 			
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}	
	
	@Override
	public void onResume() { // starting the service
		super.onResume();
		startService(svc);
		mt.startTimer();
		// The image loop that onPause stopped runs again, once: the post of onCreate is dropped.
		handler.removeCallbacks(r);
		handler.post(r);
	}	
	@Override
	public void onPause() {
		super.onPause();
		// The sound and the image loop stop while the screen is away or when it goes; onResume
		// starts them again.
		stopService(svc);
		handler.removeCallbacks(r);
	}	
	@Override
	protected void onDestroy() {
		super.onDestroy();		
	}

	
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		

		case R.id.home:
			stopService(svc);
			try{
				handler.removeCallbacks(r);}
			catch(Exception es){
				Log.d("Exception",es.toString());
			}

			// Emotion.activity is a static field; CLEAR_TOP returns to an existing instance of
			// that activity class instead of stacking a new one.
			Intent i = new Intent(this, Emotion.activity.getClass());
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
			return true;

		case R.id.about:

			Intent intentAbout = new Intent(this, AboutActivity.class);
			startActivity(intentAbout);
			return true;

		case R.id.mainexit:
           
			stopService(svc);			
			try{
				handler.removeCallbacks(r);}
			catch(Exception es){
				Log.d("Exception",es.toString());
			}
			finish();
			return true;		

		default:
			return super.onOptionsItemSelected(item);
		}

	}
	
	@Override

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Checking the repeat count makes a held Back key act only once; super still handles Back
		// after mainExit.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {							
			emotionImageView.mainExit(svc);
		} 

		return super.onKeyDown(keyCode, event);

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// The timer is stopped and read for every result, including a cancel. When the picker
		// closes, onResume runs after this method and calls mt.startTimer again.
		mt.stopTimer();
		reactionTime = mt.getTime();
		switch (requestCode) {

		case (5): {

			if (resultCode == Activity.RESULT_OK) {

				// If the "value" extra is missing, 0 is stored.
				int reactionValue = data.getIntExtra("value", 0);
				
				boolean res=emotionImageView.updateData(rowId, reactionValue, reactionTime);
				Log.d("LetGo row Id",""+rowId);
				if(res)
				{
					Log.d("LetGo DB", "Success");
				}
				else{
					Log.d("LetGo DB", "Error");
				}				
					// After saving, the loop and the sound stop before the activity finishes, so
					// neither outlives it.
					try{
						handler.removeCallbacks(r);}
					catch(Exception es){
						Log.d("Exception",es.toString());
					}
					
					stopService(svc);
					finish();
					
			}

			break;
		}

		}
	}

  
}
