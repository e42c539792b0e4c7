package com.galtedor.photoeditorlab.cropthirdparty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galtedor.photoeditorlab.mainmenu.photowindow.PhotoWindowView;

public class CropImageView extends View {

	/**
	 * Follows PhotoWindowView's styles, which have no star.
	 */
	public final static int STYLE_STAR = 8;

	private Bitmap bitmap;
	private float aspect;
	private int aspectX, aspectY;
	private int style;
	// Heart, triangle, oval and rect paths come from PhotoWindowView, so the shapes match.
	private PhotoWindowView shapes;
	// Maps photo pixels to the view: fitted and centred.
	private Matrix matrixImage = new Matrix();
	private RectF rectImage = new RectF();
	private RectF rectFrame = new RectF();
	private Paint paintFrame;
	// Set on touch down: a corner to resize from (the opposite corner stays), or a move.
	private boolean resizing, moving;
	private float lastX, lastY, anchorX, anchorY, signX, signY;

	public CropImageView(Context context) {
		super(context);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(Bitmap bitmap, int style, int aspectX, int aspectY) {
		this.bitmap = bitmap;
		this.style = style;
		this.aspectX = aspectX;
		this.aspectY = aspectY;
		aspect = aspectX * 1.0f / aspectY;
		shapes = new PhotoWindowView(getContext());
		paintFrame = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintFrame.setColor(Color.RED);
		paintFrame.setStyle(Style.STROKE);
		paintFrame.setStrokeWidth(3);
		matrixImage.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		matrixImage.mapRect(rectImage, new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()));
		// The largest frame of the aspect that fits in the photo, centred
		float w = Math.min(rectImage.width(), rectImage.height() * aspect);
		float h = w / aspect;
		rectFrame.set(rectImage.centerX() - w / 2, rectImage.centerY() - h / 2,
				rectImage.centerX() + w / 2, rectImage.centerY() + h / 2);
		invalidate();
	}

	private void updatePath(Path path, RectF rect) {
		if (style != STYLE_STAR) {
			shapes.setStyle(style);
			shapes.updatePath(path, rect);
			return;
		}
		// Five outer points from the top, with inner points between them at the regular star's
		// radius ratio.
		path.reset();
		for (int i = 0; i < 10; i++) {
			float r = i % 2 == 0 ? 0.5f : 0.191f;
			double angle = Math.toRadians(-90 + i * 36);
			float x = rect.centerX() + (float) Math.cos(angle) * r * rect.width();
			float y = rect.centerY() + (float) Math.sin(angle) * r * rect.height();
			if (i == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
		}
		path.close();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, matrixImage, null);
			Path path = new Path();
			updatePath(path, rectFrame);
			canvas.drawPath(path, paintFrame);
			canvas.drawRect(rectFrame, paintFrame);
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float slop = 24 * getResources().getDisplayMetrics().density;
			boolean nearLeft = Math.abs(x - rectFrame.left) < slop;
			boolean nearRight = Math.abs(x - rectFrame.right) < slop;
			boolean nearTop = Math.abs(y - rectFrame.top) < slop;
			boolean nearBottom = Math.abs(y - rectFrame.bottom) < slop;
			resizing = (nearLeft || nearRight) && (nearTop || nearBottom);
			moving = !resizing && rectFrame.contains(x, y);
			anchorX = nearLeft ? rectFrame.right : rectFrame.left;
			anchorY = nearTop ? rectFrame.bottom : rectFrame.top;
			signX = nearLeft ? -1 : 1;
			signY = nearTop ? -1 : 1;
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			if (moving) {
				// Clamped so the frame stays inside the photo
				float dx = Math.max(rectImage.left - rectFrame.left,
						Math.min(rectImage.right - rectFrame.right, x - lastX));
				float dy = Math.max(rectImage.top - rectFrame.top,
						Math.min(rectImage.bottom - rectFrame.bottom, y - lastY));
				rectFrame.offset(dx, dy);
			} else if (resizing) {
				float sx = signX, sy = signY;
				// The width follows whichever side the finger pulls further, and is limited by the
				// room between the anchor and the photo's edges in the drag's direction.
				float w = Math.max(sx * (x - anchorX), sy * (y - anchorY) * aspect);
				float roomX = sx > 0 ? rectImage.right - anchorX : anchorX - rectImage.left;
				float roomY = sy > 0 ? rectImage.bottom - anchorY : anchorY - rectImage.top;
				w = Math.min(Math.min(roomX, roomY * aspect),
						Math.max(w, 48 * getResources().getDisplayMetrics().density));
				float h = w / aspect;
				rectFrame.set(Math.min(anchorX, anchorX + sx * w), Math.min(anchorY, anchorY + sy * h),
						Math.max(anchorX, anchorX + sx * w), Math.max(anchorY, anchorY + sy * h));
			}
			break;
		default:
			break;
		}
		lastX = x;
		lastY = y;
		invalidate();
		return true;
	}

	/**
	 * The photo's own pixels under the frame, at the photo's resolution, with what lies outside
	 * the shape transparent.
	 */
	public Bitmap getBitmap() {
		Matrix inverse = new Matrix();
		matrixImage.invert(inverse);
		RectF rectSource = new RectF();
		inverse.mapRect(rectSource, rectFrame);
		// Whole units of the aspect, so a 2:1 frame gives exactly twice as wide as high
		int units = Math.max(1, Math.round(rectSource.width() / aspectX));
		RectF rectResult = new RectF(0, 0, units * aspectX, units * aspectY);
		Bitmap result = Bitmap.createBitmap(units * aspectX, units * aspectY,
				Bitmap.Config.ARGB_8888);
		Matrix matrix = new Matrix();
		matrix.setRectToRect(rectSource, rectResult, Matrix.ScaleToFit.FILL);
		BitmapShader shader = new BitmapShader(bitmap, TileMode.CLAMP, TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(shader);
		Path path = new Path();
		updatePath(path, rectResult);
		new Canvas(result).drawPath(path, paint);
		return result;
	}

}
