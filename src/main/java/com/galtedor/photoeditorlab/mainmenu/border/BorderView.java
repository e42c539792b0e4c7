/*
 * Draws the shared photo framed by a rounded rectangle. A black rounded fill is drawn first, the
 * photo goes on with SRC_IN so it shows only inside that shape's rounded corners, and the outline
 * is then stroked with a tiled texture or a plain colour. On screen the whole frame is scaled to
 * 0.8 about the photo centre, leaving room for the half of the stroke that lies outside the photo.
 * getBitmap renders the same frame unscaled into a bitmap 1/0.8 the view size. init must be called
 * after layout, with a shared photo present, before any other method, because it creates the
 * paints.
 */
package com.galtedor.photoeditorlab.mainmenu.border;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.galtedor.photoeditorlab.R;
import com.galtedor.photoeditorlab.util.bitmap.BitmapHandler;

@SuppressLint("NewApi")
public class BorderView extends View {

	private Paint paintXfer;
	private Rect rectPhotoSource;
	private Rect rectPhotoDest;
	private Paint paintBorder;
	private Paint paintBorderFilled;

	private RectF rectBorder;

	private float radius;
	
	/**
	 * True for on-screen drawing at 0.8 scale. getBitmap sets it false so the export draws at full
	 * size.
	 */
	private boolean isScale=true;

	public BorderView(Context context) {
		super(context);
	}

	public BorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BorderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public BorderView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (rectBorder != null && rectPhotoDest != null) {

			if(isScale)
			{
			canvas.save();
			canvas.scale(0.8f, 0.8f, rectPhotoDest.centerX(),
					rectPhotoDest.centerY());
			
			// The fill must come before the photo: SRC_IN keeps photo pixels only where this fill
			// has already left alpha in the software layer.
			canvas.drawRoundRect(rectBorder, radius,
					radius, paintBorderFilled);
			canvas.drawBitmap(BitmapHandler.bitmapPhoto, rectPhotoSource, rectPhotoDest, paintXfer);
			
			// The stroke is centred on the rect edge, so half its width covers the photo's rim and
			// half lies outside.
			canvas.drawRoundRect(rectBorder, radius,
					radius, paintBorder);
			canvas.restore();
			}
			else
			{
				canvas.drawRoundRect(rectBorder, radius,
						radius, paintBorderFilled);
				canvas.drawBitmap(BitmapHandler.bitmapPhoto, rectPhotoSource, rectPhotoDest, paintXfer);
				
				canvas.drawRoundRect(rectBorder, radius,
						radius, paintBorder);
				
			}

		}
		super.onDraw(canvas);
	}

	public void init() {
		// A software layer gives SRC_IN an offscreen buffer holding the fill to composite against.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		paintBorder = new Paint();
		paintBorder.setStyle(Paint.Style.STROKE);
		 paintBorder.setStrokeWidth(10);
		paintBorder.setAntiAlias(true);
		paintBorder.setColor(Color.WHITE);

		paintBorderFilled = new Paint();
		paintBorderFilled.setStyle(Paint.Style.FILL);
		 paintBorderFilled.setColor(Color.BLACK);

		paintXfer = new Paint();
		paintXfer.setStyle(Paint.Style.FILL);
		paintXfer.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		rectPhotoSource = new Rect(0, 0,
				BitmapHandler.bitmapPhoto.getWidth(),
				BitmapHandler.bitmapPhoto.getHeight());

		// Fits the photo to the view keeping its aspect ratio, then shifts it so its centre meets
		// the view centre. The border rect starts equal to the photo rect.
		rectPhotoDest = getScaledRect(rectPhotoSource, getWidth(), getHeight(),
				ScalingLogic.FIT);
		rectPhotoDest.offset(getWidth() / 2 - rectPhotoDest.width() / 2,
				getHeight() / 2 - rectPhotoDest.height() / 2);
		rectBorder = new RectF(rectPhotoDest);
		changeBorderTexture(BitmapFactory.decodeResource(getResources(),
				R.drawable.border_texture2));

		invalidate();

	}

	public void changeBorderStrokeWidth(int width) {
		// Width in pixels; at 0 Android draws a hairline.
		paintBorder.setStrokeWidth(width);

		invalidate();

	}

	public void changeBorderRoundRadius(int rad) {
		
		radius = rad;
		invalidate();
		
	}

	public void changeBorderTexture(Bitmap texture) {

		// REPEAT tiles the texture in both directions in canvas coordinates, so the pattern is not
		// anchored to the border's corner.
		BitmapShader fillBMPshader = new BitmapShader(texture, Shader.TileMode.REPEAT,
				Shader.TileMode.REPEAT);

		paintBorder.setShader(fillBMPshader);
		invalidate();

	}

	public Bitmap getBitmap() {
		// Enlarges the canvas by 1/0.8 to match the margin the on-screen 0.8 scale leaves.
		// Example: a 1080x1440 view gives a 1350x1800 bitmap.
		Bitmap bitmap = Bitmap.createBitmap((int)(getWidth()/0.8f),
				(int)(getHeight()/0.8f), Bitmap.Config.ARGB_8888);

		// Recentres the photo and border inside the larger bitmap. These fields keep the new
		// positions, so later on-screen draws use them too.
		rectPhotoDest.offsetTo(bitmap.getWidth() / 2 - rectPhotoDest.width() / 2,
				bitmap.getHeight() / 2 - rectPhotoDest.height() / 2);
		rectBorder = new RectF(rectPhotoDest);

		Canvas c = new Canvas(bitmap);
		isScale=false;
		draw(c);
		return bitmap;
	}

	public enum ScalingLogic {
		CROP, FIT
	}

	public static Rect getScaledRect(Rect rectSource, int dstWidth,
			int dstHeight, ScalingLogic scalingLogic) {
		return calculateDstRect(rectSource.width(),
				rectSource.height(), dstWidth, dstHeight, scalingLogic);
	}

	/**
	 * CROP keeps a centred slice of the source with the destination's aspect ratio. Example:
	 * 3000x4000 into a 1000x1000 square keeps 3000x3000 starting at top 500.
	 */
	public static Rect calculateSrcRect(int srcWidth, int srcHeight,
			int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
		if (scalingLogic == ScalingLogic.CROP) {
			final float srcAspect = (float) srcWidth / (float) srcHeight;
			final float dstAspect = (float) dstWidth / (float) dstHeight;

			if (srcAspect > dstAspect) {
				final int srcRectWidth = (int) (srcHeight * dstAspect);
				final int srcRectLeft = (srcWidth - srcRectWidth) / 2;
				return new Rect(srcRectLeft, 0, srcRectLeft + srcRectWidth,
						srcHeight);
			} else {
				final int srcRectHeight = (int) (srcWidth / dstAspect);
				final int scrRectTop = (srcHeight - srcRectHeight) / 2;
				return new Rect(0, scrRectTop, srcWidth, scrRectTop
						+ srcRectHeight);
			}
		} else {
			return new Rect(0, 0, srcWidth, srcHeight);
		}
	}

	/**
	 * FIT example: 3000x4000 into 1080x1440 has equal aspects, so the else branch returns
	 * 1080x1440. CROP returns the destination size unchanged.
	 */
	public static Rect calculateDstRect(int srcWidth, int srcHeight,
			int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
		if (scalingLogic == ScalingLogic.FIT) {
			final float srcAspect = (float) srcWidth / (float) srcHeight;
			final float dstAspect = (float) dstWidth / (float) dstHeight;

			if (srcAspect > dstAspect) {
				return new Rect(0, 0, dstWidth, (int) (dstWidth / srcAspect));
			} else {
				return new Rect(0, 0, (int) (dstHeight * srcAspect), dstHeight);
			}
		} else {
			return new Rect(0, 0, dstWidth, dstHeight);
		}
	}

	public void changeBorderColor(int color) {
		// The shader is cleared because a paint with a shader ignores its colour except for alpha.
		paintBorder.setShader(null);
		paintBorder.setColor(color);
		invalidate();

	}

}
