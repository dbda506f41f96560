/*
 * Lets a player overlay be dragged with a finger and still respond to taps. enableDrag makes this
 * object both the touch and the click listener of a control, and setTarget picks the view that
 * moves. Touch down records positions, each move shifts the target by the finger's change since
 * the previous event, and touch up decides from the total displacement whether the gesture was a
 * drag. onTouch returns false so the control's click still fires, and onClick passes it to
 * onTapped only when the gesture was not a drag.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.galvera.Galvera.view.videoplayer.PlayerOverlay;

public abstract class DraggableView extends PlayerOverlay implements View.OnClickListener, View.OnTouchListener {

    /**
     * Set only in onTouchUp and cleared on each touch down, so it describes the most recent
     * gesture when onClick runs.
     */
    private boolean hasMoved;
    protected boolean touching;

    private float downRawX; // raw coordinates of the last touch event, used to compute the movement delta
    private float downRawY;
    /**
     * Unlike downRawX/downRawY, these stay fixed for the whole gesture, so onTouchUp can measure
     * total displacement.
     */
    private float downViewX; // position of the view on touch down
    private float downViewY;

    protected View target; // the view to be dragged

    public DraggableView(Context context) {
        super(context);

        touching = false;
        hasMoved = false;
        target = null;
    }

    /**
     * Reads target's position, so setTarget must have been called with a non-null view before any
     * touch reaches the control.
     */
    protected void onTouchDown(MotionEvent e) {
        downRawX = e.getRawX();
        downRawY = e.getRawY();
        downViewX = target.getX();
        downViewY = target.getY();
        hasMoved = false;
        touching = true;
    }

    protected void onTouchMove(MotionEvent e) {
        if (touching) {
            final float x = e.getRawX();
            final float y = e.getRawY();

            float dx = x - downRawX;
            float dy = y - downRawY;

            // Moves by the change since the previous event, not since touch down, because
            // downRawX/downRawY are updated below.
            target.setX(target.getX() + dx);
            target.setY(target.getY() + dy);

            downRawX = x;
            downRawY = y;
        }
    }

    protected void onTouchUp(MotionEvent e) {
        if (touching) {
            float dx = downViewX - target.getX();
            float dy = downViewY - target.getY();

            // With densityDpi 480 the factor is 3, so a 15 px displacement is 5 dp and is still a
            // tap, while 16 px is about 5.33 dp and counts as moved.
            float distance = (float)Math.sqrt(Math.pow(dx, 2.0) + Math.pow(dy, 2.0));

            // a drag of more than 5dp counts as a move, not a tap
            float dpi = this.context.getResources().getDisplayMetrics().densityDpi / 160.0F;
            if (distance / dpi > 5.0F) {
                hasMoved = true;
            }

            touching = false;
        }
    }

    public final void setTarget(View target) {
        this.target = target;
    }

    public final void enableDrag(View control) {
        if (control != null) {
            control.setOnTouchListener(this);
            control.setOnClickListener(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.onTouchDown(e);
                break;
            case MotionEvent.ACTION_MOVE:
                this.onTouchMove(e);
                break;
            case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture is finished the same way as a release, so touching never stays
            // true after it.
            case MotionEvent.ACTION_UP:
                this.onTouchUp(e);
                break;
            default:
                break;
        }

        // Returning false leaves the event unconsumed, so the view's own click handling still runs
        // and calls onClick.
        return false;
    }

    /**
     * Subclass hook for a tap; the default does nothing.
     */
    public void onTapped(View view) {

    }

    @Override
    public void onClick(View v) {
        if (!hasMoved) {
            this.onTapped(v);
        }
    }
}
