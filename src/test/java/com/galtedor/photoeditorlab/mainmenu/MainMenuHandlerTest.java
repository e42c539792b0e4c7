/*
 * Checks which screen each menu id opens, for both MainMenuHandler and AdjustmentHandler.
 * startNextScreen is called on a plain Activity, and each started intent is read from its shadow.
 * The two handlers share the fifteen ids in SCREENS. Photo window works only through
 * MainMenuHandler, and app_name opens nothing in either.
 */
package com.galtedor.photoeditorlab.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galtedor.photoeditorlab.R;
import com.galtedor.photoeditorlab.mainmenu.adjustment.AdjustmentHandler;
import com.galtedor.photoeditorlab.mainmenu.adjustment.AdjustmentScreen;
import com.galtedor.photoeditorlab.mainmenu.autolevel.AutoLevelScreen;
import com.galtedor.photoeditorlab.mainmenu.border.BorderScreen;
import com.galtedor.photoeditorlab.mainmenu.crop.CropScreen;
import com.galtedor.photoeditorlab.mainmenu.effect.EffectScreen;
import com.galtedor.photoeditorlab.mainmenu.erase.EraseScreen;
import com.galtedor.photoeditorlab.mainmenu.filter.FilterScreen;
import com.galtedor.photoeditorlab.mainmenu.flip.FlipScreen;
import com.galtedor.photoeditorlab.mainmenu.frames.FrameScreen;
import com.galtedor.photoeditorlab.mainmenu.mirror.MirrorScreen;
import com.galtedor.photoeditorlab.mainmenu.negative.NegativeScreen;
import com.galtedor.photoeditorlab.mainmenu.overlay.OverlayScreen;
import com.galtedor.photoeditorlab.mainmenu.paint.PaintScreen;
import com.galtedor.photoeditorlab.mainmenu.photowindow.PhotoWindowScreen;
import com.galtedor.photoeditorlab.mainmenu.sticker.StickerScreen;
import com.galtedor.photoeditorlab.mainmenu.text.TextScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainMenuHandlerTest {

	/**
	 * Every menu id both handlers know, with the screen it opens.
	 */
	private static final Object[][] SCREENS = {
			{ R.string.main_menu_adjustment, AdjustmentScreen.class },
			{ R.string.main_menu_effect, EffectScreen.class },
			{ R.string.main_menu_auto_level, AutoLevelScreen.class },
			{ R.string.main_menu_filter, FilterScreen.class },
			{ R.string.main_menu_negative, NegativeScreen.class },
			{ R.string.main_menu_crop, CropScreen.class },
			{ R.string.main_menu_erase, EraseScreen.class },
			{ R.string.main_menu_paint, PaintScreen.class },
			{ R.string.main_menu_mirror, MirrorScreen.class },
			{ R.string.main_menu_frames, FrameScreen.class },
			{ R.string.main_menu_border, BorderScreen.class },
			{ R.string.main_menu_text, TextScreen.class },
			{ R.string.main_menu_sticker, StickerScreen.class },
			{ R.string.main_menu_overlay, OverlayScreen.class },
			{ R.string.main_menu_flip, FlipScreen.class } };

	@Test
	public void eachMenuIdStartsItsScreenAndOthersNothing() {
		// A bare Activity is enough here: it only serves as the context whose started intents the
		// shadow records.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowActivity shadow = shadowOf(activity);
		for (Object[] screen : SCREENS) {
			// A new handler is made for each call. Each start is checked right away, so the
			// shadow's queue stays in step with the loop.
			new MainMenuHandler().startNextScreen(activity, (Integer) screen[0]);
			assertStarted(shadow, (Class<?>) screen[1]);
			new AdjustmentHandler().startNextScreen(activity, (Integer) screen[0]);
			assertStarted(shadow, (Class<?>) screen[1]);
		}
		// Photo window is checked apart from SCREENS because AdjustmentHandler does not open it.
		new MainMenuHandler().startNextScreen(activity, R.string.main_menu_photo_window);
		assertStarted(shadow, PhotoWindowScreen.class);

		// Neither call below may start anything. Every earlier start has already been taken off
		// the queue, so any intent still found means one of them started a screen.
		new AdjustmentHandler().startNextScreen(activity, R.string.main_menu_photo_window);
		new MainMenuHandler().startNextScreen(activity, R.string.app_name);
		assertNull(shadow.getNextStartedActivity());
	}

	private static void assertStarted(ShadowActivity shadow, Class<?> screen) {
		// The oldest recorded start is taken. If none was made, started is null and the test fails
		// on getComponent.
		Intent started = shadow.getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
	}
}
