package com.syvanex.letgoPlus.file;

/**
 * One row of a single selection list: its text and whether it is the selected one.
 */
public class TextSelected {
	private String mText;
	private boolean mSelected;

	public TextSelected(String text, boolean selected) {
		mText = text;
		mSelected = selected;
	}

	public String getText() {
		return mText;
	}

	public boolean isSelected() {
		return mSelected;
	}

	public void setSelected(boolean selected) {
		mSelected = selected;
	}
}
