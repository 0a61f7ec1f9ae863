/*
 * Holds shared string constants under one final class. Most are final, so their text is fixed at
 * compile time. The text does not follow one style: TITLE is "Title", CHANNEL_TITLE is
 * "channeltitle" and CONTENT_ID is "contentID". Copy each value exactly, because string keys match
 * only when their case and spelling are the same. URL is named generally but holds
 * "privacyPolicyUrl". DBEXIST holds "isDbExits", and that spelling is the one stored.
 */
package com.ms.helpers;

public final class ConstantKeys {

	public static final String  IS_CHANNEL ="ischannel";
	public static final String  STREAM_URL ="streamUrl";
	public static final String  STATE_ACTIVATED_POSITION ="activated_position";
    public static final String  IS_SPLASH_ENABLE ="isSplashEnabled";
    public static final String  PASSWORD ="password";
    public static final String  EMAIL ="email";
    public static final String  IMAGE_CACHE_DIR ="thumbs";
    public static final String  DEVICE_ID ="deviceId";
    public static final String  URL ="privacyPolicyUrl";
    public static final String  ITEM ="item";
    public static final String  TITLE ="Title";
    public static final String  DESCRIPTION ="Description";
    public static final String  DETAIL_IMAGE ="detail_image";
    public static final String  SUBMIT_REQUEST ="submitRequest";
    public static final String  PROGRAM_ID ="programId";
    public static final String  REVIEWAPP ="isAppReviewed";
    public static final String  STREAM_TYPE ="StreamType";
    public static final String  CHANNEL_TITLE ="channeltitle";
    public static final String  VOD_TITLE ="vodtitle";
    public static final String  CHANNEL_DESCRIPTION ="channelDescription";
    public static final String  VOD_DESCRIPTION ="voddescription";
    public static final String  EPISODE_ITEM ="episodeItem";
    public static final String  PROGRAM_TITLE = "programTitle";
    public static final String  PROGRAM_DESCRIPTION = "programDescription";
    public static final String  CONTENT_ID ="contentID";
    public static final String  CATEGORY_ID ="categoryId";
    public static final String  TYPE ="Type";
    public static final String  CONTENT_TYPE ="ContentType";
    public static final String  PACKAGE_ID ="packageId";
    public static final String  USER_INFO ="user_info";
    public static final String  VIDEO_URL ="videoUrl";
    public static final String  VIDEO_IDLE_TIME ="videoIdleTime";
    public static final String  DBEXIST ="isDbExits";
    /**
     * STATUS, SELECT and BACKGROUNDACTIVITY are not final, so they act as mutable process-wide
     * state. Any code may reassign them, and every later reader sees the new value. STATUS and
     * SELECT both begin as "start".
     */
    public static String        STATUS = "start";
    public static String        SELECT = "start";
    public static final String  SEARCH_WORD ="searchWord";
    public static String        BACKGROUNDACTIVITY = "activity";

}
