/*
 * Makes a full-width, content-height popup whose content a subclass names through getLayoutId,
 * shown at the bottom of a parent's window.
 */
package com.dratavia.ptchildpassport.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 底部弹出窗口，内容为getLayoutId()的布局
 */
public abstract class BasicPopupWindow extends PopupWindow {
    protected View mMainLayout;

    public BasicPopupWindow(Context context) {
        super(context);
        // getLayoutId is called from the constructor, before subclass fields are set, so it must
        // not depend on them.
        mMainLayout = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(mMainLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected abstract int getLayoutId();

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
