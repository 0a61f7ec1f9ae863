/*
 * Sends one request to the web service off the UI thread, chosen by the ServiceOperation given to
 * the constructor, and hands the parsed reply back to the calling screen. run first builds the URL
 * from the base service URL plus an operation-specific path and parameters. It then fetches the
 * reply through CommonMethods.callServiceUrl and parses it with the matching XMLParsers method.
 * Results reach the screen by casting the activity to the type that owns that operation and
 * calling its update method, or by writing favorite flags to preferences. Each constructor fills
 * only the fields some operations read, so the constructor must match the operation.
 */
package com.ms.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CompoundButton;

import com.ms.classes.ProductRate;
import com.ms.classes.StreamInfo;
import com.ms.classes.UserReviews;
import com.ms.classes.VOD;
import com.ms.islambox.ChannelDetailActivity;
import com.ms.islambox.ChannelsActivity;
import com.ms.islambox.FavoritesActivity;
import com.ms.islambox.LeftNavbarActivity;
import com.ms.islambox.R;
import com.ms.islambox.VodDetailActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class AddRemoveServiceThread extends Thread {

	private Activity _activity;
	private ServiceOperation _serviceOperation;
	private String  _productId;
	private String _contentID;
	private String _emailID;
	private String _reviewText;
	private String _packageId;

	/**
	 * Rating value sent only by RateProduct; it stays 0 unless the rating constructor sets it.
	 */
	private  float _rate = 0;
	/**
	 * Checkbox that the add and remove favorite handling flips back on the UI thread when the
	 * server refuses the change; it may be null.
	 */
	private CompoundButton _chkBox;
	/**
	 * This field and the three below are typed views of _activity, assigned only while the reply
	 * for their operation is handled.
	 */
	ChannelsActivity channelActivity;

	ChannelDetailActivity chlDetailActivity;

	VodDetailActivity _vodDetailActivity;

	FavoritesActivity _favoriteActivity;

	/**
	 * _type, _device and _deviceID are read only by GetComingSoon and HelpUrl.
	 */
	private String _type;
	private String _device;
	private String _deviceID;
	/**
	 * Preference helper set only by the checkbox constructor; the AddToFavorite and RemoveFavorite
	 * reply handling writes favorite flags through it.
	 */
	private UserOperations _userOperations;


	/**
	 * Sets product, email, review text and package. GetFavorite reads _reviewText as the content
	 * kind, where "channel" selects the channel parser.
	 */
	public AddRemoveServiceThread(Activity activity,ServiceOperation serviceOperation , String productId , String email,String review,String packageId)
	{
		_activity = activity;
		_serviceOperation= serviceOperation;
		_productId = productId;
		this._emailID = email;
		this._reviewText = review;
		this._packageId = packageId;
	}
	/**
	 * Sets the checkbox and builds the preference helper that the add and remove favorite handling
	 * needs, so those operations use this constructor.
	 */
	public  AddRemoveServiceThread(Activity activity ,ServiceOperation serviceOperation , String productId , String email,
								   String review,String packageId , UserOperations useroperations, CompoundButton chkbox )
	{
		_activity = activity;
		_serviceOperation= serviceOperation;
		_productId = productId;
		this._emailID = email;
		this._reviewText = review;
		this._packageId = packageId;
		this._userOperations = new UserOperations(_activity, true);
		this._chkBox = chkbox;
	}

	/**
	 * Carries the rating for RateProduct; GetRating can also use it.
	 */
	public AddRemoveServiceThread(Activity activity ,ServiceOperation serviceOperation , String productId , String email ,float rate)
	{
		_activity = activity;
		_serviceOperation= serviceOperation;
		_productId = productId;
		this._emailID = email;
		this._rate = rate;

	}

	public AddRemoveServiceThread(Activity activity ,ServiceOperation serviceOperation , String productId)
	{
		_activity = activity;
		_serviceOperation= serviceOperation;
		_productId = productId;

	}

	/**
	 * Adds the content id, which GetFavorite passes to its parsers.
	 */
	public AddRemoveServiceThread(Activity activity ,ServiceOperation serviceOperation , String productId ,String ContentId)
	{
		_activity = activity;
		_serviceOperation= serviceOperation;
		_productId = productId;
		_contentID  = ContentId;
	}
	/**
	 * Sets only type and device fields, as GetComingSoon and HelpUrl need no product or email.
	 */
	public AddRemoveServiceThread(Activity activity ,ServiceOperation serviceOperation , String type,String device,String deviceId)
	{
		_activity = activity;
		_serviceOperation= serviceOperation;
		_type = type;
		_device = device;
		_deviceID = deviceId;

	}



	@Override
	public void run() {

		super.run();

		InputStream responceStream = null;

		// Base URL from resources; each matching branch below appends its own path and query.
		String serviceUrl =_activity.getResources().getString(R.string.islambox_service_url);

		String encodedParam= "";
		// Comes from a fixed string resource, so every request from this build reports the same
		// device name.
		String device = CommonMethods.getDeviceName(_activity);
		// Product Review
		if(_serviceOperation == ServiceOperation.AddReview)
		{
			encodedParam = URLEncoder.encode("productID;" + this._productId + "&email;" + this._emailID +"&review;" + this._reviewText + "&device;" + device  );
			serviceUrl += "/AddReview?" + "param=" + encodedParam;

		}

		// Product Rating
		if(_serviceOperation == ServiceOperation.RateProduct)
		{
			encodedParam = URLEncoder.encode("productID;" + this._productId + "&email;" + this._emailID +"&rating;" + _rate + "&device;" + device  );
			serviceUrl += "/RateProduct?" + "param=" + encodedParam;
		}

		// Get Product Rating
		if(_serviceOperation == ServiceOperation.GetRating)
		{
			encodedParam = URLEncoder.encode("productID;" + this._productId + "&device;" + device  );
			serviceUrl += "/GetProductRating?" + "param=" + encodedParam;
		}

		// Add favorite
		if(_serviceOperation == ServiceOperation.AddToFavorite)
		{
			encodedParam = URLEncoder.encode("packageid;" + this._packageId + "&productid;" + this._productId  + "&email;" + this._emailID + "&device;" + device);
			serviceUrl += "/AddToFavorite?" + "param=" + encodedParam;
		}
		// Remove favorite
		if(_serviceOperation == ServiceOperation.RemoveFavorite)
		{
			encodedParam = URLEncoder.encode("packageid;" + this._packageId + "&productid;" + this._productId + "&email;" + this._emailID  + "&device;" + device);
			serviceUrl += "/RemoveFavorite?" + "param=" + encodedParam;
		}
		// Clear favorite
		if(_serviceOperation == ServiceOperation.ClearFavorites)
		{
			encodedParam = URLEncoder.encode("email;" +  this._emailID +  "&device;" + device);
			serviceUrl += "/ClearFavorites?" + "param=" + encodedParam;
		}
		// Get Favorite
		if(_serviceOperation == ServiceOperation.GetFavorite)
		{
			encodedParam = URLEncoder.encode("email;" + this._emailID + "&device;" + _activity.getResources().getString(R.string.google_tv_v2));
			serviceUrl += "/GetFavorite?" + "param=" + encodedParam;
		}

		if(_serviceOperation == ServiceOperation.GetComingSoon){
			// Unlike the branches above, these values are inserted without URL encoding as two
			// plain query parameters.
			serviceUrl += "/GetComingSoonItems?" + "device=" +_device + "&deviceID="+_deviceID;
		}

		if(_serviceOperation == ServiceOperation.HelpUrl){
			// The device;value pair is also appended unencoded.
			serviceUrl += "/GetHelp?" + "param=device;" +_device  ;
		}


		// Service calling
		try {
			// Failures are only printed, so responceStream stays null. callServiceUrl also returns
			// null after three non-200 replies.
			responceStream = CommonMethods.callServiceUrl(serviceUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Without a reply there is nothing to parse: the parsers throw on a null stream. Only
		// ClearFavorites, which reads no reply, goes on.
		if (responceStream == null && _serviceOperation != ServiceOperation.ClearFavorites) {
			return;
		}


		// Review Service response
		if(_serviceOperation == ServiceOperation.AddReview)
		{
			try {
				List<UserReviews> userReview = null;

				userReview = XMLParsers.parseAddReview(responceStream);
				// An empty parse result leaves the screen unchanged. Screens other than the two
				// detail activities are never updated.
				if(!userReview.isEmpty())
				{
					if(_activity instanceof ChannelDetailActivity ){



						chlDetailActivity = (ChannelDetailActivity) _activity;
						chlDetailActivity.updateStatus(userReview);


					}

					else if(_activity instanceof VodDetailActivity){

						_vodDetailActivity = (VodDetailActivity) _activity;
						_vodDetailActivity.updateStatus(userReview);
					}
				}

			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Rate Service Response
		else if(_serviceOperation == ServiceOperation.RateProduct || _serviceOperation == ServiceOperation.GetRating)
		{
			try {
				List<ProductRate> rating = null;

				// RateProduct and GetRating share this parser. Only GetRating pushes the list to
				// the screen, so a RateProduct reply is parsed and then dropped.
				rating = XMLParsers.parseRating(responceStream);
				if(!rating.isEmpty()) {

					if(_activity instanceof ChannelDetailActivity){

						chlDetailActivity = (ChannelDetailActivity) _activity;
						if (_serviceOperation == ServiceOperation.GetRating)
							chlDetailActivity.setRating(rating);

					}
					else if(_activity instanceof VodDetailActivity){

						_vodDetailActivity = (VodDetailActivity) _activity;
						if (_serviceOperation == ServiceOperation.GetRating)
							_vodDetailActivity.setRating(rating);

					}
				}

			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}


		else if(_serviceOperation == ServiceOperation.GetFavorite){

						// GetFavorite must be started from FavoritesActivity, or this cast throws
						// ClassCastException.
						_favoriteActivity =  (FavoritesActivity) _activity;

				// Gives this worker thread a Looper before the preference helper is created. A
				// Thread runs only once, so this single call cannot hit the already-prepared
				// error.
				Looper.prepare();
				// This local shadows the field and is built with false rather than true.
				UserOperations _userOperations = new UserOperations(_activity, false);

				try {
					// The content kind is compared ignoring case. Any value other than "channel"
					// takes the VOD parser.
					if(_reviewText.equalsIgnoreCase("channel")) {
						List<StreamInfo> favorites = null;
						favorites = XMLParsers.parseFavorites(responceStream, _contentID);

						if(favorites != null){
							for(StreamInfo favo : favorites )
								_userOperations.setPreferenceValue("favorites", _emailID.concat(favo.get_id()), true);

						}
						// The list is passed on even when it is null.
						_favoriteActivity.updateStatus(favorites);
					}

					else{
						List<StreamInfo> favorites = null;
						favorites = XMLParsers.parseFavoritesVod(responceStream, _contentID);
						if(favorites != null){
							for(StreamInfo favo : favorites )
								_userOperations.setPreferenceValue("favorites", _emailID.concat(favo.get_id()), true);

						}
						_favoriteActivity.updataVod(favorites);
					}

				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				finally{

					// This is the only branch that closes the reply stream.
					if(responceStream != null){
						try {
							responceStream.close();
						} catch (IOException e) {

						}
					}
				}

			}

				else if(_serviceOperation == ServiceOperation.ClearFavorites)
				{

						// All three content types call the same update, so the activity must
						// implement IUPDATE. Any other content type does nothing, and the reply,
						// even when present, is not read.
						if(LeftNavbarActivity.contentType.equals(MyActivities.Favorite)){
							((IUPDATE) _activity).update();
						}


						else if(LeftNavbarActivity.contentType.equals(MyActivities.Channels)){
							((IUPDATE) _activity).update();
						}

						else if(LeftNavbarActivity.contentType.equals(MyActivities.VODs)){
							((IUPDATE) _activity).update();
						}




				}
				else if(_serviceOperation == ServiceOperation.GetComingSoon){
					try {

						List<VOD> comingSoon = XMLParsers.parsrComingSoon(responceStream, _type);

						// GetComingSoon must come from ChannelsActivity, or this cast throws.
						channelActivity = (ChannelsActivity) _activity;
						channelActivity.updateGrid(comingSoon);

					} catch (XmlPullParserException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				else  if(_serviceOperation == ServiceOperation.HelpUrl){
					try {
						String url = XMLParsers.parseHelpUrl(responceStream);
						// The parsed help address is opened with an ACTION_VIEW intent, which lets
						// the system pick a browser.
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						_activity.startActivity(browserIntent);
					} catch (XmlPullParserException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				else  if(_serviceOperation == ServiceOperation.AddToFavorite)
				{
					if(_activity != null)
					{
						try
						{
							// A true reply records the favorite under email+productId. This relies
							// on _userOperations, which only the checkbox constructor sets.
							boolean status =  XMLParsers.parseFavourite(responceStream);
							if(status)
							{
								Log.e("FAV","ADD True");
								_userOperations.setPreferenceValue("favorites", _emailID.concat(_productId), true);

							}
							else
							{
								// Views may only be touched on the UI thread, so the refusal
								// unchecks the box and shows the alert from there.
								_activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (_chkBox != null) {
											_chkBox.setChecked(false);
										}
										AlertDialog alertDialog = new AlertDialog.Builder(_activity).create();
										alertDialog.setTitle("Unable to Add...");
										alertDialog.setMessage("Unable to add this Channel / Video to Favorite.\nYou may have reached the limit of adding favorites");
										// The empty listener is enough, because a dialog button
										// dismisses the dialog after its click.
										alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {

											}
										});
										alertDialog.show();
									}
								});
							}



						}
						catch(XmlPullParserException e)
						{
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}


					}
				}
				else  if(_serviceOperation == ServiceOperation.RemoveFavorite)
				{
					if(_activity != null)
					{
						try
						{
							// A true reply clears the flag under the same email+productId key.
							// Otherwise the box is checked again so it still matches the server.
							boolean status =  XMLParsers.parseRemoveFavourite(responceStream);
							if(status)
							{
								Log.e("FAV","Remove TRUE");
								_userOperations.setPreferenceValue("favorites", _emailID.concat(_productId), false);

							}
							else if(_chkBox!= null)
							{
								_activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										_chkBox.setChecked(true);
									}
								});
							}


						}
						catch(XmlPullParserException e)
						{
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

	}
}
