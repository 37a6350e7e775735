package com.syvanex.letgoPlus.file;

import android.app.ListActivity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.syvanex.letgoPlus.Emotion;
import com.syvanex.letgoPlus.R;
import com.syvanex.letgoPlus.db.DBUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Developer/User can use this class for selecting a sound file from the SDCard. This class displays all sound files
 * from the SDCard. After selecting, the user can save that sound as the emotion sound. If no new sound is selected then
 * the default sound can be used for the current emotion.
 * 
 */
public class CustomizedSoundList extends ListActivity {
	private List<TextSelected> mSelectionList = new ArrayList<TextSelected>();
	private Button btn_save; // Save the selected sound.
	private Button btn_back; // Close this screen.

	private Context mContext;
	private String[] itemTexts;
	private String[] path;

	/*
	 * Path of the currently selected sound file. Empty string stands for the default sound.
	 */
	private String selectedPath = null;
	/**
	 * This is the list position of the chosen sound; 0 is the default entry.
	 */
	private int mSelectedItem = 0;

	/** This will point to emotion value. **/
	private int emotionValue;
	/**
	 * Developer / user can use this class for several action with database file. Like data / cursor fetch , update
	 * table, create table etc.
	 **/
	private DBUtil dbUtil;

	@Override
	/**
	 * onCreate method for this class.
	 * @param Bundle
	 * 		savedInstanceState 
	 **/
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getApplicationContext();

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.customized_single_selection_list);

		// Get the created database. DB name will come from previous activity.
		dbUtil = new DBUtil(this, getIntent().getStringExtra("dbName"));
		// Get selected emotion value.
		emotionValue = getIntent().getIntExtra("emotionValue", 1);

		// Order matters: getSoundList fills path and getCurrentSound sets selectedPath before
		// getSelectedLocation compares them.
		getSoundList();
		getCurrentSound();
		mSelectedItem = getSelectedLocation();

		// Exactly one row, the one at mSelectedItem, starts selected.
		for (int i = 0; i < itemTexts.length; i++) {
			TextSelected l_ts;
			if (i == mSelectedItem) {
				l_ts = new TextSelected(itemTexts[i], true);
			} else {
				l_ts = new TextSelected(itemTexts[i], false);
			}
			mSelectionList.add(l_ts);
		}

		TextSelectedListAdapter adapter = new TextSelectedListAdapter(mContext);
		adapter.setListItems(mSelectionList);
		setListAdapter(adapter);

		btn_save = (Button) findViewById(R.id.single_selection_btn_first);
		btn_save.setClickable(true);
		btn_save.setFocusable(true);
		// Button for saving the selected sound path for the current emotion.
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					SQLiteDatabase dbAdd = dbUtil.getWritableDatabase();
					ContentValues newValue = new ContentValues();
					newValue.put("soundPath", selectedPath);
					// The table holds the one row that Emotion.saveDefaultSound writes, and
					// getCurrentSound reads. A null selectedPath stores NULL.
					dbAdd.update("emotionSound", newValue, null, null);
					dbAdd.close();
				} catch (Exception e) {
					Log.d("Exception", e.toString());
				}

				// The screen closes whether or not the save succeeded.
				finish();
			}
		});

		btn_back = (Button) findViewById(R.id.single_selection_btn_second);
		// Button for closing this page.
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Use this method for fetch all sound files from the external storage media store and set them all in a list using
	 * a Cursor. The first entry is the default sound of the current emotion.
	 **/
	public void getSoundList() {
		// Columns to fetch.
		String[] proj = { MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID };

		// Rows are sorted by _ID.
		Cursor audiocursor = managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, proj, null, null,
				MediaStore.Audio.Media._ID);
		int audio_column_index = audiocursor.getColumnIndex(MediaStore.Audio.Media._ID);

		int count = audiocursor.getCount();
		// There is one extra slot: index 0 is the default entry and cursor row i - 1 lands at
		// index i, so three files give arrays of four.
		itemTexts = new String[count + 1];
		path = new String[count + 1];

		// This uses the static Emotion.emotionValue, not the value from the intent; outside 1 to
		// 4, entry 0 keeps null text and a null path.
		if (Emotion.emotionValue == 1) // Anger.
		{
			itemTexts[0] = "Default Anger Sound";
			path[0] = "";
		} else if (Emotion.emotionValue == 2) // Stress.
		{
			itemTexts[0] = "Default Stress Sound";
			path[0] = "";
		} else if (Emotion.emotionValue == 3) // Lazy.
		{
			itemTexts[0] = "Default Lazy Sound";
			path[0] = "";
		} else if (Emotion.emotionValue == 4) // Sad.
		{
			itemTexts[0] = "Default Sad Sound";
			path[0] = "";
		}

		for (int i = 1; i <= count; i++) {
			audiocursor.moveToPosition(i - 1);
			audiocursor.getInt(audio_column_index);
			int dataColumnIndex = audiocursor.getColumnIndex(MediaStore.Audio.Media.DATA);
			path[i] = audiocursor.getString(dataColumnIndex);
			// Only the file name is shown: "music/song.mp3" becomes "song.mp3"; a path without '/'
			// is shown whole.
			itemTexts[i] = path[i].substring(path[i].lastIndexOf('/') + 1);
		}

		// Closed here, so the activity has no cursor to requery when it comes back.
		stopManagingCursor(audiocursor);
		audiocursor.close();
	}

	/**
	 * getSelectedLocation method returns the list position of the currently selected sound path.
	 * 
	 * @return int : Position in the list, 0 if not found
	 **/
	public int getSelectedLocation() {
		for (int i = 0; i < path.length; i++) {
			// The first match wins; a null selectedPath never matches, which gives 0.
			if (path[i].equals(selectedPath)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Use this method for reading the stored sound path from the database.
	 **/
	public void getCurrentSound() {
		try {
			SQLiteDatabase dbView = dbUtil.getWritableDatabase();
			// Select All Command.
			Cursor cursor = dbView.rawQuery("select * from emotionSound", null);
			if (cursor.getColumnCount() > 0) {
				startManagingCursor(cursor);
				while (cursor.moveToNext()) {
					// This keeps the soundPath of the last row read; the query does not filter by
					// emotion.
					selectedPath = cursor.getString(cursor.getColumnIndex("soundPath"));
				}
			}
			stopManagingCursor(cursor);
			cursor.close();
			dbView.close();
		} catch (Exception e) {
			Log.d("Exception", e.toString());
		}

	}
	
	/**
	 * Click handle method for get new sound file selection and deactivate previous one.
	 * @param ListView
	 * 		l: List which need to clickable.
	 * @param View
	 * 		v
	 * @param int
	 * 		position : Selected item in list.
	 * @param long
	 * 		id
	 **/
	protected void onListItemClick(ListView l, View v, int position, long id) {
		TextSelectedView l_v = (TextSelectedView) v;
		// Clicking the row that is already selected changes nothing.
		if (!l_v.getSelected()) {
			// The selected row may be out of view, so its item is cleared and the shown rows bound
			// again.
			mSelectionList.get(mSelectedItem).setSelected(false);
			l.invalidateViews();
			mSelectedItem = position;
			selectedPath = path[position];
			l_v.setSelected(true);
		}
	}
}
