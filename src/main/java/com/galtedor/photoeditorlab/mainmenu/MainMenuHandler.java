/*
 * Turns a main-menu string resource id into the editing screen that handles it, and starts that
 * activity from the given context. MainMenuScreen passes in the id of the tapped menu entry
 * through onMainMenuSelected, so the ids here must match the ones that screen puts in its menu. An
 * id with no case starts nothing.
 */
package com.galtedor.photoeditorlab.mainmenu;

import android.content.Context;
import android.content.Intent;

import com.galtedor.photoeditorlab.R;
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

public class MainMenuHandler {

	/**
	 * Builds an explicit Intent for the activity class that matches mainMenuId, and starts it only
	 * when a case matched, so an unknown id is silently ignored. Each of the ten ids in
	 * MainMenuScreen's menu has a case here. The effect, auto level, frames, text, sticker and
	 * overlay cases come into play only for callers that pass those ids.
	 */
	public void startNextScreen(Context context, int mainMenuId) {
		Intent intent = null;

		switch (mainMenuId) {

		case R.string.main_menu_adjustment:
			intent = new Intent(context, AdjustmentScreen.class);

			break;
		case R.string.main_menu_effect:
			intent = new Intent(context, EffectScreen.class);
			break;
		case R.string.main_menu_auto_level:
			intent = new Intent(context, AutoLevelScreen.class);
			break;
		case R.string.main_menu_filter:
			intent = new Intent(context, FilterScreen.class);
			break;
		case R.string.main_menu_negative:
			intent = new Intent(context, NegativeScreen.class);
			break;
		case R.string.main_menu_crop:
			intent = new Intent(context, CropScreen.class);
			break;
		case R.string.main_menu_erase:
			intent = new Intent(context, EraseScreen.class);
			break;
		case R.string.main_menu_paint:
			intent = new Intent(context, PaintScreen.class);
			break;
		case R.string.main_menu_mirror:
			intent = new Intent(context, MirrorScreen.class);
			break;

		case R.string.main_menu_frames:
			intent = new Intent(context, FrameScreen.class);
			break;
		case R.string.main_menu_border:
			intent = new Intent(context, BorderScreen.class);
			break;
		case R.string.main_menu_text:
			intent = new Intent(context, TextScreen.class);
			break;
		case R.string.main_menu_sticker:
			intent = new Intent(context, StickerScreen.class);
			break;
		case R.string.main_menu_overlay:
			intent = new Intent(context, OverlayScreen.class);
			break;
		case R.string.main_menu_flip:
			intent = new Intent(context, FlipScreen.class);
			break;

		// Photo window has a case here but not in AdjustmentHandler, whose table is otherwise the
		// same.
		case R.string.main_menu_photo_window:
			intent = new Intent(context, PhotoWindowScreen.class);
			break;
		// No match leaves intent null, and the null check below then turns the call into a no-op.
		default:

		}
		if (intent != null) {
			context.startActivity(intent);

		}
	}
}
