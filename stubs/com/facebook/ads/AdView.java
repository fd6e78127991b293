/* Stand-in for the Facebook Audience Network SDK (an ad service no registry here serves): ads never load. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty container: the banner never fills, so it takes no room. */
public class AdView extends FrameLayout {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Does nothing, while the SDK's banner fetches and shows an ad.
     */
    public void loadAd() {
    }
}
