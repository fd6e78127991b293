/*
 * Blurs bitmaps in plain Java with a running-sum box filter, and decodes photo files shrunk before
 * they are blurred. fastblur copies the pixels into an int array and runs boxPass four times,
 * flipping between that array and a scratch one. It then builds a new ARGB_8888 bitmap from the
 * result.
 */
package home.techno.familyphotoframe.ImageViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Blur done in plain Java: two box passes along rows and two along columns, which comes close to
 * a Gaussian blur.
 */
public class Blur_image {

    /**
     * Returns a blurred copy of src (radius in pixels, 1..25 from the callers) and leaves src as
     * it was. A null src (a path that failed to decode) gives null.
     */
    public static Bitmap fastblur(Context context, Bitmap src, int radius) {
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        src.getPixels(pix, 0, w, 0, 0, w, h);
        // After each row pass and column pass, pix is back in w x h order, so two rounds end with
        // the layout createBitmap expects.
        for (int i = 0; i < 2; i++) {
            // Each pass writes its result transposed, so the second one runs along the columns.
            boxPass(pix, tmp, w, h, radius);
            boxPass(tmp, pix, h, w, radius);
        }
        return Bitmap.createBitmap(pix, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Decodes the image file at path scaled down by a power of two, as far as both sides stay at
     * least reqSize, so a large photo is not read at full size only to be blurred. Gives null
     * when the file can't be decoded.
     */
    public static Bitmap decodeSampled(String path, int reqSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // A 4000x3000 photo with reqSize 700 gives sample 4 (1000x750), because halving once more
        // would bring the width down to 500.
        while (options.outWidth / (sample * 2) >= reqSize && options.outHeight / (sample * 2) >= reqSize) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Averages each pixel of the w x h image in with its radius neighbours on the same row
     * (edges repeat the border pixel) and writes the result transposed into out (h x w).
     */
    private static void boxPass(int[] in, int[] out, int w, int h, int radius) {
        // The window always holds div pixels and its sums move one step per x, so the cost per
        // pixel doesn't grow with radius.
        int div = 2 * radius + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                // Clamping the index repeats the row's first pixel for positions left of 0 and its
                // last pixel for positions past w - 1. With radius 1 and the row (0, 30, 60), the
                // outputs are 10, 30, 50.
                int p = in[row + Math.min(Math.max(i, 0), w - 1)];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = (a / div) << 24 | (r / div) << 16 | (g / div) << 8 | (b / div);
                int add = in[row + Math.min(x + radius + 1, w - 1)];
                int sub = in[row + Math.max(x - radius, 0)];
                a += (add >>> 24) - (sub >>> 24);
                r += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                b += (add & 0xff) - (sub & 0xff);
            }
        }
    }
}
