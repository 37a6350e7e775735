package com.syvanex.letgoPlus.file;

import android.content.Context;
import android.widget.CheckedTextView;

/**
 * Row view of TextSelectedListAdapter: the text of its TextSelected with a radio mark that shows whether it is
 * selected.
 */
public class TextSelectedView extends CheckedTextView {
	private TextSelected mItem;

	public TextSelectedView(Context context, TextSelected item) {
		super(context);
		setCheckMarkDrawable(android.R.drawable.btn_radio);
		setPadding(12, 12, 12, 12);
		setTextSize(18);
		setItem(item);
	}

	public void setItem(TextSelected item) {
		mItem = item;
		setText(item.getText());
		setChecked(item.isSelected());
	}

	public boolean getSelected() {
		return isChecked();
	}

	/**
	 * Selects or deselects this row and its TextSelected. The view's own selected state is left alone, as the list
	 * sets that for the highlighted row.
	 */
	@Override
	public void setSelected(boolean selected) {
		if (mItem != null) {
			mItem.setSelected(selected);
		}
		setChecked(selected);
	}
}
