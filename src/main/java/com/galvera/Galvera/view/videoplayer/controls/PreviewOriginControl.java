/*
 * Snaps a draggable target view to one of four corners of its parent. When a drag ends, onTouchUp
 * picks the corner from the target's centre relative to the parent's centre, and setOrigin stores
 * it and posts the actual move. The target's padding swaps between activePadding while attached
 * and defaultPadding when detached, and each swap or configuration change re-snaps the target to
 * the stored corner.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.galvera.Galvera.GalveraFaceCamPreviewOrigin;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;

public abstract class PreviewOriginControl extends DraggableView {
  protected GalveraFaceCamPreviewOrigin origin = GalveraFaceCamPreviewOrigin.TOP_LEFT;

  /**
   * These stay null until a subclass assigns them; the padding is applied only when they are
   * non-null.
   */
  public Rect defaultPadding = null;
  public Rect activePadding = null;

	public PreviewOriginControl(Context context) {
		super(context);
	}

	@Override
  protected void onTouchUp(MotionEvent event) {
	  super.onTouchUp(event);
    
    // Falls back to top-left when there is no target or its parent is not a View.
    GalveraFaceCamPreviewOrigin o = GalveraFaceCamPreviewOrigin.TOP_LEFT;

    if(target != null) {
      ViewParent parent = target.getParent();
  
      if(parent != null && parent instanceof View) {
        View parentView = (View) parent;
        
        float pw2 = parentView.getWidth()/2f;
        float ph2 = parentView.getHeight()/2f;
  
        float aw2 = target.getWidth()/2f;
        float ah2 = target.getHeight()/2f;
  
        // For example, with a 1000x600 parent and a 200x100 target at (700, 450), the centre is
        // (800, 500) against (500, 300), giving BOTTOM_RIGHT. The tests are strict, so a centre
        // exactly on the midline counts as left or top.
        float x = target.getX() + aw2;
        float y = target.getY() + ah2;
  
        if(x > pw2 && y > ph2) {
          o = (GalveraFaceCamPreviewOrigin.BOTTOM_RIGHT);
        } else if(x > pw2) {
          o = (GalveraFaceCamPreviewOrigin.TOP_RIGHT);
        } else if(y > ph2) {
          o = (GalveraFaceCamPreviewOrigin.BOTTOM_LEFT);
        } else {
          o = (GalveraFaceCamPreviewOrigin.TOP_LEFT);
        }
      }
    }

    this.origin = o;
    this.setOrigin(o);
  }

	public final void setOrigin(final GalveraFaceCamPreviewOrigin preset) {
	  if(this.origin != preset) {
	    this.origin = preset;
	  }
    // touching is reset even when there is no target to move.
    touching = false;

	  if(target != null) {
      final ViewParent parent = target.getParent();

      if(parent != null && parent instanceof View) {
        // The move runs later from the view's queue and reads the origin field at that time, so
        // the last corner set before it runs wins.
        getView().postDelayed(new Runnable() {
          @Override
          public void run() {
            View parentView = (View) parent;
            if(parentView != null) {
              switch(origin) {
                case TOP_LEFT:
                  target.setX(0);
                  target.setY(0);
                  break;
                case TOP_RIGHT:
                  // The right edge is the parent width minus the target width, for example 1000 -
                  // 200 = 800.
                  target.setX(parentView.getWidth() - target.getWidth());
                  target.setY(0);
                  break;
                case BOTTOM_LEFT:
                  target.setX(0);
                  target.setY(parentView.getHeight() - target.getHeight());
                  break;
                case BOTTOM_RIGHT:
                  target.setX(parentView.getWidth() - target.getWidth());
                  target.setY(parentView.getHeight() - target.getHeight());
                  break;
                default:
                  break;
              }

              target.requestLayout();
              target.invalidate();
              parentView.requestLayout();
              parentView.invalidate();
            }
          }}, 1);
      }
	  }
	}
	
	@Override
	public void onConfigurationChanged(GalveraGenericVideoPlayerView player, Configuration newConfig) {
	  super.onConfigurationChanged(player, newConfig);
	  // The parent's size can change with the configuration, so the corner is recomputed.
	  this.setOrigin(this.origin);
	}

  @Override
  public final void onViewAttached(GalveraGenericVideoPlayerView player) {
    super.onViewAttached(player);

    // Padding and re-snap need activePadding, but refreshLayout runs either way.
    if(target != null && activePadding != null) {
      target.setPadding(activePadding.left, activePadding.top, activePadding.right, activePadding.bottom);
      this.setOrigin(this.origin);
    }

    this.refreshLayout();
  }

  @Override
  public void onViewDetached(GalveraGenericVideoPlayerView player) {
    super.onViewDetached(player);

    if(target != null && defaultPadding != null) {
      target.setPadding(defaultPadding.left, defaultPadding.top, defaultPadding.right, defaultPadding.bottom);
      this.setOrigin(this.origin);
    }
  }
}
