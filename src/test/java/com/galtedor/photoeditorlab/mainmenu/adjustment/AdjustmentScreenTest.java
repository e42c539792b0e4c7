/*
 * Tests AdjustmentScreen's controls and AdjustmentView's touch handling. The first test moves seek
 * bars, saves, and reads the centre pixel of BitmapHandler.bitmapPhoto. The second builds one- and
 * two-finger MotionEvents by hand. It measures what the view draws by cutting a snapshot to its
 * non-transparent bounds.
 */
package com.galtedor.photoeditorlab.mainmenu.adjustment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.galtedor.photoeditorlab.R;
import com.galtedor.photoeditorlab.TestPhotos;
import com.galtedor.photoeditorlab.util.BitmapUtil;
import com.galtedor.photoeditorlab.util.bitmap.BitmapHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdjustmentScreenTest {

	@Before
	public void setUp() {
		TestPhotos.inlineAsyncTasks();
	}

	private AdjustmentScreen open(Bitmap photo) {
		BitmapHandler.bitmapPhoto = photo;
		return TestPhotos.open(AdjustmentScreen.class);
	}

	private int savedCentre(AdjustmentScreen screen) {
		screen.onClickSave(null);
		TestPhotos.idle();
		// Save finishes the screen once the adjusted photo is in place.
		assertTrue(screen.isFinishing());
		Bitmap out = BitmapHandler.bitmapPhoto;
		return out.getPixel(out.getWidth() / 2, out.getHeight() / 2);
	}

	@Test
	public void contrastAndOpacityReachTheSavedPhoto() {
		Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(40, 100, 200));
		AdjustmentScreen screen = open(photo);
		screen.findViewById(R.string.adjustment_contrast).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_contrast).getVisibility());
		((SeekBar) screen.findViewById(R.id.seekbar_contrast)).setProgress(2);
		// The expected colour is each channel doubled, with blue's 400 held to 255.
		assertEquals(Color.rgb(80, 200, 255), savedCentre(screen));

		screen = open(photo);
		// onMainMenuSelected does what clicking the menu entry does, and the opacity panel
		// replaces the contrast one.
		screen.onMainMenuSelected(R.string.adjustment_opacity);
		assertEquals(View.GONE, screen.findViewById(R.id.layout_contrast).getVisibility());
		// The bar is inverted: 155 leaves alpha 100.
		((SeekBar) screen.findViewById(R.id.seekbar_opacity)).setProgress(155);
		// The last argument is the delta: alpha 99 to 101 passes.
		assertEquals(100, Color.alpha(savedCentre(screen)), 1);
	}

	/**
	 * Sends one event; xy holds each finger's x and y, finger i having pointer id i.
	 */
	private static void touch(View view, int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			// Pointer ids equal the pointer indices, so finger 0 keeps id 0 in every event.
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/**
	 * Finger 0 rests at the centre while finger 1 goes down at its first spot and moves on.
	 */
	private static void gesture(View view, float... spots) {
		float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
		touch(view, MotionEvent.ACTION_DOWN, cx, cy);
		// The action index is shifted into the action word so that POINTER_DOWN and POINTER_UP
		// name finger 1, not finger 0.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		touch(view, MotionEvent.ACTION_POINTER_DOWN | second, cx, cy, cx + spots[0], cy + spots[1]);
		for (int i = 2; i < spots.length; i += 2) {
			touch(view, MotionEvent.ACTION_MOVE, cx, cy, cx + spots[i], cy + spots[i + 1]);
		}
		// Finger 1 is still listed in its own POINTER_UP event, as Android reports it.
		touch(view, MotionEvent.ACTION_POINTER_UP | second, cx, cy, cx + spots[spots.length - 2],
				cy + spots[spots.length - 1]);
		touch(view, MotionEvent.ACTION_UP, cx, cy);
	}

	/**
	 * The drawn picture, cut to its non-transparent bounds.
	 */
	private static Bitmap drawn(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// Returns null when the view draws nothing.
		return BitmapUtil.cropTransparentArea(bitmap);
	}

	@Test
	public void pinchZoomsTwistTurnsAndOneFingerPans() {
		AdjustmentView view = open(TestPhotos.make(200, 50)).findViewById(R.id.adjustment_view);
		// The 200 x 50 photo fitted to the view's width is a quarter as high.
		int w = view.getWidth(), h = w / 4;
		assertEquals(h, drawn(view).getHeight());

		// One finger: the picture moves 10 right and 30 down, keeping its size.
		touch(view, MotionEvent.ACTION_DOWN, 10, 10);
		touch(view, MotionEvent.ACTION_MOVE, 20, 40);
		touch(view, MotionEvent.ACTION_UP, 20, 40);
		assertEquals(h, drawn(view).getHeight());
		Bitmap panned = view.getBitmapImage();
		// The picture's top-left pixel now sits at (10, 30), and the pixels just left of it and
		// above it are empty.
		assertEquals(Color.RED, panned.getPixel(10, 30));
		assertEquals(Color.TRANSPARENT, panned.getPixel(9, 30));
		assertEquals(Color.TRANSPARENT, panned.getPixel(10, 29));

		// Twice the distance, in two steps, doubles the height; a wide picture overflows sideways.
		gesture(view, 40, 0, 60, 0, 80, 0);
		assertEquals(2 * h, drawn(view).getHeight(), 1);

		// A clockwise quarter turn stands it up, red moving from top left to top right.
		gesture(view, 0, -40, 40, 0);
		Bitmap turned = drawn(view);
		assertEquals(2 * h, turned.getWidth(), 1);
		assertEquals(Color.RED, turned.getPixel(turned.getWidth() - 5, 5));
		assertEquals(Color.GREEN, turned.getPixel(turned.getWidth() - 5, turned.getHeight() - 5));
	}
}
