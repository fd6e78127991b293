/*
 * Tests the start screen's three buttons against the intent or toast each produces. JUnit makes a
 * new instance per test method, so the field initialiser builds a fresh activity for every test,
 * and no started intent or toast carries over.
 */
package home.techno.familyphotoframe.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import home.techno.familyphotoframe.R;

@RunWith(RobolectricTestRunner.class)
public class Start_Home_TechnoActivityTest {
    private final Start_Home_TechnoActivity activity = Robolectric.setupActivity(Start_Home_TechnoActivity.class);

    @Test
    public void getStartedOpensTheHomeMenu() {
        activity.findViewById(R.id.get_start).performClick();
        assertEquals(SplashActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareBuildsAChooserWhoseSubjectHoldsTheAppName() {
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the start of the subject must be the app name, and any text after it is not
        // checked.
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(activity.getString(R.string.app_name)));
    }

    @Test
    public void rateWithNoStoreAppShowsAToast() {
        // With checkActivities on, no store activity resolves, so the rate button must fall back
        // to a toast instead of starting anything.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.rate).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }
}
