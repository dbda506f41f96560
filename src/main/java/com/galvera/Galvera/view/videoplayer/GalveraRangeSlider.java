/*
 * A timeline slider: a track with the loaded part of the stream and the played part, and a tracker
 * the user drags. Its value, the stream progress and its minimum are fractions from 0 to 1. While
 * enabled is false it ignores touches.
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
  private SliderListener listener;
  private float value;
  private float minValue;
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
    this.value = Math.max(minValue, Math.min(1, value));
    invalidate();
  }

  public float getMinValue() {
    return minValue;
  }

  public void setMinValue(float minValue) {
    this.minValue = minValue;
    setValue(value);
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
        listener.onSliderPressed(this);
        setValue(event.getX() / getWidth());
        listener.onSliderMoved(this);
        return true;
      case MotionEvent.ACTION_MOVE:
        setValue(event.getX() / getWidth());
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
    paint.setColor(Color.WHITE);
    canvas.drawCircle(getWidth() * value, middle, middle * 0.8f, paint);
  }
}
