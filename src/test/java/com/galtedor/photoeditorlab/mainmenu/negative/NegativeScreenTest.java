/*
 * Checks the negative screen's 18 previews and its apply, then each of the 18
 * NegativeHandler.applyNegative variants on one semi-transparent pixel. The screen test relies on
 * preview views whose ids are the R.string.negative_N ids, and on TestPhotos.make giving red at
 * the top left, so the first variant previews cyan there. The variant test looks the ids up by
 * name with reflection. It requires every output to be a new bitmap that keeps alpha, differs from
 * every other variant and inverts at least one channel.
 */
package com.galtedor.photoeditorlab.mainmenu.negative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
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

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NegativeScreenTest {

    @Before
    public void setUp() {
        TestPhotos.inlineAsyncTasks();
    }

    @Test
    public void previewsFillAndApplyPutsTheNegative() {
        Bitmap photo = TestPhotos.make(40, 40);
        BitmapHandler.bitmapPhoto = photo;
        BitmapHandler.bitmapThumbnail = TestPhotos.make(10, 10);
        NegativeScreen screen = TestPhotos.open(NegativeScreen.class);

        LinearLayout effects = screen.findViewById(R.id.linearLayout_effects);
        assertEquals(18, effects.getChildCount());
        for (int i = 0; i < 18; i++) {
            assertNotNull("preview " + i, ((ImageView) effects.getChildAt(i)).getDrawable());
        }

        // Previews are looked up by string resource id, so the screen must give each preview view
        // that id.
        screen.findViewById(R.string.negative_0).performClick();
        TestPhotos.idle();
        ImageView shown = screen.findViewById(R.id.imageview);
        assertEquals(Color.CYAN, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(0, 0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_apply_cancel).getVisibility());

        screen.onClickApply(null);
        Bitmap applied = BitmapHandler.bitmapPhoto;
        // One point inside each quadrant; each must be the plain inverse 255 - c in every channel,
        // so red becomes (0, 255, 255).
        for (int[] p : new int[][] {{5, 5}, {35, 5}, {5, 35}, {35, 35}}) {
            int c = photo.getPixel(p[0], p[1]);
            assertEquals(Color.rgb(255 - Color.red(c), 255 - Color.green(c), 255 - Color.blue(c)),
                    applied.getPixel(p[0], p[1]));
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eighteenVariantsDifferInvertAndKeepAlpha() throws Exception {
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        pixel.setPixel(0, 0, Color.argb(0xCC, 200, 100, 40));
        // The pixel is read back rather than using 200, 100 and 40, because storage may already
        // have rounded it. Its inverse is near (55, 155, 215).
        int before = pixel.getPixel(0, 0);
        int[] inverted = {255 - Color.red(before), 255 - Color.green(before), 255 - Color.blue(before)};

        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 18; i++) {
            // getField throws if a negative_N string does not exist, so the test ends with an
            // exception rather than a failed assert.
            int id = R.string.class.getField("negative_" + i).getInt(null);
            Bitmap out = NegativeHandler.applyNegative(id, pixel);
            assertNotSame(pixel, out);
            int c = out.getPixel(0, 0);
            assertEquals("alpha of " + i, 0xCC, Color.alpha(c));
            // Set.add gives false for a colour already seen, so any two variants with the same
            // output fail here.
            assertTrue("variant " + i + " repeats another", seen.add(c));

            // Premultiplied storage may round a channel by one
            boolean invertsOne = false;
            // Any output channel close to any inverted channel counts, so a variant that also
            // swaps channels still passes.
            for (int channel : new int[] {Color.red(c), Color.green(c), Color.blue(c)}) {
                for (int v : inverted) {
                    invertsOne |= Math.abs(channel - v) <= 1;
                }
            }
            assertTrue("variant " + i + " inverts nothing", invertsOne);
        }
        // No variant may change the input pixel.
        assertEquals(before, pixel.getPixel(0, 0));
    }
}
