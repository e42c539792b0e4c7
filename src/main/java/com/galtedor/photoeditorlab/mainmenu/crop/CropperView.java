/*
 * Shows a bitmap centred at its natural size and lets the user trace a freehand outline over it.
 * Lifting the finger closes the outline and asks for confirmation. Confirming replaces the bitmap
 * with a view-sized copy that keeps only the pixels inside the outline. init must run after
 * layout, because it reads the view's width and height, and before the first draw, because onDraw
 * uses the bitmap and rectangles it sets. getBitmap returns the latest result, so repeated crops
 * build on one another.
 */
package com.galtedor.photoeditorlab.mainmenu.crop;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

@SuppressLint("NewApi")
public class CropperView extends View {

	/**
	 * The outline in view coordinates, null when no trace is active and after a crop.
	 */
	private Path pathCrop;
	private Paint paintCropper;
	/**
	 * The start point of the current trace, used to close the outline on release.
	 */
	private float x;
	private float y;

	public CropperView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public CropperView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CropperView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CropperView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, rectBitmapSource, rectBitmapDest, null);
		if (pathCrop != null) {
			canvas.drawPath(pathCrop, paintCropper);
		}
		super.onDraw(canvas);
	}

	private Bitmap bitmap;
	private Rect rectBitmapSource;
	private Rect rectBitmapDest;

	public void init(Bitmap bitmap) {
		paintCropper = new Paint();
		paintCropper.setColor(Color.RED);
		paintCropper.setStyle(Style.STROKE);
		paintCropper.setStrokeWidth(3);
		this.bitmap = bitmap;
		rectBitmapSource = new Rect(0, 0, bitmap.getWidth(),
				bitmap.getHeight());
		// Center the bitmap inside the view
		rectBitmapDest = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// Centring example: a 1080x1920 view and an 800x600 bitmap give left 140, top 660, right
		// 940 and bottom 1260. A bitmap larger than the view gets a negative left or top and is
		// cut off at the edges.
		rectBitmapDest.set((getWidth() - rectBitmapDest.width()) / 2,
				(getHeight() - rectBitmapDest.height()) / 2,
				(getWidth() + rectBitmapDest.width()) / 2,
				(getHeight() + rectBitmapDest.height()) / 2);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// A press outside the drawn bitmap leaves pathCrop null, so the moves and release that
		// follow are ignored.
		case MotionEvent.ACTION_DOWN:
			pathCrop = null;
			if (isValid((int) event.getX(), (int) event.getY())) {
				pathCrop = new Path();
				pathCrop.moveTo(event.getX(), event.getY());
				x = event.getX();
				y = event.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Points outside the bitmap are skipped, so when the finger comes back inside, a
			// straight segment is drawn from the last inside point.
			if (isValid((int) event.getX(), (int) event.getY())
					&& pathCrop != null) {
				pathCrop.lineTo(event.getX(), event.getY());
			}
			break;

		case MotionEvent.ACTION_UP:
			// Close the path back to its starting point
			if (isValid((int) event.getX(), (int) event.getY())
					&& pathCrop != null) {
				pathCrop.lineTo(event.getX(), event.getY());
				pathCrop.lineTo(x, y);
				showCropDialog(getContext());
			} else if (pathCrop != null) {
				pathCrop.lineTo(x, y);
				showCropDialog(getContext());
			}
			break;

		default:
			break;
		}
		invalidate();
		// Returning true keeps this view receiving the rest of the gesture after ACTION_DOWN.
		return true;
	}

	private boolean isValid(int x, int y) {
		return rectBitmapDest.contains(x, y);
	}

	public void showCropDialog(Context context) {
		Calendar calendar = Calendar.getInstance();
		String timeStamp = calendar.get(Calendar.YEAR) + "-"
				+ calendar.get(Calendar.MONTH) + "-"
				+ calendar.get(Calendar.DAY_OF_MONTH) + "-"
				+ calendar.get(Calendar.HOUR_OF_DAY) + "-"
				+ calendar.get(Calendar.MINUTE) + "-"
				+ calendar.get(Calendar.SECOND);
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setMessage("Do you want to crop? ");
		// The dialog cannot be cancelled, so the user must answer. Answering No leaves the outline
		// drawn until the next press clears it.
		builder.setCancelable(false);
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						cropBitmap();
						invalidate();
						dialog.dismiss();
					}

				});

		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog fileSaveAlert = builder.create();
		fileSaveAlert.show();

	}

	private void cropBitmap() {
		// The new bitmap matches the view size, so path coordinates map directly onto it. Its
		// ARGB_8888 pixels start transparent, so everything outside the clip stays transparent
		// after drawing.
		Bitmap bitmapCrop = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmapCrop);
		canvas.clipPath(pathCrop);
		canvas.drawBitmap(bitmap, rectBitmapSource, rectBitmapDest, null);
		bitmap = bitmapCrop;
		rectBitmapSource = new Rect(0, 0, bitmap.getWidth(),
				bitmap.getHeight());
		rectBitmapDest = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// Because the new bitmap is view-sized, this centring gives a destination rectangle that
		// covers the whole view.
		rectBitmapDest.set((getWidth() - rectBitmapDest.width()) / 2,
				(getHeight() - rectBitmapDest.height()) / 2,
				(getWidth() + rectBitmapDest.width()) / 2,
				(getHeight() + rectBitmapDest.height()) / 2);
		pathCrop = null;

	}

	public Bitmap getBitmap() {
		return bitmap;
	}

}
