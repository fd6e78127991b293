/*
 * Home screen that shows a Facebook native ad, keeps one Facebook and one AdMob interstitial
 * loading, and wires five image buttons to the next screen, store pages, sharing and a privacy
 * page. onCreate sets the layout and starts the native ad load; the listener's onAdLoaded then
 * hands the ad to inflateAd, which builds the ad layout into its container. Each onResume replaces
 * both interstitial fields with new, freshly loading objects. The start button opens
 * SplashActivity2 and then calls showFBInterstitial, which shows that ad only if it has finished
 * loading. Ad ids are read from the static fields of Utilitie.
 */
package home.techno.familyphotoframe.Activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import home.techno.familyphotoframe.R;

import java.util.ArrayList;

@SuppressLint({"WrongConstant"})
public class Start_Home_TechnoActivity extends AppCompatActivity {
    // Root of the inflated native ad layout; a new one replaces it on every inflateAd call.
    private LinearLayout adView;
    String appName;
    ImageView get_start;
    // Facebook interstitial, recreated and reloaded on each onResume.
    private InterstitialAd interstitialAd;
    // AdMob interstitial, also recreated and reloaded on each onResume.
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    ImageView more;
    // Native ad whose load was last requested; onAdLoaded compares against it before rendering.
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    ImageView privacy;
    ImageView rate;
    ImageView share;

    // Renders a loaded native ad: unregisters any earlier view binding, inflates the layout
    // without attaching it, clears the container, attaches the new layout, then fills the text
    // fields and binds the views for clicks. Calling it again for a new ad replaces the old
    // layout.
    private void inflateAd(NativeAd ad) {
        ad.unregisterView();
        this.nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        // Inflating with attachToRoot false returns the ad layout itself, so it can be kept in
        // adView and added to the container by hand after the container is cleared.
        this.adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_ad_layout_1, this.nativeAdContainer, false);
        LinearLayout linearLayout = this.nativeAdContainer;
        if (linearLayout != null) {
            linearLayout.removeAllViews();
        }
        this.nativeAdContainer.addView(this.adView);
        ((LinearLayout) findViewById(R.id.ad_choices_container)).addView(new AdChoicesView(this, ad, true), 0);
        AdIconView iconView = (AdIconView) this.adView.findViewById(R.id.native_ad_icon);
        TextView titleView = (TextView) this.adView.findViewById(R.id.native_ad_title);
        MediaView mediaView = (MediaView) this.adView.findViewById(R.id.native_ad_media);
        TextView socialContextView = (TextView) this.adView.findViewById(R.id.native_ad_social_context);
        TextView bodyView = (TextView) this.adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabelView = (TextView) this.adView.findViewById(R.id.native_ad_sponsored_label);
        Button button = (Button) this.adView.findViewById(R.id.native_ad_call_to_action);
        titleView.setText(ad.getAdvertiserName());
        bodyView.setText(ad.getAdBodyText());
        socialContextView.setText(ad.getAdSocialContext());
        // An ad without a call to action keeps the button's space in the layout.
        button.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        button.setText(ad.getAdCallToAction());
        sponsoredLabelView.setText(ad.getSponsoredTranslation());
        // Only the title and the call-to-action button go in this list, so those are the views
        // registered for clicks.
        ArrayList arrayList = new ArrayList();
        arrayList.add(titleView);
        arrayList.add(button);
        // Binds the media and icon views as well; the unregisterView call at the top releases an
        // earlier binding before this one is made.
        ad.registerViewForInteraction(this.adView, mediaView, iconView, arrayList);
    }

    private void loadNativeAd() {
        this.nativeAd = new NativeAd(this, Utilitie.fb_native);
        this.nativeAd.setAdListener(new NativeAdListener() {
            public void onAdClicked(Ad ad) {
            }

            public void onAdLoaded(Ad ad) {
                // Renders only if the callback belongs to the ad currently held, so a load for an
                // object that has since been replaced is ignored.
                if (Start_Home_TechnoActivity.this.nativeAd != null && Start_Home_TechnoActivity.this.nativeAd == ad) {
                    Start_Home_TechnoActivity.this.inflateAd(Start_Home_TechnoActivity.this.nativeAd);
                }
            }

            // On failure nothing is rendered and the container keeps its current children; only
            // the message and the error code are logged.
            public void onError(Ad ad, AdError adError) {
                StringBuilder sb = new StringBuilder();
                sb.append("The native wasn't loaded yet, Error Code : ");
                sb.append(adError.getErrorMessage());
                Log.e("FB Ad TAG", sb.toString());
                Log.println(Log.ASSERT, "nett", adError.getErrorCode() + "--");
            }

            public void onLoggingImpression(Ad ad) {
            }

            public void onMediaDownloaded(Ad ad) {
            }
        });
        this.nativeAd.loadAd();
    }

    // Opens the given URL with ACTION_VIEW; if no app can handle it, a toast is shown instead of
    // letting ActivityNotFoundException escape.
    public void gotoStore(String url) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    // Creates a new AdMob interstitial with the id from Utilitie and starts loading it; its
    // listener only logs load success or failure.
    public void initAdmobInter() {
        this.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        this.mInterstitialAd.setAdUnitId(Utilitie.admobinterstitial);
        this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        this.mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
            }

            public void onAdFailedToLoad(int i) {
                StringBuilder sb = new StringBuilder();
                sb.append("The interstitial wasn't loaded yet :");
                sb.append(i);
                Log.e("TAG Admob", sb.toString());
            }

            public void onAdLeftApplication() {
            }

            public void onAdLoaded() {
                Log.e("TAG Admob", "The interstitial loaded.");
            }

            public void onAdOpened() {
            }
        });
    }

    // Creates a new Facebook interstitial with the placement id from Utilitie, attaches a listener
    // that only logs, and starts the load.
    public void loadFBInterstitial() {
        this.interstitialAd = new InterstitialAd(this, Utilitie.fbinterstitial);
        InterstitialAd interstitial = this.interstitialAd;
        InterstitialAdListener listener = new InterstitialAdListener() {
            public void onAdClicked(Ad ad) {
                Log.d("Tag FB", "Interstitial ad clicked!");
            }

            public void onAdLoaded(Ad ad) {
                Log.d("Tag FB", "Interstitial ad is loaded and ready to be displayed!");
            }

            public void onError(Ad ad, AdError adError) {
                Log.println(Log.ASSERT, "nett22", adError.getErrorCode() + "--");
                StringBuilder sb = new StringBuilder();
                sb.append("Interstitial ad failed to load: ");
                sb.append(adError.getErrorMessage());
                Log.e("Tag FB", sb.toString());
            }

            public void onInterstitialDismissed(Ad ad) {
                Log.e("Tag FB", "Interstitial ad dismissed.");
            }

            public void onInterstitialDisplayed(Ad ad) {
                Log.e("Tag FB", "Interstitial ad displayed.");
            }

            public void onLoggingImpression(Ad ad) {
                Log.d("Tag FB", "Interstitial ad impression logged!");
            }
        };
        interstitial.setAdListener(listener);
        this.interstitialAd.loadAd();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_start_home_techno);
        // The native ad load is only started here; rendering happens later in the listener, once
        // the ad arrives.
        loadNativeAd();
        this.appName = getString(R.string.app_name);
        this.get_start = (ImageView) findViewById(R.id.get_start);
        this.share = (ImageView) findViewById(R.id.share);
        this.rate = (ImageView) findViewById(R.id.rate);
        this.more = (ImageView) findViewById(R.id.more);
        this.privacy = (ImageView) findViewById(R.id.privacy);
        this.get_start.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The next screen is started before the interstitial is requested, so when the ad
                // is ready it opens on top of that screen.
                Start_Home_TechnoActivity.this.startActivity(new Intent(Start_Home_TechnoActivity.this, SplashActivity2.class));
                Start_Home_TechnoActivity.this.showFBInterstitial();
            }
        });
        this.more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent("android.intent.action.VIEW");
                // Opens the developer's store page with a plain ACTION_VIEW intent.
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                Start_Home_TechnoActivity.this.startActivity(intent);
            }
        });
        this.share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                String subjectKey = "android.intent.extra.SUBJECT";
                StringBuilder sb = new StringBuilder();
                sb.append(Start_Home_TechnoActivity.this.appName);
                sb.append("(Open it in Google Play Store to Download the Application)");
                intent.putExtra(subjectKey, sb.toString());
                String textKey = "android.intent.extra.TEXT";
                StringBuilder sb2 = new StringBuilder();
                sb2.append("https://play.google.com/store/apps/details?id=");
                sb2.append(Start_Home_TechnoActivity.this.getPackageName());
                intent.putExtra(textKey, sb2.toString());
                // The chooser lets the user pick the target app each time, titled "Share via".
                Start_Home_TechnoActivity.this.startActivity(Intent.createChooser(intent, "Share via"));
            }
        });
        this.privacy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://privacy-policy.example/"));
                Start_Home_TechnoActivity.this.startActivity(intent);
            }
        });
        this.rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Start_Home_TechnoActivity start_Home_TechnoActivity = Start_Home_TechnoActivity.this;
                StringBuilder sb = new StringBuilder();
                sb.append("market://details?id=");
                sb.append(Start_Home_TechnoActivity.this.getPackageName());
                start_Home_TechnoActivity.gotoStore(sb.toString());
            }
        });
    }

    // Both interstitials are recreated each time the activity returns to the front, so coming back
    // from SplashActivity2 or from a shown ad starts a fresh load.
    protected void onResume() {
        super.onResume();
        loadFBInterstitial();
        initAdmobInter();
    }

    // Shows the AdMob interstitial only when it exists and has loaded; otherwise it logs and
    // returns.
    public void showAdmobInter() {
        com.google.android.gms.ads.InterstitialAd interstitial = this.mInterstitialAd;
        if (interstitial == null || !interstitial.isLoaded()) {
            Log.e("TAG Admob", "The interstitial wasn't loaded yet.");
            return;
        }
        this.mInterstitialAd.show();
    }

    // Shows the Facebook interstitial only when it exists and reports isAdLoaded; otherwise it
    // only logs.
    public void showFBInterstitial() {
        InterstitialAd interstitial = this.interstitialAd;
        if (interstitial == null || !interstitial.isAdLoaded()) {
            Log.d("Tag FB", "Interstitial ad is not loaded or not ready to be displayed!");
        } else {
            this.interstitialAd.show();
        }
    }
}
