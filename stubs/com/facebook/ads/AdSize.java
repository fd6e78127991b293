/* Stand-in for the Facebook Audience Network SDK (an ad service no registry here serves): ads never load. */
package com.facebook.ads;

/**
 * An enum here, while the SDK's AdSize is a class.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
