/*
 * Callback that receives the chosen effect as an int.
 */
package com.galtedor.photoeditorlab.util;

public interface EffectSelectListener {
	
	public void onEffectSelected(int effect);
	
}
