/*
 * Non-final static label strings: any code may reassign them, changing what every later reader
 * sees.
 */
package com.ms.helpers;

public class MyActivities {

    public static String Channels = "Channels";
    public static String VODs = "VODsCategory";
    public static String Favorite = "Favorite";
    public static String AboutUs = "About Us";
    public static String MoreApps = "More Apps";
    public static String Settings = "Settings";

}
