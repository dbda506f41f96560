/*
 * Shows a popup from the popup_select layout with one action row and one cancel row. The action
 * row calls the subclass's onFirstClick and the cancel row dismisses the popup. Both constructors
 * look up the same three views and wire the same listeners, and the second also sets the action
 * row's text and color.
 */
package com.dratavia.ptchildpassport.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavia.ptchildpassport.R;

public abstract class SelectPopupWindow extends BasicPopupWindow {
    public TextView tv_first;
    public LinearLayout ll_first;
    public LinearLayout ll_cancel;

    public SelectPopupWindow(Context context) {
        super(context);
        // These lookups depend on mMainLayout already being set by the superclass constructor.
        tv_first = (TextView) mMainLayout.findViewById(R.id.tv_first);
        ll_first = (LinearLayout) mMainLayout.findViewById(R.id.ll_first);
        ll_cancel = (LinearLayout) mMainLayout.findViewById(R.id.ll_cancel);
        ll_first.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onFirstClick(v);
            }
        });
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public SelectPopupWindow(Context context, String firstString, int firstColor) {
        super(context);
        tv_first = (TextView) mMainLayout.findViewById(R.id.tv_first);
        ll_first = (LinearLayout) mMainLayout.findViewById(R.id.ll_first);
        ll_cancel = (LinearLayout) mMainLayout.findViewById(R.id.ll_cancel);
        tv_first.setText(firstString);
        tv_first.setTextColor(firstColor);
        ll_first.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onFirstClick(v);
            }
        });
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Only the cancel row dismisses here, so closing the popup after the action is left to the
     * subclass.
     */
    public abstract void onFirstClick(View v);


    @Override
    protected int getLayoutId() {
        return R.layout.popup_select;
    }
}
