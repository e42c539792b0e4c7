/*
 * Maps a menu string resource id to its editing screen activity and starts that screen from the
 * given context. It holds the same table as MainMenuHandler except for the photo window entry,
 * which here falls to the default case and starts nothing.
 */
package com.galtedor.photoeditorlab.mainmenu.adjustment;

import android.content.Context;
import android.content.Intent;

import com.galtedor.photoeditorlab.R;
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
import com.galtedor.photoeditorlab.mainmenu.sticker.StickerScreen;
import com.galtedor.photoeditorlab.mainmenu.text.TextScreen;

public class AdjustmentHandler {

	/**
	 * Picks the target activity by id. For an unmatched id the Intent stays null and no activity
	 * starts; this includes the adjustment screen's own contrast and opacity ids.
	 */
	public void startNextScreen(Context context, int mainMenuId) {
		Intent intent = null;

		switch (mainMenuId) {

		// This case names AdjustmentScreen itself, so a caller passing this id starts
		// AdjustmentScreen again from the given context.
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
		// Unknown ids leave intent null, and the check below then skips startActivity.
		default:

		}
		if (intent != null) {
			context.startActivity(intent);

		}
	}
}
