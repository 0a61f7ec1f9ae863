/*
 * Shows one product's user reviews in a single-choice list, fetched by a ReviewsLoader that
 * receives the product id. The id reaches onCreate through the arguments bundle, which the
 * one-argument constructor fills.
 */
package com.ms.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.ms.adaptor.UserReviewListAdaptor;
import com.ms.classes.UserReviews;
import com.ms.dataloaders.ReviewsLoader;
import com.ms.islambox.R;

import java.util.List;

public class UserReviewListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<List<UserReviews>> {

	/**
	 * Stays empty when the fragment has no arguments; onCreateLoader then passes the empty string
	 * to ReviewsLoader.
	 */
	private String _productID  = "";

	/**
	 * The system recreates fragments through this constructor; onCreate then reads the product id
	 * back from the arguments.
	 */
	public UserReviewListFragment() {	}

	public UserReviewListFragment(String productID) {
		_productID  = productID;
		// Storing the id in the arguments lets onCreate restore it when the fragment is rebuilt
		// through the empty constructor.
		Bundle arguments = new Bundle();
		arguments.putString("productID", productID);
		setArguments(arguments);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			_productID = getArguments().getString("productID");
		}
		// The load starts in onCreate, so the fetch begins before the list view is built.
		getLoaderManager().initLoader(0, null, this);
		getLoaderManager().getLoader(0).forceLoad();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		getListView().setSelector(R.drawable.epg_user_review_item_selector);
	}

	@Override
	public Loader<List<UserReviews>> onCreateLoader(int id, Bundle args) {
		return new ReviewsLoader(getActivity(), _productID);
	}

	@Override
	public void onLoadFinished(Loader<List<UserReviews>> loader, List<UserReviews> userReview) {
		// A failed load (null) sets no list.
		if (userReview != null) {
			UserReviewListAdaptor adapter = new UserReviewListAdaptor(getActivity(), 0, userReview);
			setListAdapter(adapter);
		}
	}

	@Override
	public void onLoaderReset(Loader<List<UserReviews>> loader) {	}
}
