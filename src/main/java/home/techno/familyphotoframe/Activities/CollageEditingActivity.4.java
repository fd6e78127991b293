package home.techno.familyphotoframe.Activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import home.techno.familyphotoframe.Collage5.Collage_5_1;
import home.techno.familyphotoframe.Collage5.Collage_5_10;
import home.techno.familyphotoframe.Collage5.Collage_5_11;
import home.techno.familyphotoframe.Collage5.Collage_5_12;
import home.techno.familyphotoframe.Collage5.Collage_5_13;
import home.techno.familyphotoframe.Collage5.Collage_5_14;
import home.techno.familyphotoframe.Collage5.Collage_5_15;
import home.techno.familyphotoframe.Collage5.Collage_5_16;
import home.techno.familyphotoframe.Collage5.Collage_5_2;
import home.techno.familyphotoframe.Collage5.Collage_5_3;
import home.techno.familyphotoframe.Collage5.Collage_5_4;
import home.techno.familyphotoframe.Collage5.Collage_5_5;
import home.techno.familyphotoframe.Collage5.Collage_5_6;
import home.techno.familyphotoframe.Collage5.Collage_5_7;
import home.techno.familyphotoframe.Collage5.Collage_5_8;
import home.techno.familyphotoframe.Collage5.Collage_5_9;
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
import home.techno.familyphotoframe.collage2.Collage_2_2;
import home.techno.familyphotoframe.collage2.Collage_2_3;
import home.techno.familyphotoframe.collage2.Collage_2_4;
import home.techno.familyphotoframe.collage2.Collage_2_5;
import home.techno.familyphotoframe.collage2.Collage_2_6;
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
import home.techno.familyphotoframe.collage3.Collage_3_2;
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
import home.techno.familyphotoframe.collage4.Collage_4_3;
import home.techno.familyphotoframe.collage4.Collage_4_4;
import home.techno.familyphotoframe.collage4.Collage_4_5;
import home.techno.familyphotoframe.collage4.Collage_4_6;
import home.techno.familyphotoframe.collage4.Collage_4_7;
import home.techno.familyphotoframe.collage4.Collage_4_8;
import home.techno.familyphotoframe.collage4.Collage_4_9;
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
import home.techno.familyphotoframe.collage6.Collage_6_2;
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

/**
 * Routes a blur bitmap to one collage fragment chosen by the string in selectedFragment. All
 * lookups go through the platform getFragmentManager(), so the targeted fragments must be
 * registered with that manager under tags equal to their class names. For example, Collage_4_28
 * must be registered under the tag "Collage_4_28".
 */
public class CollageEditingActivity extends Activity implements View.OnClickListener {
    /**
     * Holds the tag of the collage to update, and setBlurBackground switches on it. A switch on a
     * null String throws a NullPointerException, so this must be set before any blur is applied.
     * Matching is exact and case-sensitive, so "collage_1_1" selects nothing.
     */
    private String selectedFragment;

    // Apply blur image to the selected collage.
    private void setBlurBackground(Bitmap bitmap) {
        // Each case keeps three things in step: the label, the tag passed to findFragmentByTag and
        // the class in the cast. If no fragment carries that tag in this activity's fragment
        // manager, the lookup returns null and calling setBlurBg throws a NullPointerException. If
        // a fragment with that tag is of another class, the cast throws a ClassCastException. The
        // bitmap is handed on as the same reference, not copied here, and a null bitmap is passed
        // through unchecked. There are 120 labels in all: 10 + 6 + 18 + 28 + 16 + 18 + 8 + 8 + 8 =
        // 120.
        switch (selectedFragment) {
            //Collage 1 set blur bg.
            case "Collage_1_1":
                ((Collage_1_1) getFragmentManager()
                        .findFragmentByTag("Collage_1_1")).setBlurBg(bitmap);
                // This break is required. Without it, execution would fall into the next case and
                // also look up "Collage_1_2", which throws if no fragment has that tag. That holds
                // for every break in this switch.
                break;
            // The order of the labels does not affect which case runs. Two identical labels would
            // not compile, so each tag can appear only once in this switch.
            case "Collage_1_2":
                ((Collage_1_2) getFragmentManager()
                        .findFragmentByTag("Collage_1_2")).setBlurBg(bitmap);
                break;

            case "Collage_1_3":
                ((Collage_1_3) getFragmentManager()
                        .findFragmentByTag("Collage_1_3")).setBlurBg(bitmap);
                break;

            case "Collage_1_4":
                ((Collage_1_4) getFragmentManager()
                        .findFragmentByTag("Collage_1_4")).setBlurBg(bitmap);
                break;

            case "Collage_1_5":
                ((Collage_1_5) getFragmentManager()
                        .findFragmentByTag("Collage_1_5")).setBlurBg(bitmap);
                break;

            case "Collage_1_6":
                ((Collage_1_6) getFragmentManager()
                        .findFragmentByTag("Collage_1_6")).setBlurBg(bitmap);
                break;

            case "Collage_1_7":
                ((Collage_1_7) getFragmentManager()
                        .findFragmentByTag("Collage_1_7")).setBlurBg(bitmap);
                break;

            case "Collage_1_8":
                ((Collage_1_8) getFragmentManager()
                        .findFragmentByTag("Collage_1_8")).setBlurBg(bitmap);
                break;

            case "Collage_1_9":
                ((Collage_1_9) getFragmentManager()
                        .findFragmentByTag("Collage_1_9")).setBlurBg(bitmap);
                break;

            case "Collage_1_10":
                ((Collage_1_10) getFragmentManager()
                        .findFragmentByTag("Collage_1_10")).setBlurBg(bitmap);
                // A String switch matches with equals, not by prefix, so "Collage_1_10" reaches
                // only this case and never the "Collage_1_1" case, even though it starts with that
                // text.
                break;
            //Collage 2 set blur bg.
            case "Collage_2_1":
                ((Collage_2_1) getFragmentManager()
                        .findFragmentByTag("Collage_2_1")).setBlurBg(bitmap);
                break;

            case "Collage_2_2":
                ((Collage_2_2) getFragmentManager()
                        .findFragmentByTag("Collage_2_2")).setBlurBg(bitmap);
                break;

            case "Collage_2_3":
                ((Collage_2_3) getFragmentManager()
                        .findFragmentByTag("Collage_2_3")).setBlurBg(bitmap);
                break;

            case "Collage_2_4":
                ((Collage_2_4) getFragmentManager()
                        .findFragmentByTag("Collage_2_4")).setBlurBg(bitmap);
                break;

            case "Collage_2_5":
                ((Collage_2_5) getFragmentManager()
                        .findFragmentByTag("Collage_2_5")).setBlurBg(bitmap);
                break;

            case "Collage_2_6":
                ((Collage_2_6) getFragmentManager()
                        .findFragmentByTag("Collage_2_6")).setBlurBg(bitmap);
                // This group ends at Collage_2_6, six tags in all. A seventh layout here needs a
                // new import, a new label, the same string as the lookup tag, and a cast to the
                // new class. A mismatch between any of these fails only at run time.
                break;
            //Collage 3 set blur bg.
            case "Collage_3_1":
                ((Collage_3_1) getFragmentManager()
                        .findFragmentByTag("Collage_3_1")).setBlurBg(bitmap);
                break;

            case "Collage_3_2":
                ((Collage_3_2) getFragmentManager()
                        .findFragmentByTag("Collage_3_2")).setBlurBg(bitmap);
                break;
            case "Collage_3_3":
                ((Collage_3_3) getFragmentManager()
                        .findFragmentByTag("Collage_3_3")).setBlurBg(bitmap);
                break;
            case "Collage_3_4":
                ((Collage_3_4) getFragmentManager()
                        .findFragmentByTag("Collage_3_4")).setBlurBg(bitmap);
                break;
            case "Collage_3_5":
                ((Collage_3_5) getFragmentManager()
                        .findFragmentByTag("Collage_3_5")).setBlurBg(bitmap);
                break;
            case "Collage_3_6":
                ((Collage_3_6) getFragmentManager()
                        .findFragmentByTag("Collage_3_6")).setBlurBg(bitmap);
                break;
            case "Collage_3_7":
                ((Collage_3_7) getFragmentManager()
                        .findFragmentByTag("Collage_3_7")).setBlurBg(bitmap);
                break;
            case "Collage_3_8":
                ((Collage_3_8) getFragmentManager()
                        .findFragmentByTag("Collage_3_8")).setBlurBg(bitmap);
                break;

            case "Collage_3_9":
                ((Collage_3_9) getFragmentManager()
                        .findFragmentByTag("Collage_3_9")).setBlurBg(bitmap);
                break;

            case "Collage_3_10":
                ((Collage_3_10) getFragmentManager()
                        .findFragmentByTag("Collage_3_10")).setBlurBg(bitmap);
                break;
            case "Collage_3_11":
                ((Collage_3_11) getFragmentManager()
                        .findFragmentByTag("Collage_3_11")).setBlurBg(bitmap);
                break;
            case "Collage_3_12":
                ((Collage_3_12) getFragmentManager()
                        .findFragmentByTag("Collage_3_12")).setBlurBg(bitmap);
                break;
            case "Collage_3_13":
                ((Collage_3_13) getFragmentManager()
                        .findFragmentByTag("Collage_3_13")).setBlurBg(bitmap);
                break;
            case "Collage_3_14":
                ((Collage_3_14) getFragmentManager()
                        .findFragmentByTag("Collage_3_14")).setBlurBg(bitmap);
                break;
            case "Collage_3_15":
                ((Collage_3_15) getFragmentManager()
                        .findFragmentByTag("Collage_3_15")).setBlurBg(bitmap);
                break;
            case "Collage_3_16":
                ((Collage_3_16) getFragmentManager()
                        .findFragmentByTag("Collage_3_16")).setBlurBg(bitmap);
                break;
            case "Collage_3_17":
                ((Collage_3_17) getFragmentManager()
                        .findFragmentByTag("Collage_3_17")).setBlurBg(bitmap);
                break;
            case "Collage_3_18":
                ((Collage_3_18) getFragmentManager()
                        .findFragmentByTag("Collage_3_18")).setBlurBg(bitmap);
                // This group ends at Collage_3_18, eighteen tags in all. Labels from Collage_3_2
                // onward have no blank line between cases, but each still ends in its own break.
                break;
            //Collage 4 set blur bg.
            case "Collage_4_1":
                ((Collage_4_1) getFragmentManager()
                        .findFragmentByTag("Collage_4_1")).setBlurBg(bitmap);
                break;
            case "Collage_4_2":
                ((Collage_4_2) getFragmentManager()
                        .findFragmentByTag("Collage_4_2")).setBlurBg(bitmap);
                break;
            case "Collage_4_3":
                ((Collage_4_3) getFragmentManager()
                        .findFragmentByTag("Collage_4_3")).setBlurBg(bitmap);
                break;
            case "Collage_4_4":
                ((Collage_4_4) getFragmentManager()
                        .findFragmentByTag("Collage_4_4")).setBlurBg(bitmap);
                break;
            case "Collage_4_5":
                ((Collage_4_5) getFragmentManager()
                        .findFragmentByTag("Collage_4_5")).setBlurBg(bitmap);
                break;
            case "Collage_4_6":
                ((Collage_4_6) getFragmentManager()
                        .findFragmentByTag("Collage_4_6")).setBlurBg(bitmap);
                break;
            case "Collage_4_7":
                ((Collage_4_7) getFragmentManager()
                        .findFragmentByTag("Collage_4_7")).setBlurBg(bitmap);
                break;
            case "Collage_4_8":
                ((Collage_4_8) getFragmentManager()
                        .findFragmentByTag("Collage_4_8")).setBlurBg(bitmap);
                break;
            case "Collage_4_9":
                ((Collage_4_9) getFragmentManager()
                        .findFragmentByTag("Collage_4_9")).setBlurBg(bitmap);
                break;
            case "Collage_4_10":
                ((Collage_4_10) getFragmentManager()
                        .findFragmentByTag("Collage_4_10")).setBlurBg(bitmap);
                break;
            case "Collage_4_11":
                ((Collage_4_11) getFragmentManager()
                        .findFragmentByTag("Collage_4_11")).setBlurBg(bitmap);
                break;
            case "Collage_4_12":
                ((Collage_4_12) getFragmentManager()
                        .findFragmentByTag("Collage_4_12")).setBlurBg(bitmap);
                break;
            case "Collage_4_13":
                ((Collage_4_13) getFragmentManager()
                        .findFragmentByTag("Collage_4_13")).setBlurBg(bitmap);
                break;
            case "Collage_4_14":
                ((Collage_4_14) getFragmentManager()
                        .findFragmentByTag("Collage_4_14")).setBlurBg(bitmap);
                break;
            case "Collage_4_15":
                ((Collage_4_15) getFragmentManager()
                        .findFragmentByTag("Collage_4_15")).setBlurBg(bitmap);
                break;
            case "Collage_4_16":
                ((Collage_4_16) getFragmentManager()
                        .findFragmentByTag("Collage_4_16")).setBlurBg(bitmap);
                break;
            case "Collage_4_17":
                ((Collage_4_17) getFragmentManager()
                        .findFragmentByTag("Collage_4_17")).setBlurBg(bitmap);
                break;
            case "Collage_4_18":
                ((Collage_4_18) getFragmentManager()
                        .findFragmentByTag("Collage_4_18")).setBlurBg(bitmap);
                break;
            case "Collage_4_19":
                ((Collage_4_19) getFragmentManager()
                        .findFragmentByTag("Collage_4_19")).setBlurBg(bitmap);
                break;
            case "Collage_4_20":
                ((Collage_4_20) getFragmentManager()
                        .findFragmentByTag("Collage_4_20")).setBlurBg(bitmap);
                break;
            case "Collage_4_21":
                ((Collage_4_21) getFragmentManager()
                        .findFragmentByTag("Collage_4_21")).setBlurBg(bitmap);
                break;
            case "Collage_4_22":
                ((Collage_4_22) getFragmentManager()
                        .findFragmentByTag("Collage_4_22")).setBlurBg(bitmap);
                break;
            case "Collage_4_23":
                ((Collage_4_23) getFragmentManager()
                        .findFragmentByTag("Collage_4_23")).setBlurBg(bitmap);
                break;
            case "Collage_4_24":
                ((Collage_4_24) getFragmentManager()
                        .findFragmentByTag("Collage_4_24")).setBlurBg(bitmap);
                break;
            case "Collage_4_25":
                ((Collage_4_25) getFragmentManager()
                        .findFragmentByTag("Collage_4_25")).setBlurBg(bitmap);
                break;
            case "Collage_4_26":
                ((Collage_4_26) getFragmentManager()
                        .findFragmentByTag("Collage_4_26")).setBlurBg(bitmap);
                break;
            case "Collage_4_27":
                ((Collage_4_27) getFragmentManager()
                        .findFragmentByTag("Collage_4_27")).setBlurBg(bitmap);
                break;
            case "Collage_4_28":
                ((Collage_4_28) getFragmentManager()
                        .findFragmentByTag("Collage_4_28")).setBlurBg(bitmap);
                // This group ends at Collage_4_28, twenty-eight tags, the largest group in this
                // switch. A tag such as "Collage_4_3" and one such as "Collage_4_30" would be
                // separate labels, so numbering past 28 cannot collide with existing cases.
                break;
            //Collage 5 set blur bg.
            case "Collage_5_1":
                ((Collage_5_1) getFragmentManager()
                        .findFragmentByTag("Collage_5_1")).setBlurBg(bitmap);
                break;
            case "Collage_5_2":
                ((Collage_5_2) getFragmentManager()
                        .findFragmentByTag("Collage_5_2")).setBlurBg(bitmap);
                break;
            case "Collage_5_3":
                ((Collage_5_3) getFragmentManager()
                        .findFragmentByTag("Collage_5_3")).setBlurBg(bitmap);
                break;
            case "Collage_5_4":
                ((Collage_5_4) getFragmentManager()
                        .findFragmentByTag("Collage_5_4")).setBlurBg(bitmap);
                break;
            case "Collage_5_5":
                ((Collage_5_5) getFragmentManager()
                        .findFragmentByTag("Collage_5_5")).setBlurBg(bitmap);
                break;
            case "Collage_5_6":
                ((Collage_5_6) getFragmentManager()
                        .findFragmentByTag("Collage_5_6")).setBlurBg(bitmap);
                break;
            case "Collage_5_7":
                ((Collage_5_7) getFragmentManager()
                        .findFragmentByTag("Collage_5_7")).setBlurBg(bitmap);
                break;
            case "Collage_5_8":
                ((Collage_5_8) getFragmentManager()
                        .findFragmentByTag("Collage_5_8")).setBlurBg(bitmap);
                break;
            case "Collage_5_9":
                ((Collage_5_9) getFragmentManager()
                        .findFragmentByTag("Collage_5_9")).setBlurBg(bitmap);
                break;
            case "Collage_5_10":
                ((Collage_5_10) getFragmentManager()
                        .findFragmentByTag("Collage_5_10")).setBlurBg(bitmap);
                break;
            case "Collage_5_11":
                ((Collage_5_11) getFragmentManager()
                        .findFragmentByTag("Collage_5_11")).setBlurBg(bitmap);
                break;
            case "Collage_5_12":
                ((Collage_5_12) getFragmentManager()
                        .findFragmentByTag("Collage_5_12")).setBlurBg(bitmap);
                break;
            case "Collage_5_13":
                ((Collage_5_13) getFragmentManager()
                        .findFragmentByTag("Collage_5_13")).setBlurBg(bitmap);
                break;
            case "Collage_5_14":
                ((Collage_5_14) getFragmentManager()
                        .findFragmentByTag("Collage_5_14")).setBlurBg(bitmap);
                break;
            case "Collage_5_15":
                ((Collage_5_15) getFragmentManager()
                        .findFragmentByTag("Collage_5_15")).setBlurBg(bitmap);
                break;
            case "Collage_5_16":
                ((Collage_5_16) getFragmentManager()
                        .findFragmentByTag("Collage_5_16")).setBlurBg(bitmap);
                // The classes in this group are imported from the package
                // home.techno.familyphotoframe.Collage5, with a capital C, while the other groups
                // use lowercase package names. Package names are case-sensitive, so a new import
                // for this group must keep that exact spelling.
                break;
            //Collage 6 set blur bg.
            case "Collage_6_1":
                ((Collage_6_1) getFragmentManager()
                        .findFragmentByTag("Collage_6_1")).setBlurBg(bitmap);
                break;
            case "Collage_6_2":
                ((Collage_6_2) getFragmentManager()
                        .findFragmentByTag("Collage_6_2")).setBlurBg(bitmap);
                break;
            case "Collage_6_3":
                ((Collage_6_3) getFragmentManager()
                        .findFragmentByTag("Collage_6_3")).setBlurBg(bitmap);
                break;
            case "Collage_6_4":
                ((Collage_6_4) getFragmentManager()
                        .findFragmentByTag("Collage_6_4")).setBlurBg(bitmap);
                break;
            case "Collage_6_5":
                ((Collage_6_5) getFragmentManager()
                        .findFragmentByTag("Collage_6_5")).setBlurBg(bitmap);
                break;
            case "Collage_6_6":
                ((Collage_6_6) getFragmentManager()
                        .findFragmentByTag("Collage_6_6")).setBlurBg(bitmap);
                break;
            case "Collage_6_7":
                ((Collage_6_7) getFragmentManager()
                        .findFragmentByTag("Collage_6_7")).setBlurBg(bitmap);
                break;
            case "Collage_6_8":
                ((Collage_6_8) getFragmentManager()
                        .findFragmentByTag("Collage_6_8")).setBlurBg(bitmap);
                break;
            case "Collage_6_9":
                ((Collage_6_9) getFragmentManager()
                        .findFragmentByTag("Collage_6_9")).setBlurBg(bitmap);
                break;
            case "Collage_6_10":
                ((Collage_6_10) getFragmentManager()
                        .findFragmentByTag("Collage_6_10")).setBlurBg(bitmap);
                break;
            case "Collage_6_11":
                ((Collage_6_11) getFragmentManager()
                        .findFragmentByTag("Collage_6_11")).setBlurBg(bitmap);
                break;
            case "Collage_6_12":
                ((Collage_6_12) getFragmentManager()
                        .findFragmentByTag("Collage_6_12")).setBlurBg(bitmap);
                break;
            case "Collage_6_13":
                ((Collage_6_13) getFragmentManager()
                        .findFragmentByTag("Collage_6_13")).setBlurBg(bitmap);
                break;
            case "Collage_6_14":
                ((Collage_6_14) getFragmentManager()
                        .findFragmentByTag("Collage_6_14")).setBlurBg(bitmap);
                break;
            case "Collage_6_15":
                ((Collage_6_15) getFragmentManager()
                        .findFragmentByTag("Collage_6_15")).setBlurBg(bitmap);
                break;
            case "Collage_6_16":
                ((Collage_6_16) getFragmentManager()
                        .findFragmentByTag("Collage_6_16")).setBlurBg(bitmap);
                break;
            case "Collage_6_17":
                ((Collage_6_17) getFragmentManager()
                        .findFragmentByTag("Collage_6_17")).setBlurBg(bitmap);
                break;
            case "Collage_6_18":
                ((Collage_6_18) getFragmentManager()
                        .findFragmentByTag("Collage_6_18")).setBlurBg(bitmap);
                // This group ends at Collage_6_18, eighteen tags in all, the same count as the
                // third group. The two groups import from different packages, so a copied case
                // must have both its label and its cast renamed.
                break;
            //Collage 7 set blur bg.
            case "Collage_7_1":
                ((Collage_7_1) getFragmentManager()
                        .findFragmentByTag("Collage_7_1")).setBlurBg(bitmap);
                break;
            case "Collage_7_2":
                ((Collage_7_2) getFragmentManager()
                        .findFragmentByTag("Collage_7_2")).setBlurBg(bitmap);
                break;
            case "Collage_7_3":
                ((Collage_7_3) getFragmentManager()
                        .findFragmentByTag("Collage_7_3")).setBlurBg(bitmap);
                break;
            case "Collage_7_4":
                ((Collage_7_4) getFragmentManager()
                        .findFragmentByTag("Collage_7_4")).setBlurBg(bitmap);
                break;
            case "Collage_7_5":
                ((Collage_7_5) getFragmentManager()
                        .findFragmentByTag("Collage_7_5")).setBlurBg(bitmap);
                break;
            case "Collage_7_6":
                ((Collage_7_6) getFragmentManager()
                        .findFragmentByTag("Collage_7_6")).setBlurBg(bitmap);
                break;
            case "Collage_7_7":
                ((Collage_7_7) getFragmentManager()
                        .findFragmentByTag("Collage_7_7")).setBlurBg(bitmap);
                break;
            case "Collage_7_8":
                ((Collage_7_8) getFragmentManager()
                        .findFragmentByTag("Collage_7_8")).setBlurBg(bitmap);
                // This group ends at Collage_7_8, eight tags in all. Like every case, it calls
                // setBlurBg once and returns nothing to the caller, so any failure appears only as
                // an exception from the lookup or cast.
                break;
            //Collage 8 set blur bg.
            case "Collage_8_1":
                ((Collage_8_1) getFragmentManager()
                        .findFragmentByTag("Collage_8_1")).setBlurBg(bitmap);
                break;
            case "Collage_8_2":
                ((Collage_8_2) getFragmentManager()
                        .findFragmentByTag("Collage_8_2")).setBlurBg(bitmap);
                break;
            case "Collage_8_3":
                ((Collage_8_3) getFragmentManager()
                        .findFragmentByTag("Collage_8_3")).setBlurBg(bitmap);
                break;
            case "Collage_8_4":
                ((Collage_8_4) getFragmentManager()
                        .findFragmentByTag("Collage_8_4")).setBlurBg(bitmap);
                break;
            case "Collage_8_5":
                ((Collage_8_5) getFragmentManager()
                        .findFragmentByTag("Collage_8_5")).setBlurBg(bitmap);
                break;
            case "Collage_8_6":
                ((Collage_8_6) getFragmentManager()
                        .findFragmentByTag("Collage_8_6")).setBlurBg(bitmap);
                break;
            case "Collage_8_7":
                ((Collage_8_7) getFragmentManager()
                        .findFragmentByTag("Collage_8_7")).setBlurBg(bitmap);
                break;
            case "Collage_8_8":
                ((Collage_8_8) getFragmentManager()
                        .findFragmentByTag("Collage_8_8")).setBlurBg(bitmap);
                // This group ends at Collage_8_8, eight tags in all. The ninth group that follows
                // also has eight.
                break;
            //Collage 9 set blur bg.
            case "Collage_9_1":
                ((Collage_9_1) getFragmentManager()
                        .findFragmentByTag("Collage_9_1")).setBlurBg(bitmap);
                break;
            case "Collage_9_2":
                ((Collage_9_2) getFragmentManager()
                        .findFragmentByTag("Collage_9_2")).setBlurBg(bitmap);
                break;
            case "Collage_9_3":
                ((Collage_9_3) getFragmentManager()
                        .findFragmentByTag("Collage_9_3")).setBlurBg(bitmap);
                break;
            case "Collage_9_4":
                ((Collage_9_4) getFragmentManager()
                        .findFragmentByTag("Collage_9_4")).setBlurBg(bitmap);
                break;
            case "Collage_9_5":
                ((Collage_9_5) getFragmentManager()
                        .findFragmentByTag("Collage_9_5")).setBlurBg(bitmap);
                break;
            case "Collage_9_6":
                ((Collage_9_6) getFragmentManager()
                        .findFragmentByTag("Collage_9_6")).setBlurBg(bitmap);
                break;
            case "Collage_9_7":
                ((Collage_9_7) getFragmentManager()
                        .findFragmentByTag("Collage_9_7")).setBlurBg(bitmap);
                break;
            case "Collage_9_8":
                ((Collage_9_8) getFragmentManager()
                        .findFragmentByTag("Collage_9_8")).setBlurBg(bitmap);
                // No default branch follows this case. A selectedFragment value that matches none
                // of the 120 labels leaves every collage untouched and reports no error. A new
                // collage therefore needs its own case here, or its blur background is silently
                // never set.
                break;
        }

    }
}
