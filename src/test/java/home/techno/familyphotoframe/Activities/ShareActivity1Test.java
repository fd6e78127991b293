/*
 * Exercises the share screen under Robolectric with native graphics. Each test first puts a 40x40
 * green collage in CollageEditingActivity.finalEditedImage, then builds the activity, taps its
 * buttons and checks what it starts, toasts or writes. The image view shows that same bitmap after
 * setup, so the static field must be set before the activity is built. The tap helper clicks a
 * view and pops the next intent recorded by the activity's shadow, so a null result means the
 * click launched nothing.
 */
package home.techno.familyphotoframe.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import home.techno.familyphotoframe.R;
import home.techno.familyphotoframe.TestPhotos;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivity1Test {
    private ShareActivity1 share;

    @Before
    public void open() {
        // A solid colour lets the shared JPEG be checked by colour despite lossy encoding, and
        // 40x40 makes pixel (20,20) its centre.
        Bitmap collage = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        collage.eraseColor(Color.GREEN);
        // This is a static field shared by all tests, so every @Before overwrites whatever an
        // earlier test left there, including the null set by the refusal test.
        CollageEditingActivity.finalEditedImage = collage;
        share = Robolectric.buildActivity(ShareActivity1.class).setup().get();
    }

    /**
     * Returns null when nothing was started, which the refusal tests assert directly.
     */
    private Intent tap(int id) {
        share.findViewById(id).performClick();
        return shadowOf(share).getNextStartedActivity();
    }

    @Test
    public void showsTheCollage() {
        ImageView image = share.findViewById(R.id.main_share_image);
        // assertSame requires the very same bitmap object the editor left, not an equal copy.
        assertSame(CollageEditingActivity.finalEditedImage, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void more() {
        // The test expects the collage to be saved as row 1 of external images. Registering an
        // output stream for that Uri captures the bytes the activity writes there.
        Uri stored = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        shadowOf(share.getContentResolver()).registerOutputStream(stored, jpeg);
        Intent chooser = tap(R.id.ivMore);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(stored, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Decodes the captured bytes, and near() allows up to 11 per channel of JPEG drift from
        // pure green.
        Bitmap sent = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        assertTrue(TestPhotos.near(Color.GREEN, sent.getPixel(20, 20)));
    }

    @Test
    public void moreWithoutAStoredImageSaysSo() {
        // With no collage, More must start nothing and explain with a toast.
        CollageEditingActivity.finalEditedImage = null;
        assertNull(tap(R.id.ivMore));
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void apps() {
        int[] buttons = {R.id.ivFacebook, R.id.ivInsta, R.id.ivWhatsapp};
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.whatsapp"};
        String[] names = {"Facebook", "Instagram", "WhatsApp"};
        // With checkActivities on, startActivity fails for any intent that no registered activity
        // resolves, so each app's first tap finds it missing and shows a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int k = 0; k < 3; k++) {
            assertNull(tap(buttons[k]));
            assertEquals(names[k] + " doesn't installed", ShadowToast.getTextOfLatestToast());

            ResolveInfo app = new ResolveInfo();
            app.activityInfo = new ActivityInfo();
            app.activityInfo.packageName = packages[k];
            app.activityInfo.name = packages[k] + ".Share";
            shadowOf(share.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_SEND).setType("image/*").setPackage(packages[k]), app);
            Intent sent = tap(buttons[k]);
            assertEquals(packages[k], sent.getPackage());
            assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void homeAndBack() {
        // Home must start SplashActivity2 and finish the share screen.
        assertEquals(SplashActivity2.class.getName(), tap(R.id.icHome).getComponent().getClassName());
        assertTrue(share.isFinishing());
        // Builds a fresh activity, because the first one is already finishing.
        share = Robolectric.buildActivity(ShareActivity1.class).setup().get();
        tap(R.id.ic_back);
        assertTrue(share.isFinishing());
        // No insert is recorded, so leaving by Back saves nothing to the media store.
        assertTrue(shadowOf(share.getContentResolver()).getInsertStatements().isEmpty());
    }
}
