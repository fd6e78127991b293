/*
 * Checks one route out of the home menu: tapping the my-creations row must start
 * MyCreationActivity, as read from the next intent the activity's shadow recorded.
 */
package home.techno.familyphotoframe.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import home.techno.familyphotoframe.R;

@RunWith(RobolectricTestRunner.class)
public class SplashActivity2Test {
    @Test
    public void opensMyCreations() {
        SplashActivity2 activity = Robolectric.setupActivity(SplashActivity2.class);
        activity.findViewById(R.id.ll_MyCreation).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
