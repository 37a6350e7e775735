package com.syvanex.letgoPlus.file;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvanex.letgoPlus.Emotion;
import com.syvanex.letgoPlus.R;
import com.syvanex.letgoPlus.util.ConstantUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Developer/User can create customize type of list. Generally this type of custom list can be used in
 * "Customize Emotion", check class. In this list Image will be in left side of its frame, it's case name will be put
 * next to that image and last check box is optional.
 */

public class ListViewCustomAdapter extends BaseAdapter {
	/** Activity that owns the list. **/
	public Activity context;
	/** LayoutInflater used to create the list item views. **/
	public LayoutInflater inflater;
	/** Resource ids of the default images. **/
	public Integer[] image;
	/** Titles of the default images. **/
	public String[] defaultImage = new String[ConstantUtil.NO_OF_EMOTIONS_IMAGES];
	/** Names of the default images and paths of the chosen images. **/
	public String[] path;
	/**
	 * This is set by setEmotionName and stays null for emotion values outside 1 to 4.
	 */
	public String emotionName;
	/** Check all image to know that what are active and non-active. **/
	public boolean[] check;
	/** Thumbnails of the chosen images from the media store. **/
	public ArrayList<Bitmap> thumbnail = new ArrayList<Bitmap>();
	/**
	 * 1 is Anger, 2 Stress, 3 Lazy and 4 Sad, as in setEmotionName.
	 */
	public int emotionValue;

	/**
	 * This is constructor of the class. Constructor initialize the variable and also generate the thumnail from the SD
	 * memory card image file.
	 **/
	public ListViewCustomAdapter(Activity ca, String[] path, Integer[] image, int emotionValue, boolean[] check) {
		/** Owning activity. **/
		context = ca;
		/** Image item path. **/
		this.path = path;
		/** Default image resource ids. **/
		this.image = image;
		this.emotionValue = emotionValue;
		this.check = check;
		// This needs emotionValue to be assigned first.
		setEmotionName();

		for (int i = 0; i < ConstantUtil.NO_OF_EMOTIONS_IMAGES; i++) {
			// The titles use the static Emotion.emotionName, not the field set just above.
			defaultImage[i] = "Default " + Emotion.emotionName + " " + (i + 1);
		}
		// One tick an open row, kept across a new adapter over the grown list: a chosen image starts
		// ticked, a default image as stored.
		for (int i = ConstantUtil.selectedItem.size(); i < path.length; i++) {
			ConstantUtil.selectedItem.add(i > 11 || check[i]);
		}
		// Get inflater from context
		inflater = (LayoutInflater) ca.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Get thumbnail
		String[] proj = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
		// This scans every media store image in _ID order and puts the thumbnail of each path present
		// in path at that path's list position less 12; a path the media store lacks keeps null.
		for (int i = ConstantUtil.NO_OF_EMOTIONS_IMAGES; i < path.length; i++) {
			thumbnail.add(null);
		}
		Cursor imagecursor = ca.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null, null,
				MediaStore.Images.Media._ID);
		int image_column_index = imagecursor.getColumnIndex(MediaStore.Images.Media._ID);
		int count = imagecursor.getCount();
		for (int i = 0; i < count; i++) {
			imagecursor.moveToPosition(i);
			int id = imagecursor.getInt(image_column_index);
			int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (isInDatabase(imagecursor.getString(dataColumnIndex))) {
				thumbnail.set(Arrays.asList(path).indexOf(imagecursor.getString(dataColumnIndex))
						- ConstantUtil.NO_OF_EMOTIONS_IMAGES,
						MediaStore.Images.Thumbnails.getThumbnail(ca.getContentResolver(), id,
								MediaStore.Images.Thumbnails.MICRO_KIND, null));
			}
		}
	}

	public boolean isInDatabase(String path) {
		for (int i = 0; i < this.path.length; i++) {
			// Every path entry must be non-null; the names "d1" to "d12" never equal a media store
			// path.
			if (this.path[i].equals(path)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the number of list items.
	 **/
	public int getCount() {
		// The count is twelve defaults plus every chosen image.
		return path.length;
	}

	/**
	 * Not used by this list.
	 **/
	public Object getItem(int position) {
		return null;
	}

	/**
	 * Not used by this list.
	 **/
	public long getItemId(int position) {
		return 0;
	}

	// This will be Anger/Lazy/Sad/Stress image.
	public void setEmotionName() {
		if (emotionValue == 1) // Anger.
		{
			emotionName = "Anger";
		} else if (emotionValue == 2) // Stress.
		{
			emotionName = "Stress";
		} else if (emotionValue == 3) // Lazy.
		{
			emotionName = "Lazy";
		} else if (emotionValue == 4) // Sad.
		{
			emotionName = "Sad";
		}
	}

	/**
	 * This method is the mandatory method which creates image, text and checkbox of each list item with manual control.
	 * Set the content values to each list item(Image, text, CheckBox) and bind it to the appropriate widget
	 * 
	 * @param int
	 * 		position : The position of the item within the adapter's data set of the item whose view we want
	 * @param View
	 * 		convertView
	 * @param ViewGroup
	 * 		parent : The parent that this view will eventually be attached to
	 **/
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A view is inflated only when there is none to reuse; reused views keep their holder in
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item, null);

			/*
			 * Set the content values to each list item(Imgage, text, CheckBox) and bind it to the appropriate widget.
			 */
			holder.imgViewLogo = (ImageView) convertView.findViewById(R.id.imgViewLogo);
			holder.txtViewTitle = (TextView) convertView.findViewById(R.id.txtViewTitle);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.itemCheckBox);

			/*
			 * Set the tag for each holder with the ViewHolder method of that class.
			 */
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The checkbox id carries the list position for the click handler; a recycled view gets it
		// updated on each bind.
		holder.checkBox.setId(position);
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox cb = (CheckBox) v;
				int id = cb.getId();
				// This toggles from the stored flag rather than from the checkbox's own state.
				if (ConstantUtil.selectedItem.get(id)) {
					cb.setChecked(false);
					ConstantUtil.selectedItem.set(id, false);
				} else {
					cb.setChecked(true);
					ConstantUtil.selectedItem.set(id, true);
				}
			}
		});

		// Positions 0 to 11 are default images; later positions use thumbnail position - 12, so
		// position 12 shows thumbnail 0, the one of path[12].
		if (position > 11) {
			holder.imgViewLogo.setImageBitmap(thumbnail.get(position - ConstantUtil.NO_OF_EMOTIONS_IMAGES));
			holder.txtViewTitle.setText(path[position].substring(path[position].lastIndexOf('/') + 1));
		} else {
			holder.imgViewLogo.setImageResource(image[position]);
			holder.txtViewTitle.setText(defaultImage[position]);
		}
		holder.checkBox.setChecked(ConstantUtil.selectedItem.get(position));
		holder.id = position;
		return convertView;
	}

	/**
	 * Holds the views of one list item.
	 **/
	public static class ViewHolder {
		TextView txtViewTitle;
		TextView txtViewDescription;
		ImageView imgViewLogo;
		CheckBox checkBox;
		int id;
	}

}
