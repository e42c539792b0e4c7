/*
 * Checks PaintScreen the way a user drives it: pick a colour through the dialog, draw a straight
 * stroke with touch events, then apply, which writes BitmapHandler.bitmapPhoto and finishes the
 * screen. stroke assumes the 100x100 photo sits centred in the paint view, so offsets from the
 * view's centre map to photo pixels. The asserts expect TestPhotos.make to give red, green and
 * white in the top-left, top-right and bottom-right quarters, so pixels off the stroke show what
 * was left untouched.
 */
package com.galtedor.photoeditorlab.mainmenu.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.galtedor.photoeditorlab.R;
import com.galtedor.photoeditorlab.TestPhotos;
import com.galtedor.photoeditorlab.util.bitmap.BitmapHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PaintScreenTest {

	@Before
	public void setUp() {
		TestPhotos.inlineAsyncTasks();
	}

	/**
	 * Opens the paint screen on a fresh 100x100 photo.
	 */
	private PaintScreen open(Bitmap photo) {
		BitmapHandler.bitmapPhoto = photo;
		return TestPhotos.open(PaintScreen.class);
	}

	/**
	 * Picks a colour as the picker would report it, then presses Ok.
	 */
	private void pickColor(PaintScreen screen, int color) {
		screen.findViewById(R.id.button_change_paint_color).performClick();
		// Called straight on the screen, as the picker's listener would call it, before Ok
		// confirms the choice.
		screen.onColorChanged(color);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestPhotos.idle();
	}

	/**
	 * A finger stroke across the photo's top half, at photo row 25 from column 10 to 90.
	 */
	private void stroke(PaintScreen screen) {
		View view = screen.findViewById(R.id.paintview);
		// This is the photo's origin inside the view; the int division drops the half pixel on an
		// odd margin.
		float x = (view.getWidth() - 100) / 2, y = (view.getHeight() - 100) / 2 + 25;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x + 10, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, x + 90, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, x + 90, y, 0));
	}

	private void apply(PaintScreen screen) {
		screen.onClickApply(null);
		TestPhotos.idle();
	}

	@Test
	public void paintsPickedColourAlongStrokeAndUndoRemovesIt() {
		PaintScreen screen = open(TestPhotos.make(100, 100));
		pickColor(screen, Color.MAGENTA);
		stroke(screen);
		apply(screen);
		Bitmap out = BitmapHandler.bitmapPhoto;
		assertEquals(100, out.getWidth());
		assertEquals(100, out.getHeight());
		// Row 25 lies on the stroke in both the red and green quarters, while rows 10, 40 and 75
		// lie off it.
		assertEquals(Color.MAGENTA, out.getPixel(20, 25));
		assertEquals(Color.MAGENTA, out.getPixel(80, 25));
		assertEquals(Color.RED, out.getPixel(20, 10));
		assertEquals(Color.GREEN, out.getPixel(80, 40));
		assertEquals(Color.WHITE, out.getPixel(80, 75));
		assertTrue(screen.isFinishing());

		Bitmap photo = TestPhotos.make(100, 100);
		screen = open(photo);
		stroke(screen);
		screen.onClickUndoPaint(null);
		// A second undo with no strokes left does nothing.
		screen.onClickUndoPaint(null);
		apply(screen);
		// sameAs compares pixels, so after the undos no trace of the stroke may remain.
		assertTrue(photo.sameAs(BitmapHandler.bitmapPhoto));
	}

	@Test
	public void halfOpaqueStrokeBlendsAndKeepsItsPaint() {
		PaintScreen screen = open(TestPhotos.make(100, 100));
		SeekBar opacity = screen.findViewById(R.id.seekbat_paint_opacity);
		opacity.setProgress(128);
		pickColor(screen, Color.BLUE);
		stroke(screen);
		// Later changes reach only new strokes.
		opacity.setProgress(255);
		pickColor(screen, Color.GREEN);
		apply(screen);
		// The green picked last has no stroke, so both ends show the earlier blue at 128 of 255.
		int red = BitmapHandler.bitmapPhoto.getPixel(20, 25), green = BitmapHandler.bitmapPhoto.getPixel(80, 25);
		assertEquals(255, Color.alpha(red));
		// Blue at 128/255 over red keeps about 255·127/255 = 127 red and adds 128 blue; over green
		// the same split lands in green. The delta of 2 allows for rounding.
		assertEquals(127, Color.red(red), 2);
		assertEquals(128, Color.blue(red), 2);
		assertEquals(127, Color.green(green), 2);
		assertEquals(128, Color.blue(green), 2);
	}
}
