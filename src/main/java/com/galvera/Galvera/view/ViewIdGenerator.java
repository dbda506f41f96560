package com.galvera.Galvera.view;

import android.view.View;

public final class ViewIdGenerator {
  /**
   * An id for a view made in code, which layout rules can refer to.
   */
  public static int generateId() {
    return View.generateViewId();
  }
}
