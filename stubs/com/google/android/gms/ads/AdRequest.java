/* Stand-in for the Google Mobile Ads SDK (an ad service no registry here serves): ads never load. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
