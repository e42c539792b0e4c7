package com.galtedor.photoeditorlab.mainmenu.negative;

import android.graphics.Bitmap;

/**
 * The eighteen negatives of NegativeHandler. Each names its variant as three letters giving the
 * source of the output red, green and blue: an upper-case letter takes that channel inverted, a
 * lower-case one takes it as it is.
 */
public class NegativePhotoEffectUtil {

    public static Bitmap invertImage(Bitmap bitmap) {
        return negative(bitmap, "RGB");
    }

    // One channel inverted
    public static Bitmap invertImage1(Bitmap bitmap) {
        return negative(bitmap, "Rgb");
    }

    public static Bitmap invertImage2(Bitmap bitmap) {
        return negative(bitmap, "rGb");
    }

    public static Bitmap invertImage3(Bitmap bitmap) {
        return negative(bitmap, "rgB");
    }

    // Two channels inverted
    public static Bitmap invertImage4(Bitmap bitmap) {
        return negative(bitmap, "RGb");
    }

    public static Bitmap invertImage5(Bitmap bitmap) {
        return negative(bitmap, "RgB");
    }

    public static Bitmap invertImage6(Bitmap bitmap) {
        return negative(bitmap, "rGB");
    }

    // The full negative with its channels swapped round
    public static Bitmap invertImage7(Bitmap bitmap) {
        return negative(bitmap, "RBG");
    }

    public static Bitmap invertImage8(Bitmap bitmap) {
        return negative(bitmap, "GRB");
    }

    public static Bitmap invertImage9(Bitmap bitmap) {
        return negative(bitmap, "BGR");
    }

    public static Bitmap invertImage10(Bitmap bitmap) {
        return negative(bitmap, "GBR");
    }

    public static Bitmap invertImage11(Bitmap bitmap) {
        return negative(bitmap, "BRG");
    }

    // One channel inverted, the other two swapped
    public static Bitmap invertImage12(Bitmap bitmap) {
        return negative(bitmap, "Rbg");
    }

    public static Bitmap invertImage13(Bitmap bitmap) {
        return negative(bitmap, "bGr");
    }

    public static Bitmap invertImage14(Bitmap bitmap) {
        return negative(bitmap, "grB");
    }

    // Two channels inverted and swapped
    public static Bitmap invertImage15(Bitmap bitmap) {
        return negative(bitmap, "GRb");
    }

    public static Bitmap invertImage16(Bitmap bitmap) {
        return negative(bitmap, "BgR");
    }

    public static Bitmap invertImage17(Bitmap bitmap) {
        return negative(bitmap, "rBG");
    }

    /**
     * Writes a new bitmap and leaves the input alone. Alpha is copied as it is.
     */
    private static Bitmap negative(Bitmap bitmap, String variant) {
        int[] shift = new int[3];
        int[] invert = new int[3];
        for (int i = 0; i < 3; i++) {
            char c = variant.charAt(i);
            shift[i] = 16 - 8 * "RGB".indexOf(Character.toUpperCase(c));
            // XOR with 0xFF is 255 - c for an 8-bit channel
            invert[i] = Character.isUpperCase(c) ? 0xFF : 0;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int p = 0; p < pixels.length; p++) {
            int color = pixels[p];
            int result = color & 0xFF000000;
            for (int i = 0; i < 3; i++) {
                result |= (((color >> shift[i]) & 0xFF) ^ invert[i]) << (16 - 8 * i);
            }
            pixels[p] = result;
        }

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }
}
