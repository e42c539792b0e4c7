/*
 * Drives CropImage under Robolectric as the crop screen does. A CropScreen button handler is
 * called by reflection to get the intent it would start, that intent launches CropImage, touches
 * go to its crop view, and apply reads the result back. The static BitmapHandler.bitmapPhoto is
 * both input and output, so each test sets it before starting an activity. When it is null,
 * CropImage finishes at start.
 */
package com.galtedor.photoeditorlab.cropthirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.galtedor.photoeditorlab.R;
import com.galtedor.photoeditorlab.TestPhotos;
import com.galtedor.photoeditorlab.mainmenu.crop.CropScreen;
import com.galtedor.photoeditorlab.util.bitmap.BitmapHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropImageTest {

	@Before
	public void setUp() {
		// AsyncTasks run on the test thread, so the idle after apply is enough for the cropped
		// result to be in place.
		TestPhotos.inlineAsyncTasks();
	}

	/**
	 * Starts CropImage as the chosen CropScreen button does.
	 */
	private static Intent choose(String button) throws Exception {
		CropScreen screen = TestPhotos.open(CropScreen.class);
		// Calling the handler by its name lets one helper cover every button; the null view stands
		// in for the clicked button.
		CropScreen.class.getMethod(button, View.class).invoke(screen, (View) null);
		// The shadow only records the intent; the tests launch CropImage from it themselves.
		return shadowOf(screen).getNextStartedActivity();
	}

	private static CropImage start(Intent intent) {
		// The idle after setup runs the queued layout work, so the crop view has its size before
		// touches are sent.
		CropImage crop = Robolectric.buildActivity(CropImage.class, intent).setup().get();
		TestPhotos.idle();
		return crop;
	}

	private static void drag(View view, float x0, float y0, float x1, float y1) {
		// One move goes straight to the end point, so the whole drag is a single step.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	private static Bitmap apply(CropImage crop) {
		crop.onClickApply(null);
		TestPhotos.idle();
		// The activity finishes once apply has done its work.
		assertTrue(crop.isFinishing());
		return BitmapHandler.bitmapPhoto;
	}

	@Test
	public void circleCropKeepsTheCentredSquareInsideTheCircle() throws Exception {
		// With a 1:1 aspect, the largest square in a 400 x 200 photo is 200 x 200. It is centred
		// at photo x 100..300.
		BitmapHandler.bitmapPhoto = TestPhotos.make(400, 200);
		Intent intent = choose("onClickCircle");
		assertEquals(CropImage.class.getName(), intent.getComponent().getClassName());
		assertEquals("circleCrop", intent.getStringExtra("circleCrop"));
		assertEquals(1, intent.getIntExtra("aspectX", 0));
		assertEquals(1, intent.getIntExtra("aspectY", 0));

		Bitmap result = apply(start(intent));
		assertEquals(200, result.getWidth());
		assertEquals(200, result.getHeight());
		// Each corner of the 200 x 200 square lies about 141 px from its centre. That is past the
		// circle's 100 px radius, so it comes out transparent.
		for (int[] corner : new int[][] { { 0, 0 }, { 199, 0 }, { 0, 199 }, { 199, 199 } }) {
			assertEquals(0, Color.alpha(result.getPixel(corner[0], corner[1])));
		}
		// The frame spans photo x 100..300, so its centre is the photo's (200, 100): white
		assertEquals(Color.WHITE, result.getPixel(100, 100));
	}

	@Test
	public void wideFrameMovedUpKeepsTheTopOfThePhoto() throws Exception {
		// A 2:1 frame on a 200 x 400 photo is 200 x 100 px. Only its vertical position is in
		// question.
		BitmapHandler.bitmapPhoto = TestPhotos.make(200, 400);
		CropImage crop = start(choose("onClickRect2X1"));
		View view = crop.findViewById(R.id.crop_image_view);
		// Dragged far past the top; the frame stops at the photo's edge (photo y 0..100, not
		// 150..250)
		float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
		drag(view, cx, cy, cx, cy - view.getHeight());

		Bitmap result = apply(crop);
		assertEquals(200, result.getWidth());
		assertEquals(100, result.getHeight());
		// Photo y 0..100 is the top half, so x 50 falls on red and x 150 on green.
		assertEquals(Color.RED, result.getPixel(50, 75));
		assertEquals(Color.GREEN, result.getPixel(150, 75));
	}

	@Test
	public void cornerDragResizesKeepingAspectAndCancelOrNoPhotoLeavesIt() throws Exception {
		Bitmap photo = TestPhotos.make(200, 200);
		BitmapHandler.bitmapPhoto = photo;
		// The same intent is reused for the later starts.
		Intent star = choose("onClickStar");
		CropImage crop = start(star);
		View view = crop.findViewById(R.id.crop_image_view);
		// The photo is fitted and centred; its bottom-right corner is pulled to its centre
		float s = Math.min(view.getWidth(), view.getHeight()) / 200f;
		float left = (view.getWidth() - 200 * s) / 2, top = (view.getHeight() - 200 * s) / 2;
		drag(view, left + 200 * s - 2, top + 200 * s - 2, left + 100 * s, top + 100 * s);

		Bitmap result = apply(crop);
		assertEquals(100, result.getWidth());
		assertEquals(100, result.getHeight());
		assertEquals(0, Color.alpha(result.getPixel(0, 0)));
		assertEquals(Color.RED, result.getPixel(50, 50));

		// Apply replaced the photo, so the original is put back before the cancel check.
		BitmapHandler.bitmapPhoto = photo;
		crop = start(star);
		crop.onClickCancel(null);
		assertTrue(crop.isFinishing());
		assertSame(photo, BitmapHandler.bitmapPhoto);

		// With no photo, CropImage has nothing to crop and finishes at start.
		BitmapHandler.bitmapPhoto = null;
		assertTrue(start(star).isFinishing());
	}
}
