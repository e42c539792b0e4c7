/*
 * Checks the mirror menu and its three mirror screens, which read the BitmapHandler.bitmapPhoto
 * set in setUp and, on apply, replace it with a larger picture. After each apply the test waits
 * with TestPhotos.idle, then assertMirrored checks the size and that every pixel matches its
 * reflection. Each apply replaces the shared photo, so a fresh 40x20 one is set before the next
 * screen opens.
 */
package com.galtedor.photoeditorlab.mainmenu.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.galtedor.photoeditorlab.R;
import com.galtedor.photoeditorlab.TestPhotos;
import com.galtedor.photoeditorlab.util.bitmap.BitmapHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MirrorScreenTest {

	@Before
	public void setUp() {
		TestPhotos.inlineAsyncTasks();
		BitmapHandler.bitmapPhoto = TestPhotos.make(40, 20);
	}

	@Test
	public void eachChoiceStartsItsScreen() {
		MirrorScreen menu = Robolectric.buildActivity(MirrorScreen.class).setup().get();
		menu.onClickHorizontalMirror(null);
		// getNextStartedActivity returns and removes the oldest recorded start, so each check sees
		// the start made by the click just before it.
		assertEquals(HorizontalMirrorScreen.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.onClickVerticalMirror(null);
		assertEquals(VerticalMirrorScreen.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.onClickFourMirror(null);
		assertEquals(FourMirrorScreen.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void applyGivesMirroredPictures() {
		HorizontalMirrorScreen horizontal = TestPhotos.open(HorizontalMirrorScreen.class);
		horizontal.onClickApply(null);
		TestPhotos.idle();
		// Horizontal doubles the width, turning 40x20 into 80x20; vertical and four-way below
		// double the height, or both sides.
		assertMirrored(BitmapHandler.bitmapPhoto, 80, 20, true, false);
		assertTrue(horizontal.isFinishing());

		BitmapHandler.bitmapPhoto = TestPhotos.make(40, 20);
		VerticalMirrorScreen vertical = TestPhotos.open(VerticalMirrorScreen.class);
		vertical.onClickApply(null);
		TestPhotos.idle();
		assertMirrored(BitmapHandler.bitmapPhoto, 40, 40, false, true);

		BitmapHandler.bitmapPhoto = TestPhotos.make(40, 20);
		FourMirrorScreen four = TestPhotos.open(FourMirrorScreen.class);
		four.onClickApply(null);
		TestPhotos.idle();
		assertMirrored(BitmapHandler.bitmapPhoto, 80, 40, true, true);
	}

	@Test
	public void dragMovesTheHalvesOppositeWays() {
		HorizontalMirrorScreen screen = TestPhotos.open(HorizontalMirrorScreen.class);
		View view = screen.findViewById(R.id.horizontalmirror);
		// The touch starts 20 px left of the view's centre.
		float x = view.getWidth() / 2f - 20, y = view.getHeight() / 2f;
		// Drag 5 px to the right in the left half: the halves overlap at the centre by 5 px each
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 5, y, 0));

		screen.onClickApply(null);
		TestPhotos.idle();
		// Each half gives up 5 px at the join, so the width is 80 - 5 - 5 = 70 and the result is
		// still symmetric.
		assertMirrored(BitmapHandler.bitmapPhoto, 70, 20, true, false);
	}

	private static void assertMirrored(Bitmap b, int w, int h, boolean leftRight, boolean topBottom) {
		assertEquals(w, b.getWidth());
		assertEquals(h, b.getHeight());
		// Every pair is checked from both sides, which repeats work but needs no special case for
		// a middle column or row; for w = 80, x = 0 pairs with 79.
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				if (leftRight) {
					assertEquals(b.getPixel(x, y), b.getPixel(w - 1 - x, y));
				}
				if (topBottom) {
					assertEquals(b.getPixel(x, y), b.getPixel(x, h - 1 - y));
				}
			}
		}
	}
}
