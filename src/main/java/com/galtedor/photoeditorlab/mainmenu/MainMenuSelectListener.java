/*
 * Callback through which a text menu reports the string id of the tapped entry.
 */
package com.galtedor.photoeditorlab.mainmenu;

public interface MainMenuSelectListener {
	public void onMainMenuSelected(int effectStringId);
}
