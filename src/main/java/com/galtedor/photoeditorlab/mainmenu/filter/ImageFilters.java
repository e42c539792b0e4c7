/*
 * Per-pixel colour filters and 3x3 convolutions over a bitmap's ARGB ints. Most filters read the
 * pixels into an int array with pixels(), rewrite each entry, many of them through argb(), which
 * clamps channels and keeps alpha, and copy the array into a fresh bitmap with bitmap(). The
 * kernel filters share convolve(), and the round-corner filter draws with a Canvas instead. Flea
 * and black results are random, so two calls on one photo differ.
 */
package com.galtedor.photoeditorlab.mainmenu.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import java.util.Random;

/**
 * The filters behind FilterHandler. Each returns a new ARGB_8888 bitmap of the source's size and
 * leaves the source untouched, because callers always filter the unchanged shared photo.
 */
public class ImageFilters {

    /**
     * Row-major ARGB ints with stride w, so index y*w+x holds pixel (x, y).
     */
    private static int[] pixels(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        return pixels;
    }

    private static Bitmap bitmap(Bitmap src, int[] pixels) {
        int w = src.getWidth(), h = src.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Clamps to 0..255 before rounding, so 300.2 gives 255 and -4 gives 0.
     */
    private static int clamp(double v) {
        return (int) Math.round(Math.max(0, Math.min(255, v)));
    }

    /**
     * The colour with its alpha kept and the given channels clamped.
     */
    private static int argb(int color, double r, double g, double b) {
        return Color.argb(Color.alpha(color), clamp(r), clamp(g), clamp(b));
    }

    /**
     * Weighted luma; the weights sum to 1, so white stays 255 and black stays 0.
     */
    private static double grey(int c) {
        return 0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c);
    }

    /**
     * The one 3x3 convolution step; the border has no full neighbourhood, so it stays as it is.
     */
    private static Bitmap convolve(Bitmap src, double[] kernel, double factor, double offset) {
        int w = src.getWidth(), h = src.getHeight();
        // out starts as a copy so the one-pixel border keeps its colour, and sums read only from
        // in so already-filtered pixels never feed their neighbours.
        int[] in = pixels(src), out = in.clone();
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                double r = 0, g = 0, b = 0;
                for (int k = 0; k < 9; k++) {
                    // k/3-1 and k%3-1 give the row and column offset: k 0 is up-left, 4 the
                    // centre, 8 down-right.
                    int p = in[(y + k / 3 - 1) * w + x + k % 3 - 1];
                    r += kernel[k] * Color.red(p);
                    g += kernel[k] * Color.green(p);
                    b += kernel[k] * Color.blue(p);
                }
                // Alpha comes from the centre pixel; an image under 3 pixels wide or high has no
                // interior and comes back unchanged.
                out[y * w + x] = argb(in[y * w + x], r / factor + offset, g / factor + offset, b / factor + offset);
            }
        }
        return bitmap(src, out);
    }

    public static Bitmap applyBoostEffect(Bitmap src, int type, float percent) {
        // Type 1, 2 or 3 scales red, green or blue; any other type returns a copy. Percent 50
        // gives f 1.5, so red 200 becomes 300 and clamps to 255.
        double f = 1 + percent / 100.0;
        int[] pixels = pixels(src);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = argb(c, Color.red(c) * (type == 1 ? f : 1),
                    Color.green(c) * (type == 2 ? f : 1), Color.blue(c) * (type == 3 ? f : 1));
        }
        return bitmap(src, pixels);
    }

    public static Bitmap applyBrightnessEffect(Bitmap src, int value) {
        int[] pixels = pixels(src);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // Negative values darken; the clamp keeps each channel within 0..255.
            pixels[i] = argb(c, Color.red(c) + value, Color.green(c) + value, Color.blue(c) + value);
        }
        return bitmap(src, pixels);
    }

    public static Bitmap applyHueFilter(Bitmap src, int level) {
        int[] pixels = pixels(src);
        float[] hsv = new float[3];
        for (int i = 0; i < pixels.length; i++) {
            Color.colorToHSV(pixels[i], hsv);
            // Hue is multiplied, not shifted, and capped at 360: level 2 turns 120 into 240, level
            // 0 makes every hue 0.
            hsv[0] = Math.min(hsv[0] * level, 360);
            pixels[i] = Color.HSVToColor(Color.alpha(pixels[i]), hsv);
        }
        return bitmap(src, pixels);
    }

    public static Bitmap applyInvertEffect(Bitmap src) {
        int[] pixels = pixels(src);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = argb(c, 255 - Color.red(c), 255 - Color.green(c), 255 - Color.blue(c));
        }
        return bitmap(src, pixels);
    }

    public static Bitmap applyColorFilterEffect(Bitmap src, double red, double green, double blue) {
        int[] pixels = pixels(src);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // Each argument is a 0..255 weight: 255 keeps the channel, 128 turns 200 into 100.4,
            // which rounds to 100.
            pixels[i] = argb(c, Color.red(c) * red / 255, Color.green(c) * green / 255, Color.blue(c) * blue / 255);
        }
        return bitmap(src, pixels);
    }

    public static Bitmap applyShadingFilter(Bitmap src, int color) {
        int[] pixels = pixels(src);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // A bitwise AND on RGB keeps only bits set in both colours; ORing in 0xFF000000 keeps
            // the pixel's own alpha.
            pixels[i] = c & (color | 0xFF000000);
        }
        return bitmap(src, pixels);
    }

    public static Bitmap applyContrastEffect(Bitmap src, double value) {
        // Value 0 gives f 1 and leaves the photo as it is; value 100 gives f 4, so 200 becomes
        // 417.5 and clamps to 255, as colours stretch away from mid-grey 127.5.
        double f = Math.pow((100 + value) / 100, 2);
        int[] pixels = pixels(src);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = argb(c, (Color.red(c) - 127.5) * f + 127.5,
                    (Color.green(c) - 127.5) * f + 127.5, (Color.blue(c) - 127.5) * f + 127.5);
        }
        return bitmap(src, pixels);
    }

    public static Bitmap applyMeanRemovalEffect(Bitmap src) {
        // The weights sum to 1, so flat areas keep their colour while edges are sharpened.
        return convolve(src, new double[]{-1, -1, -1, -1, 9, -1, -1, -1, -1}, 1, 0);
    }

    public static Bitmap applySmoothEffect(Bitmap src, double value) {
        // Dividing by value + 8 makes the weights sum to 1; value 1 gives a plain 3x3 average.
        return convolve(src, new double[]{1, 1, 1, 1, value, 1, 1, 1, 1}, value + 8, 0);
    }

    public static Bitmap applyEmbossEffect(Bitmap src) {
        // The weights sum to 0, so flat areas land on the offset 127 and only diagonal changes
        // show.
        return convolve(src, new double[]{-1, 0, -1, 0, 4, 0, -1, 0, -1}, 1, 127);
    }

    public static Bitmap applyEngraveEffect(Bitmap src) {
        // The weights sum to 0, so flat areas become 95 per channel; only the difference from the
        // up-left neighbour shows.
        return convolve(src, new double[]{-2, 0, 0, 0, 2, 0, 0, 0, 0}, 1, 95);
    }

    public static Bitmap applyGaussianBlurEffect(Bitmap src) {
        // Weights 1-2-1 by row and column sum to 16, the divisor.
        return convolve(src, new double[]{1, 2, 1, 2, 4, 2, 1, 2, 1}, 16, 0);
    }

    public static Bitmap applyFleaEffect(Bitmap src) {
        Random random = new Random();
        int[] pixels = pixels(src);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // About one pixel in 16 gets random RGB with its alpha kept.
            pixels[i] = random.nextInt(16) == 0 ? (c & 0xFF000000) | (random.nextInt() & 0xFFFFFF) : c;
        }
        return bitmap(src, pixels);
    }

    public static Bitmap applyBlackFilter(Bitmap src) {
        Random random = new Random();
        int[] pixels = pixels(src);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // About one pixel in 16 has its RGB zeroed, turning black with its alpha kept.
            pixels[i] = random.nextInt(16) == 0 ? c & 0xFF000000 : c;
        }
        return bitmap(src, pixels);
    }

    public static Bitmap applyGammaEffect(Bitmap src, double red, double green, double blue) {
        int[] pixels = pixels(src);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // Exponent 1/gamma per channel: gamma 2 turns 64 into 255*sqrt(64/255), about 127.8,
            // so 128; gamma 1 leaves the channel as it is.
            pixels[i] = argb(c, 255 * Math.pow(Color.red(c) / 255.0, 1 / red),
                    255 * Math.pow(Color.green(c) / 255.0, 1 / green), 255 * Math.pow(Color.blue(c) / 255.0, 1 / blue));
        }
        return bitmap(src, pixels);
    }

    public static Bitmap applyGreyscaleEffect(Bitmap src) {
        int[] pixels = pixels(src);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = argb(c, grey(c), grey(c), grey(c));
        }
        return bitmap(src, pixels);
    }

    public static Bitmap applyRoundCornerEffect(Bitmap src, float round) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The default paint is opaque, so the rounded rectangle marks where the photo will show;
        // round is the corner radius in pixels.
        canvas.drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), round, round, paint);
        // Only the photo's part inside the rounded rectangle is kept.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, 0, 0, paint);
        return out;
    }

    public static Bitmap applySaturationFilter(Bitmap src, int level) {
        int[] pixels = pixels(src);
        float[] hsv = new float[3];
        for (int i = 0; i < pixels.length; i++) {
            Color.colorToHSV(pixels[i], hsv);
            // Level 0 keeps saturation, level 1 doubles it, and the result caps at 1.
            hsv[1] = Math.min(hsv[1] * (1 + level), 1);
            pixels[i] = Color.HSVToColor(Color.alpha(pixels[i]), hsv);
        }
        return bitmap(src, pixels);
    }

    public static Bitmap applyDecreaseColorDepthEffect(Bitmap src, int bitOffset) {
        int[] pixels = pixels(src);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // Integer division rounds each channel down to a multiple of bitOffset: 64 turns 200
            // into 192. bitOffset must be nonzero, or this throws ArithmeticException.
            pixels[i] = argb(c, Color.red(c) / bitOffset * bitOffset,
                    Color.green(c) / bitOffset * bitOffset, Color.blue(c) / bitOffset * bitOffset);
        }
        return bitmap(src, pixels);
    }

    public static Bitmap applySepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) {
        int[] pixels = pixels(src);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // Grey plus depth times each channel's weight; with depth 20 and red 1, red becomes
            // grey + 20.
            pixels[i] = argb(c, grey(c) + depth * red, grey(c) + depth * green, grey(c) + depth * blue);
        }
        return bitmap(src, pixels);
    }

    public static Bitmap applyTintEffect(Bitmap src, int degree) {
        int[] pixels = pixels(src);
        float[] hsv = new float[3];
        for (int i = 0; i < pixels.length; i++) {
            Color.colorToHSV(pixels[i], hsv);
            // Turns the hue around the wheel: 300 plus 90 gives 30.
            hsv[0] = (hsv[0] + degree) % 360;
            pixels[i] = Color.HSVToColor(Color.alpha(pixels[i]), hsv);
        }
        return bitmap(src, pixels);
    }
}
