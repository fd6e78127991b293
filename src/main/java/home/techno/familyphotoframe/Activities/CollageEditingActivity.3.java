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
 * Sends the chosen background to whichever collage layout fragment is selected. Layout names
 * follow Collage_<group>_<n>. Groups 1 to 9 hold 10, 6, 18, 28, 16, 18, 8, 8 and 8 layouts, 120 in
 * all, each with its own import, case and cast. Adding a layout means adding all three. A missing
 * case is a silent no-op, not a compile error.
 */
public class CollageEditingActivity extends Activity implements View.OnClickListener {
    /**
     * BgId is static, so every instance of this activity shares one value, and code outside the
     * class can set it. It is read when setBackgroundResouce runs, so it must hold the wanted
     * background before the call. It is passed to setIvBackground unchanged; nothing here checks
     * its range.
     */
    public static int BgId;
    /**
     * This is the tag of the collage fragment that receives the background. It must equal one of
     * the 120 case labels below for the call to do anything. Null makes the switch throw.
     */
    private String selectedFragment;

    /**
     * Applies the selected background to the collage fragment tagged with the selected name.
     */
    private void setBackgroundResouce() {
        // A switch on a String throws NullPointerException when selectedFragment is null, before
        // any case is tested. A non-null name that matches no label falls out of the switch and
        // nothing happens, since there is no default. Matching uses String.equals, so the name
        // must match a label exactly, including case and underscores.
        switch (selectedFragment) {
            // Each case needs three things to agree: the case label, the tag passed to
            // findFragmentByTag and the class in the cast. findFragmentByTag returns null when no
            // fragment carries that tag. Casting null succeeds, so the failure shows up as a
            // NullPointerException on setIvBackground. If a fragment of another class sits under
            // the tag, the cast throws ClassCastException instead. Call this only after the
            // selected layout has been added under its own class name as the tag.
            case "Collage_1_1":
                ((Collage_1_1) getFragmentManager()
                        .findFragmentByTag("Collage_1_1")).setIvBackground(BgId);
                // Each break stops the branch after one lookup. Without it, control falls into the
                // next case and looks up a different tag. That throws unless that fragment is
                // attached as well.
                break;
            case "Collage_1_2":
                ((Collage_1_2) getFragmentManager()
                        .findFragmentByTag("Collage_1_2")).setIvBackground(BgId);
                break;
            case "Collage_1_3":
                ((Collage_1_3) getFragmentManager()
                        .findFragmentByTag("Collage_1_3")).setIvBackground(BgId);
                break;
            case "Collage_1_4":
                ((Collage_1_4) getFragmentManager()
                        .findFragmentByTag("Collage_1_4")).setIvBackground(BgId);
                break;
            case "Collage_1_5":
                ((Collage_1_5) getFragmentManager()
                        .findFragmentByTag("Collage_1_5")).setIvBackground(BgId);
                break;
            case "Collage_1_6":
                ((Collage_1_6) getFragmentManager()
                        .findFragmentByTag("Collage_1_6")).setIvBackground(BgId);
                break;
            case "Collage_1_7":
                ((Collage_1_7) getFragmentManager()
                        .findFragmentByTag("Collage_1_7")).setIvBackground(BgId);
                break;
            case "Collage_1_8":
                ((Collage_1_8) getFragmentManager()
                        .findFragmentByTag("Collage_1_8")).setIvBackground(BgId);
                break;
            case "Collage_1_9":
                ((Collage_1_9) getFragmentManager()
                        .findFragmentByTag("Collage_1_9")).setIvBackground(BgId);
                break;
            case "Collage_1_10":
                ((Collage_1_10) getFragmentManager()
                        .findFragmentByTag("Collage_1_10")).setIvBackground(BgId);
                break;
            // Group 2 has only six layouts, Collage_2_1 to Collage_2_6. A name such as Collage_2_7
            // matches nothing and is ignored.
            case "Collage_2_1":
                ((Collage_2_1) getFragmentManager()
                        .findFragmentByTag("Collage_2_1")).setIvBackground(BgId);
                break;
            case "Collage_2_2":
                ((Collage_2_2) getFragmentManager()
                        .findFragmentByTag("Collage_2_2")).setIvBackground(BgId);
                break;
            case "Collage_2_3":
                ((Collage_2_3) getFragmentManager()
                        .findFragmentByTag("Collage_2_3")).setIvBackground(BgId);
                break;
            case "Collage_2_4":
                ((Collage_2_4) getFragmentManager()
                        .findFragmentByTag("Collage_2_4")).setIvBackground(BgId);
                break;
            case "Collage_2_5":
                ((Collage_2_5) getFragmentManager()
                        .findFragmentByTag("Collage_2_5")).setIvBackground(BgId);
                break;
            case "Collage_2_6":
                ((Collage_2_6) getFragmentManager()
                        .findFragmentByTag("Collage_2_6")).setIvBackground(BgId);
                break;
            case "Collage_3_1":
                ((Collage_3_1) getFragmentManager()
                        .findFragmentByTag("Collage_3_1")).setIvBackground(BgId);
                break;
            case "Collage_3_2":
                ((Collage_3_2) getFragmentManager()
                        .findFragmentByTag("Collage_3_2")).setIvBackground(BgId);
                break;
            case "Collage_3_3":
                ((Collage_3_3) getFragmentManager()
                        .findFragmentByTag("Collage_3_3")).setIvBackground(BgId);
                break;
            case "Collage_3_4":
                ((Collage_3_4) getFragmentManager()
                        .findFragmentByTag("Collage_3_4")).setIvBackground(BgId);
                break;
            case "Collage_3_5":
                ((Collage_3_5) getFragmentManager()
                        .findFragmentByTag("Collage_3_5")).setIvBackground(BgId);
                break;
            case "Collage_3_6":
                ((Collage_3_6) getFragmentManager()
                        .findFragmentByTag("Collage_3_6")).setIvBackground(BgId);
                break;
            case "Collage_3_7":
                ((Collage_3_7) getFragmentManager()
                        .findFragmentByTag("Collage_3_7")).setIvBackground(BgId);
                break;
            case "Collage_3_8":
                ((Collage_3_8) getFragmentManager()
                        .findFragmentByTag("Collage_3_8")).setIvBackground(BgId);
                break;
            case "Collage_3_9":
                ((Collage_3_9) getFragmentManager()
                        .findFragmentByTag("Collage_3_9")).setIvBackground(BgId);
                break;
            case "Collage_3_10":
                ((Collage_3_10) getFragmentManager()
                        .findFragmentByTag("Collage_3_10")).setIvBackground(BgId);
                break;
            case "Collage_3_11":
                ((Collage_3_11) getFragmentManager()
                        .findFragmentByTag("Collage_3_11")).setIvBackground(BgId);
                break;
            case "Collage_3_12":
                ((Collage_3_12) getFragmentManager()
                        .findFragmentByTag("Collage_3_12")).setIvBackground(BgId);
                break;
            case "Collage_3_13":
                ((Collage_3_13) getFragmentManager()
                        .findFragmentByTag("Collage_3_13")).setIvBackground(BgId);
                break;
            case "Collage_3_14":
                ((Collage_3_14) getFragmentManager()
                        .findFragmentByTag("Collage_3_14")).setIvBackground(BgId);
                break;
            case "Collage_3_15":
                ((Collage_3_15) getFragmentManager()
                        .findFragmentByTag("Collage_3_15")).setIvBackground(BgId);
                break;
            case "Collage_3_16":
                ((Collage_3_16) getFragmentManager()
                        .findFragmentByTag("Collage_3_16")).setIvBackground(BgId);
                break;
            case "Collage_3_17":
                ((Collage_3_17) getFragmentManager()
                        .findFragmentByTag("Collage_3_17")).setIvBackground(BgId);
                break;
            case "Collage_3_18":
                ((Collage_3_18) getFragmentManager()
                        .findFragmentByTag("Collage_3_18")).setIvBackground(BgId);
                break;
            // Group 4 is the largest, with 28 cases. Cases run in numeric order here, while the
            // imports sort as text, so Collage_4_10 comes before Collage_4_2. The order of cases
            // has no effect on matching. A repeated label is a compile error, so each name can
            // appear only once.
            case "Collage_4_1":
                ((Collage_4_1) getFragmentManager()
                        .findFragmentByTag("Collage_4_1")).setIvBackground(BgId);
                break;
            case "Collage_4_2":
                ((Collage_4_2) getFragmentManager()
                        .findFragmentByTag("Collage_4_2")).setIvBackground(BgId);
                break;
            case "Collage_4_3":
                ((Collage_4_3) getFragmentManager()
                        .findFragmentByTag("Collage_4_3")).setIvBackground(BgId);
                break;
            case "Collage_4_4":
                ((Collage_4_4) getFragmentManager()
                        .findFragmentByTag("Collage_4_4")).setIvBackground(BgId);
                break;
            case "Collage_4_5":
                ((Collage_4_5) getFragmentManager()
                        .findFragmentByTag("Collage_4_5")).setIvBackground(BgId);
                break;
            case "Collage_4_6":
                ((Collage_4_6) getFragmentManager()
                        .findFragmentByTag("Collage_4_6")).setIvBackground(BgId);
                break;
            case "Collage_4_7":
                ((Collage_4_7) getFragmentManager()
                        .findFragmentByTag("Collage_4_7")).setIvBackground(BgId);
                break;
            case "Collage_4_8":
                ((Collage_4_8) getFragmentManager()
                        .findFragmentByTag("Collage_4_8")).setIvBackground(BgId);
                break;
            case "Collage_4_9":
                ((Collage_4_9) getFragmentManager()
                        .findFragmentByTag("Collage_4_9")).setIvBackground(BgId);
                break;
            case "Collage_4_10":
                ((Collage_4_10) getFragmentManager()
                        .findFragmentByTag("Collage_4_10")).setIvBackground(BgId);
                break;
            case "Collage_4_11":
                ((Collage_4_11) getFragmentManager()
                        .findFragmentByTag("Collage_4_11")).setIvBackground(BgId);
                break;
            case "Collage_4_12":
                ((Collage_4_12) getFragmentManager()
                        .findFragmentByTag("Collage_4_12")).setIvBackground(BgId);
                break;
            case "Collage_4_13":
                ((Collage_4_13) getFragmentManager()
                        .findFragmentByTag("Collage_4_13")).setIvBackground(BgId);
                break;
            case "Collage_4_14":
                ((Collage_4_14) getFragmentManager()
                        .findFragmentByTag("Collage_4_14")).setIvBackground(BgId);
                break;
            case "Collage_4_15":
                ((Collage_4_15) getFragmentManager()
                        .findFragmentByTag("Collage_4_15")).setIvBackground(BgId);
                break;
            case "Collage_4_16":
                ((Collage_4_16) getFragmentManager()
                        .findFragmentByTag("Collage_4_16")).setIvBackground(BgId);
                break;
            case "Collage_4_17":
                ((Collage_4_17) getFragmentManager()
                        .findFragmentByTag("Collage_4_17")).setIvBackground(BgId);
                break;
            case "Collage_4_18":
                ((Collage_4_18) getFragmentManager()
                        .findFragmentByTag("Collage_4_18")).setIvBackground(BgId);
                break;
            case "Collage_4_19":
                ((Collage_4_19) getFragmentManager()
                        .findFragmentByTag("Collage_4_19")).setIvBackground(BgId);
                break;
            case "Collage_4_20":
                ((Collage_4_20) getFragmentManager()
                        .findFragmentByTag("Collage_4_20")).setIvBackground(BgId);
                break;
            case "Collage_4_21":
                ((Collage_4_21) getFragmentManager()
                        .findFragmentByTag("Collage_4_21")).setIvBackground(BgId);
                break;
            case "Collage_4_22":
                ((Collage_4_22) getFragmentManager()
                        .findFragmentByTag("Collage_4_22")).setIvBackground(BgId);
                break;
            case "Collage_4_23":
                ((Collage_4_23) getFragmentManager()
                        .findFragmentByTag("Collage_4_23")).setIvBackground(BgId);
                break;
            case "Collage_4_24":
                ((Collage_4_24) getFragmentManager()
                        .findFragmentByTag("Collage_4_24")).setIvBackground(BgId);
                break;
            case "Collage_4_25":
                ((Collage_4_25) getFragmentManager()
                        .findFragmentByTag("Collage_4_25")).setIvBackground(BgId);
                break;
            case "Collage_4_26":
                ((Collage_4_26) getFragmentManager()
                        .findFragmentByTag("Collage_4_26")).setIvBackground(BgId);
                break;
            case "Collage_4_27":
                ((Collage_4_27) getFragmentManager()
                        .findFragmentByTag("Collage_4_27")).setIvBackground(BgId);
                break;
            case "Collage_4_28":
                ((Collage_4_28) getFragmentManager()
                        .findFragmentByTag("Collage_4_28")).setIvBackground(BgId);
                break;
            // The Collage_5_n classes are imported from the package named Collage5, unlike the
            // other groups. A new layout in this group must be imported from that package for the
            // cast to compile.
            case "Collage_5_1":
                ((Collage_5_1) getFragmentManager()
                        .findFragmentByTag("Collage_5_1")).setIvBackground(BgId);
                break;
            case "Collage_5_2":
                ((Collage_5_2) getFragmentManager()
                        .findFragmentByTag("Collage_5_2")).setIvBackground(BgId);
                break;
            case "Collage_5_3":
                ((Collage_5_3) getFragmentManager()
                        .findFragmentByTag("Collage_5_3")).setIvBackground(BgId);
                break;
            case "Collage_5_4":
                ((Collage_5_4) getFragmentManager()
                        .findFragmentByTag("Collage_5_4")).setIvBackground(BgId);
                break;
            case "Collage_5_5":
                ((Collage_5_5) getFragmentManager()
                        .findFragmentByTag("Collage_5_5")).setIvBackground(BgId);
                break;
            case "Collage_5_6":
                ((Collage_5_6) getFragmentManager()
                        .findFragmentByTag("Collage_5_6")).setIvBackground(BgId);
                break;
            case "Collage_5_7":
                ((Collage_5_7) getFragmentManager()
                        .findFragmentByTag("Collage_5_7")).setIvBackground(BgId);
                break;
            case "Collage_5_8":
                ((Collage_5_8) getFragmentManager()
                        .findFragmentByTag("Collage_5_8")).setIvBackground(BgId);
                break;
            case "Collage_5_9":
                ((Collage_5_9) getFragmentManager()
                        .findFragmentByTag("Collage_5_9")).setIvBackground(BgId);
                break;
            case "Collage_5_10":
                ((Collage_5_10) getFragmentManager()
                        .findFragmentByTag("Collage_5_10")).setIvBackground(BgId);
                break;
            case "Collage_5_11":
                ((Collage_5_11) getFragmentManager()
                        .findFragmentByTag("Collage_5_11")).setIvBackground(BgId);
                break;
            case "Collage_5_12":
                ((Collage_5_12) getFragmentManager()
                        .findFragmentByTag("Collage_5_12")).setIvBackground(BgId);
                break;
            case "Collage_5_13":
                ((Collage_5_13) getFragmentManager()
                        .findFragmentByTag("Collage_5_13")).setIvBackground(BgId);
                break;
            case "Collage_5_14":
                ((Collage_5_14) getFragmentManager()
                        .findFragmentByTag("Collage_5_14")).setIvBackground(BgId);
                break;
            case "Collage_5_15":
                ((Collage_5_15) getFragmentManager()
                        .findFragmentByTag("Collage_5_15")).setIvBackground(BgId);
                break;
            case "Collage_5_16":
                ((Collage_5_16) getFragmentManager()
                        .findFragmentByTag("Collage_5_16")).setIvBackground(BgId);
                break;
            // Group 6 has 18 cases, the same count as group 3. The two groups differ only by the
            // number after "Collage_", so a wrong group digit in the selected name reaches the
            // wrong layout rather than failing.
            case "Collage_6_1":
                ((Collage_6_1) getFragmentManager()
                        .findFragmentByTag("Collage_6_1")).setIvBackground(BgId);
                break;
            case "Collage_6_2":
                ((Collage_6_2) getFragmentManager()
                        .findFragmentByTag("Collage_6_2")).setIvBackground(BgId);
                break;
            case "Collage_6_3":
                ((Collage_6_3) getFragmentManager()
                        .findFragmentByTag("Collage_6_3")).setIvBackground(BgId);
                break;
            case "Collage_6_4":
                ((Collage_6_4) getFragmentManager()
                        .findFragmentByTag("Collage_6_4")).setIvBackground(BgId);
                break;
            case "Collage_6_5":
                ((Collage_6_5) getFragmentManager()
                        .findFragmentByTag("Collage_6_5")).setIvBackground(BgId);
                break;
            case "Collage_6_6":
                ((Collage_6_6) getFragmentManager()
                        .findFragmentByTag("Collage_6_6")).setIvBackground(BgId);
                break;
            case "Collage_6_7":
                ((Collage_6_7) getFragmentManager()
                        .findFragmentByTag("Collage_6_7")).setIvBackground(BgId);
                break;
            case "Collage_6_8":
                ((Collage_6_8) getFragmentManager()
                        .findFragmentByTag("Collage_6_8")).setIvBackground(BgId);
                break;
            case "Collage_6_9":
                ((Collage_6_9) getFragmentManager()
                        .findFragmentByTag("Collage_6_9")).setIvBackground(BgId);
                break;
            case "Collage_6_10":
                ((Collage_6_10) getFragmentManager()
                        .findFragmentByTag("Collage_6_10")).setIvBackground(BgId);
                break;
            case "Collage_6_11":
                ((Collage_6_11) getFragmentManager()
                        .findFragmentByTag("Collage_6_11")).setIvBackground(BgId);
                break;
            case "Collage_6_12":
                ((Collage_6_12) getFragmentManager()
                        .findFragmentByTag("Collage_6_12")).setIvBackground(BgId);
                break;
            case "Collage_6_13":
                ((Collage_6_13) getFragmentManager()
                        .findFragmentByTag("Collage_6_13")).setIvBackground(BgId);
                break;
            case "Collage_6_14":
                ((Collage_6_14) getFragmentManager()
                        .findFragmentByTag("Collage_6_14")).setIvBackground(BgId);
                break;
            case "Collage_6_15":
                ((Collage_6_15) getFragmentManager()
                        .findFragmentByTag("Collage_6_15")).setIvBackground(BgId);
                break;
            case "Collage_6_16":
                ((Collage_6_16) getFragmentManager()
                        .findFragmentByTag("Collage_6_16")).setIvBackground(BgId);
                break;
            case "Collage_6_17":
                ((Collage_6_17) getFragmentManager()
                        .findFragmentByTag("Collage_6_17")).setIvBackground(BgId);
                break;
            case "Collage_6_18":
                ((Collage_6_18) getFragmentManager()
                        .findFragmentByTag("Collage_6_18")).setIvBackground(BgId);
                break;
            // Groups 7, 8 and 9 have eight layouts each, numbered 1 to 8.
            case "Collage_7_1":
                ((Collage_7_1) getFragmentManager()
                        .findFragmentByTag("Collage_7_1")).setIvBackground(BgId);
                break;
            case "Collage_7_2":
                ((Collage_7_2) getFragmentManager()
                        .findFragmentByTag("Collage_7_2")).setIvBackground(BgId);
                break;
            case "Collage_7_3":
                ((Collage_7_3) getFragmentManager()
                        .findFragmentByTag("Collage_7_3")).setIvBackground(BgId);
                break;
            case "Collage_7_4":
                ((Collage_7_4) getFragmentManager()
                        .findFragmentByTag("Collage_7_4")).setIvBackground(BgId);
                break;
            case "Collage_7_5":
                ((Collage_7_5) getFragmentManager()
                        .findFragmentByTag("Collage_7_5")).setIvBackground(BgId);
                break;
            case "Collage_7_6":
                ((Collage_7_6) getFragmentManager()
                        .findFragmentByTag("Collage_7_6")).setIvBackground(BgId);
                break;
            case "Collage_7_7":
                ((Collage_7_7) getFragmentManager()
                        .findFragmentByTag("Collage_7_7")).setIvBackground(BgId);
                break;
            case "Collage_7_8":
                ((Collage_7_8) getFragmentManager()
                        .findFragmentByTag("Collage_7_8")).setIvBackground(BgId);
                break;
            case "Collage_8_1":
                ((Collage_8_1) getFragmentManager()
                        .findFragmentByTag("Collage_8_1")).setIvBackground(BgId);
                break;
            case "Collage_8_2":
                ((Collage_8_2) getFragmentManager()
                        .findFragmentByTag("Collage_8_2")).setIvBackground(BgId);
                break;
            case "Collage_8_3":
                ((Collage_8_3) getFragmentManager()
                        .findFragmentByTag("Collage_8_3")).setIvBackground(BgId);
                break;
            case "Collage_8_4":
                ((Collage_8_4) getFragmentManager()
                        .findFragmentByTag("Collage_8_4")).setIvBackground(BgId);
                break;
            case "Collage_8_5":
                ((Collage_8_5) getFragmentManager()
                        .findFragmentByTag("Collage_8_5")).setIvBackground(BgId);
                break;
            case "Collage_8_6":
                ((Collage_8_6) getFragmentManager()
                        .findFragmentByTag("Collage_8_6")).setIvBackground(BgId);
                break;
            case "Collage_8_7":
                ((Collage_8_7) getFragmentManager()
                        .findFragmentByTag("Collage_8_7")).setIvBackground(BgId);
                break;
            case "Collage_8_8":
                ((Collage_8_8) getFragmentManager()
                        .findFragmentByTag("Collage_8_8")).setIvBackground(BgId);
                break;
            case "Collage_9_1":
                ((Collage_9_1) getFragmentManager()
                        .findFragmentByTag("Collage_9_1")).setIvBackground(BgId);
                break;
            case "Collage_9_2":
                ((Collage_9_2) getFragmentManager()
                        .findFragmentByTag("Collage_9_2")).setIvBackground(BgId);
                break;
            case "Collage_9_3":
                ((Collage_9_3) getFragmentManager()
                        .findFragmentByTag("Collage_9_3")).setIvBackground(BgId);
                break;
            case "Collage_9_4":
                ((Collage_9_4) getFragmentManager()
                        .findFragmentByTag("Collage_9_4")).setIvBackground(BgId);
                break;
            case "Collage_9_5":
                ((Collage_9_5) getFragmentManager()
                        .findFragmentByTag("Collage_9_5")).setIvBackground(BgId);
                break;
            case "Collage_9_6":
                ((Collage_9_6) getFragmentManager()
                        .findFragmentByTag("Collage_9_6")).setIvBackground(BgId);
                break;
            case "Collage_9_7":
                ((Collage_9_7) getFragmentManager()
                        .findFragmentByTag("Collage_9_7")).setIvBackground(BgId);
                break;
            // This is the last label. Any other name leaves the switch here without touching a
            // fragment or reporting anything.
            case "Collage_9_8":
                ((Collage_9_8) getFragmentManager()
                        .findFragmentByTag("Collage_9_8")).setIvBackground(BgId);
                break;
        }
    }
}
