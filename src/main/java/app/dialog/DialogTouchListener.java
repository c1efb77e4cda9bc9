/*
 * Forwards touches that land outside a dialog's content area to the dialog itself. onTouch
 * rebuilds the content rectangle from the left and top stored by the constructor plus the content
 * view's offset. A touch inside that rectangle returns false, so normal handling goes on. A touch
 * outside is copied and passed to Dialog.onTouchEvent. Before Android P the copy is rewritten as a
 * down event placed beyond the window touch slop, so the dialog treats it as outside its window.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

/**
 * This is a listener to allow touch events outside of a dialog's window bounds.
 */
public final class DialogTouchListener implements View.OnTouchListener {
	public final Dialog dialog;
	public final int left;
	public final int top;
	/**
	 * Used only for the pre-P synthetic event, which is placed at -(touchSlop + 1) on both axes.
	 */
	public final int touchSlop;

	public DialogTouchListener(@NonNull final Dialog dialog, @NonNull final Rect rect){
		this.dialog = dialog;
		this.left = rect.left;
		this.top = rect.top;
		this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
	}

	@Override public final boolean onTouch(@NonNull final View view, @NonNull final MotionEvent event){
		final View content = view.findViewById(android.R.id.content);

		// The content bounds are in the event's coordinates: the stored left/top plus the content
		// view's offset. Example: left 40, content left 8 and width 200 give a horizontal range of
		// 48 to 248.
		final int contentLeft = this.left + content.getLeft();
		final int contentRight = contentLeft + content.getWidth();
		final int contentTop = this.top + content.getTop();
		final int contentBottom = contentTop + content.getHeight();
		final RectF rect = new RectF(contentLeft, contentTop, contentRight, contentBottom);

		if(rect.contains(event.getX(), event.getY())){
			return false;
		}

		// If touch is outside the portion of the content area, pass the event to the dialog.
		final MotionEvent tempEvent = MotionEvent.obtain(event);
		// On P and later this is the only rewrite, so a lifted finger reaches the dialog as
		// ACTION_OUTSIDE and other actions pass unchanged.
		if(event.getAction() == MotionEvent.ACTION_UP){
			tempEvent.setAction(MotionEvent.ACTION_OUTSIDE);
		}
		// Below P the action is overwritten with ACTION_DOWN whatever the line above set.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P){
			tempEvent.setAction(MotionEvent.ACTION_DOWN);
			tempEvent.setLocation(-this.touchSlop - 1, -this.touchSlop - 1);
		}
		view.performClick();
		return this.dialog.onTouchEvent(tempEvent);
	}
}
