/*
 * Provides helpers for tests that load photos. make writes solid-colour JPEGs and returns their
 * paths. shows polls through await until an ImageView's centre pixel matches a photo's colour,
 * reading the pixel with shown and comparing with near's tolerance.
 */
package home.techno.familyphotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Test photos (solid-colour JPEG files; the test needs native graphics), and a wait for what
 * loads off the main thread.
 */
public class TestPhotos {
    /**
     * Robolectric's own shadow makes MediaStore.Images.Media.getBitmap give a blank bitmap; this
     * empty one lets the real method read the picked file through the ContentResolver.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class RealMedia {
    }

    public static int colour(int i) {
        // Steps the hue by 40 degrees at full saturation and brightness. For example, colour(0) is
        // hue 0 and colour(3) is hue 120.
        return Color.HSVToColor(new float[]{i * 40f, 1f, 1f});
    }

    /** Writes n photos, photo i filled with colour(i), and gives their paths as the picker does. */
    public static ArrayList<Uri> make(File dir, int n) throws IOException {
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colour(i));
            File file = new File(dir, "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            // Parsing a bare absolute path gives a Uri with no scheme that holds the file path.
            uris.add(Uri.parse(file.getAbsolutePath()));
        }
        return uris;
    }

    /**
     * Runs the main looper, and the clock that other loopers' delayed messages wait for, until
     * done holds, or about five seconds have passed.
     */
    public static void await(BooleanSupplier done) {
        // Each round advances the main looper's clock by 10 ms and sleeps 2 ms of real time, so
        // background threads also get to run. 2500 rounds make the five-second cap.
        for (int i = 0; i < 2500 && !done.getAsBoolean(); i++) {
            // idleFor moves the paused looper's clock forward, so delayed main-thread messages
            // become due and run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The colour at the centre of the bitmap a view shows, or 0 when it shows none. */
    public static int shown(ImageView view) {
        Drawable d = view.getDrawable();
        if (!(d instanceof BitmapDrawable)) {
            // 0 is transparent black, and near() compares alpha exactly, so a view without a
            // bitmap never matches an opaque colour.
            return 0;
        }
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    public static boolean near(int a, int b) {
        // Allows each colour channel to differ by at most 11 to absorb JPEG rounding, and requires
        // equal alpha. For example, 0xFF00FF00 and 0xFF08F505 are near, but 0xFF00FF00 and
        // 0xFF0CFF00 are not.
        return Math.abs(Color.red(a) - Color.red(b)) < 12 && Math.abs(Color.green(a) - Color.green(b)) < 12
                && Math.abs(Color.blue(a) - Color.blue(b)) < 12 && Color.alpha(a) == Color.alpha(b);
    }

    /** Waits until the view shows colour(i) and tells whether it does. */
    public static boolean shows(ImageView view, int i) {
        await(() -> near(shown(view), colour(i)));
        // Checks again after await, because await returns silently when it times out.
        return near(shown(view), colour(i));
    }
}
