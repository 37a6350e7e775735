/*
 * Lists the image files of the media store and returns the paths that the user ticks. The query
 * reads the DATA and _ID columns in _ID order and keeps each row whose path is not in the
 * "databaseImage" extra. Kept rows share one index across the path list, the id list and the tick
 * array, which is sized once after the query. The grid adapter reads all three by position, and
 * each tick box writes its own slot back. The select button gathers the ticked paths in list
 * order, returns them as "images" with RESULT_OK and finishes.
 */
package com.syvanex.letgoPlus.file;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.syvanex.letgoPlus.R;

import java.util.ArrayList;

/**
 * Shows the images of the media store as thumbnails with tick boxes, leaving out those already in the
 * "databaseImage" list. Its button returns the file paths of the ticked images as "images".
 */
public class SelectImage extends Activity {
	/**
	 * imagePath and imageId are parallel: index i of each comes from the same media store row, and
	 * selected[i] is that row's tick.
	 */
	private ArrayList<String> imagePath = new ArrayList<String>();
	private ArrayList<Long> imageId = new ArrayList<Long>();
	private boolean[] selected;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_grid);

		// A null extra leaves nothing out. For example, media paths a, b, c with databaseImage [b]
		// give grid positions 0 for a and 1 for c.
		ArrayList<String> databaseImage = getIntent().getStringArrayListExtra("databaseImage");
		String[] proj = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
		Cursor imagecursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null,
				null, MediaStore.Images.Media._ID);
		while (imagecursor.moveToNext()) {
			String path = imagecursor.getString(imagecursor.getColumnIndex(MediaStore.Images.Media.DATA));
			if (databaseImage == null || !databaseImage.contains(path)) {
				imagePath.add(path);
				imageId.add(imagecursor.getLong(imagecursor.getColumnIndex(MediaStore.Images.Media._ID)));
			}
		}
		imagecursor.close();
		// Sized only after the query, so every adapter position has a slot. The slots start false,
		// so nothing is ticked on opening.
		selected = new boolean[imagePath.size()];

		GridView grid = (GridView) findViewById(R.id.PhoneImageGrid);
		grid.setAdapter(new ImageAdapter());

		Button selectBtn = (Button) findViewById(R.id.selectBtn);
		selectBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ArrayList<String> images = new ArrayList<String>();
				// Paths are returned in grid order, which is the media store's _ID order, not the
				// order in which they were ticked. With no ticks an empty list is returned, still
				// with RESULT_OK.
				for (int i = 0; i < selected.length; i++) {
					if (selected[i]) {
						images.add(imagePath.get(i));
					}
				}
				Intent data = new Intent();
				data.putStringArrayListExtra("images", images);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	/**
	 * One grid cell an image: its thumbnail and a tick box.
	 */
	private class ImageAdapter extends BaseAdapter {
		public int getCount() {
			return imagePath.size();
		}

		public Object getItem(int position) {
			return imagePath.get(position);
		}

		/**
		 * The media store id, not the position, so a row keeps its id.
		 */
		public long getItemId(int position) {
			return imageId.get(position);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell still holds the previous row's thumbnail, tag, tick and listener.
			// Each one is set again below for this position.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.gallery_item, parent, false);
			}
			ImageView thumbImage = (ImageView) convertView.findViewById(R.id.thumbImage);
			// The micro thumbnail is fetched by media store id each time a cell is bound.
			thumbImage.setImageBitmap(MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(),
					imageId.get(position), MediaStore.Images.Thumbnails.MICRO_KIND, null));
			CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.itemCheckBox);
			// The listener finds its row through the tag, so a recycled box writes to the row it
			// now shows, not the one it was built for.
			checkBox.setTag(position);
			checkBox.setChecked(selected[position]);
			checkBox.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Read after the box has toggled itself, so the slot matches what the user
					// sees when the cell is bound again.
					selected[(Integer) v.getTag()] = ((CheckBox) v).isChecked();
				}
			});
			return convertView;
		}
	}
}
