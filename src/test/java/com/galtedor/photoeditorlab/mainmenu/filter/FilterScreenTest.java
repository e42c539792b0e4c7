/*
 * Checks the filter screen and FilterHandler.applyFilter under Robolectric, with TestPhotos.make
 * pictures whose asserts expect red, green, blue and white quadrants at the top left, top right,
 * bottom left and bottom right. The screen test sets BitmapHandler.bitmapPhoto and bitmapThumbnail
 * before opening the screen. It then clicks a preview, waits with TestPhotos.idle, applies or
 * cancels, and reads the shared bitmapPhoto back. The other two tests call applyFilter directly on
 * tiny bitmaps and compare exact pixels, so they pin down the arithmetic of each filter id they
 * use.
 */
package com.galtedor.photoeditorlab.mainmenu.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtedor.photoeditorlab.R;
import com.galtedor.photoeditorlab.TestPhotos;
import com.galtedor.photoeditorlab.util.bitmap.BitmapHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterScreenTest {

    @Before
    public void setUp() {
        TestPhotos.inlineAsyncTasks();
    }

    @Test
    public void invertIsAppliedAndCancelKeepsThePhoto() {
        BitmapHandler.bitmapPhoto = TestPhotos.make(40, 40);
        BitmapHandler.bitmapThumbnail = TestPhotos.make(10, 10);
        FilterScreen screen = TestPhotos.open(FilterScreen.class);
        LinearLayout effects = screen.findViewById(R.id.linearLayout_effects);
        // There is one preview child per effect, 26 in all, and each must already hold a drawable
        // when the screen opens.
        assertEquals(26, effects.getChildCount());
        for (int i = 0; i < 26; i++) {
            assertNotNull(((ImageView) effects.getChildAt(i)).getDrawable());
        }
        View applyCancel = screen.findViewById(R.id.layout_apply_cancel);
        // The apply/cancel bar stays hidden until an effect has been picked.
        assertEquals(View.GONE, applyCancel.getVisibility());

        // Child 3 turns the red top-left corner into its inverse, since (255-255, 255-0, 255-0)
        // gives cyan; TestPhotos.idle lets the click's pending work finish before the preview is
        // read.
        effects.getChildAt(3).performClick();
        TestPhotos.idle();
        ImageView image = screen.findViewById(R.id.imageview);
        assertEquals(Color.CYAN, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
        assertEquals(View.VISIBLE, applyCancel.getVisibility());
        // Apply writes the result into the shared BitmapHandler.bitmapPhoto and closes the screen;
        // the three corners checked are the inverses of red, green and white.
        screen.onClickApply(null);
        Bitmap inverted = BitmapHandler.bitmapPhoto;
        assertEquals(Color.CYAN, inverted.getPixel(0, 0));
        assertEquals(Color.MAGENTA, inverted.getPixel(39, 0));
        assertEquals(Color.BLACK, inverted.getPixel(39, 39));
        assertTrue(screen.isFinishing());

        // A fresh screen starts from the inverted photo left by the first half. After a preview
        // and cancel, bitmapPhoto must be that same object, not merely a picture with equal
        // pixels.
        screen = TestPhotos.open(FilterScreen.class);
        ((LinearLayout) screen.findViewById(R.id.linearLayout_effects)).getChildAt(21).performClick();
        TestPhotos.idle();
        screen.onClickCancel(null);
        assertSame(inverted, BitmapHandler.bitmapPhoto);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void convolutionKeepsEdgesAndChannelsAreClamped() {
        Bitmap photo = TestPhotos.make(4, 4);
        // Gaussian blur: the centre mixes 1-2-1 weights of red, green, blue and white.
        Bitmap blur = FilterHandler.applyFilter(19, photo);
        // Around (1,1) the 1-2-1 weights total 16, and red gets 9 from red pixels plus 1 from
        // white: 10·255/16 = 159.4, so 159. Green and blue each get 3 plus 1: 4·255/16 = 63.75, so
        // 64, which shows the channels are rounded, not truncated.
        assertEquals(Color.rgb(159, 64, 64), blur.getPixel(1, 1));
        // Border pixels have no full 3x3 neighbourhood, so the blur must copy every one of them
        // unchanged.
        for (int i = 0; i < 4; i++) {
            assertEquals(photo.getPixel(i, 0), blur.getPixel(i, 0));
            assertEquals(photo.getPixel(i, 3), blur.getPixel(i, 3));
            assertEquals(photo.getPixel(0, i), blur.getPixel(0, i));
            assertEquals(photo.getPixel(3, i), blur.getPixel(3, i));
        }
        // applyFilter must return a new bitmap and leave its input as it was.
        assertEquals(Color.RED, photo.getPixel(1, 1));
        // Brightness +80 and contrast 70 push channels past both ends.
        Bitmap bright = FilterHandler.applyFilter(1, photo);
        assertEquals(Color.WHITE, bright.getPixel(3, 3));
        // Red's 255 + 80 is clamped at 255 while its two 0 channels rise to 80, and white stays
        // white.
        assertEquals(Color.rgb(255, 80, 80), bright.getPixel(0, 0));
        Bitmap contrast = FilterHandler.applyFilter(12, photo);
        // Contrast pushes full and empty channels further out, so they clamp and red and white
        // come back unchanged.
        assertEquals(Color.RED, contrast.getPixel(0, 0));
        assertEquals(Color.WHITE, contrast.getPixel(3, 3));
    }

    @Test
    public void colourFilterAndBoostPickTheirChannel() {
        Bitmap white = TestPhotos.make(2, 2);
        // (1,1) is the white quadrant of a 2x2 picture, and each of these ids keeps only its own
        // channel of it.
        assertEquals(Color.RED, FilterHandler.applyFilter(5, white).getPixel(1, 1));
        assertEquals(Color.GREEN, FilterHandler.applyFilter(6, white).getPixel(1, 1));
        assertEquals(Color.BLUE, FilterHandler.applyFilter(7, white).getPixel(1, 1));
        Bitmap grey = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.rgb(100, 100, 100));
        // The same grey of 100 gets only one channel raised: blue by 67 for id 0, red by 40 for 17
        // and green by 30 for 18.
        assertEquals(Color.rgb(100, 100, 167), FilterHandler.applyFilter(0, grey).getPixel(0, 0));
        assertEquals(Color.rgb(140, 100, 100), FilterHandler.applyFilter(17, grey).getPixel(0, 0));
        assertEquals(Color.rgb(100, 130, 100), FilterHandler.applyFilter(18, grey).getPixel(0, 0));
        // Saturation: a half-saturated red comes out fully saturated at the same value.
        Bitmap pale = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        pale.eraseColor(Color.rgb(200, 100, 100));
        // Saturation (200-100)/200 = 0.5 goes to 1 while the maximum 200 stays, so the other
        // channels drop to 0.
        assertEquals(Color.rgb(200, 0, 0), FilterHandler.applyFilter(23, pale).getPixel(0, 0));
    }
}
