/*
 * Draws a bitmap scaled to fit the view, then draws smaller copies of it inside it, each clipped
 * to a chosen shape, which gives a nested-window effect. onDraw computes the fitted rect and keeps
 * it in rectDrawArea. It then shrinks a copy of that rect by scaleFactor around its center for
 * each of up to five inner layers, and updatePath builds each layer's clip from style.
 * setImageBitmap and setWindowSize redraw the view; setStyle does not. getBitmapResult draws the
 * view into a new bitmap and crops it to rectDrawArea, so it needs a bitmap set and a nonzero view
 * size.
 */
package com.galtedor.photoeditorlab.mainmenu.photowindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint("NewApi")
public class PhotoWindowView extends View {
	
	public final static int STYLE_HEART=0;	
	public final static int STYLE_CIRCLE=1;	
	public final static int STYLE_OVEL=2;	
	public final static int STYLE_ROUND_RECT=3;	
	public final static int STYLE_TRIANGLE=4;	
	public final static int STYLE_BRICK=5;	
	public final static int STYLE_RECT=6;	
	public final static int STYLE_SQUARE=7;	


	private Bitmap mbitmap;
	/**
	 * Ratio of each inner layer's size to the layer around it.
	 */
	private float scaleFactor=.8f;
	/**
	 * Defaults to STYLE_BRICK, whose path is a diamond through the midpoints of the rect's edges.
	 */
	private int style=STYLE_BRICK;
	/**
	 * Fitted image rect from the latest onDraw with a bitmap, in view pixels; null until then.
	 */
	private RectF rectDrawArea;

	public PhotoWindowView(Context context) {
		super(context);
	}

	public PhotoWindowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhotoWindowView(Context context, AttributeSet attrs,int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public PhotoWindowView(Context context, AttributeSet attrs,	int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public void setImageBitmap(Bitmap bitmapPhoto) {
		mbitmap=bitmapPhoto;
		invalidate();
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (mbitmap != null) {
			// find precise image window rect using aspect ratio of image and viewport window coordinates.
			float aspect=(mbitmap.getWidth()*1.0f/mbitmap.getHeight()*1.0f);
			// Fits by width first: a 2000x1000 bitmap in a 1080x1920 view gives aspect 2 and
			// height 540, so it fills the width. A 1000x2000 bitmap needs height 2160 > 1920, so
			// the branch below fits height 1920, width 960 and left 60.
			float newHeight= getWidth()*1.0f / aspect;
			float newWidth=getWidth();
			RectF rectImagePreciseCoordinate=new RectF();
			rectImagePreciseCoordinate.top=(getHeight()-newHeight)/2;
			rectImagePreciseCoordinate.bottom=(getHeight()-newHeight)/2;
			if(newHeight>getHeight()*1.0f){
				newHeight=getHeight();
				newWidth=getHeight()*1.0f*aspect;
				rectImagePreciseCoordinate.left=(getWidth()-newWidth)/2;
				rectImagePreciseCoordinate.right=(getWidth()-newWidth)/2;
				rectImagePreciseCoordinate.top=0;
				rectImagePreciseCoordinate.bottom=0;
			}
			
			// The rect's top is always 0, so the image sits at the view's top edge; left is
			// nonzero only in the height-limited case.
			RectF rectCopy=new RectF(rectImagePreciseCoordinate.left, 0, rectImagePreciseCoordinate.left+newWidth, newHeight);
			// Copied before any shrinking, so the crop in getBitmapResult covers the whole fitted
			// image.
			rectDrawArea=new RectF(rectCopy);
			Path path=new Path();
			
			//draw image which is in center of viewport
			canvas.drawBitmap(mbitmap, null, rectCopy, null);
			
			Matrix mx=new Matrix();
			mx.reset();
			// Scaling around the center keeps layers concentric: 1080x540 at 0.8 becomes 864x432
			// with the same center.
			mx.postScale(scaleFactor, scaleFactor, rectCopy.centerX(), rectCopy.centerY());
			mx.mapRect(rectCopy);			
			
			// At most five layers, and it stops once a layer is 10 px wide or less. At 0.8 from
			// 1080, widths 864 to 354 all draw; at 0.1, 108 and 10.8 draw and 1.08 stops.
			for (int i = 0; i < 5; i++) {
				if(rectCopy.width()>10){
					// Clips only narrow, so save/restore keeps each layer's shape from clipping
					// the next one.
					canvas.save();
					updatePath(path,rectCopy);									
					canvas.clipPath(path);
					canvas.drawBitmap(mbitmap, null, rectCopy, null);
					canvas.restore();
					mx.reset();
					mx.postScale(scaleFactor, scaleFactor, rectCopy.centerX(), rectCopy.centerY());
					mx.mapRect(rectCopy);
				}else{
					break;
				}	
			}
		
		}
		super.onDraw(canvas);
	}
	
	/**
	 * Reuses the caller's path after a reset; any unknown style falls back to the plain rectangle.
	 */
	public void updatePath(Path path, RectF rect) {
		path.reset();
		switch (style) {
		case STYLE_CIRCLE:
			// The radius is half the shorter side, so the circle fits the rect: 864x432 gives a
			// radius of 216.
			float radis=rect.width() < rect.height() ? rect.width()/2 : rect.height()/2 ;
			path.addCircle(rect.centerX(), rect.centerY(), radis, Direction.CW);
			break;	
		case STYLE_OVEL:
			path.addOval(rect, Direction.CW);
			break;	
		case STYLE_ROUND_RECT:
			// The corner radii are a fixed 45 px at every layer size.
			path.addRoundRect(rect, 45f, 45f, Direction.CW);
			break;
		case STYLE_BRICK:
			path.moveTo(rect.centerX(), rect.top);
			path.lineTo(rect.right, rect.centerY());
			path.lineTo(rect.centerX(), rect.bottom);
			path.lineTo(rect.left, rect.centerY());
			path.lineTo(rect.centerX(), rect.top);
			break;
		case STYLE_HEART:
			createHeartPath(path, rect);
			break;
		case STYLE_RECT:
			path.addRect(rect, Direction.CW);
			break;
		case STYLE_TRIANGLE:
			path.moveTo(rect.centerX(), rect.top);
			path.lineTo(rect.right, rect.bottom);
			path.lineTo(rect.left, rect.bottom);
			path.lineTo(rect.centerX(), rect.top);
			break;
		case STYLE_SQUARE:
			float rads=rect.width() < rect.height() ? rect.width()/2 : rect.height()/2 ;
			// A square of side equal to the shorter side, centered in the rect.
			path.addRect(rect.centerX()-rads, rect.centerY()-rads, rect.centerX()+rads, rect.centerY()+rads, Direction.CW);
			break;
		default:
			path.addRect(rect, Direction.CW);
			break;
		}
	}

	private void createHeartPath(Path path, RectF rect) {
		// The heart is designed on a 130x120 grid and scaled per axis; a 260-wide rect gives hfr
		// 2, so grid x 65 maps to left+130, the center, where the top notch (y 20) and the bottom
		// tip (y 120) lie.
		float staticWidth=130,staticHeight=120;
		float hfr=(rect.width()*1.0f/staticWidth*1.0f);
		float vfr=(rect.height()*1.0f/staticHeight*1.0f);
		path.moveTo(rect.left+65*hfr,rect.top+20*vfr);
		path.cubicTo(rect.left+65*hfr,rect.top+17*vfr,
				rect.left+60*hfr,rect.top+5*vfr,
				rect.left+45*hfr,rect.top+5*vfr);
		path.cubicTo(rect.left+0*hfr,rect.top+5*vfr,
				rect.left+0*hfr,rect.top+42.5f*vfr,
				rect.left+0*hfr,rect.top+42.5f*vfr);
		path.cubicTo(rect.left+0*hfr,rect.top+80*vfr,
				rect.left+20*hfr,rect.top+102*vfr,
				rect.left+65*hfr,rect.top+120*vfr);
		
		
		path.cubicTo(rect.left+110*hfr,rect.top+102*vfr,
				rect.left+130*hfr,rect.top+80*vfr,
				rect.left+130*hfr,rect.top+42.5f*vfr);

		path.cubicTo(rect.left+130*hfr,rect.top+42.5f*vfr,
				rect.left+130*hfr,rect.top+5*vfr,
				rect.left+90*hfr,rect.top+5*vfr);
		
		path.cubicTo(rect.left+75*hfr,rect.top+5*vfr,
				rect.left+65*hfr,rect.top+17*vfr,
				rect.left+65*hfr,rect.top+20*vfr);
		
		path.close();
	}
	public int getStyle() {
		return style;
	}
	/**
	 * Does not invalidate; callers must redraw.
	 */
	public void setStyle(int style) {
		this.style = style;
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The fitted rect depends on the view's width and height, so a resize forces a redraw.
		invalidate();
		super.onSizeChanged(w, h, oldw, oldh);
	}
	public void setWindowSize(float scaleFactor) {
		this.scaleFactor=scaleFactor;
		invalidate();
	}
	
	public Bitmap getBitmapResult() {
		//draw view
		Bitmap returnedBitmap = Bitmap.createBitmap( getWidth(),  getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(returnedBitmap);
		// draw runs onDraw, which recomputes rectDrawArea for the current size before the crop;
		// the crop casts the float bounds to int, which truncates them.
		draw(canvas);
		
		//crop image
		return Bitmap.createBitmap(returnedBitmap, (int)rectDrawArea.left, (int)rectDrawArea.top, (int)rectDrawArea.width(), (int)rectDrawArea.height());
	}

}
