package com.drarovex.ui;

import android.content.Context;
import android.graphics.RectF;
import android.view.ViewGroup;

/**
 * Base of the native-backed views: the native id becomes the view id, the frame its position and
 * size, and the content view fills it.
 */
public class View extends ViewGroup {

    protected View(Context context, int id) {
        super(context);
        setId(id);
    }

    protected View(Context context, int id, RectF frame) {
        this(context, id);
        setX(frame.left);
        setY(frame.top);
        // The size is rounded, not truncated: a frame 49.6 high becomes a 50-pixel-high view.
        setLayoutParams(new LayoutParams(Math.round(frame.width()), Math.round(frame.height())));
    }

    public void setContentView(android.view.View view) {
        removeAllViews();
        addView(view);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every child is measured EXACTLY to this view's full box and laid out at its origin, so
        // the children's own layout params are ignored.
        for (int i = 0; i < getChildCount(); i++) {
            android.view.View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY),
                          MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
            child.layout(0, 0, r - l, b - t);
        }
    }
}
