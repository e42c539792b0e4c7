/*
 * Maps a numeric effect index to a single ImageFilters call with fixed arguments and returns the
 * filtered bitmap. Indices 0 to 29 each select one case, and some filters are reused with
 * different arguments: the colour filter at 5 to 7 and the shading filter at 9 to 11, for example.
 * Any other index returns null, which callers treat as no result. The thumbnail menu and the
 * full-size apply path both call this method with the same index, so a tile previews the effect
 * that is later applied.
 */
package com.galtedor.photoeditorlab.mainmenu.filter;

import android.graphics.Bitmap;
import android.graphics.Color;

public class FilterHandler {

    /**
     * bitmapProcess is passed straight to the chosen filter, and this method does not copy it. Any
     * index outside 0 to 29, such as 30, matches no case and leaves bitmap null.
     */
    public static Bitmap applyFilter(int effectType, Bitmap bitmapProcess) {
        Bitmap bitmap = null;
        switch (effectType) {
            case 0:
                // applyBoostEffect appears three times, at 0, 17 and 18, with first arguments 3, 1
                // and 2 and a different float each time.
                bitmap = ImageFilters.applyBoostEffect(bitmapProcess, 3, 67.0F);
                break;
            case 1:
                bitmap = ImageFilters.applyBrightnessEffect(bitmapProcess, 80);
                break;
            case 2:
                bitmap = ImageFilters.applyHueFilter(bitmapProcess, 2);
                break;
            case 3:
                bitmap = ImageFilters.applyInvertEffect(bitmapProcess);
                break;
            case 4:
                bitmap = ImageFilters.applyMeanRemovalEffect(bitmapProcess);
                break;
            case 5:
                // Cases 5, 6 and 7 each pass 255 for one of the three channel arguments, in that
                // argument order, and 0 for the other two.
                bitmap = ImageFilters.applyColorFilterEffect(bitmapProcess, 255.0, 0.0, 0.0);
                break;
            case 6:
                bitmap = ImageFilters.applyColorFilterEffect(bitmapProcess, 0.0, 255.0, 0.0);
                break;
            case 7:
                bitmap = ImageFilters.applyColorFilterEffect(bitmapProcess, 0.0, 0.0, 255.0);
                break;
            case 8:
                bitmap = ImageFilters.applySmoothEffect(bitmapProcess, 100.0);
                break;
            case 9:
                bitmap = ImageFilters.applyShadingFilter(bitmapProcess, Color.CYAN);
                break;
            case 10:
                bitmap = ImageFilters.applyShadingFilter(bitmapProcess, Color.YELLOW);
                break;
            case 11:
                bitmap = ImageFilters.applyShadingFilter(bitmapProcess, Color.GREEN);
                break;
            case 12:
                bitmap = ImageFilters.applyContrastEffect(bitmapProcess, 70.0);
                break;
            case 13:
                bitmap = ImageFilters.applyEmbossEffect(bitmapProcess);
                break;
            case 14:
                bitmap = ImageFilters.applyEngraveEffect(bitmapProcess);
                break;
            case 15:
                bitmap = ImageFilters.applyFleaEffect(bitmapProcess);
                break;
            case 16:
                bitmap = ImageFilters.applyBlackFilter(bitmapProcess);
                break;
            case 17:
                bitmap = ImageFilters.applyBoostEffect(bitmapProcess, 1, 40.0F);
                break;
            case 18:
                bitmap = ImageFilters.applyBoostEffect(bitmapProcess, 2, 30.0F);
                break;
            case 19:
                bitmap = ImageFilters.applyGaussianBlurEffect(bitmapProcess);
                break;
            case 20:
                bitmap = ImageFilters.applyGammaEffect(bitmapProcess, 1.8, 1.8, 1.8);
                break;
            case 21:
                bitmap = ImageFilters.applyGreyscaleEffect(bitmapProcess);
                break;
            case 22:
                bitmap = ImageFilters.applyRoundCornerEffect(bitmapProcess, 45.0F);
                break;
            case 23:
                bitmap = ImageFilters.applySaturationFilter(bitmapProcess, 1);
                break;
            case 24:
                // Cases 24 and 25 call the same depth reduction, with 64 and 32 respectively.
                bitmap = ImageFilters.applyDecreaseColorDepthEffect(bitmapProcess, 64);
                break;
            case 25:
                bitmap = ImageFilters.applyDecreaseColorDepthEffect(bitmapProcess, 32);
                break;
            case 26:
                // Cases 26 to 28 share the first argument 10 and differ only in their three double
                // factors.
                bitmap = ImageFilters.applySepiaToningEffect(bitmapProcess, 10, 1.5, 0.6, 0.12);
                break;
            case 27:
                bitmap = ImageFilters.applySepiaToningEffect(bitmapProcess, 10, 0.88, 2.45, 1.43);
                break;
            case 28:
                bitmap = ImageFilters.applySepiaToningEffect(bitmapProcess, 10, 1.2, 0.87, 2.1);
                break;
            case 29:
                bitmap = ImageFilters.applyTintEffect(bitmapProcess, 100);
                break;

        }
        // Returns null when no case matched.
        return bitmap;
    }
}
