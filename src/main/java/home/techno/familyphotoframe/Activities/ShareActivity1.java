/*
 * Shows the finished collage and offers buttons to share it. The image comes from the static
 * CollageEditingActivity.finalEditedImage, which has to be set before this screen opens or the
 * preview keeps its layout default. Each share click first inserts that bitmap into the device
 * gallery through MediaStore and keeps the returned Uri string in pathofBmp, then sends it through
 * a chooser or to one named app. A Facebook native ad is requested in onCreate and filled in from
 * its load callback. A fresh interstitial is requested on every onResume and shown only when Home
 * is pressed and it has loaded.
 */
package home.techno.familyphotoframe.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

import home.techno.familyphotoframe.R;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class ShareActivity1 extends AppCompatActivity implements View.OnClickListener {
    FrameLayout finalFrame;
    int i;
    private ImageView ic_back;
    private LinearLayout adView;
    private TextView txtSave, textRemaning;
    private ProgressBar progressBar;
    private InterstitialAd interstitialAd;
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    /**
     * Counted up by the background thread in setProgressBar and read by the runnables it posts; it
     * is never reset, so a second run would end at once.
     */
    private int progressStatus = 0;
    /**
     * Built during construction on the main thread, so runnables posted to it update views on the
     * UI thread.
     */
    private Handler handler = new Handler();
    private URI _url1;
    Bitmap Finalfilterbitmap;
    private Bitmap finaleditedbitmap;
    /**
     * Gallery Uri string from MediaStore insertImage, or null if the insert failed; it is
     * overwritten on every share click.
     */
    private String pathofBmp;
    private LinearLayout saveLinear;
    private ImageView ivWhatsapp;
    private ImageView shareImage, ivInsta;
    private ImageView ivMore;
    private ImageView ivFacebook;
    private ImageView ivHome, ivSaveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share1);

        // The request is asynchronous: inflateAd runs later from onAdLoaded, after the content
        // view is already set.
        loadNativeAd();

        bindView();


    }

    private void bindView() {
        ivHome = findViewById(R.id.icHome);
        ic_back = findViewById(R.id.ic_back);
        ivHome.setOnClickListener(this);
        ic_back.setOnClickListener(this);
        shareImage = findViewById(R.id.main_share_image);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        txtSave = findViewById(R.id.txt_save);
        txtSave.setVisibility(View.GONE);
        ivMore = findViewById(R.id.ivMore);
        ivMore.setOnClickListener(this);
        ivFacebook = findViewById(R.id.ivFacebook);
        ivFacebook.setOnClickListener(this);
        ivInsta = findViewById(R.id.ivInsta);
        ivInsta.setOnClickListener(this);
        ivWhatsapp = findViewById(R.id.ivWhatsapp);
        ivWhatsapp.setOnClickListener(this);
        saveLinear = findViewById(R.id.saveLinear);
        saveLinear.setOnClickListener(this);
        textRemaning = findViewById(R.id.textRemaning);
        finalFrame = findViewById(R.id.finalFrame);
        textRemaning.setOnClickListener(this);
        // Called last, because it needs shareImage to be found first.
        setImageBitmap();
    }

    /**
     * Draws the frame into a new ARGB_8888 bitmap of its current size; the frame must already be
     * laid out, because a zero width or height makes createBitmap throw.
     */
    private Bitmap getMainFrameBitmap(FrameLayout frameLayout) {
        Bitmap bitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        frameLayout.draw(canvas);
        return bitmap;
    }

    private void inflateAd(NativeAd nativeAd) {
        // Detaches the ad from any views registered earlier, so a reload does not leave old views
        // bound to it.
        nativeAd.unregisterView();

        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_1, nativeAdContainer, false);

        // Add the Ad view into the ad container, then the AdChoices icon
        if (nativeAdContainer != null) {
            nativeAdContainer.removeAllViews();
            nativeAdContainer.addView(adView);
            LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
            AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
            // Index 0 places the AdChoices icon ahead of anything else in its container.
            adChoicesContainer.addView(adChoicesView, 0);

            // Create native UI using the ad metadata.
            AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

            // Set the Text.
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

            // Only the title and the call-to-action button are clickable.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // Binds the ad to adView, renders media and icon into the given views and reports
            // clicks only from the listed ones.
            nativeAd.registerViewForInteraction(
                    adView,
                    nativeAdMedia,
                    nativeAdIcon,
                    clickableViews);
        }

    }

    private void loadNativeAd() {

        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(this, Utilitie.fb_native);
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB Ad TAG", "The native wasn't loaded yet, Error Code : " + adError.getErrorMessage());
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad object other than the current nativeAd.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateAd(nativeAd);

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * With no edited image, the preview keeps whatever the layout set.
     */
    private void setImageBitmap() {
        if (CollageEditingActivity.finalEditedImage != null) {
            shareImage.setImageBitmap(CollageEditingActivity.finalEditedImage);
        }

    }

    /**
     * Counts from the current progressStatus up to 100 in steps of one, sleeping 30 ms per step,
     * so a full run from 0 takes about 3 seconds. Each step posts its UI update to the handler,
     * because views may only be touched on the main thread.
     */
    private void setProgressBar() {
        new Thread(new Runnable() {
            public void run() {
                while (progressStatus < 100) {
                    progressStatus += 1;
                    try {
                        // An interrupt only cuts the current sleep short; the loop keeps counting.
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progressStatus);
                            txtSave.setText(null);
                            txtSave.setText(String.valueOf(progressStatus) + "%");
                            // Only the final step shows the saved message and the home button.
                            if (progressStatus == 100) {
                                textRemaning.setText("Image Save successfully.");
                                ivHome.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    public void loadFBInterstitial() {
        // Each call replaces the previous interstitial object with a new request; because onResume
        // calls this, coming back to the screen starts a new load.
        interstitialAd = new InterstitialAd(this, Utilitie.fbinterstitial);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("Tag FB", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("Tag FB", "Interstitial ad is loaded and ready to be displayed!");

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("Tag FB", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("Tag FB", "Interstitial ad impression logged!");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("Tag FB", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("Tag FB", "Interstitial ad dismissed.");

            }
        });

        interstitialAd.loadAd();
    }

    @Override
    public void onClick(View v) {
        // Back, home and the status text skip the gallery insert. Every other click adds another
        // copy of the image to the device gallery.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "2131755037 Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
        if (v.getId() != R.id.ic_back && v.getId() != R.id.icHome && v.getId() != R.id.textRemaning) {
            // insertImage writes a new gallery entry each time and returns its content Uri as a
            // string, or null on failure.
            pathofBmp = MediaStore.Images.Media.insertImage(this.getContentResolver(), CollageEditingActivity.finalEditedImage,
                    "title", null);
        }
        switch (v.getId()) {

            case R.id.ivMore:

                // If the insert failed, the toast replaces the share and the switch exits.
                if (pathofBmp == null) {
                    Toast.makeText(ShareActivity1.this, "Image could not be saved", Toast.LENGTH_LONG).show();
                    break;
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(pathofBmp));
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));

                break;

            case R.id.ivFacebook:

                try {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(pathofBmp));
                    // setPackage limits the intent to that one app; if it is not installed,
                    // startActivity throws ActivityNotFoundException, which the catch turns into a
                    // toast.
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity1.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();

                }
                break;

            case R.id.ivInsta:

                try {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(pathofBmp));
                    // Same pattern as the Facebook case, aimed at Instagram's package.
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity1.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();

                }
                break;

            case R.id.ivWhatsapp:

                try {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(pathofBmp));
                    // Same pattern again, aimed at WhatsApp's package.
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity1.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();

                }
                break;

            case R.id.ic_back:
                finish();
                break;

            case R.id.icHome:
                // The interstitial appears only if the one requested in the last onResume has
                // finished loading; otherwise the call only logs.
                startActivity(new Intent(this, SplashActivity2.class));
                finish();
                showFBInterstitial();
                break;


        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new interstitial is requested on each resume, so showFBInterstitial works with the ad
        // from the most recent resume.
        loadFBInterstitial();
    }

    public void showFBInterstitial() {

        // isAdLoaded stops show() from being called before the load callback has succeeded.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            // Ad was not loaded
            Log.d("Tag FB", "Interstitial ad is not loaded or not ready to be displayed!");
        }
    }
}
