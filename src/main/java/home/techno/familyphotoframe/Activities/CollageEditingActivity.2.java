package home.techno.familyphotoframe.Activities;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import home.techno.familyphotoframe.Adapters.BackGroundAdapter;
import home.techno.familyphotoframe.Adapters.FrameModel;
import home.techno.familyphotoframe.ImageViews.HorizontalListView;
import home.techno.familyphotoframe.R;
import java.util.ArrayList;

/**
 * This screen edits a collage, offering layouts, frames, gradients and backgrounds from fixed
 * drawable lists.
 */
public class CollageEditingActivity extends Activity implements View.OnClickListener {

    private BackGroundAdapter backGroundAdapter;
	private HorizontalListView grid_Bg;
	
	/**
	 * This is static, so the chosen background is shared by every instance and outlives this
	 * activity while the process lives.
	 */
	public static int BgId= 0;

	ArrayList<FrameModel> frameList;
	ArrayList<FrameModel> grList;
	ArrayList<FrameModel> backgroundList;
	ArrayList<Integer> collageList;

    private int cornerRadious=0;

	/**
	 * This appends to collageList without creating it, so the list must already exist, and a
	 * second call adds every entry again. The order here sets each layout's position in the
	 * picker.
	 */
	private void setArraylistForCollage4() {

		collageList.add(R.drawable.family_4_1);
		collageList.add(R.drawable.family_4_3);
		collageList.add(R.drawable.family_4_4);
		collageList.add(R.drawable.family_4_5);
		collageList.add(R.drawable.g4_1);
		collageList.add(R.drawable.g4_2);
		collageList.add(R.drawable.g4_3);
		collageList.add(R.drawable.g4_4);
		collageList.add(R.drawable.g4_5);
		collageList.add(R.drawable.g4_6);
		collageList.add(R.drawable.g4_7);
		collageList.add(R.drawable.g4_8);
		collageList.add(R.drawable.g4_9);
		collageList.add(R.drawable.g4_10);
		collageList.add(R.drawable.g4_11);
		collageList.add(R.drawable.g4_12);
		collageList.add(R.drawable.g4_13);
		collageList.add(R.drawable.g4_14);
		collageList.add(R.drawable.g4_15);
		collageList.add(R.drawable.g4_16);
		collageList.add(R.drawable.g4_17);
		collageList.add(R.drawable.g4_18);
		collageList.add(R.drawable.g4_19);
		collageList.add(R.drawable.g4_20);
		collageList.add(R.drawable.g4_21);
		collageList.add(R.drawable.g4_22);
		collageList.add(R.drawable.g4_28);

	}

	/**
	 * Same rules as setArraylistForCollage4: it appends, so it must not run twice on one list.
	 */
	private void setArraylistForCollage5() {

		collageList.add(R.drawable.family_5_1);
		collageList.add(R.drawable.family_5_2);
		collageList.add(R.drawable.family_5_3);
		collageList.add(R.drawable.family_5_4);
		collageList.add(R.drawable.g5_1);
		collageList.add(R.drawable.g5_2);
		collageList.add(R.drawable.g5_3);
		collageList.add(R.drawable.g5_4);
		collageList.add(R.drawable.g5_5);
		collageList.add(R.drawable.g5_6);
		collageList.add(R.drawable.g5_7);
		collageList.add(R.drawable.g5_8);
		collageList.add(R.drawable.g5_9);
		collageList.add(R.drawable.g5_10);
		collageList.add(R.drawable.g5_11);
		collageList.add(R.drawable.g5_12);
		collageList.add(R.drawable.g5_13);
		collageList.add(R.drawable.g5_14);
		collageList.add(R.drawable.g5_15);
		collageList.add(R.drawable.g5_16);

	}

	private void setArraylistForCollage6() {

		collageList.add(R.drawable.family_6_1);
		collageList.add(R.drawable.family_6_2);
		collageList.add(R.drawable.family_6_3);
		collageList.add(R.drawable.family_6_5);
		collageList.add(R.drawable.g6_1);
		collageList.add(R.drawable.g6_2);
		collageList.add(R.drawable.g6_3);
		collageList.add(R.drawable.g6_4);
		collageList.add(R.drawable.g6_5);
		collageList.add(R.drawable.g6_6);
		collageList.add(R.drawable.g6_7);
		collageList.add(R.drawable.g6_8);
		collageList.add(R.drawable.g6_9);
		collageList.add(R.drawable.g6_10);
		collageList.add(R.drawable.g6_11);
		collageList.add(R.drawable.g6_12);
		collageList.add(R.drawable.g6_13);
		collageList.add(R.drawable.g6_14);
		collageList.add(R.drawable.g6_15);
		collageList.add(R.drawable.g6_16);
		collageList.add(R.drawable.g6_17);
		collageList.add(R.drawable.g6_18);

	}

	private void setArraylistForCollage7() {

		collageList.add(R.drawable.g7_1);
		collageList.add(R.drawable.g7_2);
		collageList.add(R.drawable.g7_3);
		collageList.add(R.drawable.g7_4);
		collageList.add(R.drawable.g7_5);
		collageList.add(R.drawable.g7_6);
		collageList.add(R.drawable.g7_7);
		collageList.add(R.drawable.g7_8);
	}

	private void setArraylistForCollage8() {

		collageList.add(R.drawable.g8_1);
		collageList.add(R.drawable.g8_2);
		collageList.add(R.drawable.g8_3);
		collageList.add(R.drawable.g8_4);
		collageList.add(R.drawable.g8_5);
		collageList.add(R.drawable.g8_6);
		collageList.add(R.drawable.g8_7);
		collageList.add(R.drawable.g8_8);
	}

	private void setArraylistForCollage9() {

		collageList.add(R.drawable.g9_1);
		collageList.add(R.drawable.g9_2);
		collageList.add(R.drawable.g9_3);
		collageList.add(R.drawable.g9_4);
		collageList.add(R.drawable.g9_5);
		collageList.add(R.drawable.g9_6);
		collageList.add(R.drawable.g9_7);
		collageList.add(R.drawable.g9_8);
	}

	/**
	 * This builds a new list on each call, so calling again replaces the frames instead of
	 * duplicating them. Entry 0 uses ic_panel_none for both drawables and is the "no frame"
	 * choice, so real frames start at position 1.
	 */
	private void setArraylistForFrame() {

		frameList = new ArrayList<>();

		frameList.add(new FrameModel(R.drawable.ic_panel_none,
				R.drawable.ic_panel_none));

		frameList.add(new FrameModel(R.drawable.frame_thumb_1,
				R.drawable.frame1));

		frameList.add(new FrameModel(R.drawable.frame_thumb_2,
				R.drawable.frame2));

		frameList.add(new FrameModel(R.drawable.frame_thumb_3,
				R.drawable.frame3));

		frameList.add(new FrameModel(R.drawable.frame_thumb_4,
				R.drawable.frame4));

		frameList.add(new FrameModel(R.drawable.frame_thumb_5,
				R.drawable.frame5));

		frameList.add(new FrameModel(R.drawable.frame_thumb_6,
				R.drawable.frame6));

		frameList.add(new FrameModel(R.drawable.frame_thumb_7,
				R.drawable.frame7));

		frameList.add(new FrameModel(R.drawable.frame_thumb_8,
				R.drawable.frame8));

		frameList.add(new FrameModel(R.drawable.frame_thumb_9,
				R.drawable.frame9));

		frameList.add(new FrameModel(R.drawable.frame_thumb_10,
				R.drawable.frame10));

		frameList.add(new FrameModel(R.drawable.frame_thumb_11,
				R.drawable.frame11));

		frameList.add(new FrameModel(R.drawable.frame_thumb_12,
				R.drawable.frame12));

		frameList.add(new FrameModel(R.drawable.frame_thumb_13,
				R.drawable.frame13));

		frameList.add(new FrameModel(R.drawable.frame_thumb_14,
				R.drawable.frame14));

		frameList.add(new FrameModel(R.drawable.frame_thumb_15,
				R.drawable.frame15));

		frameList.add(new FrameModel(R.drawable.frame_thumb_16,
				R.drawable.frame16));

		frameList.add(new FrameModel(R.drawable.frame_thumb_17,
				R.drawable.frame17));
	}

	/**
	 * This rebuilds grList the same way as the frame list. Entry 0 is the "none" choice, and the
	 * gaps in the numbering are intended, because the order below sets each gradient's position.
	 */
	private void setArraylistForGradient() {

		grList = new ArrayList<>();

		grList.add(new FrameModel(R.drawable.ic_panel_none,
				R.drawable.ic_panel_none));

		grList.add(new FrameModel(R.drawable.thumb_g17,
				R.drawable.g17));

		grList.add(new FrameModel(R.drawable.thumb_g18,
				R.drawable.g18));

		grList.add(new FrameModel(R.drawable.thumb_g19,
				R.drawable.g19));

		grList.add(new FrameModel(R.drawable.thumb_g20,
				R.drawable.g20));

		grList.add(new FrameModel(R.drawable.thumb_g21,
				R.drawable.g21));

		grList.add(new FrameModel(R.drawable.thumb_g22,
				R.drawable.g22));

		grList.add(new FrameModel(R.drawable.thumb_g23,
				R.drawable.g23));

		grList.add(new FrameModel(R.drawable.thumb_g24,
				R.drawable.g24));

		grList.add(new FrameModel(R.drawable.thumb_g25,
				R.drawable.g25));

		grList.add(new FrameModel(R.drawable.thumb_g29,
				R.drawable.g29));

		grList.add(new FrameModel(R.drawable.thumb_g32,
				R.drawable.g32));

		grList.add(new FrameModel(R.drawable.thumb_g33,
				R.drawable.g33));

		grList.add(new FrameModel(R.drawable.thumb_g35,
				R.drawable.g35));

		grList.add(new FrameModel(R.drawable.thumb_g36,
				R.drawable.g36));

		grList.add(new FrameModel(R.drawable.thumb_g37,
				R.drawable.g37));

		grList.add(new FrameModel(R.drawable.thumb_g38,
				R.drawable.g38));

		grList.add(new FrameModel(R.drawable.thumb_g40,
				R.drawable.g40));

		grList.add(new FrameModel(R.drawable.thumb_g41,
				R.drawable.g41));

		grList.add(new FrameModel(R.drawable.thumb_g42,
				R.drawable.g42));

		grList.add(new FrameModel(R.drawable.thumb_g47,
				R.drawable.g47));

		grList.add(new FrameModel(R.drawable.thumb_g49,
				R.drawable.g49));

		grList.add(new FrameModel(R.drawable.thumb_g51,
				R.drawable.g51));

	}


	/**
	 * grid_Bg must already be set, and setArraylistForBackground must fill backgroundList before
	 * the adapter is built on it.
	 */
	private void setBackgroundList() {

		setArraylistForBackground();

		backGroundAdapter = new BackGroundAdapter(this, backgroundList);
		grid_Bg.setAdapter(backGroundAdapter);
		grid_Bg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// The highlight moves before the branch below, so the gallery row is marked
				// selected even though no background is applied on this path.
				backGroundAdapter.setSelectedPosition(position);
				backGroundAdapter.notifyDataSetChanged();

				// Position 0 clears the background, position 1 picks one from the gallery
				int cpositin = 0;
				// Row 0 stores 0 in BgId as the "no background" value; a real resource id is never
				// 0.
				if (position == cpositin) {
					BgId = 0;
				} else {
					// The gallery row returns early, so BgId keeps its old value and neither the
					// background nor the corner radius is reapplied here.
					if (position == 1) {
						openGallery();
						return;
					}
					// This works only because the adapter was built on this same backgroundList,
					// so a list position and a row position name the same entry.
					BgId = backgroundList.get(position).getFrmId();
				}
				// The background is applied first and the corner radius after it, with the current
				// cornerRadious (0 until changed).
				setBackgroundResouce();
				setCornerToImage(cornerRadious);

			}

		});
	}

}
