package home.techno.familyphotoframe.Activities;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import home.techno.familyphotoframe.Adapters.CollageAdapter2;
import home.techno.familyphotoframe.Collage5.Collage_5_1;
import home.techno.familyphotoframe.Collage5.Collage_5_10;
import home.techno.familyphotoframe.Collage5.Collage_5_11;
import home.techno.familyphotoframe.Collage5.Collage_5_12;
import home.techno.familyphotoframe.Collage5.Collage_5_13;
import home.techno.familyphotoframe.Collage5.Collage_5_14;
import home.techno.familyphotoframe.Collage5.Collage_5_15;
import home.techno.familyphotoframe.Collage5.Collage_5_16;
import home.techno.familyphotoframe.Collage5.Collage_5_17;
import home.techno.familyphotoframe.Collage5.Collage_5_18;
import home.techno.familyphotoframe.Collage5.Collage_5_19;
import home.techno.familyphotoframe.Collage5.Collage_5_2;
import home.techno.familyphotoframe.Collage5.Collage_5_20;
import home.techno.familyphotoframe.Collage5.Collage_5_3;
import home.techno.familyphotoframe.Collage5.Collage_5_4;
import home.techno.familyphotoframe.Collage5.Collage_5_5;
import home.techno.familyphotoframe.Collage5.Collage_5_6;
import home.techno.familyphotoframe.Collage5.Collage_5_7;
import home.techno.familyphotoframe.Collage5.Collage_5_8;
import home.techno.familyphotoframe.Collage5.Collage_5_9;
import home.techno.familyphotoframe.ImageViews.HorizontalListView;
import home.techno.familyphotoframe.collage6.Collage_6_1;
import home.techno.familyphotoframe.collage6.Collage_6_10;
import home.techno.familyphotoframe.collage6.Collage_6_11;
import home.techno.familyphotoframe.collage6.Collage_6_12;
import home.techno.familyphotoframe.collage6.Collage_6_13;
import home.techno.familyphotoframe.collage6.Collage_6_14;
import home.techno.familyphotoframe.collage6.Collage_6_15;
import home.techno.familyphotoframe.collage6.Collage_6_16;
import home.techno.familyphotoframe.collage6.Collage_6_17;
import home.techno.familyphotoframe.collage6.Collage_6_18;
import home.techno.familyphotoframe.collage6.Collage_6_19;
import home.techno.familyphotoframe.collage6.Collage_6_2;
import home.techno.familyphotoframe.collage6.Collage_6_20;
import home.techno.familyphotoframe.collage6.Collage_6_21;
import home.techno.familyphotoframe.collage6.Collage_6_22;
import home.techno.familyphotoframe.collage6.Collage_6_3;
import home.techno.familyphotoframe.collage6.Collage_6_4;
import home.techno.familyphotoframe.collage6.Collage_6_5;
import home.techno.familyphotoframe.collage6.Collage_6_6;
import home.techno.familyphotoframe.collage6.Collage_6_7;
import home.techno.familyphotoframe.collage6.Collage_6_8;
import home.techno.familyphotoframe.collage6.Collage_6_9;
import home.techno.familyphotoframe.collage7.Collage_7_1;
import home.techno.familyphotoframe.collage7.Collage_7_2;
import home.techno.familyphotoframe.collage7.Collage_7_3;
import home.techno.familyphotoframe.collage7.Collage_7_4;
import home.techno.familyphotoframe.collage7.Collage_7_5;
import home.techno.familyphotoframe.collage7.Collage_7_6;
import home.techno.familyphotoframe.collage7.Collage_7_7;
import home.techno.familyphotoframe.collage7.Collage_7_8;
import home.techno.familyphotoframe.collage8.Collage_8_1;
import home.techno.familyphotoframe.collage8.Collage_8_2;
import home.techno.familyphotoframe.collage8.Collage_8_3;
import home.techno.familyphotoframe.collage8.Collage_8_4;
import home.techno.familyphotoframe.collage8.Collage_8_5;
import home.techno.familyphotoframe.collage8.Collage_8_6;
import home.techno.familyphotoframe.collage8.Collage_8_7;
import home.techno.familyphotoframe.collage8.Collage_8_8;
import home.techno.familyphotoframe.collage9.Collage_9_1;
import home.techno.familyphotoframe.collage9.Collage_9_2;
import home.techno.familyphotoframe.collage9.Collage_9_3;
import home.techno.familyphotoframe.collage9.Collage_9_4;
import home.techno.familyphotoframe.collage9.Collage_9_5;
import home.techno.familyphotoframe.collage9.Collage_9_6;
import home.techno.familyphotoframe.collage9.Collage_9_7;
import home.techno.familyphotoframe.collage9.Collage_9_8;
import java.util.ArrayList;

/**
 * Shows a horizontal strip of collage layouts and displays the one tapped. Each setCollageListN
 * method fills the strip for one group of layouts and installs the tap handler for that group.
 */
public class CollageEditingActivity extends Activity implements View.OnClickListener{

   private HorizontalListView grid_Collage1;
    private CollageAdapter2 collageAdapter2;
    /**
     * Shared by every group: each setArraylistForCollageN call refills it, and the adapter built
     * right after reads from it.
     */
    ArrayList<Integer> collageList;
    private SeekBar sb_Corners;
    /**
     * Reset to 20 every time a layout is picked, in every group.
     */
    private int cornerRadious;


    /**
     * Order matters here: collageList must be filled before the adapter is built from it, and the
     * adapter must exist before the tap handler refers to it. Calling another setCollageListN
     * later replaces both the adapter and the handler, so only the most recent group's mapping is
     * active.
     */
    private void setCollageList5()
    {
        setArraylistForCollage5();
        collageAdapter2 = new CollageAdapter2(CollageEditingActivity.this, collageList);
        grid_Collage1.setAdapter(collageAdapter2);

        grid_Collage1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The handler reads the collageAdapter2 field when tapped, not when it was
                // created, so it always targets the adapter currently shown.
                collageAdapter2.setSelectedPosition(i);
                // Redraws the strip so the highlight moves to the tapped item.
                collageAdapter2.notifyDataSetChanged();

                // The tap position must match the order of the entries in collageList. This
                // group's first four positions open Collage_5_17 to Collage_5_20, and position 4
                // onward opens Collage_5_1 upward. Reordering the list without changing these
                // cases opens the wrong layout.
                switch (i){
                    case 0 :
                        // Each tap builds a new instance, so nothing from a previously picked
                        // layout object carries over.
                        displayCollage(new Collage_5_17(),"Collage_5_17",true); break;
                    case 1 :
                        displayCollage(new Collage_5_18(),"Collage_5_18",true); break;
                    case 2 :
                        displayCollage(new Collage_5_19(),"Collage_5_19",true); break;
                    case 3 :
                        displayCollage(new Collage_5_20(),"Collage_5_20",true); break;

                    case 4 :
                        displayCollage(new Collage_5_1(),"Collage_5_1",true); break;

                    case 5 :
                        displayCollage(new Collage_5_2(),"Collage_5_2",true); break;

                    case 6 :
                        displayCollage(new Collage_5_3(),"Collage_5_3",true); break;

                    case 7 :
                        displayCollage(new Collage_5_4(),"Collage_5_4",true); break;

                    case 8 :
                        displayCollage(new Collage_5_5(),"Collage_5_5",true); break;
                    case 9 :
                        displayCollage(new Collage_5_6(),"Collage_5_6",true); break;
                    case 10 :
                        displayCollage(new Collage_5_7(),"Collage_5_7",true); break;
                    case 11 :
                        displayCollage(new Collage_5_8(),"Collage_5_8",true); break;
                    case 12 :
                        displayCollage(new Collage_5_9(),"Collage_5_9",true); break;

                        case 13 :
                        displayCollage(new Collage_5_10(),"Collage_5_10",true); break;

                    case 14 :
                        displayCollage(new Collage_5_11(),"Collage_5_11",true); break;

                    case 15 :
                        displayCollage(new Collage_5_12(),"Collage_5_12",true); break;

                    case 16 :
                        displayCollage(new Collage_5_13(),"Collage_5_13",true); break;

                    case 17 :
                        displayCollage(new Collage_5_14(),"Collage_5_14",true); break;
                    case 18 :
                        displayCollage(new Collage_5_15(),"Collage_5_15",true); break;
                    case 19 :
                        displayCollage(new Collage_5_16(),"Collage_5_16",true); break;

                }

                // This runs even for a position with no matching case. In that case the highlight
                // moves and the radius resets, but no layout is displayed.
                cornerRadious = 20;
                // The field and the bar are set together so the stored radius and the visible bar
                // stay in step.
                sb_Corners.setProgress(cornerRadious);

            }
        });
    }


    /**
     * Same sequence as setCollageList5: fill the list, build the adapter, then replace the tap
     * handler.
     */
    private void setCollageList6()
    {
        setArraylistForCollage6();
        collageAdapter2 = new CollageAdapter2(CollageEditingActivity.this, collageList);
        grid_Collage1.setAdapter(collageAdapter2);

        grid_Collage1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                collageAdapter2.setSelectedPosition(i);
                collageAdapter2.notifyDataSetChanged();

                // Positions 0 to 3 open Collage_6_19 to Collage_6_22 and pass false as the last
                // argument. Every later position passes true. When moving or adding entries, keep
                // each position's flag together with its layout.
                switch (i){
                    case 0 :
                        // The tag string is passed separately from the instance, so it is not
                        // derived from the class. Check each case's tag by hand when editing.
                        displayCollage(new Collage_6_19(),"Collage_6_19",false); break;
                    case 1 :
                        displayCollage(new Collage_6_20(),"Collage_6_20",false); break;
                    case 2 :
                        displayCollage(new Collage_6_21(),"Collage_6_20",false); break;

                    case 3 :
                        displayCollage(new Collage_6_22(),"Collage_6_20",false); break;

                    case 4 :
                        displayCollage(new Collage_6_1(),"Collage_6_1",true); break;

                    case 5 :
                        displayCollage(new Collage_6_2(),"Collage_6_2",true); break;

                    case 6 :
                        displayCollage(new Collage_6_3(),"Collage_6_3",true); break;

                    case 7 :
                        displayCollage(new Collage_6_4(),"Collage_6_4",true); break;

                    case 8 :
                        displayCollage(new Collage_6_5(),"Collage_6_5",true); break;
                    case 9 :
                        displayCollage(new Collage_6_6(),"Collage_6_6",true); break;
                    case 10 :
                        displayCollage(new Collage_6_7(),"Collage_6_7",true); break;
                    case 11 :
                        displayCollage(new Collage_6_8(),"Collage_6_8",true); break;
                    case 12 :
                        displayCollage(new Collage_6_9(),"Collage_6_9",true); break;

                    case 13 :
                        displayCollage(new Collage_6_10(),"Collage_6_10",true); break;

                    case 14 :
                        displayCollage(new Collage_6_11(),"Collage_6_11",true); break;

                    case 15 :
                        displayCollage(new Collage_6_12(),"Collage_6_12",true); break;

                    case 16 :
                        displayCollage(new Collage_6_13(),"Collage_6_13",true); break;

                    case 17 :
                        displayCollage(new Collage_6_14(),"Collage_6_14",true); break;
                    case 18 :
                        displayCollage(new Collage_6_15(),"Collage_6_15",true); break;
                    case 19 :
                        displayCollage(new Collage_6_16(),"Collage_6_16",true); break;

                    case 20 :
                        displayCollage(new Collage_6_17(),"Collage_6_18",true); break;

                    case 21 :
                        displayCollage(new Collage_6_18(),"Collage_6_18",true); break;

                }

                // Same reset as in the other groups: a freshly picked layout always starts at
                // radius 20.
                cornerRadious = 20;
                sb_Corners.setProgress(cornerRadious);

            }
        });
    }

    /**
     * Eight entries map position 0 to 7 directly onto Collage_7_1 to Collage_7_8. Any position
     * outside 0 to 7 displays nothing.
     */
    private void setCollageList7()
    {
        setArraylistForCollage7();
        collageAdapter2 = new CollageAdapter2(CollageEditingActivity.this, collageList);
        grid_Collage1.setAdapter(collageAdapter2);

        grid_Collage1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                collageAdapter2.setSelectedPosition(i);
                collageAdapter2.notifyDataSetChanged();

                // The tap index is the list position, so these cases depend on the order in which
                // setArraylistForCollage7 fills collageList.
                switch (i){
                    case 0 :
                        displayCollage(new Collage_7_1(),"Collage_7_1",true); break;
                    case 1 :
                        displayCollage(new Collage_7_2(),"Collage_7_2",true); break;
                    case 2 :
                        displayCollage(new Collage_7_3(),"Collage_7_3",true); break;

                    case 3 :
                        displayCollage(new Collage_7_4(),"Collage_7_4",true); break;

                    case 4 :
                        displayCollage(new Collage_7_5(),"Collage_7_5",true); break;

                    case 5 :
                        displayCollage(new Collage_7_6(),"Collage_7_6",true); break;

                    case 6 :
                        displayCollage(new Collage_7_7(),"Collage_7_7",true); break;

                    case 7 :
                        displayCollage(new Collage_7_8(),"Collage_7_8",true); break;

                }

                cornerRadious = 20;
                sb_Corners.setProgress(cornerRadious);

            }
        });
    }

    /**
     * Eight entries map position 0 to 7 directly onto Collage_8_1 to Collage_8_8. The fill,
     * adapter and handler order is the same as in the other groups.
     */
    private void setCollageList8()
    {
        setArraylistForCollage8();
        collageAdapter2 = new CollageAdapter2(CollageEditingActivity.this, collageList);
        grid_Collage1.setAdapter(collageAdapter2);

        grid_Collage1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                collageAdapter2.setSelectedPosition(i);
                collageAdapter2.notifyDataSetChanged();

                // A position with no case leaves the current layout on screen, but the highlight
                // and radius still change below.
                switch (i){
                    case 0 :
                        displayCollage(new Collage_8_1(),"Collage_8_1",true); break;
                    case 1 :
                        displayCollage(new Collage_8_2(),"Collage_8_2",true); break;
                    case 2 :
                        displayCollage(new Collage_8_3(),"Collage_8_3",true); break;

                    case 3 :
                        displayCollage(new Collage_8_4(),"Collage_8_4",true); break;

                    case 4 :
                        displayCollage(new Collage_8_5(),"Collage_8_5",true); break;

                    case 5 :
                        displayCollage(new Collage_8_6(),"Collage_8_6",true); break;

                    case 6 :
                        displayCollage(new Collage_8_7(),"Collage_8_7",true); break;

                    case 7 :
                        displayCollage(new Collage_8_8(),"Collage_8_8",true); break;

                }

                cornerRadious = 20;
                sb_Corners.setProgress(cornerRadious);

            }
        });
    }

    /**
     * Eight entries map position 0 to 7 directly onto Collage_9_1 to Collage_9_8. Calling this
     * replaces whichever group's handler was installed before.
     */
    private void setCollageList9()
    {
        setArraylistForCollage9();
        collageAdapter2 = new CollageAdapter2(CollageEditingActivity.this, collageList);
        grid_Collage1.setAdapter(collageAdapter2);

        grid_Collage1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                collageAdapter2.setSelectedPosition(i);
                collageAdapter2.notifyDataSetChanged();

                // The cases are tied to the order of collageList as filled by
                // setArraylistForCollage9. Adding a layout there needs a matching case here, or
                // tapping it does nothing beyond the highlight and radius reset.
                switch (i){
                    case 0 :
                        displayCollage(new Collage_9_1(),"Collage_9_1",true); break;
                    case 1 :
                        displayCollage(new Collage_9_2(),"Collage_9_2",true); break;
                    case 2 :
                        displayCollage(new Collage_9_3(),"Collage_9_3",true); break;

                    case 3 :
                        displayCollage(new Collage_9_4(),"Collage_9_4",true); break;

                    case 4 :
                        displayCollage(new Collage_9_5(),"Collage_9_5",true); break;

                    case 5 :
                        displayCollage(new Collage_9_6(),"Collage_9_6",true); break;

                    case 6 :
                        displayCollage(new Collage_9_7(),"Collage_9_7",true); break;

                    case 7 :
                        displayCollage(new Collage_9_8(),"Collage_9_8",true); break;

                }

                cornerRadious = 20;
                sb_Corners.setProgress(cornerRadious);

            }
        });
    }

   
}
