package com.syvanex.letgoPlus.file;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.syvanex.letgoPlus.Emotion;
import com.syvanex.letgoPlus.R;
import com.syvanex.letgoPlus.db.DBUtil;
import com.syvanex.letgoPlus.util.ConstantUtil;
import com.syvanex.letgoPlus.util.EmotionTypeUtil;
import com.syvanex.letgoPlus.util.LetGoAssets;

import java.util.ArrayList;

/**
 * 
 * Developer/User can use this class for selecting images for "Customize Emotion". It shows the default images of the
 * current emotion together with images chosen from the SDCard in a list, allows the user to select multiple images and
 * stores the selection in the database.
 */

public class ImageSource extends Activity implements OnItemClickListener {
	/*
	 * arraylist for creating an imagepath array.
	 */
	ArrayList<String> source = new ArrayList<String>();
	/** List for showing all images in a vertical-block format. **/
	ListView lv;
	/** object of the ListModelAdapter class. **/
	ListViewCustomAdapter adapter;
	/** Index of a default image read from the database; 12 stands for a non-default image. **/
	int imageNumber = 5;
	/** Count the number of images for each emotion. **/
	int cnt;
	/** used to indicate the class value. User can also use enumeration for this class. **/
	private static final int SELECT_PICTURE = 1;
	/** Name of the clicked default image. **/
	String selectedImagePath;
	/** direct all images path in this array of imgPath. Some times duplication can be happen. **/
	String[] imgPath;
	/** Determines list position. **/
	int position;
	/** Determines current emotion value. **/
	int emotionValue;
	/** Determines current image value. **/
	int imageValue;
	/**
	 * Developer / user can use this class for several action with database file. Like data / cursor fetch , update table,
	 * create table etc.
	 **/
	private DBUtil dbUtil;
	/** Determines the request for a Browse from Customized Image. **/
	private static final int REQUEST_CODE = 1;
	/** Selection state of the 12 default images. **/
	public boolean[] check = new boolean[ConstantUtil.NO_OF_EMOTIONS_IMAGES];
	/** Determines the resource id of the current emotion value. **/
	Integer[] icon = new Integer[ConstantUtil.NO_OF_EMOTIONS_IMAGES];
	/**
	 * Determines the name of current emotion instance. EMOTION NAME WILL BE ANGER | STRESS | LAZY | SAD
	 **/
	String emotionName;

	@Override
	/**
	 * onCreate method for this class.
	 * @param Bundle
	 * 		savedInstanceState 
	 **/
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.list);

		// check starts all false on each create; loadImageList then marks the stored default
		// images.
		for (int i = 0; i < ConstantUtil.NO_OF_EMOTIONS_IMAGES; i++) {
			check[i] = false;
		}

		// Get the created database. DB name will come from previous activity
		dbUtil = new DBUtil(this, getIntent().getStringExtra("dbName"));
		// Get selected image value.
		imageValue = getIntent().getIntExtra("imageVal", 0);
		// Get selected emotion value.
		emotionValue = getIntent().getIntExtra("emotionValue", 1);

		setEmotionName();
		// Names "d1" to "d12" fill positions 0 to 11, matching check, icon and the adapter's split
		// after position 11; chosen images follow.
		for (int i = 1; i < 13; i++) {
			source.add("d" + i);
		}

		// The ticks of an earlier opening are dropped; the adapter makes one for each row.
		ConstantUtil.selectedItem.clear();
		// This must run after the defaults are added, so stored non-default images land after
		// position 11, and before imgPath is built.
		loadImageList(emotionValue);

		imgPath = new String[source.size()];
		source.toArray(imgPath);

		lv = (ListView) findViewById(R.id.listView3);

		adapter = new ListViewCustomAdapter(this, imgPath, icon, emotionValue, check);

		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		buttonActions();
	}

	/**
	 * Set the name and the icon resource ids for the current emotion.
	 */
	private void setEmotionName() {
		emotionName = EmotionTypeUtil.getEmotionById(emotionValue);
		// Get resource id for the current emotion.
		int resourceNumber = Emotion.resourceNumber;
		for (int i = 0; i < ConstantUtil.NO_OF_EMOTIONS_IMAGES; i++) {
			// The twelve icons are taken as consecutive resource ids starting at
			// Emotion.resourceNumber.
			icon[i] = resourceNumber + i;
		}
	}

	/**
	 * Event handler method for three button ("Browse" from SDCard, "Selection of image" and "Cancel" operation) for this
	 * activity.
	 **/
	public void buttonActions() {
		// Button for upload image from SDCard. BUTTON DISPLAY CAPTION WILL BE "Browse".
		Button browse = (Button) findViewById(R.id.browse);
		browse.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// To Browse the listView for choosing multiple images.

				Intent intent = new Intent(getBaseContext(), com.syvanex.letgoPlus.file.SelectImage.class);
				intent.putExtra("classValue", 1);
				intent.putExtra("databaseImage", source);
				// SelectImage gets the current source list as "databaseImage"; its result comes
				// back in onActivityResult under SELECT_PICTURE.
				startActivityForResult(intent, SELECT_PICTURE);
			}

		});

		// Button for done the current step of image selection. BUTTON DISPLAY CAPTION WILL BE "Select image".
		Button done = (Button) findViewById(R.id.done);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					SQLiteDatabase dbAdd = dbUtil.getWritableDatabase();
					// With at least one image ticked, this removes every stored image row, for all
					// emotions since the table has no emotion column, and the loop below stores the
					// ticked ones; with nothing ticked the stored rows stay.
					if (ConstantUtil.selectedItem.contains(true))
						dbAdd.delete("emotionImage", null, null);
					dbAdd.close();
				} catch (Exception e) {
					Log.d("Exception", e.toString());
				}

				cnt = 0;
				String selectImages = "";
				for (int i = 0; i < source.size(); i++) {
					// ConstantUtil.selectedItem is read by source index, so entry i must belong to
					// list position i.
					if (ConstantUtil.selectedItem.get(i)) {
						cnt++;
						// Each selected image is inserted as its own row; the first successful
						// insert already calls finish, but the loop still inserts the rest.
						setImagePath(source.get(i));
					}
				}

				if (cnt == 0) {
					Toast.makeText(getApplicationContext(), "Please select at least one image", Toast.LENGTH_LONG)
							.show();
				} else {
					Toast.makeText(
							getApplicationContext(),
							"Now you have " + cnt + " image(s)" + " to "
									+ emotionName, Toast.LENGTH_LONG).show();

					Log.d("SelectedImages", selectImages);
				}
			}
		});

		// Cancel button for back from image selection action to Application welcome screen.
		// BUTTON DISPLAY CAPTION WILL BE "Cancel"
		Button cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});

	}

	/**
	 * This method handles the click event of the list. A click on one of the 12 default images stores that image for
	 * the current emotion.
	 * 
	 * @param AdapterView
	 * 		<?> arg0 : The AdapterView where the click happened
	 * @param View
	 * 		arg1 : The view within the AdapterView that was clicked (this will be a view provided by the adapter)
	 * @param int
	 * 		arg2 : The position of the view in the adapter
	 * @param long
	 * 		arg3 : The row id of the item that was clicked **
	 **/
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		position = arg2;

		// Only the twelve default rows react to a click, and a click stores at once: position 0
		// stores "d1". Chosen images are stored only through the "Select image" button.
		if (position >= 0 && position < ConstantUtil.NO_OF_EMOTIONS_IMAGES) {
			selectedImagePath = "d" + (position + 1);
			setImagePath(selectedImagePath);
		}
	}

	/**
	 * Call back method for the "Browse" action. Adds the images chosen in SelectImage to the list and refreshes it.
	 * 
	 * @param int
	 * 		requestCode : Request code
	 * @param int
	 * 		resultCode : Result of the operation
	 * @param Intent
	 * 		data
	 **/
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_PICTURE) {
				// Returned paths are appended as they are, with no check against entries already
				// in source.
				ArrayList<String> images = data.getStringArrayListExtra("images");
				for (int i = 0; i < images.size(); i++) {
					source.add(images.get(i));
				}

				imgPath = new String[source.size()];
				source.toArray(imgPath);

				lv = (ListView) findViewById(R.id.listView3);

				// A new adapter is built over the grown list; the same check array is shared with
				// it.
				adapter = new ListViewCustomAdapter(this, imgPath, icon, emotionValue, check);

				lv.setAdapter(adapter);
				lv.setOnItemClickListener(this);
			}
		}
	}

	/**
	 * This method returns the file path of the given content uri.
	 * 
	 * @param Uri
	 * 		uri : Uniform Resource Identifier(URI).
	 * @return String
	 **/
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		// Only the first row of the result is read.
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * This method loads the images stored in the database. Default images ("d1".."d12") are marked as checked, all
	 * other images are added to the list.
	 * 
	 * @param int
	 * 		emotion value
	 **/
	public void loadImageList(int emotionValue) {
		try {
			SQLiteDatabase dbView = dbUtil.getWritableDatabase();
			// Select All Command.
			Cursor cursor = dbView.rawQuery("select * from emotionImage", null);
			if (cursor.getColumnCount() > 0) {
				startManagingCursor(cursor);
				while (cursor.moveToNext()) {

					// This is reset per row; 12 marks a non-default image.
					imageNumber = 12;
					String image = cursor.getString(cursor.getColumnIndex("image"));

					try {
						// Only "d" plus one or two digits maps to an index: "d3" gives 2 and "d12"
						// gives 11. Any parse failure leaves 12, and "d13" also yields 12, so it
						// is added as an image.
						if (image.length() == 2 || image.length() == 3) {
							if (image.charAt(0) == 'd')
								imageNumber = Integer.parseInt(image.split("d")[1]) - 1;
						}
					} catch (Exception e) {
						// ignore, the image is treated as a non-default image
					}

					if (imageNumber == 12) // Not one of the default images.
					{
						source.add(image);
					} else {
						// The check index equals the default image's list position.
						check[imageNumber] = true;
					}
				}
			}
			// The cursor is closed here, so the activity has none to requery when it comes back.
			stopManagingCursor(cursor);
			cursor.close();
			dbView.close();
		} catch (Exception e) {
			Log.d("Exception", e.toString());
		}
	}

	/**
	 * Stores the given image for the current emotion in the database and closes the activity on success.
	 **/
	private void setImagePath(String path) {
		if (path == null) {
			alertBox("Selected file is not valied !!" + "Select another file !!", R.drawable.delete, 0);
		}
		LetGoAssets.path_1 = path;
		// The activity finishes only after a successful insert; a failed insert keeps it open
		// behind the alert.
		if (!updateImageTable(path)) {
			alertBox("Cannot Update Database", R.drawable.delete, 0);
		} else {
			finish();
		}
	}

	/**
	 * Inserts the given image path into the emotionImage table.
	 * 
	 * @param String
	 * 		p : Pass the path of a particular list.
	 * @return boolean : true if the row was inserted
	 **/
	public boolean updateImageTable(String p) {
		boolean b = false;
		try {
			SQLiteDatabase dbAdd = dbUtil.getWritableDatabase();
			ContentValues newValue = new ContentValues();
			newValue.put("image", p);
			// insert returns -1 on failure and AUTOINCREMENT ids start at 1, so a result above 0
			// means a row was added.
			if (dbAdd.insert("emotionImage", null, newValue) > 0) {
				b = true;
			} else {
				b = false;
			}
			dbAdd.close();
		} catch (Exception e) {
			Log.d("Exception", e.toString());
		}
		return b;
	}

	/**
	 * This method is useful for show the error message in dialog box. When some thing goes wrong a pop up dialog box is
	 * shown on the screen.
	 **/
	public void alertBox(String msg, int icon, final int id) {
		new AlertDialog.Builder(this).setIcon(icon).setTitle(msg)
		// Make alert box close when press "ok" button
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Only id 1 closes the activity; every call in this class passes 0, so OK
						// just dismisses the box.
						if (id == 1) {
							finish();
						}
					}
				}).show();
	}
}
