/*
 * Fills a bottom bar with one inflated text button per string resource ID and routes each tap to a
 * MainMenuSelectListener. The two loaders differ only in the layout and the TextView ID they
 * inflate. Both reset the shared static menuItems list, so it holds only the buttons from the
 * latest call.
 */
package com.galtedor.photoeditorlab.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtedor.photoeditorlab.R;
import com.galtedor.photoeditorlab.mainmenu.MainMenuSelectListener;

import java.util.ArrayList;

public class UIEffectMenu {

	/**
	 * Holds the TextViews from the most recent load call, in menuList order.
	 */
	public static ArrayList<TextView> menuItems = new ArrayList<TextView>();


	public static void loadTextMenu(Context context, LinearLayout bottomLayer,
			final int[] menuList, final MainMenuSelectListener listener) {
		// Only the list is cleared; calling twice on the same bottomLayer leaves both sets of
		// buttons in it.
		menuItems.clear();
		for (int i = 0; i < menuList.length; i++) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(
					R.layout.layout_bottom_bar_for_effect, null);
			final TextView menu = (TextView) view
					.findViewById(R.id.textview_main_menu);
			menu.setText(context.getString(menuList[i]));
			// The string resource ID doubles as the view ID. The listener therefore receives the
			// same R.string constant that was passed in menuList for the tapped label and can
			// switch on it.
			menu.setId(menuList[i]);
			menu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onMainMenuSelected(menu.getId());
				}
			});
			menuItems.add(menu);
			bottomLayer.addView(view);
		}
	}

	public static void loadImageMenu(Context context, LinearLayout bottomLayer,
			final int[] menuList, final MainMenuSelectListener listener) {
		menuItems.clear();
		for (int i = 0; i < menuList.length; i++) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(
					R.layout.menu_layout, null);
			final TextView menu = (TextView) view
					.findViewById(R.id.textview_menu);
			menu.setText(context.getString(menuList[i]));
			menu.setId(menuList[i]);
			menu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onMainMenuSelected(menu.getId());
				}
			});
			menuItems.add(menu);
			bottomLayer.addView(view);
		}
	}
}
