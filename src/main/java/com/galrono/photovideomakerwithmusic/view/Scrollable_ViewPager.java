/*
 * Touch handling goes to the ViewPager only while canScroll is true. setCurrentItem still changes
 * pages while it is false.
 */
package com.galrono.photovideomakerwithmusic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off, so that pages change only from code.
 */
public class Scrollable_ViewPager extends ViewPager {
    public boolean canScroll = true;

    public Scrollable_ViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Because of the short-circuit, with canScroll false the pager neither takes touches from
        // its children nor handles drags itself.
        return canScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return canScroll && super.onTouchEvent(event);
    }
}
