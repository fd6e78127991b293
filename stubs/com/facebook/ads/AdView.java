/* Stand-in for the Facebook Audience Network SDK (an ad service no registry here serves): ads never load. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A plain View: the banner never fills. */
public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
