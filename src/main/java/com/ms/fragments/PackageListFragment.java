package com.ms.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.ms.adaptor.PackagesAdapter;
import com.ms.classes.Package;
import com.ms.dataloaders.PackagesLoader;
import com.ms.helpers.ConnectivityTester;
import com.ms.helpers.IUserNotifications;
import com.ms.helpers.UserMessage;
import com.ms.islambox.R;

import java.util.List;

/**
 * A list fragment representing a list of Packages. List items are given a
 * checked state upon selection, which indicates the package currently shown.
 * <p>
 * Activities containing this fragment MUST implement the {@link Callbacks}
 * interface.
 */
public class PackageListFragment extends ListFragment implements
		LoaderManager.LoaderCallbacks<List<Package>> {
	/**
	 * The serialization (saved instance state) Bundle key representing the
	 * activated item position.
	 */
	private static final String STATE_ACTIVATED_POSITION = "activated_position";

	/**
	 * A callback interface that all activities containing this fragment must
	 * implement. This mechanism allows activities to be notified of item
	 * selections.
	 */
	public interface Callbacks {
		/**
		 * Callback for when an item has been selected.
		 */
		public void onPackageSelected(String id);
	}

	/**
	 * A dummy implementation of the {@link Callbacks} interface that does
	 * nothing. Used only when this fragment is not attached to an activity.
	 */
	private static Callbacks sDummyCallbacks = new Callbacks() {
		@Override
		public void onPackageSelected(String id) {
		}
	};

	/**
	 * The fragment's current callback object, which is notified of list item
	 * clicks.
	 */
	private Callbacks mCallbacks = sDummyCallbacks;
	/**
	 * The current activated item position.
	 */
	private int mActivatedPosition = ListView.INVALID_POSITION;
	/**
	 * This is the message code that selects the first package once the list has loaded.
	 */
	private final int _show_channels_on_item1 = 0;
	List<Package> _packages = null;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The handler only acts when packages are loaded and non-empty. It selects the first
			// package and moves focus to the list.
			if (msg.what == _show_channels_on_item1 && _packages != null
					&& !_packages.isEmpty()) {
				mCallbacks.onPackageSelected(_packages.get(0).get_packageID());
				getListView().requestFocus();

			}
		}
	};

	private UserMessage _userMessage;

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public PackageListFragment() {

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		getListView().setSelector(R.drawable.item_selector);

		// Restore the previously serialized activated item position.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
			setActivatedPosition(savedInstanceState
					.getInt(STATE_ACTIVATED_POSITION));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ConnectivityTester internet = new ConnectivityTester(getActivity());
		_userMessage = new UserMessage(getActivity(), true);
		if (internet.isConnected()) {
			// The list is loaded only when connected. Otherwise detectInternetConnection handles
			// the offline case.
			getLoaderManager().initLoader(0, null, this);
			getLoaderManager().getLoader(0).forceLoad();

		} else {
			internet.detectInternetConnection();
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Activities containing this fragment must implement its callbacks.
		if (!(activity instanceof Callbacks)) {
			throw new IllegalStateException(
					"Activity must implement fragment's callbacks.");
		}

		mCallbacks = (Callbacks) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Reset the active callbacks interface to the dummy implementation.
		mCallbacks = sDummyCallbacks;
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position,
			long id) {
		super.onListItemClick(listView, view, position, id);

		// Notify the active callbacks interface (the activity, if the
		// fragment is attached to one) that an item has been selected.
		if (_packages != null) {
			mCallbacks.onPackageSelected(_packages.get(position)
					.get_packageID());
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mActivatedPosition != ListView.INVALID_POSITION) {
			// Serialize and persist the activated item position.
			outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
		}
	}

	/**
	 * Marks the item at the given position as checked, or unchecks the current
	 * one when the position is invalid.
	 */
	public void setActivatedPosition(int position) {
		// An invalid position unchecks the previously activated row instead of checking a new one.
		if (position == ListView.INVALID_POSITION) {
			getListView().setItemChecked(mActivatedPosition, false);
		} else {
			getListView().setItemChecked(position, true);
		}

		mActivatedPosition = position;
	}

	@Override
	public Loader<List<Package>> onCreateLoader(int arg0, Bundle arg1) {
		return new PackagesLoader(getActivity());
	}

	@Override
	public void onLoadFinished(Loader<List<Package>> arg0, List<Package> result) {

		if (result != null) {
			_packages = result;
			PackagesAdapter adapter = new PackagesAdapter(getActivity(), 0,
					result);
			setListAdapter(adapter);
			// A completed load always checks the first row, replacing any position restored in
			// onViewCreated.
			setActivatedPosition(0);
			// The message is queued, so the first package is selected after onLoadFinished returns
			// and the adapter is in place.
			handler.sendEmptyMessage(_show_channels_on_item1);
		} else {
			// A null result is treated as a connection failure. Retry reloads and Cancel closes
			// the host activity.
			_userMessage.showInternetNotAvailablePopup(RetryListener,
					CancelListener);
		}

	}

	@Override
	public void onLoaderReset(Loader<List<Package>> arg0) {

	}

	DialogInterface.OnClickListener RetryListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int witch) {

			// initLoader reuses the existing id-0 loader, and forceLoad starts a new load on it.
			getLoaderManager().initLoader(0, null, PackageListFragment.this);
			getLoaderManager().getLoader(0).forceLoad();
			dialog.dismiss();
		}
	};

	DialogInterface.OnClickListener CancelListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int witch) {
			((IUserNotifications) getActivity()).closeActivity();
		}
	};
}
