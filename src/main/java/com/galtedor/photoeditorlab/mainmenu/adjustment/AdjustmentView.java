/*
 * Shows the shared photo fitted and centred in the view, and lets the user move it with one
 * finger, pinch-scale it and twist-rotate it. onTouchEvent passes every event to the drag handler
 * and to both gesture detectors, whose callbacks set scale and rotation. onDraw applies the pan,
 * scale and rotation around the view centre, drawing through a paint that carries the opacity and
 * contrast/brightness filter. initImage must run after layout, because it sizes the destination
 * rect from the view's width and height; until then onDraw draws nothing.
 */
package com.galtedor.photoeditorlab.mainmenu.adjustment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galtedor.photoeditorlab.photoviewer.RotationGestureDetector;
import com.galtedor.photoeditorlab.photoviewer.ScaleGestureDetector;
import com.galtedor.photoeditorlab.util.bitmap.BitmapHandler;

@SuppressLint("NewApi")
public class AdjustmentView extends View implements
		ScaleGestureDetector.OnScaleGestureListener, RotationGestureDetector.OnRotationGestureListener {

	int viewWidth;
	int viewHeight;

	private Rect rectSource;

	/**
	 * Pan offset in screen pixels, accumulated by handleDrag. It is applied before scale and
	 * rotate, so a drag moves the image by the same on-screen distance at any zoom.
	 */
	private float ty = 0;
	private float tx = 0;

	private Paint paint;

	private String imagePath;

	private float scale = 1;

	/**
	 * Angle in degrees as reported by the rotation detector, applied about the canvas centre.
	 */
	private float rotation = 0;

	private int lastX;
	private int lastY;

	private Rect rectDest;

	private ScaleGestureDetector detector;

	private RotationGestureDetector rotationGestureDetector;

	/**
	 * Set on ACTION_DOWN and cleared by any scale or rotation callback, so once a two-finger
	 * gesture starts, panning stops until the next first-finger down.
	 */
	private boolean isDragging = false;

	public AdjustmentView(Context context) {
		super(context);
		init();
	}

	public AdjustmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AdjustmentView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		if (rotationGestureDetector == null)
			rotationGestureDetector = new RotationGestureDetector(this);
		if (detector == null)
			detector = new ScaleGestureDetector(this);

		paint = new Paint();
			// A software layer makes the CLEAR in onDraw wipe the view's own pixels to
			// transparent, so the draw starts from a transparent layer.
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

	}

	public enum ScalingLogic {
		CROP, FIT
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (BitmapHandler.bitmapPhoto != null && rectSource != null
				&& rectDest != null) {
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

			canvas.save();
			// The canvas calls compose so the bitmap is rotated first, then scaled, then shifted,
			// with both rotation and scale about the canvas centre.
			canvas.translate(tx, ty);
			canvas.scale(scale, scale, canvas.getWidth() / 2,
					canvas.getHeight() / 2);
			canvas.rotate(rotation, canvas.getWidth() / 2,
					canvas.getHeight() / 2);
			canvas.drawBitmap(BitmapHandler.bitmapPhoto, rectSource, rectDest,
					paint);
			canvas.restore();

		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		handleDrag(event);
		detector.onTouchEvent(event);
		rotationGestureDetector.onTouchEvent(event);
		invalidate();
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		viewWidth = w;
		viewHeight = h;
		invalidate();

		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void initImage() {
		if (BitmapHandler.bitmapPhoto != null) {
			// Draws the whole bitmap. With FIT the destination keeps its aspect ratio, and
			// offsetTo centres it. Example: a 4000x3000 photo in a 1080x1440 view gives 1080x810
			// at top (1440-810)/2 = 315.
			rectSource = new Rect(0, 0, BitmapHandler.bitmapPhoto.getWidth(),
					BitmapHandler.bitmapPhoto.getHeight());

			rectDest = getScaledRect(rectSource, getWidth(), getHeight(),
					ScalingLogic.FIT);

			rectDest.offsetTo((getWidth() - rectDest.width()) / 2, (getHeight()
					- rectDest.height()) / 2);
			invalidate();

		}
	}

	public static Rect getScaledRect(Rect rectSource, int dstWidth,
			int dstHeight, ScalingLogic scalingLogic) {
		return calculateDstRect(rectSource.width(),
				rectSource.height(), dstWidth, dstHeight, scalingLogic);
	}

	/**
	 * For CROP, returns the centred part of the source that has the destination's aspect ratio.
	 * Example: 4000x3000 into 1000x1000 gives width 3000, left 500, so (500,0,3500,3000). Any
	 * other mode returns the whole source.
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
	 * FIT scales the source to touch the wider-relative side of the destination, at origin 0,0.
	 * Any other mode returns the full destination, stretching the image. A zero source height
	 * gives an infinite or NaN aspect.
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

	@Override
	public void OnScale(ScaleGestureDetector detector) {
		// The detector's value replaces scale rather than multiplying it.
		scale = detector.getScale();

		isDragging=false;
	}

	private void handleDrag(MotionEvent m) {
		switch (m.getAction()) {

		case MotionEvent.ACTION_DOWN:
			lastX = (int) m.getX();
			lastY = (int) m.getY();
			isDragging = true;
			break;
		case MotionEvent.ACTION_UP:
			lastX = (int) m.getX();
			lastY = (int) m.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (isDragging) {
				// Both the delta and the stored last position are truncated to int. Example: lastX
				// 100 and x 112.7 add 12 to tx and store 112.
				final int dx = (int) (m.getX() - lastX);
				final int dy = (int) (m.getY() - lastY);

				tx += dx;
				ty += dy;

				lastX = (int) m.getX();
				lastY = (int) m.getY();
			}
			break;
		// Re-anchors the last position when a secondary pointer lifts, so the next move measures
		// from where the finger now is.
		case MotionEvent.ACTION_POINTER_UP:
			lastX = (int) m.getX();
			lastY = (int) m.getY();
			break;
		}
	}

	@Override
	public void OnRotation(RotationGestureDetector rotationDetector) {
		isDragging = false;

		rotation = rotationDetector.getAngle();
	}

	/**
	 * Runs the full View draw, including the current pan, zoom and rotation, into a view-sized
	 * bitmap. It needs a laid-out view and a prior initImage call, since rectDest is read.
	 */
	public Bitmap getBitmapImage() {
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);

		Canvas c = new Canvas(bitmap);
		 draw(c);
		
		// Cuts out the untransformed fit area. After a pan or zoom, the returned pixels are
		// whatever now lies in that fixed rectangle.
		return Bitmap.createBitmap(bitmap, rectDest.left, rectDest.top, rectDest.width(), rectDest.height());
	}

	public void setOpacity(int opacity) {
		// Alpha 0 to 255 on the draw paint. It is combined with the colour filter, not replaced by
		// it.
		paint.setAlpha(opacity);
		invalidate();
	}

	public void changeBitmapContrastBrightness(float contrast, float brightness) {
		// 4x5 matrix. Each of R, G and B is multiplied by contrast, and brightness is added in 0
		// to 255 units; alpha passes through. Example: contrast 1.2 and brightness 10 turn red 100
		// into 130. Results clamp to 0 to 255, and each call replaces the previous filter.
		ColorMatrix cm = new ColorMatrix(new float[] { contrast, 0, 0, 0,
				brightness, 0, contrast, 0, 0, brightness, 0, 0, contrast, 0,
				brightness, 0, 0, 0, 1, 0 });
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		invalidate();
	}
	public void changeColorBalance(int colorRed,int colorBlue,int colorGreen)
	{
		ColorFilter colorFilter=new ColorFilter();
		
	}
	public void changeBlurPercentage(int blurRadius)
	{
		invalidate();
	}
}
