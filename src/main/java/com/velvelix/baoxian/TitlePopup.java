/*
 * Shows a popup menu just above a bottom button bar. Callers first clear and add ActionItems, set
 * the bar layout and a click listener, then call show with the pressed button. show rebuilds the
 * rows from the items' titles on every call, sizes the popup to that button's width and anchors it
 * to the bar. A tapped row dismisses the popup before passing the picked item and its position to
 * the listener.
 */
package com.velvelix.baoxian;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

public class TitlePopup extends PopupWindow {

	private Context mContext;
	private ListView mListView;
	private LinearLayout mainButnsLayout;
	private OnItemOnClickListener mItemOnClickListener;
	private ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();

	public TitlePopup(Context context, int width, int height) {
		// The content view is inflated with no parent, and the trailing true makes the window
		// focusable so it can take key events.
		super(LayoutInflater.from(context).inflate(R.layout.title_popup, null), width, height, true);
		mContext = context;
		// A background lets a touch outside the menu, or the back key, close it
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mListView = getContentView().findViewById(R.id.title_list);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				// The position indexes mActionItems directly because show builds the rows in the
				// same order; items added after show are not in the list until show runs again.
				mItemOnClickListener.onItemClick(mActionItems.get(position), position);
			}
		});
	}

	/**
	 * Must be set before show, which anchors to this layout and reads its height.
	 */
	public void setMainButnsLayout(LinearLayout mainButnsLayout) {
		this.mainButnsLayout = mainButnsLayout;
	}

	public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
		mItemOnClickListener = onItemOnClickListener;
	}

	/**
	 * Only edits the list; the visible menu changes on the next show.
	 */
	public void cleanAction() {
		mActionItems.clear();
	}

	public void addAction(ActionItem action) {
		mActionItems.add(action);
	}

	public void show(View view) {
		ArrayList<CharSequence> titles = new ArrayList<CharSequence>();
		for(ActionItem item : mActionItems){
			titles.add(item.mTitle);
		}
		// A new adapter on every call, so the rows always match the current items.
		mListView.setAdapter(new ArrayAdapter<CharSequence>(mContext, R.layout.list_content, R.id.listtextview, titles));

		// Just above the bottom bar, over the button pressed
		int[] location = new int[2];
		view.getLocationInWindow(location);
		setWidth(view.getWidth());
		// With bottom-left gravity, y counts up from the window's bottom, so a y equal to the
		// bar's height puts the menu's bottom edge on the bar's top; e.g. a button at x 270 and a
		// 120px bar place it 270 from the left and 120 up.
		showAtLocation(mainButnsLayout, Gravity.LEFT | Gravity.BOTTOM, location[0], mainButnsLayout.getHeight());
	}

	public interface OnItemOnClickListener {
		public void onItemClick(ActionItem item, int position);
	}
}
