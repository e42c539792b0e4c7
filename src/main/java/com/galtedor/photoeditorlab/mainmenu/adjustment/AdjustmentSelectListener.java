/*
 * Callback that reports the id of a chosen adjustment.
 */
package com.galtedor.photoeditorlab.mainmenu.adjustment;

public interface AdjustmentSelectListener {
	public void onAdjustmentSelected(int effectDrawableId);
}
