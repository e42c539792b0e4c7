package com.galtedor.photoeditorlab.photoviewer;

import android.view.MotionEvent;

/**
 * Follows the first two fingers down and reports the total turn of the line between them, in
 * degrees clockwise on screen as Canvas.rotate takes them.
 */
public class RotationGestureDetector {

	public interface OnRotationGestureListener {
		void OnRotation(RotationGestureDetector rotationDetector);
	}

	private final OnRotationGestureListener listener;

	private int id1 = -1;
	private int id2 = -1;

	private float lineAngle;

	private float angle = 0;

	public RotationGestureDetector(OnRotationGestureListener listener) {
		this.listener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			id1 = event.getPointerId(0);
			id2 = -1;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (id2 == -1) {
				id2 = event.getPointerId(event.getActionIndex());
				lineAngle = lineAngle(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (id1 != -1 && id2 != -1) {
				float newAngle = lineAngle(event);
				// Wrapped into -180..180 so crossing the atan2 seam is a small turn, not a full one.
				float turn = (newAngle - lineAngle) % 360;
				if (turn > 180) {
					turn -= 360;
				} else if (turn < -180) {
					turn += 360;
				}
				angle += turn;
				lineAngle = newAngle;
				listener.OnRotation(this);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Any lifted finger ends the twist; it restarts on the next ACTION_POINTER_DOWN.
			int id = event.getPointerId(event.getActionIndex());
			if (id == id1 || id == id2) {
				id1 = id == id1 ? id2 : id1;
				id2 = -1;
			}
			break;
		}
		return true;
	}

	// Screen y grows downward, so atan2 here already grows clockwise, the way Canvas.rotate turns.
	private float lineAngle(MotionEvent event) {
		int i1 = event.findPointerIndex(id1);
		int i2 = event.findPointerIndex(id2);
		return (float) Math.toDegrees(Math.atan2(event.getY(i2) - event.getY(i1),
				event.getX(i2) - event.getX(i1)));
	}

	public float getAngle() {
		return angle;
	}
}
