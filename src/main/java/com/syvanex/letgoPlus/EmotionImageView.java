/*
 * Activity-bound helper that reads emotion images and the sound path from the database, decodes
 * and scales bitmaps, updates a stored reaction and shows an exit dialog. loadImageList collects
 * the "image" column. getBitmap turns each "dN" name into a built-in resource and treats any other
 * string as a file path. The resize methods scale a bitmap to one target side while keeping its
 * aspect ratio. soundPath is static, so other classes see the value last loaded by getSoundPath.
 */
package com.syvanex.letgoPlus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;
import android.widget.Spinner;

import com.syvanex.letgoPlus.db.DBUtil;

import java.util.ArrayList;

public class EmotionImageView {
	Spinner spinnerReaction; 
	int reactionValue = 0;
	/**
	 * This list is never cleared, so each loadImageList call on the same instance appends a second
	 * copy of every row.
	 */
	ArrayList<String> emotionPthList = new ArrayList<String>();
	private Activity activity;
	private DBUtil dbUtil;
	Bitmap imgBitmap;
	public static String soundPath = "";
	
	public EmotionImageView(Activity activity,String dbName){
		this.activity = activity;
		dbUtil = new DBUtil(activity,dbName);
	}
	
	public void mainExit(final Intent svc){
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(activity);
		alt_bld.setMessage("Do you want to exit ?")
			   .setCancelable(false)
			   .setPositiveButton("Yes",
			     new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog, int id) {
				   activity.stopService(svc);
			       // Stops the given service and then ends the whole process; the dialog cannot be
			       // cancelled, so the user must choose Yes or No.
			       System.exit(0);
			   }
			 })
			 .setNegativeButton("No", new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog, int id) {
				   dialog.cancel();
			    }
			  });   
			AlertDialog alert = alt_bld.create();
			alert.setTitle("Exit");
			alert.setIcon(R.drawable.close);
			alert.show();
	}
	
	public ArrayList<String> loadImageList(){
		try {
			SQLiteDatabase dbView = dbUtil.getWritableDatabase();
			Cursor cursor = dbView.rawQuery("select * from emotionImage",null);
			
			if(cursor.getColumnCount()>0){
				activity.startManagingCursor(cursor);

				while (cursor.moveToNext()){
					  // With the seeded table, the first twelve entries are "d1" to "d12", in the
					  // order the query returns them.
					  emotionPthList.add(cursor.getString(cursor.getColumnIndex("image")));
				}
			}
			// Closed here, so the activity has no cursor to requery when it comes back.
			activity.stopManagingCursor(cursor);
			cursor.close();
			dbView.close();	
		} catch (Exception e) {
			Log.d("Exception", e.toString());
		}
		return emotionPthList;
	}

	
	public void getSoundPath(){
		try {
			SQLiteDatabase dbView = dbUtil.getWritableDatabase();
			Cursor cursor = dbView.rawQuery("select * from emotionSound",null);
		
			if(cursor.getColumnCount()>0){
				activity.startManagingCursor(cursor);

				while (cursor.moveToNext()) {
					// Each row overwrites the previous value, so the last row's path wins; with
					// only the seeded row the result is "".
					soundPath = cursor.getString(cursor.getColumnIndex("soundPath"));
					Log.d("Sound Path=", soundPath);
					
				}
			}
			activity.stopManagingCursor(cursor);
			cursor.close();
			dbView.close();
		} catch (Exception e) {
			Log.d("Exception getUrlPath", e.toString());
		}
	}
	
	public Bitmap getBitmap(String path, int resourceNumber){
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 12 is outside the built-in range 0 to 11, so it marks "decode as a file" unless a "dN"
		// name is found below.
		int imageNumber = 12;
		try {
			if(path.length() == 2 || path.length() == 3){
				if(path.charAt(0) == 'd'){		// d1..d12 are the built-in images
					// "d7".split("d") gives ["", "7"], so imageNumber is 6, and "d12" gives 11. A
					// non-numeric name such as "dx" throws, and the catch keeps 12, so it is
					// decoded as a file.
					imageNumber = Integer.parseInt(path.split("d")[1])-1;
				}
			}  
		} catch (Exception e) {
		}
		// "d1" loads resourceNumber itself and "d12" loads resourceNumber+11, so the twelve
		// resource ids must be consecutive from resourceNumber. decodeFile returns null for a file
		// it cannot read.
		if(imageNumber > 11)
			imgBitmap = BitmapFactory.decodeFile(path,options);		// show image from file path.
		else
			imgBitmap = BitmapFactory.decodeResource(activity.getResources(), resourceNumber+imageNumber);	// image from application resources. 
		return imgBitmap;
	}
	
	public Bitmap getResizedBitmapWidth(Bitmap bm, int newWidth) {
		
		int width = bm.getWidth();
	    int height = bm.getHeight();
	    // An 800x400 bitmap with newWidth 200 gives aspect 2 and a height of 100, so both scale
	    // factors are 0.25.
	    float aspect = (float)width / (float)height;
	    float scaleWidth = newWidth;
	    float scaleHeight = scaleWidth / aspect;
		
	    Matrix matrix = new Matrix();
	    matrix.postScale(scaleWidth / width, scaleHeight / height);
    
	    if(bm != null && bm.isRecycled()){
            bm.recycle();
        }else{
	        Log.d("LetGO image", "bitmap is already recycled");
        }

        //we create the new resized bitmap object
	    Bitmap resizedBitmap = Bitmap.createBitmap(
	      bm, 0, 0, width, height, matrix, true);
	   
	    return resizedBitmap;
	}	
	
	public Bitmap getResizedBitmapHeight(Bitmap bm, int newHeight) {
		
		int width = bm.getWidth();
	    int height = bm.getHeight();
	    // A 400x800 bitmap with newHeight 200 gives aspect 2 and a width of 100, so both scale
	    // factors are 0.25.
	    float aspect = (float)height / (float)width;
	    float scaleHeight = newHeight;
	    float scaleWidth = scaleHeight / aspect;
	        
	    //we create a matrix for the manipulation
	    Matrix matrix = new Matrix();
	    //we resize the bitmap
	    matrix.postScale(scaleWidth / width, scaleHeight / height);
        	    
	    if(bm != null && bm.isRecycled()){
            bm.recycle();
        }else{
	        Log.d("LetGO image", "bitmap is already recycled");
        }
	    
	    //we create the new resized bitmap object
	    Bitmap resizedBitmap = Bitmap.createBitmap(
	      bm, 0, 0, width, height, matrix, true);
	   
	    return resizedBitmap;
	}
	
	public boolean updateData(long rowId, int reactionValue, long reactTime ){		//store data into database. 
		
		int type = 0;

		// Reactions 3 or 4 give type 2, reactions 1 or 2 give type 1, and any other value gives
		// type 0.
		if(reactionValue==3 || reactionValue==4)	type = 2;
		else if(reactionValue==1 || reactionValue==2)	type = 1;
		else type = 0;
		
		boolean b = false;
		Log.d("LetGo reactionValue==", ""+ reactionValue);
		
		try{
		
			SQLiteDatabase dbView = dbUtil.getWritableDatabase();			
			ContentValues newvalues=new ContentValues();
			newvalues.put("type", type);
			newvalues.put("reactionValue", reactionValue);
			newvalues.put("reactionTime", reactTime);
			// Returns true only if at least one row has this id; a rowId of -1 from a failed
			// addData matches none and gives false, as does any exception.
			if(dbView.update("emotionData", newvalues, "id="+rowId, null) > 0){	//Update data into database.
				b = true;
			} else {
				b = false;
			}
			
			Log.d("DB", "update in DB");
			dbView.close();
		} catch(Exception e){
			Log.d("Exception", e.toString());
		}
		return b ;
	}	

}
