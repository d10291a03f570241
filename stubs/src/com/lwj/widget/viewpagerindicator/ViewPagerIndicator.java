// Stand-in for the com.lwj.widget ViewPagerIndicator library (not served here): a page indicator view
// with the two calls the home screen makes, setViewPager(pager) and setViewPager(pager, count).
package com.lwj.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ViewPagerIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selected;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds to the pager; the page count is the adapter's. */
    public void setViewPager(ViewPager pager) {
        setViewPager(pager, pager.getAdapter() == null ? 0 : pager.getAdapter().getCount());
    }

    /** Binds to the pager with the given page count. */
    public void setViewPager(ViewPager pager, int count) {
        this.count = count;
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
        selected = count == 0 ? 0 : pager.getCurrentItem() % count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count == 0) {
            return;
        }
        // One line segment per page; the current one is opaque.
        float w = (float) getWidth() / count;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? 0xFFFFFFFF : 0x66FFFFFF);
            canvas.drawRect(i * w + 2, 0, (i + 1) * w - 2, getHeight(), paint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selected = count == 0 ? 0 : position % count;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
