package com.galtedor.photoeditorlab.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.galtedor.photoeditorlab.mainmenu.adjustment.AdjustmentView;

public class BitmapResizeUtility {

	public enum ScalingLogic {
		CROP, FIT
	}

	/**
	 * FIT fits within dstWidth by dstHeight keeping the aspect; CROP fills it and cuts the centre.
	 * The rules are AdjustmentView's, so both scale alike.
	 */
	public static Bitmap createScaledBitmap(Bitmap unscaledBitmap, int dstWidth,
			int dstHeight, ScalingLogic scalingLogic, boolean filter) {
		AdjustmentView.ScalingLogic logic = AdjustmentView.ScalingLogic
				.valueOf(scalingLogic.name());
		Rect srcRect = AdjustmentView.calculateSrcRect(unscaledBitmap.getWidth(),
				unscaledBitmap.getHeight(), dstWidth, dstHeight, logic);
		Rect dstRect = AdjustmentView.calculateDstRect(unscaledBitmap.getWidth(),
				unscaledBitmap.getHeight(), dstWidth, dstHeight, logic);
		Bitmap scaledBitmap = Bitmap.createBitmap(dstRect.width(),
				dstRect.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(scaledBitmap);
		canvas.drawBitmap(unscaledBitmap, srcRect, dstRect, new Paint(
				filter ? Paint.FILTER_BITMAP_FLAG : 0));
		return scaledBitmap;
	}

}
