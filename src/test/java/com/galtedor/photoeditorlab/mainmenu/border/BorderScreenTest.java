package com.galtedor.photoeditorlab.mainmenu.border;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.galtedor.photoeditorlab.R;
import com.galtedor.photoeditorlab.TestPhotos;
import com.galtedor.photoeditorlab.util.bitmap.BitmapHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BorderScreenTest {

	@Before
	public void setUp() {
		TestPhotos.inlineAsyncTasks();
		BitmapHandler.bitmapPhoto = TestPhotos.make(200, 100);
	}

	/**
	 * Taps an entry of the texture strip, whose views carry their drawable id.
	 */
	private static void tap(BorderScreen screen, int drawable) {
		screen.findViewById(R.id.linearLayout_border_texture).findViewById(drawable).performClick();
	}

	/**
	 * Sets width 40 and corner 60, applies, and checks the frame's colour, width and corners.
	 */
	private static void applyAndCheck(BorderScreen screen, int border) {
		((SeekBar) screen.findViewById(R.id.seekbar_border_width)).setProgress(40);
		((SeekBar) screen.findViewById(R.id.seekbar_border_corner_radius)).setProgress(60);
		screen.onClickApply(null);
		TestPhotos.idle();
		Bitmap out = BitmapHandler.bitmapPhoto;
		int w = out.getWidth(), h = out.getHeight();
		assertTrue(screen.isFinishing());
		assertEquals(0, Color.alpha(out.getPixel(0, 0)));
		assertEquals(0, Color.alpha(out.getPixel(w - 1, h - 1)));
		// The photo keeps the size BorderView fits it to, and the 40 px stroke reaches 20 px past
		// it on each side. The default 10 px stroke would leave the photo showing 25 px in.
		View view = screen.findViewById(R.id.borderview);
		Rect fit = BorderView.getScaledRect(new Rect(0, 0, 200, 100), view.getWidth(), view.getHeight(),
				BorderView.ScalingLogic.FIT);
		assertEquals(fit.width() + 40, w);
		assertEquals(fit.height() + 40, h);
		for (int x : new int[] {3, 25, 38, w - 39, w - 26, w - 4}) {
			assertEquals(border, out.getPixel(x, h / 2));
		}
		assertEquals(border, out.getPixel(w / 2, 25));
		assertEquals(border, out.getPixel(w / 2, h - 39));
		assertEquals(Color.RED, out.getPixel(41, h * 2 / 5));
		assertEquals(Color.GREEN, out.getPixel(w - 42, h * 2 / 5));
		assertEquals(Color.BLUE, out.getPixel(w * 3 / 10, h - 42));
		assertEquals(Color.RED, out.getPixel(w * 3 / 10, h * 3 / 10));
		assertEquals(Color.GREEN, out.getPixel(w * 7 / 10, h * 3 / 10));
		assertEquals(Color.BLUE, out.getPixel(w * 3 / 10, h * 7 / 10));
		assertEquals(Color.WHITE, out.getPixel(w * 7 / 10, h * 7 / 10));
	}

	@Test
	public void textureFramesPhotoWithRoundedCorners() {
		BorderScreen screen = TestPhotos.open(BorderScreen.class);
		tap(screen, R.drawable.t1);
		int t1 = BitmapFactory.decodeResource(screen.getResources(), R.drawable.t1).getPixel(0, 0);
		applyAndCheck(screen, t1);
	}

	@Test
	public void pickedColourFramesPhotoOnOk() {
		BorderScreen screen = TestPhotos.open(BorderScreen.class);
		tap(screen, R.drawable.color_picker);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		List<SeekBar> bars = new ArrayList<>();
		collect(dialog.getWindow().getDecorView(), bars);
		// Alpha, red, green, blue, starting at the screen's white: red to 0 gives cyan.
		assertEquals(4, bars.size());
		bars.get(1).setProgress(0);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestPhotos.idle();
		applyAndCheck(screen, Color.CYAN);
	}

	/**
	 * A 120 px stroke reaches 60 px past the photo: the export centres the photo, so the part
	 * below it is kept whole, like the part above.
	 */
	@Test
	public void wideBorderStaysWholeBelowPhoto() {
		BorderScreen screen = TestPhotos.open(BorderScreen.class);
		((SeekBar) screen.findViewById(R.id.seekbar_border_width)).setProgress(120);
		screen.onClickApply(null);
		TestPhotos.idle();
		View view = screen.findViewById(R.id.borderview);
		Rect fit = BorderView.getScaledRect(new Rect(0, 0, 200, 100), view.getWidth(), view.getHeight(),
				BorderView.ScalingLogic.FIT);
		assertEquals(fit.height() + 120, BitmapHandler.bitmapPhoto.getHeight());
	}

	private static void collect(View v, List<SeekBar> bars) {
		if (v instanceof SeekBar && v.getVisibility() == View.VISIBLE) {
			bars.add((SeekBar) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), bars);
			}
		}
	}
}
