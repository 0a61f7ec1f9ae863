/*
 * Stand-in for the LeftNavBar library (com.example.google.tv.leftnavbar), which no registry
 * serves. Written from the app's calls: a column of tabs at the left of the activity's content,
 * with a Settings item (id R.id.menu) that opens the activity's options menu. Selecting a tab
 * calls its listener at once; members the app never calls are not supported.
 */
package com.example.google.tv.leftnavbar;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LeftNavBar extends ActionBar {

	public static final int DISPLAY_AUTO_EXPAND = 0x20;

	private static final int SELECTED_COLOR = Color.rgb(46, 125, 50);
	private static final int TAB_COLOR = Color.rgb(38, 50, 56);

	private Activity _activity;
	private LinearLayout _bar;
	private List<NavTab> _tabs = new ArrayList<NavTab>();
	private NavTab _selected;
	private int _displayOptions;
	private int _navigationMode;

	public LeftNavBar(Activity activity) {
		_activity = activity;
		_bar = new LinearLayout(activity);
		_bar.setOrientation(LinearLayout.VERTICAL);

		TextView menu = newItem("Settings");
		menu.setId(R.id.menu);
		menu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				_activity.openOptionsMenu();
			}
		});
		_bar.addView(menu);

		// The bar goes left of whatever content the activity has set.
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		View page = content.getChildCount() > 0 ? content.getChildAt(0) : null;
		content.removeAllViews();
		LinearLayout row = new LinearLayout(activity);
		row.addView(_bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		if (page != null) {
			row.addView(page, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		content.addView(row);
	}

	private TextView newItem(CharSequence text) {
		TextView item = new TextView(_activity);
		item.setText(text);
		item.setTextColor(Color.WHITE);
		item.setBackgroundColor(TAB_COLOR);
		item.setGravity(Gravity.CENTER);
		item.setPadding(16, 16, 16, 16);
		item.setClickable(true);
		return item;
	}

	/** The stand-in has no home item to click. */
	public void setOnClickHomeListener(View.OnClickListener listener) {
	}

	@Override
	public void setBackgroundDrawable(Drawable d) {
		_bar.setBackgroundDrawable(d);
	}

	@Override
	public void setNavigationMode(int mode) {
		_navigationMode = mode;
	}

	@Override
	public int getDisplayOptions() {
		return _displayOptions;
	}

	@Override
	public void setDisplayOptions(int options) {
		_displayOptions = options;
	}

	@Override
	public void setDisplayOptions(int options, int mask) {
		_displayOptions = (_displayOptions & ~mask) | (options & mask);
	}

	@Override
	public void setDisplayShowTitleEnabled(boolean showTitle) {
		setDisplayOptions(showTitle ? DISPLAY_SHOW_TITLE : 0, DISPLAY_SHOW_TITLE);
	}

	@Override
	public Tab newTab() {
		return new NavTab();
	}

	@Override
	public void addTab(Tab tab, boolean setSelected) {
		NavTab navTab = (NavTab) tab;
		_tabs.add(navTab);
		// Tabs stand above the Settings item.
		_bar.addView(navTab._view, _bar.getChildCount() - 1);
		if (setSelected) {
			selectTab(navTab);
		}
	}

	@Override
	public void removeAllTabs() {
		for (NavTab tab : _tabs) {
			_bar.removeView(tab._view);
		}
		_tabs.clear();
		_selected = null;
	}

	/**
	 * A tab other than the current one is selected at once; the current one is reselected.
	 */
	@Override
	public void selectTab(Tab tab) {
		NavTab navTab = (NavTab) tab;
		if (navTab == _selected) {
			navTab._listener.onTabReselected(navTab, null);
			return;
		}
		NavTab old = _selected;
		_selected = navTab;
		if (old != null) {
			old._view.setBackgroundColor(TAB_COLOR);
			old._listener.onTabUnselected(old, null);
		}
		navTab._view.setBackgroundColor(SELECTED_COLOR);
		// Listeners here get null for the FragmentTransaction, where ActionBar's TabListener
		// contract passes a transaction for the tab switch, so a listener cannot queue fragment
		// changes through it.
		navTab._listener.onTabSelected(navTab, null);
	}

	public class NavTab extends Tab {

		private TextView _view = newItem("");
		private Object _tag;
		private TabListener _listener;

		NavTab() {
			_view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					select();
				}
			});
		}

		@Override
		public Tab setIcon(Drawable icon) {
			_view.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
			return this;
		}

		@Override
		public Tab setIcon(int resId) {
			return setIcon(_activity.getResources().getDrawable(resId));
		}

		@Override
		public Tab setText(CharSequence text) {
			_view.setText(text);
			return this;
		}

		@Override
		public Tab setTag(Object obj) {
			_tag = obj;
			return this;
		}

		@Override
		public Object getTag() {
			return _tag;
		}

		@Override
		public Tab setTabListener(TabListener listener) {
			_listener = listener;
			return this;
		}

		@Override
		public void select() {
			selectTab(this);
		}

		@Override public int getPosition() { throw unsupported(); }
		@Override public Drawable getIcon() { throw unsupported(); }
		@Override public CharSequence getText() { throw unsupported(); }
		@Override public Tab setText(int resId) { throw unsupported(); }
		@Override public Tab setCustomView(View view) { throw unsupported(); }
		@Override public Tab setCustomView(int layoutResId) { throw unsupported(); }
		@Override public View getCustomView() { throw unsupported(); }
		@Override public Tab setContentDescription(int resId) { throw unsupported(); }
		@Override public Tab setContentDescription(CharSequence contentDesc) { throw unsupported(); }
		@Override public CharSequence getContentDescription() { throw unsupported(); }
	}

	private static UnsupportedOperationException unsupported() {
		return new UnsupportedOperationException("not in the LeftNavBar stand-in");
	}

	@Override public void setCustomView(View view) { throw unsupported(); }
	@Override public void setCustomView(View view, LayoutParams layoutParams) { throw unsupported(); }
	@Override public void setCustomView(int resId) { throw unsupported(); }
	@Override public void setIcon(int resId) { throw unsupported(); }
	@Override public void setIcon(Drawable icon) { throw unsupported(); }
	@Override public void setLogo(int resId) { throw unsupported(); }
	@Override public void setLogo(Drawable logo) { throw unsupported(); }
	@Override public void setListNavigationCallbacks(SpinnerAdapter adapter, OnNavigationListener callback) { throw unsupported(); }
	@Override public void setSelectedNavigationItem(int position) { throw unsupported(); }
	@Override public int getSelectedNavigationIndex() { throw unsupported(); }
	@Override public int getNavigationItemCount() { throw unsupported(); }
	@Override public void setTitle(CharSequence title) { throw unsupported(); }
	@Override public void setTitle(int resId) { throw unsupported(); }
	@Override public void setSubtitle(CharSequence subtitle) { throw unsupported(); }
	@Override public void setSubtitle(int resId) { throw unsupported(); }
	@Override public void setDisplayUseLogoEnabled(boolean useLogo) { throw unsupported(); }
	@Override public void setDisplayShowHomeEnabled(boolean showHome) { throw unsupported(); }
	@Override public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) { throw unsupported(); }
	@Override public void setDisplayShowCustomEnabled(boolean showCustom) { throw unsupported(); }
	@Override public View getCustomView() { throw unsupported(); }
	@Override public CharSequence getTitle() { throw unsupported(); }
	@Override public CharSequence getSubtitle() { throw unsupported(); }
	@Override public void addTab(Tab tab) { throw unsupported(); }
	@Override public void addTab(Tab tab, int position) { throw unsupported(); }
	@Override public void addTab(Tab tab, int position, boolean setSelected) { throw unsupported(); }
	@Override public void removeTab(Tab tab) { throw unsupported(); }
	@Override public void removeTabAt(int position) { throw unsupported(); }
	@Override public int getNavigationMode() { throw unsupported(); }
	@Override public Tab getSelectedTab() { throw unsupported(); }
	@Override public Tab getTabAt(int index) { throw unsupported(); }
	@Override public int getTabCount() { throw unsupported(); }
	@Override public int getHeight() { throw unsupported(); }
	@Override public void show() { throw unsupported(); }
	@Override public void hide() { throw unsupported(); }
	@Override public boolean isShowing() { throw unsupported(); }
	@Override public void addOnMenuVisibilityListener(OnMenuVisibilityListener listener) { throw unsupported(); }
	@Override public void removeOnMenuVisibilityListener(OnMenuVisibilityListener listener) { throw unsupported(); }
}
