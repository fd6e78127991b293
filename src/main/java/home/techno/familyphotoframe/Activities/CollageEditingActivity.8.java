package home.techno.familyphotoframe.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import home.techno.familyphotoframe.Adapters.FrameAdapter;
import home.techno.familyphotoframe.Adapters.FrameModel;
import home.techno.familyphotoframe.Adapters.GradientAdapter;
import home.techno.familyphotoframe.ImageViews.HorizontalListView;
import home.techno.familyphotoframe.R;
import home.techno.familyphotoframe.stickerviewNew.CustomTextView;
import home.techno.familyphotoframe.stickerviewNew.StickerView;
import java.io.IOException;
import java.util.ArrayList;

public class CollageEditingActivity extends Activity implements View.OnClickListener  {

	ArrayList<FrameModel> frameList;
	private FrameAdapter frameAdapter;
	private FrameLayout fl_Main;

	private ImageView iv_Fl_Frame;
	private SeekBar sb_Corners;


    public  static  int BgId=0;
    private int cornerRadious;
	private HorizontalListView grid_Frames, grid_Gradient;
	private GradientAdapter gradientAdapter;
	ArrayList<FrameModel> grList;
	private CustomTextView mCurrentTextView;

	// Sticker views
	private ArrayList<View> mStickers;
	private StickerView mCurrentView;
	private ArrayList<Integer> stickerlist ;
	private InterstitialAd mInterstitialAd;
	private int size;


    /**
     * Keeps at most one sticker in edit mode. mCurrentEdit must not be null.
     */
    private void setCurrentEdit(StickerView mCurrentEdit) {
		if (mCurrentView != null) {
			mCurrentView.setInEdit(false);
		}
		this.mCurrentView = mCurrentEdit;
		mCurrentEdit.setInEdit(true);
	}

    /**
     * Does the same as setCurrentEdit, for text views, which are tracked separately from stickers.
     */
    private void setCurrentEditForText(CustomTextView mCurrentEdit) {
        if (mCurrentTextView != null) {
        	mCurrentTextView.setInEdit(false);
        }
        this.mCurrentTextView = mCurrentEdit;
		mCurrentEdit.setInEdit(true);
    }


	private void setFrameList() {
		setArraylistForFrame();

		frameAdapter = new FrameAdapter(this, frameList);
		grid_Frames.setAdapter(frameAdapter);
		grid_Frames.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				frameAdapter.setSelectedPosition(position);
				frameAdapter.notifyDataSetChanged();
				// Position 0 means no frame, so the overlay is cleared. Other positions show that
				// entry's resource id.
				if (position == 0) {
					iv_Fl_Frame.setImageDrawable(null);
				} else {
					iv_Fl_Frame.setImageResource(frameList.get(position).getFrmId());
				}
			}

		});
	}

	private void setGradientList() {
		setArraylistForGradient();
		gradientAdapter= new GradientAdapter(this, grList);
		grid_Gradient.setAdapter(gradientAdapter);
		grid_Gradient.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
                gradientAdapter.setSelectedPosition(position);
                gradientAdapter.notifyDataSetChanged();
                // Position 0 stores 0 as the background id. BgId is static, so it is shared by
                // every instance of this activity.
                BgId=(position==0)?0:grList.get(position).getFrmId();
                setBackgroundResouce();
                // Reapplies the stored corner radius after the background changes, so the seek bar
                // setting is kept.
                setCornerToImage(cornerRadious);
			}

		});
	}

	private void setSeekBars() {
		sb_Corners = (SeekBar) findViewById(R.id.sb_Corners);

		sb_Corners.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The radius is stored so that a later gradient change can reapply it.
				cornerRadious=progress;
                setCornerToImage(cornerRadious);
			}
		});

	}


    /**
     * Each of these methods appends to stickerlist, which must already exist. The call order sets
     * the indices, and calling one again adds duplicates.
     */
    private void setStickerList1() {

        stickerlist.add(R.drawable.emoji_001);
        stickerlist.add(R.drawable.emoji_002);
        stickerlist.add(R.drawable.emoji_003);
        stickerlist.add(R.drawable.emoji_04);
        stickerlist.add(R.drawable.emoji_005);
        stickerlist.add(R.drawable.emoji_006);
        stickerlist.add(R.drawable.emoji_007);
        stickerlist.add(R.drawable.emoji_008);
        stickerlist.add(R.drawable.emoji_009);
        stickerlist.add(R.drawable.emoji_010);
        stickerlist.add(R.drawable.emoji_011);
        stickerlist.add(R.drawable.emoji_012);
        stickerlist.add(R.drawable.emoji_013);
        stickerlist.add(R.drawable.emoji_014);
        stickerlist.add(R.drawable.emoji_015);
        stickerlist.add(R.drawable.emoji_016);
        stickerlist.add(R.drawable.emoji_017);
        stickerlist.add(R.drawable.emoji_018);
        stickerlist.add(R.drawable.emoji_019);
        stickerlist.add(R.drawable.emoji_020);
    }
    private void setStickerList2() {

        stickerlist.add(R.drawable.q1);
        stickerlist.add(R.drawable.q2);
        stickerlist.add(R.drawable.q3);
        stickerlist.add(R.drawable.q4);
        stickerlist.add(R.drawable.q5);
        stickerlist.add(R.drawable.q7  );
        stickerlist.add(R.drawable.q8);
        stickerlist.add(R.drawable.q9);
        stickerlist.add(R.drawable.q10);
        stickerlist.add(R.drawable.q11);
        stickerlist.add(R.drawable.q12  );
        stickerlist.add(R.drawable.q13);
        stickerlist.add(R.drawable.q14);
        stickerlist.add(R.drawable.q15);
        stickerlist.add(R.drawable.q16);

    }
    private void setStickerList3() {
        stickerlist.add(R.drawable.love_1);
        stickerlist.add(R.drawable.love_2);
        stickerlist.add(R.drawable.love_3);
        stickerlist.add(R.drawable.love_4);
        stickerlist.add(R.drawable.love_5);
        stickerlist.add(R.drawable.love_6);
        stickerlist.add(R.drawable.love_7);
        stickerlist.add(R.drawable.love_8);
        stickerlist.add(R.drawable.love_9);
        stickerlist.add(R.drawable.love_10);
        stickerlist.add(R.drawable.love_11);
        stickerlist.add(R.drawable.love_12);
        stickerlist.add(R.drawable.love_13);
        stickerlist.add(R.drawable.love_16);
        stickerlist.add(R.drawable.love_17);
        stickerlist.add(R.drawable.love_18);
        stickerlist.add(R.drawable.love_19);
    }
    private void setStickerList4() {
        stickerlist.add(R.drawable.q17);
        stickerlist.add(R.drawable.q18);
        stickerlist.add(R.drawable.q19);
        stickerlist.add(R.drawable.q20);
        stickerlist.add(R.drawable.q21);
        stickerlist.add(R.drawable.q22);
        stickerlist.add(R.drawable.q23);
        stickerlist.add(R.drawable.q24);
        stickerlist.add(R.drawable.q25);
        stickerlist.add(R.drawable.q26);
        stickerlist.add(R.drawable.q27);
        stickerlist.add(R.drawable.q28);
        stickerlist.add(R.drawable.q29);
        stickerlist.add(R.drawable.q30);
        stickerlist.add(R.drawable.q31);
    }


    /**
     * Crops to the smallest rectangle holding every pixel with alpha above 0, or returns null if
     * all pixels are fully transparent. For example, visible pixels only at x 3..7 and y 2..5 give
     * a 5x4 bitmap cut at (3,2). Every pixel is read through getPixel, so the cost grows with
     * width times height.
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap)
        {
            // The minimums start past the last index and the maximums at -1, so the first visible
            // pixel overwrites all four. If no pixel is visible, maxX stays below minX, which the
            // check below detects.
            int minX = sourceBitmap.getWidth();
            int minY = sourceBitmap.getHeight();
            int maxX = -1;
            int maxY = -1;
            for (int y = 0; y < sourceBitmap.getHeight(); y++)
                {
                    for (int x = 0; x < sourceBitmap.getWidth(); x++)
                    {
                        // Alpha is the top byte of the ARGB int. The mask is needed because >>
                        // copies the sign bit into the upper bits.
                        int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                        if (alpha > 0)   // pixel is not 100% transparent
                        {
                            if (x < minX)
                                minX = x;
                            if (x > maxX)
                                maxX = x;
                            if (y < minY)
                                minY = y;
                            if (y > maxY)
                                maxY = y;
                        }
                    }
                }
            if ((maxX < minX) || (maxY < minY))
                return null; // Bitmap is entirely transparent
            // crop bitmap to non-transparent area and return:
            return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
        }

    //Adding sticker
    public void addText(Bitmap bitmap) {

        final StickerView sticker = new StickerView(this);
        sticker.setBitmap(bitmap);
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // The sticker is removed from both mStickers and fl_Main so the list and the
                // layout hold the same stickers.
                Log.println(Log.ASSERT,"stickerView1",sticker+"--");
                mStickers.remove(sticker);
                fl_Main.removeView(sticker);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // This needs mCurrentView to be set already. setCurrentEdit at the end of addText
                // sets it for every sticker added here.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // This moves the sticker to the end of mStickers only. The child order in fl_Main
                // is not changed here.
                int position = mStickers.indexOf(stickerView);
                // A sticker that is already last stays where it is.
                if (position == mStickers.size() - 1) {
                    return;
                }
                StickerView v = (StickerView) mStickers.remove(position);
                mStickers.add(mStickers.size(), v);
            }
        });

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
        fl_Main.addView(sticker, params);
        mStickers.add(sticker);
        setCurrentEdit(sticker);
    }

    public void initAdmobInter() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(Utilitie.admobinterstitial);

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        // The listener is attached after loadAd is called. Its callbacks only log.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
            }

            public void onAdFailedToLoad(int errorCode) {
                Log.e("TAG Admob", "The interstitial wasn't loaded yet :" + errorCode);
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



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case 2:
				// This assumes data is not null when the picker returns RESULT_OK.
				Uri uri_url_1 = data.getData();
				try {
					Bitmap selectedBitmap = MediaStore.Images.Media.getBitmap(
							getContentResolver(), uri_url_1);
                    setBlurBackground(selectedBitmap);

				} catch (IOException e) {
					e.printStackTrace();
				}
				break;

			case 20:
				// Passes the success result back to the caller and closes this screen.
				setResult(RESULT_OK);
				finish();
				break;

			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
