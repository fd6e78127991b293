package home.techno.familyphotoframe.Activities;

import android.app.Activity;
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
 * Routes corner changes to the collage fragment named by selectedFragment. Each layout class is
 * reached only through its own case. A new layout therefore needs an import, a case label and a
 * fragment added under the matching tag, or its corner requests are silently ignored.
 */
public class CollageEditingActivity extends Activity implements View.OnClickListener{

    /**
     * Holds the tag of the collage currently shown and decides which branch setCornerToImage
     * takes. It must hold one of the tags listed in that switch before the method runs. Null makes
     * the switch throw, and any other unknown text makes the call do nothing.
     */
    private String selectedFragment;

    /**
     * Sets the selected corner level on the currently active collage fragment.
     */
    private void setCornerToImage(int cornerLevel) {
        // A Java switch on a String calls hashCode on it first, so a null selectedFragment throws
        // NullPointerException here before any case is tested. Matching uses equals, so the value
        // must be exactly one of the tags below, with the same letter case and no extra spaces. A
        // value that matches no case leaves the switch through the end, because there is no
        // default branch. The request is then dropped with no message or exception, and the
        // visible collage keeps its old corners.
        switch (selectedFragment) {
            // Each case keeps three names in step: the case label, the tag passed to
            // findFragmentByTag, and the cast class. The label only picks the branch. The tag
            // decides which attached fragment is fetched, and the cast decides which class's
            // setCorners is called. A mismatch in any of the three sends the level to the wrong
            // fragment or throws.
            case "Collage_1_1":
                // The fragment is looked up by tag on each call rather than held in a field, so
                // whichever instance is attached under that tag at the moment receives the value.
                // findFragmentByTag returns null when no fragment with this tag is in the platform
                // FragmentManager, and the next line then throws NullPointerException. The
                // fragment must have been added with this exact tag through getFragmentManager;
                // one added through a support library manager is not found here. If a fragment of
                // another class sits under the tag, the cast throws ClassCastException.
                Collage_1_1 collage_1_1 = (Collage_1_1) getFragmentManager().findFragmentByTag("Collage_1_1");
                // The level is doubled before it reaches the fragment: level 0 gives 0, level 3
                // gives 6 and level 10 gives 20. The same factor is written out in every case, so
                // changing the scale means changing all of them, or layouts will react differently
                // to the same level. Negative levels pass through as negative values. The product
                // is plain int arithmetic, so a level above 1073741823 wraps to a negative number
                // instead of failing.
                collage_1_1.setCorners(2 * cornerLevel);
                // Every case ends in break. Without it, execution would fall into the next case
                // and run that case's lookup and cast as well. That lookup would throw if no
                // fragment is attached under the next tag.
                break;
            case "Collage_1_2":
                // All case labels share the switch block as a single scope, so each case declares
                // its own distinctly named local. Reusing one name, such as collage, in two cases
                // would not compile.
                Collage_1_2 collage_1_2 = (Collage_1_2) getFragmentManager().findFragmentByTag("Collage_1_2");
                collage_1_2.setCorners(2 * cornerLevel);
                break;
            case "Collage_1_3":
                Collage_1_3 collage_1_3 = (Collage_1_3) getFragmentManager().findFragmentByTag("Collage_1_3");
                collage_1_3.setCorners(2 * cornerLevel);
                break;
            case "Collage_1_4":
                Collage_1_4 collage_1_4 = (Collage_1_4) getFragmentManager().findFragmentByTag("Collage_1_4");
                collage_1_4.setCorners(2 * cornerLevel);
                break;
            case "Collage_1_5":
                Collage_1_5 collage_1_5 = (Collage_1_5) getFragmentManager().findFragmentByTag("Collage_1_5");
                collage_1_5.setCorners(2 * cornerLevel);
                break;
            case "Collage_1_6":
                Collage_1_6 collage_1_6 = (Collage_1_6) getFragmentManager().findFragmentByTag("Collage_1_6");
                collage_1_6.setCorners(2 * cornerLevel);
                break;
            case "Collage_1_7":
                Collage_1_7 collage_1_7 = (Collage_1_7) getFragmentManager().findFragmentByTag("Collage_1_7");
                collage_1_7.setCorners(2 * cornerLevel);
                break;
            case "Collage_1_8":
                Collage_1_8 collage_1_8 = (Collage_1_8) getFragmentManager().findFragmentByTag("Collage_1_8");
                collage_1_8.setCorners(2 * cornerLevel);
                break;
            case "Collage_1_9":
                Collage_1_9 collage_1_9 = (Collage_1_9) getFragmentManager().findFragmentByTag("Collage_1_9");
                collage_1_9.setCorners(2 * cornerLevel);
                break;
            // String labels are compared whole, not by prefix, so Collage_1_1 never matches the
            // tag Collage_1_10 and the two cases cannot capture each other's fragments.
            case "Collage_1_10":
                Collage_1_10 collage_1_10 = (Collage_1_10) getFragmentManager().findFragmentByTag("Collage_1_10");
                collage_1_10.setCorners(2 * cornerLevel);
                break;
            // The Collage_2 cases stop at 6. A tag such as Collage_2_7 has no case and would be
            // ignored without error.
            case "Collage_2_1":
                Collage_2_1 collage_2_1 = (Collage_2_1) getFragmentManager().findFragmentByTag("Collage_2_1");
                collage_2_1.setCorners(2 * cornerLevel);
                break;
            case "Collage_2_2":
                Collage_2_2 collage_2_2 = (Collage_2_2) getFragmentManager().findFragmentByTag("Collage_2_2");
                collage_2_2.setCorners(2 * cornerLevel);
                break;
            case "Collage_2_3":
                Collage_2_3 collage_2_3 = (Collage_2_3) getFragmentManager().findFragmentByTag("Collage_2_3");
                collage_2_3.setCorners(2 * cornerLevel);
                break;
            case "Collage_2_4":
                Collage_2_4 collage_2_4 = (Collage_2_4) getFragmentManager().findFragmentByTag("Collage_2_4");
                collage_2_4.setCorners(2 * cornerLevel);
                break;
            case "Collage_2_5":
                Collage_2_5 collage_2_5 = (Collage_2_5) getFragmentManager().findFragmentByTag("Collage_2_5");
                collage_2_5.setCorners(2 * cornerLevel);
                break;
            case "Collage_2_6":
                Collage_2_6 collage_2_6 = (Collage_2_6) getFragmentManager().findFragmentByTag("Collage_2_6");
                collage_2_6.setCorners(2 * cornerLevel);
                break;
            // The Collage_3 cases run from 1 to 18. They are listed in numeric order for reading
            // only. A switch on strings does not depend on order, so a new case can go anywhere as
            // long as its label is unique; a duplicate label does not compile.
            case "Collage_3_1":
                Collage_3_1 collage_3_1 = (Collage_3_1) getFragmentManager().findFragmentByTag("Collage_3_1");
                collage_3_1.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_2":
                Collage_3_2 collage_3_2 = (Collage_3_2) getFragmentManager().findFragmentByTag("Collage_3_2");
                collage_3_2.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_3":
                Collage_3_3 collage_3_3 = (Collage_3_3) getFragmentManager().findFragmentByTag("Collage_3_3");
                collage_3_3.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_4":
                Collage_3_4 collage_3_4 = (Collage_3_4) getFragmentManager().findFragmentByTag("Collage_3_4");
                collage_3_4.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_5":
                Collage_3_5 collage_3_5 = (Collage_3_5) getFragmentManager().findFragmentByTag("Collage_3_5");
                collage_3_5.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_6":
                Collage_3_6 collage_3_6 = (Collage_3_6) getFragmentManager().findFragmentByTag("Collage_3_6");
                collage_3_6.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_7":
                Collage_3_7 collage_3_7 = (Collage_3_7) getFragmentManager().findFragmentByTag("Collage_3_7");
                collage_3_7.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_8":
                Collage_3_8 collage_3_8 = (Collage_3_8) getFragmentManager().findFragmentByTag("Collage_3_8");
                collage_3_8.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_9":
                Collage_3_9 collage_3_9 = (Collage_3_9) getFragmentManager().findFragmentByTag("Collage_3_9");
                collage_3_9.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_10":
                Collage_3_10 collage_3_10 = (Collage_3_10) getFragmentManager().findFragmentByTag("Collage_3_10");
                collage_3_10.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_11":
                Collage_3_11 collage_3_11 = (Collage_3_11) getFragmentManager().findFragmentByTag("Collage_3_11");
                collage_3_11.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_12":
                Collage_3_12 collage_3_12 = (Collage_3_12) getFragmentManager().findFragmentByTag("Collage_3_12");
                collage_3_12.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_13":
                Collage_3_13 collage_3_13 = (Collage_3_13) getFragmentManager().findFragmentByTag("Collage_3_13");
                collage_3_13.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_14":
                Collage_3_14 collage_3_14 = (Collage_3_14) getFragmentManager().findFragmentByTag("Collage_3_14");
                collage_3_14.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_15":
                Collage_3_15 collage_3_15 = (Collage_3_15) getFragmentManager().findFragmentByTag("Collage_3_15");
                collage_3_15.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_16":
                Collage_3_16 collage_3_16 = (Collage_3_16) getFragmentManager().findFragmentByTag("Collage_3_16");
                collage_3_16.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_17":
                Collage_3_17 collage_3_17 = (Collage_3_17) getFragmentManager().findFragmentByTag("Collage_3_17");
                collage_3_17.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_18":
                Collage_3_18 collage_3_18 = (Collage_3_18) getFragmentManager().findFragmentByTag("Collage_3_18");
                collage_3_18.setCorners(2 * cornerLevel);
                break;
            // Collage_4 is the largest family here, running from 1 to 28. Every case uses the same
            // lookup, cast and doubled level, so a change to one of these steps has to be repeated
            // in all of them.
            case "Collage_4_1":
                Collage_4_1 collage_4_1 = (Collage_4_1) getFragmentManager().findFragmentByTag("Collage_4_1");
                collage_4_1.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_2":
                Collage_4_2 collage_4_2 = (Collage_4_2) getFragmentManager().findFragmentByTag("Collage_4_2");
                collage_4_2.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_3":
                Collage_4_3 collage_4_3 = (Collage_4_3) getFragmentManager().findFragmentByTag("Collage_4_3");
                collage_4_3.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_4":
                Collage_4_4 collage_4_4 = (Collage_4_4) getFragmentManager().findFragmentByTag("Collage_4_4");
                collage_4_4.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_5":
                Collage_4_5 collage_4_5 = (Collage_4_5) getFragmentManager().findFragmentByTag("Collage_4_5");
                collage_4_5.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_6":
                Collage_4_6 collage_4_6 = (Collage_4_6) getFragmentManager().findFragmentByTag("Collage_4_6");
                collage_4_6.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_7":
                Collage_4_7 collage_4_7 = (Collage_4_7) getFragmentManager().findFragmentByTag("Collage_4_7");
                collage_4_7.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_8":
                Collage_4_8 collage_4_8 = (Collage_4_8) getFragmentManager().findFragmentByTag("Collage_4_8");
                collage_4_8.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_9":
                Collage_4_9 collage_4_9 = (Collage_4_9) getFragmentManager().findFragmentByTag("Collage_4_9");
                collage_4_9.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_10":
                Collage_4_10 collage_4_10 = (Collage_4_10) getFragmentManager().findFragmentByTag("Collage_4_10");
                collage_4_10.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_11":
                Collage_4_11 collage_4_11 = (Collage_4_11) getFragmentManager().findFragmentByTag("Collage_4_11");
                collage_4_11.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_12":
                Collage_4_12 collage_4_12 = (Collage_4_12) getFragmentManager().findFragmentByTag("Collage_4_12");
                collage_4_12.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_13":
                Collage_4_13 collage_4_13 = (Collage_4_13) getFragmentManager().findFragmentByTag("Collage_4_13");
                collage_4_13.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_14":
                Collage_4_14 collage_4_14 = (Collage_4_14) getFragmentManager().findFragmentByTag("Collage_4_14");
                collage_4_14.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_15":
                Collage_4_15 collage_4_15 = (Collage_4_15) getFragmentManager().findFragmentByTag("Collage_4_15");
                collage_4_15.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_16":
                Collage_4_16 collage_4_16 = (Collage_4_16) getFragmentManager().findFragmentByTag("Collage_4_16");
                collage_4_16.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_17":
                Collage_4_17 collage_4_17 = (Collage_4_17) getFragmentManager().findFragmentByTag("Collage_4_17");
                collage_4_17.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_18":
                Collage_4_18 collage_4_18 = (Collage_4_18) getFragmentManager().findFragmentByTag("Collage_4_18");
                collage_4_18.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_19":
                Collage_4_19 collage_4_19 = (Collage_4_19) getFragmentManager().findFragmentByTag("Collage_4_19");
                collage_4_19.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_20":
                Collage_4_20 collage_4_20 = (Collage_4_20) getFragmentManager().findFragmentByTag("Collage_4_20");
                collage_4_20.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_21":
                Collage_4_21 collage_4_21 = (Collage_4_21) getFragmentManager().findFragmentByTag("Collage_4_21");
                collage_4_21.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_22":
                Collage_4_22 collage_4_22 = (Collage_4_22) getFragmentManager().findFragmentByTag("Collage_4_22");
                collage_4_22.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_23":
                Collage_4_23 collage_4_23 = (Collage_4_23) getFragmentManager().findFragmentByTag("Collage_4_23");
                collage_4_23.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_24":
                Collage_4_24 collage_4_24 = (Collage_4_24) getFragmentManager().findFragmentByTag("Collage_4_24");
                collage_4_24.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_25":
                Collage_4_25 collage_4_25 = (Collage_4_25) getFragmentManager().findFragmentByTag("Collage_4_25");
                collage_4_25.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_26":
                Collage_4_26 collage_4_26 = (Collage_4_26) getFragmentManager().findFragmentByTag("Collage_4_26");
                collage_4_26.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_27":
                Collage_4_27 collage_4_27 = (Collage_4_27) getFragmentManager().findFragmentByTag("Collage_4_27");
                collage_4_27.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_28":
                Collage_4_28 collage_4_28 = (Collage_4_28) getFragmentManager().findFragmentByTag("Collage_4_28");
                collage_4_28.setCorners(2 * cornerLevel);
                break;
            // The Collage_5 classes are imported from the Collage5 package, whose name starts with
            // a capital letter, unlike the other families. Imports for new layouts in this family
            // must use that exact spelling.
            case "Collage_5_1":
                Collage_5_1 collage_5_1 = (Collage_5_1) getFragmentManager().findFragmentByTag("Collage_5_1");
                collage_5_1.setCorners(2 * cornerLevel);
                break;
            case "Collage_5_2":
                Collage_5_2 collage_5_2 = (Collage_5_2) getFragmentManager().findFragmentByTag("Collage_5_2");
                collage_5_2.setCorners(2 * cornerLevel);
                break;
            case "Collage_5_3":
                Collage_5_3 collage_5_3 = (Collage_5_3) getFragmentManager().findFragmentByTag("Collage_5_3");
                collage_5_3.setCorners(2 * cornerLevel);
                break;
            case "Collage_5_4":
                Collage_5_4 collage_5_4 = (Collage_5_4) getFragmentManager().findFragmentByTag("Collage_5_4");
                collage_5_4.setCorners(2 * cornerLevel);
                break;
            case "Collage_5_5":
                Collage_5_5 collage_5_5 = (Collage_5_5) getFragmentManager().findFragmentByTag("Collage_5_5");
                collage_5_5.setCorners(2 * cornerLevel);
                break;
            case "Collage_5_6":
                Collage_5_6 collage_5_6 = (Collage_5_6) getFragmentManager().findFragmentByTag("Collage_5_6");
                collage_5_6.setCorners(2 * cornerLevel);
                break;
            case "Collage_5_7":
                Collage_5_7 collage_5_7 = (Collage_5_7) getFragmentManager().findFragmentByTag("Collage_5_7");
                collage_5_7.setCorners(2 * cornerLevel);
                break;
            case "Collage_5_8":
                Collage_5_8 collage_5_8 = (Collage_5_8) getFragmentManager().findFragmentByTag("Collage_5_8");
                collage_5_8.setCorners(2 * cornerLevel);
                break;
            case "Collage_5_9":
                Collage_5_9 collage_5_9 = (Collage_5_9) getFragmentManager().findFragmentByTag("Collage_5_9");
                collage_5_9.setCorners(2 * cornerLevel);
                break;
            case "Collage_5_10":
                Collage_5_10 collage_5_10 = (Collage_5_10) getFragmentManager().findFragmentByTag("Collage_5_10");
                collage_5_10.setCorners(2 * cornerLevel);
                break;
            case "Collage_5_11":
                Collage_5_11 collage_5_11 = (Collage_5_11) getFragmentManager().findFragmentByTag("Collage_5_11");
                collage_5_11.setCorners(2 * cornerLevel);
                break;
            case "Collage_5_12":
                Collage_5_12 collage_5_12 = (Collage_5_12) getFragmentManager().findFragmentByTag("Collage_5_12");
                collage_5_12.setCorners(2 * cornerLevel);
                break;
            case "Collage_5_13":
                Collage_5_13 collage_5_13 = (Collage_5_13) getFragmentManager().findFragmentByTag("Collage_5_13");
                collage_5_13.setCorners(2 * cornerLevel);
                break;
            case "Collage_5_14":
                Collage_5_14 collage_5_14 = (Collage_5_14) getFragmentManager().findFragmentByTag("Collage_5_14");
                collage_5_14.setCorners(2 * cornerLevel);
                break;
            case "Collage_5_15":
                Collage_5_15 collage_5_15 = (Collage_5_15) getFragmentManager().findFragmentByTag("Collage_5_15");
                collage_5_15.setCorners(2 * cornerLevel);
                break;
            case "Collage_5_16":
                Collage_5_16 collage_5_16 = (Collage_5_16) getFragmentManager().findFragmentByTag("Collage_5_16");
                collage_5_16.setCorners(2 * cornerLevel);
                break;
            // The Collage_6 cases run from 1 to 18, the same range as Collage_3, and the tags
            // differ only in the family digit. Copying a Collage_3 case here means changing the
            // label, the tag and the cast together.
            case "Collage_6_1":
                Collage_6_1 collage_6_1 = (Collage_6_1) getFragmentManager().findFragmentByTag("Collage_6_1");
                collage_6_1.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_2":
                Collage_6_2 collage_6_2 = (Collage_6_2) getFragmentManager().findFragmentByTag("Collage_6_2");
                collage_6_2.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_3":
                Collage_6_3 collage_6_3 = (Collage_6_3) getFragmentManager().findFragmentByTag("Collage_6_3");
                collage_6_3.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_4":
                Collage_6_4 collage_6_4 = (Collage_6_4) getFragmentManager().findFragmentByTag("Collage_6_4");
                collage_6_4.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_5":
                Collage_6_5 collage_6_5 = (Collage_6_5) getFragmentManager().findFragmentByTag("Collage_6_5");
                collage_6_5.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_6":
                Collage_6_6 collage_6_6 = (Collage_6_6) getFragmentManager().findFragmentByTag("Collage_6_6");
                collage_6_6.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_7":
                Collage_6_7 collage_6_7 = (Collage_6_7) getFragmentManager().findFragmentByTag("Collage_6_7");
                collage_6_7.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_8":
                Collage_6_8 collage_6_8 = (Collage_6_8) getFragmentManager().findFragmentByTag("Collage_6_8");
                collage_6_8.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_9":
                Collage_6_9 collage_6_9 = (Collage_6_9) getFragmentManager().findFragmentByTag("Collage_6_9");
                collage_6_9.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_10":
                Collage_6_10 collage_6_10 = (Collage_6_10) getFragmentManager().findFragmentByTag("Collage_6_10");
                collage_6_10.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_11":
                Collage_6_11 collage_6_11 = (Collage_6_11) getFragmentManager().findFragmentByTag("Collage_6_11");
                collage_6_11.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_12":
                Collage_6_12 collage_6_12 = (Collage_6_12) getFragmentManager().findFragmentByTag("Collage_6_12");
                collage_6_12.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_13":
                Collage_6_13 collage_6_13 = (Collage_6_13) getFragmentManager().findFragmentByTag("Collage_6_13");
                collage_6_13.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_14":
                Collage_6_14 collage_6_14 = (Collage_6_14) getFragmentManager().findFragmentByTag("Collage_6_14");
                collage_6_14.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_15":
                Collage_6_15 collage_6_15 = (Collage_6_15) getFragmentManager().findFragmentByTag("Collage_6_15");
                collage_6_15.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_16":
                Collage_6_16 collage_6_16 = (Collage_6_16) getFragmentManager().findFragmentByTag("Collage_6_16");
                collage_6_16.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_17":
                Collage_6_17 collage_6_17 = (Collage_6_17) getFragmentManager().findFragmentByTag("Collage_6_17");
                collage_6_17.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_18":
                Collage_6_18 collage_6_18 = (Collage_6_18) getFragmentManager().findFragmentByTag("Collage_6_18");
                collage_6_18.setCorners(2 * cornerLevel);
                break;
            // Collage_7, Collage_8 and Collage_9 each cover 1 to 8. A higher number in any of
            // these families has no case and falls through the switch unhandled.
            case "Collage_7_1":
                Collage_7_1 collage_7_1 = (Collage_7_1) getFragmentManager().findFragmentByTag("Collage_7_1");
                collage_7_1.setCorners(2 * cornerLevel);
                break;
            case "Collage_7_2":
                Collage_7_2 collage_7_2 = (Collage_7_2) getFragmentManager().findFragmentByTag("Collage_7_2");
                collage_7_2.setCorners(2 * cornerLevel);
                break;
            case "Collage_7_3":
                Collage_7_3 collage_7_3 = (Collage_7_3) getFragmentManager().findFragmentByTag("Collage_7_3");
                collage_7_3.setCorners(2 * cornerLevel);
                break;
            case "Collage_7_4":
                Collage_7_4 collage_7_4 = (Collage_7_4) getFragmentManager().findFragmentByTag("Collage_7_4");
                collage_7_4.setCorners(2 * cornerLevel);
                break;
            case "Collage_7_5":
                Collage_7_5 collage_7_5 = (Collage_7_5) getFragmentManager().findFragmentByTag("Collage_7_5");
                collage_7_5.setCorners(2 * cornerLevel);
                break;
            case "Collage_7_6":
                Collage_7_6 collage_7_6 = (Collage_7_6) getFragmentManager().findFragmentByTag("Collage_7_6");
                collage_7_6.setCorners(2 * cornerLevel);
                break;
            case "Collage_7_7":
                Collage_7_7 collage_7_7 = (Collage_7_7) getFragmentManager().findFragmentByTag("Collage_7_7");
                collage_7_7.setCorners(2 * cornerLevel);
                break;
            case "Collage_7_8":
                Collage_7_8 collage_7_8 = (Collage_7_8) getFragmentManager().findFragmentByTag("Collage_7_8");
                collage_7_8.setCorners(2 * cornerLevel);
                break;
            // The Collage_8 tags follow the same three-name rule. The cast class must come from
            // the collage8 package imported above.
            case "Collage_8_1":
                Collage_8_1 collage_8_1 = (Collage_8_1) getFragmentManager().findFragmentByTag("Collage_8_1");
                collage_8_1.setCorners(2 * cornerLevel);
                break;
            case "Collage_8_2":
                Collage_8_2 collage_8_2 = (Collage_8_2) getFragmentManager().findFragmentByTag("Collage_8_2");
                collage_8_2.setCorners(2 * cornerLevel);
                break;
            case "Collage_8_3":
                Collage_8_3 collage_8_3 = (Collage_8_3) getFragmentManager().findFragmentByTag("Collage_8_3");
                collage_8_3.setCorners(2 * cornerLevel);
                break;
            case "Collage_8_4":
                Collage_8_4 collage_8_4 = (Collage_8_4) getFragmentManager().findFragmentByTag("Collage_8_4");
                collage_8_4.setCorners(2 * cornerLevel);
                break;
            case "Collage_8_5":
                Collage_8_5 collage_8_5 = (Collage_8_5) getFragmentManager().findFragmentByTag("Collage_8_5");
                collage_8_5.setCorners(2 * cornerLevel);
                break;
            case "Collage_8_6":
                Collage_8_6 collage_8_6 = (Collage_8_6) getFragmentManager().findFragmentByTag("Collage_8_6");
                collage_8_6.setCorners(2 * cornerLevel);
                break;
            case "Collage_8_7":
                Collage_8_7 collage_8_7 = (Collage_8_7) getFragmentManager().findFragmentByTag("Collage_8_7");
                collage_8_7.setCorners(2 * cornerLevel);
                break;
            case "Collage_8_8":
                Collage_8_8 collage_8_8 = (Collage_8_8) getFragmentManager().findFragmentByTag("Collage_8_8");
                collage_8_8.setCorners(2 * cornerLevel);
                break;
            // The Collage_9 cases close the switch. Any tag beyond them reaches the end of the
            // switch with no effect.
            case "Collage_9_1":
                Collage_9_1 collage_9_1 = (Collage_9_1) getFragmentManager().findFragmentByTag("Collage_9_1");
                collage_9_1.setCorners(2 * cornerLevel);
                break;
            case "Collage_9_2":
                Collage_9_2 collage_9_2 = (Collage_9_2) getFragmentManager().findFragmentByTag("Collage_9_2");
                collage_9_2.setCorners(2 * cornerLevel);
                break;
            case "Collage_9_3":
                Collage_9_3 collage_9_3 = (Collage_9_3) getFragmentManager().findFragmentByTag("Collage_9_3");
                collage_9_3.setCorners(2 * cornerLevel);
                break;
            case "Collage_9_4":
                Collage_9_4 collage_9_4 = (Collage_9_4) getFragmentManager().findFragmentByTag("Collage_9_4");
                collage_9_4.setCorners(2 * cornerLevel);
                break;
            case "Collage_9_5":
                Collage_9_5 collage_9_5 = (Collage_9_5) getFragmentManager().findFragmentByTag("Collage_9_5");
                collage_9_5.setCorners(2 * cornerLevel);
                break;
            case "Collage_9_6":
                Collage_9_6 collage_9_6 = (Collage_9_6) getFragmentManager().findFragmentByTag("Collage_9_6");
                collage_9_6.setCorners(2 * cornerLevel);
                break;
            case "Collage_9_7":
                Collage_9_7 collage_9_7 = (Collage_9_7) getFragmentManager().findFragmentByTag("Collage_9_7");
                collage_9_7.setCorners(2 * cornerLevel);
                break;
            case "Collage_9_8":
                Collage_9_8 collage_9_8 = (Collage_9_8) getFragmentManager().findFragmentByTag("Collage_9_8");
                collage_9_8.setCorners(2 * cornerLevel);
                // This last break is not needed for control flow, since the switch ends here
                // anyway. It keeps this case from falling into any case later added below it.
                break;

        }
    }
}
