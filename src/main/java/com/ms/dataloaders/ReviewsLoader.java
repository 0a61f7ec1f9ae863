/*
 * Loads the user reviews of one product from the GetReviews service in the background and parses
 * them into UserReviews objects. Unlike the other loaders it sends no device parameters, catches
 * any exception from the call, and keeps the base deliverResult.
 */
package com.ms.dataloaders;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.ms.classes.UserReviews;
import com.ms.helpers.CommonMethods;
import com.ms.helpers.XMLParsers;
import com.ms.islambox.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class ReviewsLoader extends AsyncTaskLoader<List<UserReviews>>
{
	Activity _activity = null;
	
	private String _producdID;
	
	public ReviewsLoader(Context context, String productId)
	{
		super(context);
		_activity = (Activity) context;
		_producdID = productId;
	}
	
	@Override
	public List<UserReviews> loadInBackground()
	{
		InputStream inputstream = null;
		List<UserReviews> userReview = null;
		
		String service_url = this._activity.getResources().getString(R.string.islambox_service_url);
		
		// Example: productId "42" gives service_url + "/GetReviews?param=productID;42", with the
		// id joined by a semicolon.
		String uri = service_url
						+ "/GetReviews?param=productID;"
						+ _producdID;
		
		try
		{
			inputstream = CommonMethods.callServiceUrl(uri);
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		if(inputstream != null)
		{
			try
			{
				userReview = XMLParsers.parseReviews(inputstream);
			}
			catch (XmlPullParserException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		
		// Null when the call or the parse failed.
		return userReview;
	}
}
