package home.techno.familyphotoframe.Activities;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import home.techno.familyphotoframe.Adapters.CollageAdapter2;
import home.techno.familyphotoframe.ImageViews.HorizontalListView;
import home.techno.familyphotoframe.collage1.Collage_1_1;
import home.techno.familyphotoframe.collage1.Collage_1_10;
import home.techno.familyphotoframe.collage1.Collage_1_2;
import home.techno.familyphotoframe.collage1.Collage_1_3;
import home.techno.familyphotoframe.collage1.Collage_1_4;
import home.techno.familyphotoframe.collage1.Collage_1_5;
import home.techno.familyphotoframe.collage1.Collage_1_6;
import home.techno.familyphotoframe.collage1.Collage_1_7;
import home.techno.familyphotoframe.collage1.Collage_1_8;
import home.techno.familyphotoframe.collage1.Collage_1_9;
import home.techno.familyphotoframe.collage2.Collage_2_1;
import home.techno.familyphotoframe.collage2.Collage_2_10;
import home.techno.familyphotoframe.collage2.Collage_2_2;
import home.techno.familyphotoframe.collage2.Collage_2_3;
import home.techno.familyphotoframe.collage2.Collage_2_4;
import home.techno.familyphotoframe.collage2.Collage_2_5;
import home.techno.familyphotoframe.collage2.Collage_2_6;
import home.techno.familyphotoframe.collage2.Collage_2_7;
import home.techno.familyphotoframe.collage2.Collage_2_8;
import home.techno.familyphotoframe.collage2.Collage_2_9;
import home.techno.familyphotoframe.collage3.Collage_3_1;
import home.techno.familyphotoframe.collage3.Collage_3_10;
import home.techno.familyphotoframe.collage3.Collage_3_11;
import home.techno.familyphotoframe.collage3.Collage_3_12;
import home.techno.familyphotoframe.collage3.Collage_3_13;
import home.techno.familyphotoframe.collage3.Collage_3_14;
import home.techno.familyphotoframe.collage3.Collage_3_15;
import home.techno.familyphotoframe.collage3.Collage_3_16;
import home.techno.familyphotoframe.collage3.Collage_3_17;
import home.techno.familyphotoframe.collage3.Collage_3_18;
import home.techno.familyphotoframe.collage3.Collage_3_19;
import home.techno.familyphotoframe.collage3.Collage_3_2;
import home.techno.familyphotoframe.collage3.Collage_3_20;
import home.techno.familyphotoframe.collage3.Collage_3_22;
import home.techno.familyphotoframe.collage3.Collage_3_23;
import home.techno.familyphotoframe.collage3.Collage_3_3;
import home.techno.familyphotoframe.collage3.Collage_3_4;
import home.techno.familyphotoframe.collage3.Collage_3_5;
import home.techno.familyphotoframe.collage3.Collage_3_6;
import home.techno.familyphotoframe.collage3.Collage_3_7;
import home.techno.familyphotoframe.collage3.Collage_3_8;
import home.techno.familyphotoframe.collage3.Collage_3_9;
import home.techno.familyphotoframe.collage4.Collage_4_1;
import home.techno.familyphotoframe.collage4.Collage_4_10;
import home.techno.familyphotoframe.collage4.Collage_4_11;
import home.techno.familyphotoframe.collage4.Collage_4_12;
import home.techno.familyphotoframe.collage4.Collage_4_13;
import home.techno.familyphotoframe.collage4.Collage_4_14;
import home.techno.familyphotoframe.collage4.Collage_4_15;
import home.techno.familyphotoframe.collage4.Collage_4_16;
import home.techno.familyphotoframe.collage4.Collage_4_17;
import home.techno.familyphotoframe.collage4.Collage_4_18;
import home.techno.familyphotoframe.collage4.Collage_4_19;
import home.techno.familyphotoframe.collage4.Collage_4_2;
import home.techno.familyphotoframe.collage4.Collage_4_20;
import home.techno.familyphotoframe.collage4.Collage_4_21;
import home.techno.familyphotoframe.collage4.Collage_4_22;
import home.techno.familyphotoframe.collage4.Collage_4_23;
import home.techno.familyphotoframe.collage4.Collage_4_24;
import home.techno.familyphotoframe.collage4.Collage_4_25;
import home.techno.familyphotoframe.collage4.Collage_4_26;
import home.techno.familyphotoframe.collage4.Collage_4_27;
import home.techno.familyphotoframe.collage4.Collage_4_28;
import home.techno.familyphotoframe.collage4.Collage_4_29;
import home.techno.familyphotoframe.collage4.Collage_4_3;
import home.techno.familyphotoframe.collage4.Collage_4_30;
import home.techno.familyphotoframe.collage4.Collage_4_31;
import home.techno.familyphotoframe.collage4.Collage_4_32;
import home.techno.familyphotoframe.collage4.Collage_4_4;
import home.techno.familyphotoframe.collage4.Collage_4_5;
import home.techno.familyphotoframe.collage4.Collage_4_6;
import home.techno.familyphotoframe.collage4.Collage_4_7;
import home.techno.familyphotoframe.collage4.Collage_4_8;
import home.techno.familyphotoframe.collage4.Collage_4_9;
import java.util.ArrayList;

/*
 * Builds the collage grid for each of the four collage sets: it fills the adapter,
 * and when a cell is tapped it shows the matching collage fragment and resets the
 * corner slider to 20.
 */
public class CollageEditingActivity extends Activity implements View.OnClickListener {

    /**
     * One list view serves all four collage sets. Each setCollageListN call gives it a new adapter
     * and a new click listener, so only the set loaded last responds to taps.
     */
    private HorizontalListView grid_Collage1;

    /**
     * Filled by the setArraylistForCollageN helpers before each adapter is built. Its order sets
     * which thumbnail sits at each position that the click switches handle.
     */
    ArrayList<Integer> collageList;

    /**
     * The corner value that was applied last. Every collage tap sets it back to 20 and pushes it
     * to sb_Corners, so the field and the slider agree after a tap.
     */
    private int cornerRadious;

    /**
     * Replaced on every setCollageListN call. The click listeners read this field when a tap
     * happens, so they always reach the adapter that is showing.
     */
    private CollageAdapter2 collageAdapter2;
    /**
     * Shared by all four sets. Each collage tap moves its thumb back to 20.
     */
    private SeekBar sb_Corners;
    /**
     * Loads the first collage set and links each grid position to the matching Collage_1_N
     * fragment, in order: position 0 shows Collage_1_1, and position 9 shows Collage_1_10.
     */
    private void setCollageList1() {

        // Must run before the adapter is built, because the adapter takes collageList as its data.
        setArraylistForCollage1();

        // A fresh adapter starts with none of the old set's selection state.
        collageAdapter2 = new CollageAdapter2(CollageEditingActivity.this, collageList);
        grid_Collage1.setAdapter(collageAdapter2);

        // setOnItemClickListener replaces any listener left by another set. Without this call,
        // taps would open fragments from the previous set.
        grid_Collage1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped cell as the selected one. notifyDataSetChanged then redraws the
                // visible cells so the highlight moves. Without it, the old highlight would stay
                // on screen until the next scroll.
                collageAdapter2.setSelectedPosition(position);
                collageAdapter2.notifyDataSetChanged();

                // Case numbers are list positions, not collage numbers. If the thumbnail order in
                // collageList changes, these cases must change the same way. A position with no
                // case shows no new collage, but the selection and the slider reset still happen.
                switch (position) {
                    case 0:
                        // The tag string is the fragment's class name, so each collage can be told
                        // apart by name.
                        displayCollage(new Collage_1_1(), "Collage_1_1", true);
                        break;
                    case 1:
                        displayCollage(new Collage_1_2(), "Collage_1_2", true);
                        break;
                    case 2:
                        displayCollage(new Collage_1_3(), "Collage_1_3", true);
                        break;
                    case 3:
                        displayCollage(new Collage_1_4(), "Collage_1_4", true);
                        break;
                    case 4:
                        displayCollage(new Collage_1_5(), "Collage_1_5", true);
                        break;
                    case 5:
                        displayCollage(new Collage_1_6(), "Collage_1_6", true);
                        break;
                    case 6:
                        displayCollage(new Collage_1_7(), "Collage_1_7", true);
                        break;
                    case 7:
                        displayCollage(new Collage_1_8(), "Collage_1_8", true);
                        break;
                    case 8:
                        displayCollage(new Collage_1_9(), "Collage_1_9", true);
                        break;
                    case 9:
                        displayCollage(new Collage_1_10(), "Collage_1_10", true);
                        break;

                }
                // The field is set first, so it already holds 20 when the slider is moved.
                // SeekBar.setProgress keeps the value within the slider's range, and if the thumb
                // is already at 20 it makes no progress change.
                cornerRadious = 20;
                sb_Corners.setProgress(cornerRadious);
            }
        });
    }

    /**
     * Loads the second collage set. Here the positions do not follow the collage numbers:
     * positions 0 to 3 show Collage_2_7 to Collage_2_10, position 4 shows Collage_2_2, position 5
     * shows Collage_2_1, and positions 6 to 9 show Collage_2_3 to Collage_2_6.
     */
    private void setCollageList2() {
        setArraylistForCollage2();
        collageAdapter2 = new CollageAdapter2(CollageEditingActivity.this, collageList);
        grid_Collage1.setAdapter(collageAdapter2);

        grid_Collage1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                collageAdapter2.setSelectedPosition(position);
                collageAdapter2.notifyDataSetChanged();

                // Each case must match the thumbnail at the same index in the list built by
                // setArraylistForCollage2. Reordering one without the other opens the wrong
                // collage.
                switch (position) {
                    case 0:
                        displayCollage(new Collage_2_7(), "Collage_2_7", true);
                        break;
                    case 1:
                        displayCollage(new Collage_2_8(), "Collage_2_8", true);
                        break;
                    case 2:
                        displayCollage(new Collage_2_9(), "Collage_2_9", true);
                        break;
                    case 3:
                        displayCollage(new Collage_2_10(), "Collage_2_10", true);
                        break;
                    case 4:
                        displayCollage(new Collage_2_2(), "Collage_2_2", true);
                        break;

                    case 5:
                        displayCollage(new Collage_2_1(), "Collage_2_1", true);
                        break;
                    case 6:
                        displayCollage(new Collage_2_3(), "Collage_2_3", true);
                        break;
                    case 7:
                        displayCollage(new Collage_2_4(), "Collage_2_4", true);
                        break;
                    case 8:
                        displayCollage(new Collage_2_5(), "Collage_2_5", true);
                        break;
                    case 9:
                        displayCollage(new Collage_2_6(), "Collage_2_6", true);
                        break;

                }
                cornerRadious = 20;
                sb_Corners.setProgress(cornerRadious);
            }
        });
    }

    /**
     * Loads the third collage set. Positions 0 to 3 show Collage_3_19, Collage_3_20, Collage_3_22
     * and Collage_3_23, and the lower-numbered collages follow from position 4 onward.
     */
    private void setCollageList3() {
        setArraylistForCollage3();
        collageAdapter2 = new CollageAdapter2(CollageEditingActivity.this, collageList);
        grid_Collage1.setAdapter(collageAdapter2);

        grid_Collage1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                collageAdapter2.setSelectedPosition(position);
                collageAdapter2.notifyDataSetChanged();

                // Case numbers are positions in the list from setArraylistForCollage3. For
                // example, position 4 opens Collage_3_1 and position 22 opens Collage_3_18.
                switch (position) {
                    case 0:
                        displayCollage(new Collage_3_19(), "Collage_3_19", true);
                        break;
                    case 1:
                        displayCollage(new Collage_3_20(), "Collage_3_20", true);
                        break;
                    case 2:
                        displayCollage(new Collage_3_22(), "Collage_3_22", true);
                        break;
                    case 3:
                        displayCollage(new Collage_3_23(), "Collage_3_23", true);
                        break;
                    case 4:
                        displayCollage(new Collage_3_1(), "Collage_3_1", true);
                        break;

                    case 5:
                        displayCollage(new Collage_3_2(), "Collage_3_2", true);
                        break;
                    case 6:
                        displayCollage(new Collage_3_3(), "Collage_3_3", true);
                        break;
                    case 7:
                        displayCollage(new Collage_3_4(), "Collage_3_4", true);
                        break;
                    case 8:
                        displayCollage(new Collage_3_5(), "Collage_3_5", true);
                        break;
                    case 9:
                        displayCollage(new Collage_3_6(), "Collage_3_6", true);
                        break;

                    case 10:
                        displayCollage(new Collage_3_7(), "Collage_3_7", true);
                        break;
                    case 11:
                        displayCollage(new Collage_3_8(), "Collage_3_8", true);
                        break;
                    case 12:
                        displayCollage(new Collage_3_9(), "Collage_3_9", true);
                        break;

                    case 14:
                        displayCollage(new Collage_3_10(), "Collage_3_10", true);
                        break;
                    case 15:
                        displayCollage(new Collage_3_11(), "Collage_3_11", true);
                        break;
                    case 16:
                        displayCollage(new Collage_3_12(), "Collage_3_12", true);
                        break;
                    case 17:
                        displayCollage(new Collage_3_13(), "Collage_3_13", true);
                        break;
                    case 18:
                        displayCollage(new Collage_3_14(), "Collage_3_14", true);
                        break;
                    case 19:
                        displayCollage(new Collage_3_15(), "Collage_3_15", true);
                        break;
                    case 20:
                        displayCollage(new Collage_3_16(), "Collage_3_16", true);
                        break;
                    case 21:
                        displayCollage(new Collage_3_17(), "Collage_3_17", true);
                        break;
                    case 22:
                        displayCollage(new Collage_3_18(), "Collage_3_18", true);
                        break;


                }
                cornerRadious = 20;
                sb_Corners.setProgress(cornerRadious);
            }
        });
    }

    /**
     * Loads the fourth collage set, 32 positions in all. Positions 0 to 3 show Collage_4_29 to
     * Collage_4_32. Positions 4 to 31 show Collage_4_1 to Collage_4_28, so from position 4 the
     * collage number is the position minus 3; position 10, for example, opens Collage_4_7.
     */
    private void setCollageList4() {
        setArraylistForCollage4();
        collageAdapter2 = new CollageAdapter2(CollageEditingActivity.this, collageList);
        grid_Collage1.setAdapter(collageAdapter2);

        grid_Collage1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                collageAdapter2.setSelectedPosition(position);
                collageAdapter2.notifyDataSetChanged();

                // Every position from 0 to 31 has a case. Adding a thumbnail to the list from
                // setArraylistForCollage4 needs a new case here, or tapping it opens no collage.
                switch (position) {
                    case 0:
                        displayCollage(new Collage_4_29(), "Collage_4_29", true);
                        break;
                    case 1:
                        displayCollage(new Collage_4_30(), "Collage_4_30", true);
                        break;
                    case 2:
                        displayCollage(new Collage_4_31(), "Collage_4_31", true);
                        break;
                    case 3:
                        displayCollage(new Collage_4_32(), "Collage_4_32", true);
                        break;
                    case 4:
                        displayCollage(new Collage_4_1(), "Collage_4_1", true);
                        break;

                    case 5:
                        displayCollage(new Collage_4_2(), "Collage_4_2", true);
                        break;
                    case 6:
                        displayCollage(new Collage_4_3(), "Collage_4_3", true);
                        break;
                    case 7:
                        displayCollage(new Collage_4_4(), "Collage_4_4", true);
                        break;
                    case 8:
                        displayCollage(new Collage_4_5(), "Collage_4_5", true);
                        break;
                    case 9:
                        displayCollage(new Collage_4_6(), "Collage_4_6", true);
                        break;

                    case 10:
                        displayCollage(new Collage_4_7(), "Collage_4_7", true);
                        break;
                    case 11:
                        displayCollage(new Collage_4_8(), "Collage_4_8", true);
                        break;
                    case 12:
                        displayCollage(new Collage_4_9(), "Collage_4_9", true);
                        break;
                    case 13:
                        displayCollage(new Collage_4_10(), "Collage_4_10", true);
                        break;
                    case 14:
                        displayCollage(new Collage_4_11(), "Collage_4_11", true);
                        break;

                    case 15:
                        displayCollage(new Collage_4_12(), "Collage_4_12", true);
                        break;
                    case 16:
                        displayCollage(new Collage_4_13(), "Collage_4_13", true);
                        break;
                    case 17:
                        displayCollage(new Collage_4_14(), "Collage_4_14", true);
                        break;
                    case 18:
                        displayCollage(new Collage_4_15(), "Collage_4_15", true);
                        break;
                    case 19:
                        displayCollage(new Collage_4_16(), "Collage_4_16", true);
                        break;
                    case 20:
                        displayCollage(new Collage_4_17(), "Collage_4_17", true);
                        break;
                    case 21:
                        displayCollage(new Collage_4_18(), "Collage_4_18", true);
                        break;
                    case 22:
                        displayCollage(new Collage_4_19(), "Collage_4_19", true);
                        break;
                    case 23:
                        displayCollage(new Collage_4_20(), "Collage_4_20", true);
                        break;
                    case 24:
                        displayCollage(new Collage_4_21(), "Collage_4_21", true);
                        break;
                    case 25:
                        displayCollage(new Collage_4_22(), "Collage_4_22", true);
                        break;
                    case 26:
                        displayCollage(new Collage_4_23(), "Collage_4_23", true);
                        break;
                    case 27:
                        displayCollage(new Collage_4_24(), "Collage_4_24", true);
                        break;
                    case 28:
                        displayCollage(new Collage_4_25(), "Collage_4_25", true);
                        break;
                    case 29:
                        displayCollage(new Collage_4_26(), "Collage_4_26", true);
                        break;
                    case 30:
                        displayCollage(new Collage_4_27(), "Collage_4_27", true);
                        break;
                    case 31:
                        displayCollage(new Collage_4_28(), "Collage_4_28", true);
                        break;
                }
                cornerRadious = 20;
                sb_Corners.setProgress(cornerRadious);
            }
        });

    }
}
