/*
 * Mutable static fields with no synchronisation. textBitmap is null until some code assigns it,
 * and it stays referenced, memory included, until replaced.
 */
package home.techno.familyphotoframe;

import android.graphics.Bitmap;

/**
 * Values shared across screens: the folder name saves go to, the store link used in share texts,
 * and the text bitmap the collage editor renders.
 */
public class Glob {
    public static String app_name = "FamilyPhotoFrame";
    public static String appLink = "https://play.google.com/store/apps/details?id=";
    public static Bitmap textBitmap;
}
