/*
 * Holds app-wide emotion state in static fields and writes emotion records to SQLite through
 * DBUtil. The constructor stores the activity statically, opens DBUtil on the named database, and
 * seeds twelve default image rows and one sound row when emotionImage is empty, so seeding happens
 * once per database. addData inserts a timestamped emotionData row; saveData calls it with
 * defaultReactionValue. getLocation starts GPS updates only when that provider is enabled.
 */
package com.syvanex.letgoPlus;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Log;

import com.syvanex.letgoPlus.db.DBUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Emotion  {
	
	private DBUtil dbUtil;
	private int defaultReactionValue;										//Default value of reaction.
	/**
	 * Each new Emotion replaces this static, which ChangeProfile's home button and
	 * getImageRowCount's cursor handling both use.
	 */
	public static Activity activity;
	public static Intent svc;
	public static int emotionValue=0;
	public static String emotionName=null;
	public static int resourceNumber=0;
	public static String dbName=null;
	
	public Emotion(Activity activity, String dbName){	 
		
		Emotion.activity = activity;
			dbUtil = new DBUtil(activity,dbName);						//Initializing DBUtil class with activity.
			// The emotion image count decides both seeds, so the sound row is added only on the
			// same first run as the images.
			if(getImageRowCount()==0){
				saveDefaultImages();
				saveDefaultSound();
			}
	}

	public long saveData(){											//Store default data into database.
	
		// defaultReactionValue is private and not assigned in this class, so it holds the int
		// default 0; the returned -1 means the insert failed.
		long rowId = addData("LetGo", defaultReactionValue);
		Log.d("LetGo row Id", ""+rowId);
		if(rowId!=-1)
			Log.d("LetGo DB", "Success");
		else
			Log.d("LetGo DB", "Error");
		
	
		return rowId;
	}
	
	public void saveDefaultImages(){
		try {
			SQLiteDatabase db = dbUtil.getWritableDatabase();
			// i runs from 1 to 12, giving rows "d1" to "d12", the names EmotionImageView.getBitmap
			// maps to built-in resources.
			for(int i=1;i<13;i++){
				ContentValues values = new ContentValues();
				values.put("image", "d"+i);
				long l = db.insert("emotionImage", null, values);
				Log.d("DB Save Default Img", ""+l);
		}
			
		db.close();	
		} catch (Exception e) {
			Log.d("Exception", e.toString());
		}
	}
	
	public void saveDefaultSound(){
		try {
			SQLiteDatabase db = dbUtil.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("soundPath", "");
				long l = db.insert("emotionSound", null, values);
				Log.d("DB Save Default Sound", ""+l);
		
			db.close();	
		} catch (Exception e) {
			Log.d("Exception", e.toString());
		}
	}

	
	public int getImageRowCount(){
		SQLiteDatabase db = dbUtil.getWritableDatabase();
		Cursor c = db.rawQuery("select count(id) as count from emotionImage ",null);
		int count = 0;
		if(c.getColumnCount()>0){
			activity.startManagingCursor(c);

			// A count query returns one row, so the loop sets count once; a failed read leaves it
			// 0.
			while (c.moveToNext()) {
				count = c.getInt(c.getColumnIndex("count"));
			}
		}
		// Closed here, so the activity has no cursor to requery when it comes back.
		activity.stopManagingCursor(c);
		c.close();
		db.close();
		Log.d("DB Img Count", ""+count);
		return count;
	}
	
public long addData(String name, int reactionValue){					//Store data into database.
		
		long row= -1;
		try{
		
			SQLiteDatabase db = dbUtil.getWritableDatabase();				
			// Locale.US keeps the digits ASCII on any device; the "yyyy-MM-dd" and "HH:mm:ss"
			// strings sort in time order.
			SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd",Locale.US);		//Current date.
			SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss",Locale.US);			//Current time.
			String newDate = sdfDate.format(new Date(System.currentTimeMillis()));
			String newTime = sdfTime.format(new Date(System.currentTimeMillis()));
			Log.d("LetGo reactionValue==", ""+ reactionValue);
			
			ContentValues values = new ContentValues();
			values.put("name", name);
			values.put("reactionValue", reactionValue);
			values.put("date", newDate);
			values.put("time", newTime);
			// New rows start at type 0; EmotionImageView.updateData later sets type 1 or 2 from
			// the reaction value.
			values.put("type", 0);
			
			Log.d("DB", "Save in DB");
			// insert returns -1 on a database error, and a thrown exception also leaves row at -1.
			row = db.insert("emotionData", null, values);
			db.close();
		} catch(Exception e){
			Log.d("Exception", e.toString());
		}
		return row;
	}
	
	public void getLocation(){
		LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);	
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
            LocationListener locationListener = new ListenLocation();
            // A minimum time and distance of 0 ask for every GPS fix; this method does not remove
            // the listener.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    0, 0, locationListener);
        }
	}
}
