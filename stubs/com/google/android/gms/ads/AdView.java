/* Stand-in for the Google Mobile Ads SDK (an ad service no registry here serves): ads never load. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty container: the banner never fills, so it takes no room. */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Does nothing and never calls a listener, while the SDK requests a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
