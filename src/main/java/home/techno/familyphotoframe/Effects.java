/*
 * Applies one of 22 colour presets to an ImageView as a draw-time filter and leaves the bitmap
 * itself unchanged. Each call replaces the filter set before, so presets don't stack, and
 * applyEffectNone returns to plain drawing. Every preset builds a fresh 20-value matrix and hands
 * it to apply. Each matrix's last row (0,0,0,1,0) passes alpha through as it is.
 */
package home.techno.familyphotoframe;

import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour presets of the photo editor. Each sets a ColorMatrixColorFilter on the view (rows R, G,
 * B, A of a 4x5 colour matrix, offsets in 0..255 units); applyEffectNone clears it.
 */
public class Effects {

    private static void apply(ImageView v, float[] m) {
        // Results outside 0..255 are clamped per channel, so the offsets below push values into
        // white or black rather than wrapping.
        v.setColorFilter(new ColorMatrixColorFilter(m));
    }

    public static void applyEffectNone(ImageView v) {
        v.clearColorFilter();
    }

    /** Grey. */
    public static void applyEffect1(ImageView v) {
        // Every output channel is 0.33R + 0.59G + 0.11B, so a pixel (200, 100, 50) becomes 130.5
        // on all three. The weights add up to 1.03, so pure white clamps at 255.
        apply(v, new float[]{.33f, .59f, .11f, 0, 0, .33f, .59f, .11f, 0, 0, .33f, .59f, .11f, 0, 0, 0, 0, 0, 1, 0});
    }

    /** Sepia. */
    public static void applyEffect2(ImageView v) {
        apply(v, new float[]{.393f, .769f, .189f, 0, 0, .349f, .686f, .168f, 0, 0, .272f, .534f, .131f, 0, 0, 0, 0, 0, 1, 0});
    }

    /** Warm. */
    public static void applyEffect3(ImageView v) {
        apply(v, new float[]{1.2f, 0, 0, 0, 10, 0, 1.05f, 0, 0, 0, 0, 0, .8f, 0, 0, 0, 0, 0, 1, 0});
    }

    /** Cool. */
    public static void applyEffect4(ImageView v) {
        apply(v, new float[]{.85f, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1.2f, 0, 15, 0, 0, 0, 1, 0});
    }

    /** Inverted. */
    public static void applyEffect5(ImageView v) {
        // Each channel becomes 255 minus itself, so (200, 100, 50) turns into (55, 155, 205).
        apply(v, new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
    }

    /** High contrast. */
    public static void applyEffect6(ImageView v) {
        // 1.5c − 64 keeps 128 at 128 and spreads the rest: 100 becomes 86, 200 becomes 236, and
        // anything under 43 goes to 0.
        apply(v, new float[]{1.5f, 0, 0, 0, -64, 0, 1.5f, 0, 0, -64, 0, 0, 1.5f, 0, -64, 0, 0, 0, 1, 0});
    }

    /** Bright. */
    public static void applyEffect7(ImageView v) {
        // Adds 50 to each channel, so any value from 205 up ends at 255.
        apply(v, new float[]{1, 0, 0, 0, 50, 0, 1, 0, 0, 50, 0, 0, 1, 0, 50, 0, 0, 0, 1, 0});
    }

    /** Dark. */
    public static void applyEffect8(ImageView v) {
        apply(v, new float[]{.6f, 0, 0, 0, 0, 0, .6f, 0, 0, 0, 0, 0, .6f, 0, 0, 0, 0, 0, 1, 0});
    }

    /** Faded. */
    public static void applyEffect9(ImageView v) {
        // 0.7c + 50 squeezes the range to 50..228.5, which lifts blacks and dims whites.
        apply(v, new float[]{.7f, 0, 0, 0, 50, 0, .7f, 0, 0, 50, 0, 0, .7f, 0, 50, 0, 0, 0, 1, 0});
    }

    /** Vivid (saturation doubled). */
    public static void applyEffect10(ImageView v) {
        apply(v, new float[]{1.787f, -.715f, -.072f, 0, 0, -.213f, 1.285f, -.072f, 0, 0, -.213f, -.715f, 1.928f, 0, 0, 0, 0, 0, 1, 0});
    }

    /** Rose. */
    public static void applyEffect11(ImageView v) {
        apply(v, new float[]{1, .2f, .2f, 0, 20, 0, .8f, 0, 0, 0, 0, 0, .8f, 0, 0, 0, 0, 0, 1, 0});
    }

    /** Green tint. */
    public static void applyEffect12(ImageView v) {
        apply(v, new float[]{.8f, 0, 0, 0, 0, .1f, 1.1f, .1f, 0, 10, 0, 0, .8f, 0, 0, 0, 0, 0, 1, 0});
    }

    /** Blue tint. */
    public static void applyEffect13(ImageView v) {
        apply(v, new float[]{.7f, 0, 0, 0, 0, 0, .8f, 0, 0, 0, .1f, .1f, 1.2f, 0, 30, 0, 0, 0, 1, 0});
    }

    /** Vintage. */
    public static void applyEffect14(ImageView v) {
        apply(v, new float[]{.9f, .1f, 0, 0, 20, 0, .85f, .1f, 0, 15, 0, 0, .6f, 0, 10, 0, 0, 0, 1, 0});
    }

    /** Instant-print colours. */
    public static void applyEffect15(ImageView v) {
        apply(v, new float[]{1.438f, -.062f, -.062f, 0, 0, -.122f, 1.378f, -.122f, 0, 0, -.016f, -.016f, 1.483f, 0, 0, 0, 0, 0, 1, 0});
    }

    /** Red and blue swapped. */
    public static void applyEffect16(ImageView v) {
        // Output red reads input blue and output blue reads input red, so (200, 100, 50) becomes
        // (50, 100, 200).
        apply(v, new float[]{0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0});
    }

    /** Hard black and white. */
    public static void applyEffect17(ImageView v) {
        // The weights sum to 2.06, so grey 62 or darker drops to 0 and 186 or lighter clips to
        // 255, leaving only a narrow band of greys between.
        apply(v, new float[]{.66f, 1.18f, .22f, 0, -128, .66f, 1.18f, .22f, 0, -128, .66f, 1.18f, .22f, 0, -128, 0, 0, 0, 1, 0});
    }

    /** Half saturation. */
    public static void applyEffect18(ImageView v) {
        apply(v, new float[]{.607f, .358f, .036f, 0, 0, .107f, .858f, .036f, 0, 0, .107f, .358f, .536f, 0, 0, 0, 0, 0, 1, 0});
    }

    /** Purple. */
    public static void applyEffect19(ImageView v) {
        apply(v, new float[]{1.1f, 0, .1f, 0, 10, 0, .8f, 0, 0, 0, .1f, 0, 1.1f, 0, 20, 0, 0, 0, 1, 0});
    }

    /** Golden. */
    public static void applyEffect20(ImageView v) {
        apply(v, new float[]{1.1f, .1f, 0, 0, 25, .05f, 1, 0, 0, 15, 0, 0, .7f, 0, 0, 0, 0, 0, 1, 0});
    }

    /** Night. */
    public static void applyEffect21(ImageView v) {
        apply(v, new float[]{.5f, 0, 0, 0, 0, 0, .6f, 0, 0, 0, 0, 0, .9f, 0, 30, 0, 0, 0, 1, 0});
    }

    /** Cross-processed. */
    public static void applyEffect22(ImageView v) {
        apply(v, new float[]{1.1f, 0, 0, 0, -10, 0, 1.2f, 0, 0, 0, 0, 0, .75f, 0, 30, 0, 0, 0, 1, 0});
    }
}
