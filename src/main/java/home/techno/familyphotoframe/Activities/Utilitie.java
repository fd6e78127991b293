/*
 * Holds the ad unit and placement ids as public static strings, which the home activity reads when
 * it creates its Facebook and AdMob ads.
 */
package home.techno.familyphotoframe.Activities;

public class Utilitie {
    public static String admobbanner = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static String admobinterstitial = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static String admobnative = "YOUR_ADMOB_NATIVE_UNIT_ID";
    public static String fb_banner = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static String fb_native = "YOUR_FB_NATIVE_PLACEMENT_ID";
    public static String fbinterstitial = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";

}
