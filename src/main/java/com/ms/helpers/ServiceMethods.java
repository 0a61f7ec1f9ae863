/*
 * Path fragments for the service, each beginning with "/" and ending with "?". A caller appends
 * one to the base URL, then adds "name=value" pairs joined by "&". For example, ServiceProxyThread
 * builds base + UnLinkUserPlayer + "deviceID=" + id. Several field names differ from their paths:
 * GetFavorites is "/GetFavorite?", ClearFavorite is "/ClearFavorites?", Help is "/GetHelp?" and
 * GetComingSoon is "/GetComingSoonItems?".
 */
package com.ms.helpers;

public class ServiceMethods {

    /**
     * ServiceProxyThread uses this path only when the device is not a tablet and SDK_INT is 12 or
     * lower.
     */
    public static final String ValidateGoogleDevice         ="/ValidateDevice?";
    /**
     * Used for tablets and for any SDK_INT above 12. For example, a phone on SDK 17 validates
     * here.
     */
    public static final String ValidateTabletDevice         ="/ValidateBoxee?";
    public static final String ValidateUser                 ="/ValidateUser?";
    public static final String RegisterUser                 ="/RegisterUser?";
    public static final String LinkPlayerWithSubscription   ="/LinkPlayerWithSubscription?";
    public static final String GetChannels                  ="/GetChannels?";
    public static final String GetCategories                ="/GetCategories?";
    public static final String GetDeviceMaxIdleTimes        ="/GetDeviceMaxIdleTimes?";
    public static final String SubmitStreamingRequest       ="/SubmitStreamingRequest?";
    public static final String GetPackages                  ="/GetPackages?";
    public static final String UnLinkUserPlayer             ="/UnLinkUserPlayer?";
    public static final String CheckSubscription            ="/CheckSubscription?";
    public static final String GetVODs                      ="/GetVODs?";
    public static final String GetVODEpisodes               ="/GetVODEpisodes?";
    public static final String Help                         ="/GetHelp?";
    public static final String GetReviews                   ="/GetReviews?";
    public static final String AddReview                    ="/AddReview?";
    public static final String GetFavorites                 ="/GetFavorite?";
    public static final String AddToFavorite                ="/AddToFavorite?";
    public static final String ClearFavorite                ="/ClearFavorites?";
    public static final String RemoveFavorite               ="/RemoveFavorite?";
    public static final String GetProductRating             ="/GetProductRating?";
    public static final String RateProduct                  ="/RateProduct?";
    public static final String GetPlayerBanners             ="/GetPlayerBanners?";
    public static final String GetComingSoon                = "/GetComingSoonItems?";
    public static final String GetLinkingCode               = "/GetLinkingCode?";
        
}
