/*
 * Turns XML responses read from input streams into lists of model objects, or into a single string
 * or boolean, with one static method per response shape. Each method builds its own parser that
 * ignores namespaces and walks parser events until END_DOCUMENT. The result list is created on
 * START_DOCUMENT. A new model object starts at its container's start tag and is filled from that
 * tag's attributes or from the text of its child tags. It is added to the list either at once or
 * on the container's end tag. The methods share no state, so they can be called in any order, and
 * any parser or I/O exception reaches the caller.
 */
package com.ms.helpers;

import com.ms.classes.Banner;
import com.ms.classes.Channel;
import com.ms.classes.ProductRate;
import com.ms.classes.StreamInfo;
import com.ms.classes.UserReviews;
import com.ms.classes.VOD;
import com.ms.classes.VODProgram;
import com.ms.classes.VodEpisodeInfo;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Every method here is static, builds its own parser from the stream it is given, and keeps
 * nothing between calls.
 */
public class XMLParsers {

	/**
	 * Builds one Package per Package start tag and takes every value from that tag's attributes
	 * rather than from child text. Each Package is appended at once, so no end-tag handling is
	 * needed, and tags with other names are ignored.
	 */
	public static List<com.ms.classes.Package> parsePackages(InputStream inputStream)
			throws XmlPullParserException, IOException {

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(false);
		XmlPullParser parser = factory.newPullParser();
		// A null encoding lets the parser detect the encoding from the stream itself.
		parser.setInput(inputStream, null);


		List<com.ms.classes.Package> packageList = null;

		// Just after setInput the event is START_DOCUMENT, so the first pass through the loop
		// always creates the list. A well-formed document with no Package tags therefore returns
		// an empty list rather than null.
		int eventType = parser.getEventType();
		com.ms.classes.Package packageInfo = null;

		while (eventType != XmlPullParser.END_DOCUMENT) {
			String name;
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				packageList = new ArrayList<com.ms.classes.Package>();
				break;
			case XmlPullParser.START_TAG:

				name = parser.getName();
				if (name.equalsIgnoreCase("Package")) {
					packageInfo = new com.ms.classes.Package();
					packageInfo.set_packageID(parser.getAttributeValue(null,
							"PackageID"));
					// Each boolean attribute is true only when its value equals True ignoring
					// case. TRUE gives true, 1 or yes gives false, and an absent attribute leaves
					// the setter uncalled.
					if (parser.getAttributeValue(null, "IsBasic") != null) {
						packageInfo.set_isBasic(parser.getAttributeValue(null,
								"IsBasic").equalsIgnoreCase("True"));
					}
					if (parser.getAttributeValue(null, "Title") != null) {
						String Title = parser.getAttributeValue(null, "Title");
						// replaceAll takes a regular expression, which here is plain text, and
						// replaces every occurrence. Sports Package becomes Sports followed by one
						// space, so the stored title keeps a trailing space.
						Title = Title.replaceAll(" Package", " ");
						packageInfo.set_title(Title);
					}
					if (parser.getAttributeValue(null, "Description") != null) {
						packageInfo.set_description(parser.getAttributeValue(
								null, "Description"));
					}
					if (parser.getAttributeValue(null, "Subscribed") != null) {
						packageInfo
								.set_isSubscribed(parser.getAttributeValue(
										null, "Subscribed").equalsIgnoreCase(
										"True"));
					}
					if (parser.getAttributeValue(null, "ContentID") != null) {
						packageInfo.set_id(parser.getAttributeValue(null,
								"ContentID"));
					}
					if (parser.getAttributeValue(null, "ContainsChannel") != null) {
						packageInfo.set_containsChannel(parser
								.getAttributeValue(null, "ContainsChannel")
								.equalsIgnoreCase("True"));
					}
					if (parser.getAttributeValue(null, "ContainsVOD") != null) {
						packageInfo.set_containsVOD(parser.getAttributeValue(
								null, "ContainsVOD").equalsIgnoreCase("True"));
					}
					if (parser.getAttributeValue(null, "IsFree") != null) {
						packageInfo.set_isFree(parser.getAttributeValue(null,
								"IsFree").equalsIgnoreCase("True"));
					}
					if (parser.getAttributeValue(null, "Image") != null) {
						packageInfo.set_imageUrl(parser.getAttributeValue(null,
								"Image"));
					}

					// The package is added as soon as its start tag is read. Any child elements of
					// a Package are stepped over, because only attributes are read.
					packageList.add(packageInfo);
				}
				break;
			}
			// This call is the only thing that moves the loop forward, so every case must break or
			// fall through to it.
			eventType = parser.next();
		}
		return packageList;
	}

	// Channels
	public static List<StreamInfo> parseChannels(InputStream inputStream)
			throws XmlPullParserException, IOException {


		// Each Channel element yields one Channel, filled from the text of its child tags and
		// added to the StreamInfo list on the Channel end tag. A field tag repeated inside one
		// Channel overwrites the earlier value.
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(false);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(inputStream, null);

		List<StreamInfo> channelsList = null;

		int eventType = parser.getEventType();
		Channel channelDetail = null;

		while (eventType != XmlPullParser.END_DOCUMENT) {
			String name;
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				channelsList = new ArrayList<>();
				break;
			case XmlPullParser.START_TAG:

				name = parser.getName();
				if (name.equalsIgnoreCase("Channel")) {
					// The object stays in channelDetail until the next Channel start tag, so every
					// matching child tag read in between writes into it.
					channelDetail = new Channel();
				} else if (name.equalsIgnoreCase("ContentID")) {
					// nextText returns the element's text and leaves the parser on that element's
					// end tag. The loop's next() then steps past that end tag, so end tags of
					// field elements never reach the END_TAG case.
					channelDetail.set_id(parser.nextText());
				} else if (name.equalsIgnoreCase("SDImage")) {
					channelDetail.set_sdImage(parser.nextText());
				} else if (name.equalsIgnoreCase("DetailImage")) {
					channelDetail.set_detailImage(parser.nextText());
				} else if (name.equalsIgnoreCase("Title")) {
					channelDetail.set_title(parser.nextText());
				} else if (name.equalsIgnoreCase("Description")) {
					channelDetail.set_description(parser.nextText());
				} else if (name.equalsIgnoreCase("StreamUrl")) {
					channelDetail.set_streamUrl(parser.nextText());

				}
				break;
			case XmlPullParser.END_TAG:
				name = parser.getName();

				if (name.equalsIgnoreCase("Channel")) {

					// Adding on the end tag rather than the start tag means the object already
					// holds every field read from its children. The same reference goes into the
					// list, and the next start tag makes a fresh object.
					channelsList.add(channelDetail);
				}
			}
			eventType = parser.next();
		}
		return channelsList;
	}

	// VOD subcategories of the "VOD" category
	public static List<VOD> parseVods(InputStream inputStream)
			throws XmlPullParserException, IOException {
		// Collects only the SubCategory tags that follow a Category whose Code attribute is VOD,
		// ignoring case. Each VOD is built from the SubCategory's attributes and added at once.
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(false);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(inputStream, null);

		List<VOD> vodsList = null;

		int eventType = parser.getEventType();
		VOD VodsDetail = null;

		// isCurrentCat carries over between loop passes and records whether the most recent
		// Category start tag was the VOD one.
		boolean isCurrentCat = false;

		while (eventType != XmlPullParser.END_DOCUMENT) {
			String name;
			String categoryCode;
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				vodsList = new ArrayList<>();
				break;
			case XmlPullParser.START_TAG:

				name = parser.getName();
				// The Code attribute is read for every start tag but is only compared when the tag
				// is a Category, because the name test runs first and the && short-circuits.
				categoryCode = parser.getAttributeValue(null, "Code");

				if (name.equalsIgnoreCase("Category")
						&& categoryCode.equalsIgnoreCase("VOD")) {

					// Set on the Category with Code "VOD" and cleared on any other Category, so only
					// its SubCategories are collected.
					isCurrentCat = true;
				} else if (name.equalsIgnoreCase("Category")) {
					isCurrentCat = false;
				} else if (name.equalsIgnoreCase("SubCategory") && isCurrentCat) {
					// The flag is cleared only by the next Category start tag, not by the end tag
					// of the VOD Category. Any SubCategory after it, and before another Category
					// opens, is therefore collected too.
					VodsDetail = new VOD();
					if (parser.getAttributeValue(null, "CategoryID") != null) {
						VodsDetail.setCategoryId(parser.getAttributeValue(null,
								"CategoryID"));
					}
					if (parser.getAttributeValue(null, "Title") != null) {
						VodsDetail.setTitle(parser.getAttributeValue(null,
								"Title"));
					}
					if (parser.getAttributeValue(null, "Code") != null) {
						VodsDetail.setCode(parser.getAttributeValue(null,
								"Code"));
					}
					if (parser.getAttributeValue(null, "Active") != null) {
						// Active is stored as the raw attribute string and is not turned into a
						// boolean as in parsePackages.
						VodsDetail.setIsActive(parser.getAttributeValue(null,
								"Active"));
					}
					if (parser.getAttributeValue(null, "Description") != null) {
						VodsDetail.setDescription(parser.getAttributeValue(
								null, "Description"));
					}
					if (parser.getAttributeValue(null, "SDImage") != null) {
						VodsDetail.setSdImage(parser.getAttributeValue(null,
								"SDImage"));
					}
					if (parser.getAttributeValue(null, "DetailImage") != null) {
						VodsDetail.set_detailIamge(parser.getAttributeValue(
								null, "DetailImage"));
					}

					vodsList.add(VodsDetail);
				}

				break;
			}
			eventType = parser.next();
		}
		return vodsList;
	}

	/**
	 * Builds one VODProgram per VOD element from the text of its child tags and adds it on the VOD
	 * end tag. The StreamUrl child is stored through the first-episode setter rather than as a
	 * stream URL.
	 */
	public static List<VODProgram> parseVodsPrograms(InputStream inputStream)
			throws XmlPullParserException, IOException {

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(false);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(inputStream, null);
		List<VODProgram> vodsCasetList = null;

		int eventType = parser.getEventType();
		VODProgram VodscaseDetail = null;

		while (eventType != XmlPullParser.END_DOCUMENT) {
			String name;
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				vodsCasetList = new ArrayList<>();
				break;
			case XmlPullParser.START_TAG:
				name = parser.getName();
				if (name.equalsIgnoreCase("VOD")) {
					VodscaseDetail = new VODProgram();

				} else if (name.equalsIgnoreCase("Title")) {
					// Child tags are matched at any depth after a VOD start tag. A nested Title or
					// Description therefore also lands in the current program, and a later one
					// replaces an earlier one.
					VodscaseDetail.set_title(parser.nextText());
				} else if (name.equalsIgnoreCase("Description")) {
					VodscaseDetail.set_description((parser.nextText()));
				} else if (name.equalsIgnoreCase("ContentID")) {
					VodscaseDetail.set_id(parser.nextText());
				} else if (name.equalsIgnoreCase("SDImage")) {
					VodscaseDetail.set_sdImage(parser.nextText());
				} else if (name.equalsIgnoreCase("StreamUrl")) {
					VodscaseDetail.set_firstepisodeUrl(parser.nextText());
				}

				break;
			case XmlPullParser.END_TAG:
				name = parser.getName();

				if (name.equalsIgnoreCase("VOD")) {
					vodsCasetList.add(VodscaseDetail);
				}
			}
			eventType = parser.next();
		}
		return vodsCasetList;
	}

	// VOD episodes
	public static List<StreamInfo> parseVodEpisodes(InputStream inputStream)
			throws XmlPullParserException, IOException {

		// Follows the same child-text pattern as parseChannels, keyed on VODEpisode elements.
		// EpisodeNumber and OnAirDate are stored as the strings read, with no number or date
		// parsing.
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();

		factory.setNamespaceAware(false);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(inputStream, null);

		List<StreamInfo> vodEpisodeList = null;

		int eventType = parser.getEventType();
		VodEpisodeInfo vodEpisodeDeail = null;

		while (eventType != XmlPullParser.END_DOCUMENT) {
			String name;
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				vodEpisodeList = new ArrayList<>();
				break;
			case XmlPullParser.START_TAG:

				name = parser.getName();
				if (name.equalsIgnoreCase("VODEpisode")) {
					vodEpisodeDeail = new VodEpisodeInfo();
				} else if (name.equalsIgnoreCase("SDImage")) {
					vodEpisodeDeail.set_sdImage(parser.nextText());
				} else if (name.equalsIgnoreCase("Title")) {
					vodEpisodeDeail.set_title(parser.nextText());
				} else if (name.equalsIgnoreCase("ContentId")) {
					vodEpisodeDeail.set_id(parser.nextText());
				} else if (name.equalsIgnoreCase("ContentType")) {
					vodEpisodeDeail.set_contentType(parser.nextText());
				} else if (name.equalsIgnoreCase("EpisodeNumber")) {
					vodEpisodeDeail.set_episodeNumber(parser.nextText());
				} else if (name.equalsIgnoreCase("OnAirDate")) {
					vodEpisodeDeail.set_onAirDate(parser.nextText());
				} else if (name.equalsIgnoreCase("StreamUrl")) {
					vodEpisodeDeail.set_streamUrl(parser.nextText());
				} else if (name.equalsIgnoreCase("Description")) {
					vodEpisodeDeail.set_description(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				name = parser.getName();

				if (name.equalsIgnoreCase("VODEpisode")) {

					// Each episode is added when its VODEpisode element closes, so the list order
					// follows document order.
					vodEpisodeList.add(vodEpisodeDeail);
				}
			}
			eventType = parser.next();
		}
		return vodEpisodeList;
	}

	/**
	 * Keeps only the ImagePath text of each Banner element and adds the banner on the Banner end
	 * tag. Other children of Banner are skipped.
	 */
	public static List<Banner> parseBanners(InputStream inputStream)
			throws XmlPullParserException, IOException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(false);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(inputStream, null);

		List<Banner> bannerList = null;

		int eventType = parser.getEventType();
		Banner bannerDetail = null;

		while (eventType != XmlPullParser.END_DOCUMENT) {
			String name;
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				bannerList = new ArrayList<>();
				break;
			case XmlPullParser.START_TAG:

				name = parser.getName();
				if (name.equalsIgnoreCase("Banner")) {
					bannerDetail = new Banner();
				} else if (name.equalsIgnoreCase("ImagePath")) {
					bannerDetail.set_imagePath(parser.nextText());
				}

				break;
			case XmlPullParser.END_TAG:
				name = parser.getName();

				if (name.equalsIgnoreCase("Banner")) {
					bannerList.add(bannerDetail);
				}
			}
			eventType = parser.next();
		}
		return bannerList;
	}

	/**
	 * Reads a favorites response that can hold both Channel and VOD elements and returns only the
	 * channels. Each channel is tagged with content type channel so it can be told apart from VOD
	 * entries in a StreamInfo list.
	 */
	public static List<StreamInfo> parseFavorites(InputStream inputStream,
			String _contentID) throws XmlPullParserException, IOException {
		boolean isTrueFTV = false;

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(false);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(inputStream, null);

		List<StreamInfo> channelsList = null;

		int eventType = parser.getEventType();
		Channel channelDetail = null;

		while (eventType != XmlPullParser.END_DOCUMENT) {
			String name;
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				channelsList = new ArrayList<>();
				break;
			case XmlPullParser.START_TAG:

				name = parser.getName();
				if (name.equalsIgnoreCase("Channel")) {
					// The flag turns on at a Channel start tag and off at a VOD start tag. Fields
					// inside VOD elements share tag names such as Title and ContentID, and this
					// keeps them out of the last channel.
					isTrueFTV = true;

					channelDetail = new Channel();
					channelDetail.set_contentType("channel");
				} else if (name.equalsIgnoreCase("VOD")) {
					isTrueFTV = false;
				} else if (isTrueFTV && name.equalsIgnoreCase("ContentID") ) {
					channelDetail.set_id(parser.nextText());
				} else if (isTrueFTV && name.equalsIgnoreCase("PackageID") ) {
					channelDetail.set_packageId(parser.nextText());
				} else if (isTrueFTV && name.equalsIgnoreCase("SDImage")) {
					channelDetail.set_sdImage(parser.nextText());
				} else if (isTrueFTV && name.equalsIgnoreCase("DetailImage")) {
					channelDetail.set_detailImage(parser.nextText());
				} else if (isTrueFTV && name.equalsIgnoreCase("Title")) {
					channelDetail.set_title(parser.nextText());
				} else if (isTrueFTV && name.equalsIgnoreCase("Description")) {
					channelDetail.set_description(parser.nextText());
				} else if (isTrueFTV &&name.equalsIgnoreCase("StreamUrl")) {
					channelDetail.set_streamUrl(parser.nextText());

				}
				break;
			case XmlPullParser.END_TAG:
				name = parser.getName();

				if (name.equalsIgnoreCase("Channel")) {

					// Only Channel end tags add to the list; VOD end tags fall through the switch
					// without effect.
					channelsList.add(channelDetail);
				}
			}
			eventType = parser.next();
		}
		// Logs the number of channels found, at error level, before returning.
		Log.e("Error", "Size is " + channelsList.size());
		return channelsList;
	}

	/**
	 * Handles the VOD elements of a favorites response in the same way parseFavorites handles
	 * channels. Each VOD becomes a VODProgram with content type vod and is added on the VOD end
	 * tag.
	 */
	public static List<StreamInfo> parseFavoritesVod(InputStream inputStream,
			String _contentID) throws XmlPullParserException, IOException {
		boolean isTrueFTV = false;

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(false);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(inputStream, null);

		List<StreamInfo> vodsList = null;

		int eventType = parser.getEventType();
		VODProgram vodsDetail = null;

		
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String name;
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				vodsList = new ArrayList<>();
				break;
			case XmlPullParser.START_TAG:

				name = parser.getName();
				if (name.equalsIgnoreCase("VOD")) {
					vodsDetail = new VODProgram();
					vodsDetail.set_contentType("vod");
					// The flag is set on VOD and cleared on Channel, so field tags inside a later
					// Channel cannot overwrite the last VOD.
					isTrueFTV = true;
				} else if (name.equalsIgnoreCase("Channel")) {
					isTrueFTV = false;
				} else if (isTrueFTV && name.equalsIgnoreCase("ContentID")) {
					vodsDetail.set_id(parser.nextText());
				}  else if (isTrueFTV && name.equalsIgnoreCase("PackageID") ) {
					vodsDetail.set_packageId(parser.nextText());
				} else if (isTrueFTV && name.equalsIgnoreCase("SDImage")) {
					vodsDetail.set_sdImage(parser.nextText());
				} else if (isTrueFTV && name.equalsIgnoreCase("DetailImage")) {
					vodsDetail.set_detailImage(parser.nextText());
				} else if (isTrueFTV && name.equalsIgnoreCase("Title")) {
					vodsDetail.set_title(parser.nextText());
				} else if (isTrueFTV && name.equalsIgnoreCase("Description")) {
					vodsDetail.set_description(parser.nextText());
				} else if (isTrueFTV && name.equalsIgnoreCase("StreamUrl")) {
					// Unlike parseVodsPrograms, StreamUrl here is stored as the stream URL.
					vodsDetail.set_streamUrl(parser.nextText());

				}
				break;
			case XmlPullParser.END_TAG:
				name = parser.getName();

				if (name.equalsIgnoreCase("VOD")) {

					vodsList.add(vodsDetail);
				}
			}
			eventType = parser.next();
		}
		return vodsList;
	}

	// parse ViewReviews

	public static List<UserReviews> parseReviews(InputStream inputStream)
			throws XmlPullParserException, IOException {

		// Each Reviews element, with the plural name, is one review. Its Review child holds the
		// text, and the exact name match keeps that child apart from its container.
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(false);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(inputStream, null);

		List<UserReviews> reviewList = null;

		int eventType = parser.getEventType();
		UserReviews reviewDetail = null;

		while (eventType != XmlPullParser.END_DOCUMENT) {
			String name;
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				reviewList = new ArrayList<>();
				break;
			case XmlPullParser.START_TAG:

				name = parser.getName();
				if (name.equalsIgnoreCase("Reviews")) {
					reviewDetail = new UserReviews();
				} else if (name.equalsIgnoreCase("Review")) {
					reviewDetail.set_reviewText(parser.nextText());
				} else if (name.equalsIgnoreCase("ReviewDate")) {
					// The text is trimmed first and then cut to its first ten characters, so the
					// trimmed value must have at least ten characters or substring throws
					// StringIndexOutOfBoundsException. A 19-character value, such as a date
					// followed by a time, keeps characters 0 to 9.
					String date = parser.nextText();
					date = date.trim();
					date = date.substring(0, 10);
					reviewDetail.set_reviewDate(date);

				} else if (name.equalsIgnoreCase("FullName")) {
					reviewDetail.set_userName(parser.nextText());
				}

				break;
			case XmlPullParser.END_TAG:
				name = parser.getName();

				if (name.equalsIgnoreCase("Reviews")) {
					reviewList.add(reviewDetail);
				}
			}
			eventType = parser.next();
		}
		return reviewList;
	}

	/**
	 * Returns one UserReviews per AddReview element, each carrying only a status flag.
	 */
	public static List<UserReviews> parseAddReview(InputStream inputStream)
			throws XmlPullParserException, IOException {

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(false);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(inputStream, null);

		List<UserReviews> reviewList = null;

		int eventType = parser.getEventType();
		UserReviews reviewDetail = null;

		while (eventType != XmlPullParser.END_DOCUMENT) {
			String name;
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				reviewList = new ArrayList<>();
				break;
			case XmlPullParser.START_TAG:

				name = parser.getName();
				if (name.equalsIgnoreCase("AddReview")) {
					reviewDetail = new UserReviews();
				} else if (name.equalsIgnoreCase("Status")) {

					// Boolean.parseBoolean returns true only for true in any letter case. Any
					// other text, including an empty element, gives false.
					reviewDetail.set_status(Boolean.parseBoolean(parser
							.nextText()));
				}

				break;
			case XmlPullParser.END_TAG:
				name = parser.getName();

				if (name.equalsIgnoreCase("AddReview")) {
					reviewList.add(reviewDetail);
				}
			}
			eventType = parser.next();
		}
		return reviewList;

	}

	// parse ratingDetail

	public static List<ProductRate> parseRating(InputStream inputStream)
			throws XmlPullParserException, IOException {
		// Reads the average rating of each GetProductRating element into a ProductRate and adds it
		// when that element closes.
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(false);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(inputStream, null);

		List<ProductRate> ratingList = null;

		int eventType = parser.getEventType();
		ProductRate ratingDetail = null;

		while (eventType != XmlPullParser.END_DOCUMENT) {
			String name;
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				ratingList = new ArrayList<>();
				break;
			case XmlPullParser.START_TAG:

				name = parser.getName();
				if (name.equalsIgnoreCase("GetProductRating")) {
					ratingDetail = new ProductRate();
				} else if (name.equalsIgnoreCase("ProductAverageRating")) {
					// Text such as 4.5 becomes 4.5. Empty or non-numeric text makes
					// Double.parseDouble throw NumberFormatException, which ends the parse and
					// reaches the caller.
					ratingDetail.set_averageRate(Double.parseDouble(parser.nextText()));
				}

				break;
			case XmlPullParser.END_TAG:
				name = parser.getName();
				if (name.equalsIgnoreCase("GetProductRating")) {

					ratingList.add(ratingDetail);
				}
			}
			eventType = parser.next();
		}
		return ratingList;
	}

	// Parse HelpUrl
	public static String parseHelpUrl(InputStream inputStream)
			throws XmlPullParserException, IOException {
		// Returns the text of the last Url element, or the built-in default URL when the document
		// has none.
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(false);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(inputStream, null);

		String HURL = "http://help.example";
		int eventType = parser.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			String name;
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				name = parser.getName();
				if (name.equalsIgnoreCase("Url")) {
					// A later Url tag overwrites an earlier one, so only the final value is
					// returned.
					HURL = parser.nextText();
				}
				break;
			case XmlPullParser.END_TAG:
				// The END_TAG and START_DOCUMENT cases change nothing; only Url start tags affect
				// the result.
				name = parser.getName();
				break;
			}
			eventType = parser.next();
		}
		return HURL;
	}

	// parsing the favorites status
	public static boolean parseFavourite(InputStream inputStream)
			throws XmlPullParserException, IOException {
		// The last Status element decides the result: True in any letter case gives true and any
		// other text gives false. A document with no Status element returns false.
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(false);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(inputStream, null);

		boolean status = false;
		int eventType = parser.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			String name;
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				name = parser.getName();
				if (name.equalsIgnoreCase("Status")) {
					// nextText is called once and compared directly, so surrounding whitespace in
					// the element makes the comparison fail and yields false.
					if (parser.nextText().equalsIgnoreCase("True")) {
						status = true;
					} else {
						status = false;
					}
				}
				break;
			case XmlPullParser.END_TAG:
				name = parser.getName();
				break;
			}
			eventType = parser.next();
		}
		return status;
	}

	// parsing remove favourite status

	public static boolean parseRemoveFavourite(InputStream inputStream)
			throws XmlPullParserException, IOException {
		// Uses the same logic as parseFavourite: the last Status element decides, True ignoring
		// case gives true, and the result defaults to false when no Status appears.
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(false);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(inputStream, null);

		boolean status = false;
		int eventType = parser.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			String name;
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				name = parser.getName();
				if (name.equalsIgnoreCase("Status")) {
					if (parser.nextText().equalsIgnoreCase("True")) {
						status = true;
					} else {
						status = false;
					}
				}
				break;
			case XmlPullParser.END_TAG:
				name = parser.getName();
				break;
			}
			eventType = parser.next();
		}
		return status;
	}

	/**
	 * Works like parseVods but selects the Category whose Code equals cat_Code ignoring case, and
	 * marks every SubCategory it builds as coming soon. When cat_Code is null, no Category matches
	 * and the returned list stays empty.
	 */
	public static List<VOD> parsrComingSoon(InputStream inputStream,
			String cat_Code) throws XmlPullParserException, IOException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(false);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(inputStream, null);

		List<VOD> vodsList = null;

		int eventType = parser.getEventType();
		VOD VodsDetail = null;

		boolean isCurrentCat = false;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String name;
			String categoryCode;
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				vodsList = new ArrayList<>();
				break;
			case XmlPullParser.START_TAG:

				name = parser.getName();
				categoryCode = parser.getAttributeValue(null, "Code");

				if (name.equalsIgnoreCase("Category")
						&& categoryCode.equalsIgnoreCase(cat_Code)) {
					isCurrentCat = true;
					 
				} else if (name.equalsIgnoreCase("Category")) {
					isCurrentCat = false;
				} else if (name.equalsIgnoreCase("SubCategory") && isCurrentCat) {
					VodsDetail = new VOD();
					// The flag is set before any attribute is read, so every returned VOD carries
					// it whichever attributes are present.
					VodsDetail.set_comingSoon(true);
					if (parser.getAttributeValue(null, "CategoryID") != null) {
						VodsDetail.setCategoryId(parser.getAttributeValue(null,
								"CategoryID"));
					}
					if (parser.getAttributeValue(null, "Title") != null) {
						VodsDetail.setTitle(parser.getAttributeValue(null,
								"Title"));
					}
					if (parser.getAttributeValue(null, "Code") != null) {
						VodsDetail.setCode(parser.getAttributeValue(null,
								"Code"));
					}
					if (parser.getAttributeValue(null, "Active") != null) {
						VodsDetail.setIsActive(parser.getAttributeValue(null,
								"Active"));
					}
					if (parser.getAttributeValue(null, "Description") != null) {
						VodsDetail.setDescription(parser.getAttributeValue(
								null, "Description"));
					}
					if (parser.getAttributeValue(null, "SDImage") != null) {
						VodsDetail.setSdImage(parser.getAttributeValue(null,
								"SDImage"));
					}
					if (parser.getAttributeValue(null, "DetailImage") != null) {
						VodsDetail.set_detailIamge(parser.getAttributeValue(
								null, "DetailImage"));
					}

					// The VOD is added on the start tag because all its data comes from
					// attributes. This loop has no END_TAG case.
					vodsList.add(VodsDetail);
				}

				break;
			}
			eventType = parser.next();
		}
		return vodsList;
	}

}
