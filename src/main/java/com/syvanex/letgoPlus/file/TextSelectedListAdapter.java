/*
 * Serves a list of TextSelected items as TextSelectedView rows. setListItems keeps the given list
 * itself as the backing list, so changes to its items appear when rows are next bound. Positions
 * serve as ids.
 */
package com.syvanex.letgoPlus.file;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a single selection list; each row is a TextSelectedView.
 */
public class TextSelectedListAdapter extends BaseAdapter {
	private Context mContext;
	private List<TextSelected> mItems = new ArrayList<TextSelected>();

	public TextSelectedListAdapter(Context context) {
		mContext = context;
	}

	public void setListItems(List<TextSelected> items) {
		mItems = items;
	}

	public int getCount() {
		return mItems.size();
	}

	public Object getItem(int position) {
		return mItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new row is built only when there is none to reuse. A reused row is given this position's
	 * item with setItem, so its text and radio mark follow that item.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			return new TextSelectedView(mContext, mItems.get(position));
		}
		((TextSelectedView) convertView).setItem(mItems.get(position));
		return convertView;
	}
}
