/*
 * Builds one 60x60-pixel thumbnail ImageView for each drawable id and adds it to the given layout.
 * Tapping a thumbnail hands that drawable's resource id to the listener.
 */
package com.galtedor.photoeditorlab.mainmenu.border;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtedor.photoeditorlab.util.EffectSelectListener;

public class BorderMenuUtil {

	public void loadBorderTexture(final Context context,LinearLayout layout,int[] drawableIds,final EffectSelectListener listener) {

		for (int i = 0; i < drawableIds.length; i++) {
			
			final ImageView shapeImage = new ImageView(context);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(60, 60);
			param.gravity = Gravity.CENTER_VERTICAL;
			param.leftMargin = 5;
			shapeImage.setLayoutParams(param);
			// The view id is the drawable resource id, which is what the click handler reports.
			// Repeated ids in the array give views with the same id.
			shapeImage.setId(drawableIds[i]);
			shapeImage.setTag(i);
			
			shapeImage.setImageResource(drawableIds[i]);
			
			shapeImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					listener.onEffectSelected(shapeImage.getId());
					
				}
			});

			layout.addView(shapeImage);

		}
	}

}
