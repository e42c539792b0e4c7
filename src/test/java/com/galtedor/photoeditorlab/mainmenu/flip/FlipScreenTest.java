/*
 * Checks FlipScreen's horizontal flip with apply and its vertical flip with cancel, both through
 * the shared BitmapHandler.bitmapPhoto. markedPhoto blackens the top-left pixel of a 40x20
 * TestPhotos picture so the moved corner can be found, and the asserts expect green at the top
 * right and blue at the bottom left.
 */
package com.galtedor.photoeditorlab.mainmenu.flip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.galtedor.photoeditorlab.R;
import com.galtedor.photoeditorlab.TestPhotos;
import com.galtedor.photoeditorlab.util.bitmap.BitmapHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlipScreenTest {

	/**
	 * The test photo with a black mark at its top-left corner.
	 */
	private static Bitmap markedPhoto() {
		Bitmap photo = TestPhotos.make(40, 20);
		photo.setPixel(0, 0, Color.BLACK);
		return photo;
	}

	@Test
	public void horizontalFlipIsApplied() {
		BitmapHandler.bitmapPhoto = markedPhoto();
		FlipScreen screen = TestPhotos.open(FlipScreen.class);

		screen.onClickHorizontalFlip(null);
		screen.onClickApply(null);

		Bitmap flipped = BitmapHandler.bitmapPhoto;
		assertEquals(40, flipped.getWidth());
		assertEquals(20, flipped.getHeight());
		// The mark moves from column 0 to 39 (w-1). Pixels (5,5) and (35,15) now hold the colours
		// from columns 34 and 4, inside the green and blue quadrants.
		assertEquals(Color.BLACK, flipped.getPixel(39, 0));
		assertEquals(Color.GREEN, flipped.getPixel(5, 5));
		assertEquals(Color.BLUE, flipped.getPixel(35, 15));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void cancelAfterVerticalFlipKeepsThePhoto() {
		Bitmap photo = markedPhoto();
		BitmapHandler.bitmapPhoto = photo;
		FlipScreen screen = TestPhotos.open(FlipScreen.class);

		screen.onClickVerticalFlip(null);
		ImageView shown = screen.findViewById(R.id.imageview_flip);
		// The preview shows the mark at row 19 (h-1) before anything is applied.
		assertEquals(Color.BLACK, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(0, 19));
		screen.onClickCancel(null);

		// Cancel must keep the very same object, and the preview flip must not have changed its
		// pixels in place.
		assertSame(photo, BitmapHandler.bitmapPhoto);
		assertEquals(Color.BLACK, photo.getPixel(0, 0));
		assertEquals(Color.BLUE, photo.getPixel(5, 15));
		assertTrue(screen.isFinishing());
	}
}
