/*
 * Runs the main screen and the tools it leads to under Robolectric: opening a photo from a file
 * Uri, the tool strip, saving through the name dialog, erasing, and free-hand cropping. It also
 * tests the two BitmapUtil decode and trim helpers directly. Tests put a photo in
 * BitmapHandler.bitmapPhoto or in a temporary PNG, then read the edited photo back from that field
 * after apply and idle. AsyncTasks run inline, so a single idle lets the background work and its
 * result land.
 */
package com.galtedor.photoeditorlab.mainmenu;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtedor.photoeditorlab.R;
import com.galtedor.photoeditorlab.TestPhotos;
import com.galtedor.photoeditorlab.mainmenu.crop.FreeHandCropperScreen;
import com.galtedor.photoeditorlab.mainmenu.erase.EraseScreen;
import com.galtedor.photoeditorlab.util.BitmapSaveUtil;
import com.galtedor.photoeditorlab.util.BitmapUtil;
import com.galtedor.photoeditorlab.util.bitmap.BitmapHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuScreenTest {

	/**
	 * This is the order the strip's children must have. Each child holds a view whose id is the
	 * string id shown in it.
	 */
	private static final int[] MENU = { R.string.main_menu_adjustment, R.string.main_menu_border,
			R.string.main_menu_crop, R.string.main_menu_erase, R.string.main_menu_photo_window,
			R.string.main_menu_paint, R.string.main_menu_filter, R.string.main_menu_mirror,
			R.string.main_menu_flip, R.string.main_menu_negative };

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() {
		TestPhotos.inlineAsyncTasks();
	}

	private File png(String name, int w, int h) throws Exception {
		File file = tmp.newFile(name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG at quality 100 is lossless, so the decoded colours match make() exactly.
			TestPhotos.make(w, h).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	private static MainMenuScreen start(File file) {
		// ACTION_VIEW with a file Uri is how the photo is handed to the screen. No idle follows
		// here, so callers see the state right after setup.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
		return Robolectric.buildActivity(MainMenuScreen.class, intent).setup().get();
	}

	private static void stroke(View view, float... xy) {
		int n = xy.length / 2;
		for (int i = 0; i < n; i++) {
			// The first pair is the down, the last the up, and any between are moves. Two pairs
			// are the fewest that make a stroke.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == n - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(0, i, action, xy[2 * i], xy[2 * i + 1], 0));
		}
	}

	@Test
	public void opensPhotoFromUriAndClosesOnUndecodableFile() throws Exception {
		BitmapHandler.bitmapPhoto = null;
		// The top-left of the 200 x 120 photo is the red quarter, so pixel (150, 100) falls in the
		// white one. The thumbnail is asserted at 100 x 60: half of each side.
		MainMenuScreen screen = start(png("photo.png", 200, 120));
		Bitmap photo = BitmapHandler.bitmapPhoto;
		assertEquals(200, photo.getWidth());
		assertEquals(Color.WHITE, photo.getPixel(150, 100));
		ImageView shown = screen.findViewById(R.id.imageview_original);
		assertSame(photo, ((BitmapDrawable) shown.getDrawable()).getBitmap());
		assertEquals(100, BitmapHandler.bitmapThumbnail.getWidth());
		assertEquals(60, BitmapHandler.bitmapThumbnail.getHeight());
		LinearLayout menu = screen.findViewById(R.id.linearLayout_effects);
		assertEquals(MENU.length, menu.getChildCount());
		for (int i = 0; i < MENU.length; i++) {
			assertEquals(screen.getString(MENU[i]), ((TextView) menu.getChildAt(i).findViewById(MENU[i])).getText().toString());
		}
		assertFalse(screen.isFinishing());

		File junk = tmp.newFile("junk.png");
		Files.write(junk.toPath(), "not an image".getBytes());
		// A file that does not decode makes the screen finish instead of showing an image.
		assertTrue(start(junk).isFinishing());
	}

	@Test
	public void saveWritesNamedPngAndEmptyNameNothing() {
		BitmapHandler.bitmapPhoto = TestPhotos.make(60, 40);
		MainMenuScreen screen = TestPhotos.open(MainMenuScreen.class);
		File dir = new File(BitmapSaveUtil.getFolederPath(screen));
		String[] names = { "holiday", "" };
		// The dialog is run twice. The empty name must write nothing, so the folder ends up
		// holding only holiday.png.
		for (String name : names) {
			screen.onClickSave(null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) dialog.findViewById(R.id.save_edittext)).setText(name);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			TestPhotos.idle();
		}
		assertArrayEquals(new String[] { "holiday.png" }, dir.list());
		Bitmap saved = BitmapFactory.decodeFile(BitmapSaveUtil.getFolederPath(screen) + "holiday.png");
		assertEquals(60, saved.getWidth());
		assertEquals(40, saved.getHeight());
		assertEquals("Saving Success", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eraseStrokeLeavesTransparentLine() {
		BitmapHandler.bitmapPhoto = TestPhotos.make(200, 100);
		EraseScreen screen = TestPhotos.open(EraseScreen.class);
		View view = screen.findViewById(R.id.photo_eraser_view);
		// The photo is assumed drawn unscaled and centred. The stroke runs at mid-height from 20
		// px left of it to 20 px past its right edge.
		float left = (view.getWidth() - 200) / 2, midY = view.getHeight() / 2;
		// The eraser adds no point on ACTION_UP, so the stroke ends with a move to where it lifts.
		stroke(view, left - 20, midY, left + 220, midY, left + 220, midY);
		screen.onClickApply(null);
		TestPhotos.idle();
		Bitmap photo = BitmapHandler.bitmapPhoto;
		assertEquals(200, photo.getWidth());
		assertEquals(100, photo.getHeight());
		// Pixels on the stroke's row turn transparent, while red 30 px above it is untouched.
		assertEquals(0, Color.alpha(photo.getPixel(30, 50)));
		assertEquals(0, Color.alpha(photo.getPixel(170, 50)));
		assertEquals(Color.RED, photo.getPixel(30, 20));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void freeHandCropKeepsOutlinedTriangle() {
		BitmapHandler.bitmapPhoto = TestPhotos.make(200, 100);
		FreeHandCropperScreen screen = TestPhotos.open(FreeHandCropperScreen.class);
		View view = screen.findViewById(R.id.cropperview);
		// This point is photo (20, 10). The outline (20,10), (70,10), (120,10), (20,70) is a right
		// triangle whose bounds are 100 x 60, the size asserted.
		int x = (view.getWidth() - 200) / 2 + 20, y = (view.getHeight() - 100) / 2 + 10;
		stroke(view, x, y, x + 50, y, x + 100, y, x, y + 60);
		// The confirm dialog opens after the outline is drawn; it must be accepted before apply.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestPhotos.idle();
		screen.onClickApply(null);
		TestPhotos.idle();
		Bitmap photo = BitmapHandler.bitmapPhoto;
		assertEquals(100, photo.getWidth());
		assertEquals(60, photo.getHeight());
		// Result (5, 5) is photo (25, 15), inside the triangle and red. Result (90, 50) is photo
		// (110, 60); at that height the triangle's slanted side is near x 37, so the pixel is
		// outside and transparent.
		assertEquals(Color.RED, photo.getPixel(5, 5));
		assertEquals(0, Color.alpha(photo.getPixel(90, 50)));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void cropTransparentAreaKeepsEveryNonTransparentPixel() {
		Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		// A new ARGB_8888 bitmap is fully transparent, so there is nothing to keep.
		assertNull(BitmapUtil.cropTransparentArea(bitmap));
		bitmap.setPixel(2, 3, Color.BLUE);
		bitmap.setPixel(7, 6, Color.argb(1, 0, 0, 0));
		// The bounds run from (2, 3) to (7, 6): 7 − 2 + 1 = 6 wide and 6 − 3 + 1 = 4 high. An
		// alpha of 1 still counts as drawn.
		Bitmap cropped = BitmapUtil.cropTransparentArea(bitmap);
		assertEquals(6, cropped.getWidth());
		assertEquals(4, cropped.getHeight());
		assertEquals(Color.BLUE, cropped.getPixel(0, 0));
		assertEquals(1, Color.alpha(cropped.getPixel(5, 3)));
	}

	@Test
	public void decodeSamplesDownButNotBelowRequestedSize() throws Exception {
		// For 1000 x 600 with 300 x 200 requested, sample 2 gives 500 x 300, both large enough.
		// Sample 4 would give 250 x 150, too small, so the loop stops at 2.
		Bitmap decoded = BitmapUtil.getBitmapFromPath(png("big.png", 1000, 600).getPath(), 300, 200);
		assertEquals(500, decoded.getWidth());
		assertEquals(300, decoded.getHeight());
		assertNull(BitmapUtil.getBitmapFromPath(null, 300, 200));
	}
}
