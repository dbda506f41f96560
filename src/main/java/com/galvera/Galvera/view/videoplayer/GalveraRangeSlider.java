/*
 * A timeline slider: a track with the loaded part of the stream and the played part, and a tracker
 * the user drags. With trim handles, the user also drags the start and the end of the part kept.
 * Its value, the stream progress, the start and the end are fractions from 0 to 1. While enabled is
 * false it ignores touches.
 */
package com.galvera.Galvera.view.videoplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class GalveraRangeSlider extends View {
  public interface SliderListener {
    void onSliderPressed(GalveraRangeSlider slider);

    void onSliderMoved(GalveraRangeSlider slider);

    void onSliderReleased(GalveraRangeSlider slider);
  }

  public boolean enabled = true;
  /** Whether the start and end handles show and can be dragged. */
  public boolean trimHandles;
  private SliderListener listener;
  private float value;
  private float minValue;
  private float maxValue = 1;
  /** What the touch drags: the tracker, the start handle or the end handle. */
  private int grabbed;
  private float streamProgress;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public GalveraRangeSlider(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setListener(SliderListener listener) {
    this.listener = listener;
  }

  public float getValue() {
    return value;
  }

  public void setValue(float value) {
    this.value = Math.max(minValue, Math.min(maxValue, value));
    invalidate();
  }

  public float getMinValue() {
    return minValue;
  }

  public void setMinValue(float minValue) {
    this.minValue = Math.max(0, Math.min(maxValue, minValue));
    setValue(value);
  }

  public float getMaxValue() {
    return maxValue;
  }

  public void setMaxValue(float maxValue) {
    this.maxValue = Math.min(1, Math.max(minValue, maxValue));
    setValue(value);
  }

  private void drag(float fraction) {
    if (grabbed == 1) {
      setMinValue(fraction);
    } else if (grabbed == 2) {
      setMaxValue(fraction);
    } else {
      setValue(fraction);
    }
  }

  public void setStreamProgress(float progress) {
    streamProgress = progress;
    invalidate();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!enabled || getWidth() == 0) {
      return false;
    }
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        float fraction = event.getX() / getWidth();
        grabbed = 0;
        if (trimHandles && Math.abs(fraction - minValue) < Math.abs(fraction - value)) {
          grabbed = 1;
        }
        if (trimHandles && Math.abs(fraction - maxValue) < Math.abs(fraction - (grabbed == 1 ? minValue : value))) {
          grabbed = 2;
        }
        listener.onSliderPressed(this);
        drag(fraction);
        listener.onSliderMoved(this);
        return true;
      case MotionEvent.ACTION_MOVE:
        drag(event.getX() / getWidth());
        listener.onSliderMoved(this);
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        listener.onSliderReleased(this);
        return true;
      default:
        return false;
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float middle = getHeight() / 2f;
    float thickness = getHeight() / 6f;
    paint.setColor(Color.DKGRAY);
    canvas.drawRect(0, middle - thickness, getWidth(), middle + thickness, paint);
    paint.setColor(Color.GRAY);
    canvas.drawRect(0, middle - thickness, getWidth() * streamProgress, middle + thickness, paint);
    paint.setColor(Color.rgb(0x3d, 0xa5, 0xf4));
    canvas.drawRect(getWidth() * minValue, middle - thickness, getWidth() * value, middle + thickness, paint);
    if (trimHandles) {
      paint.setColor(Color.rgb(0xff, 0xc1, 0x07));
      canvas.drawRect(getWidth() * minValue, 0, getWidth() * minValue + thickness, getHeight(), paint);
      canvas.drawRect(getWidth() * maxValue - thickness, 0, getWidth() * maxValue, getHeight(), paint);
    }
    paint.setColor(Color.WHITE);
    float radius = middle * 0.8f;
    canvas.drawCircle(Math.max(radius, Math.min(getWidth() - radius, getWidth() * value)), middle, radius, paint);
  }
}
