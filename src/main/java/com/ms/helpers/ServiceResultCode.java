/*
 * Result codes the service returns, kept as strings, so compare them with equals, not ==. The
 * values are not in order: 19 sits before 12, and 9 comes last. Codes not listed here, such as 2,
 * have no constant. Failed is "0" and Success is "1".
 */
package com.ms.helpers;

public class ServiceResultCode {

	public static final String Failed="0";
    public static final String Success                     = "1";
    public static final String PlayerNotLinked             = "3";
    public static final String NoBasicSubscription         = "4";
    public static final String PlayerNotSubscribed         = "5";
    public static final String PlayerSubscriptionExpired   = "10";
    public static final String PackageNotSubscribed        = "19";
    public static final String InvalidEmailOrPassword      = "12";
    public static final String LinkedWithAnotherAccount    = "14";
    public static final String AccountNotActive            = "21";
    public static final String PackageSubscriptionExpired  = "20";
    public static final String BasicSubscriptionExpired    = "9";
    public static final String SubscriptionCancelled       = "17";
    public static final String OtherPlayerLinked           = "18";
}
