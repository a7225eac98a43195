/*
 * Draws a window of rows centred on the current item and turns vertical drags into item changes.
 * scrollOffset moves all drawn rows with the finger. Each time it passes half a row height, the
 * current item steps by one and the offset is pulled back by a full row, so the rows seem to stay
 * under the finger while the index changes. Lifting the finger sets the offset back to zero and
 * snaps the current item into the middle. Changes made by dragging or by setCurrentItem reach
 * every listener, but setAdapter notifies none.
 */
package com.drarivex.suteng.myapplication.View.CityChoose;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: shows the adapter's items in five rows, the current one in the middle row,
 * bold and dark between two lines. Dragging moves the current item row by row; every change of
 * the current item is reported to the changing listeners.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    // How far (px) the rows are dragged away from their resting place.
    private float scrollOffset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 40dp per row, e.g. 120px at density 3, so the natural height is 600px.
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    /**
     * Shows adapter's items, starting again at the first (without telling the listeners).
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // Out-of-range indexes are clamped, e.g. 40 on a 31-item adapter becomes 30; with no
        // adapter or no items nothing changes and no listener runs.
        index = Math.max(0, Math.min(index, count - 1));
        if (count == 0 || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        // Listeners run after currentItem is updated, so getCurrentItem already returns the new
        // value inside them.
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height, but the parent's spec can change it; rows are always
        // placed around half the actual height.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        if (adapter == null) {
            return;
        }
        // half is 3, so seven rows (current-3 to current+3) are drawn; the outer two lie outside a
        // five-row view at rest and slide in as the rows are dragged by up to half a row.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            String text = index < 0 || index >= adapter.getItemsCount() ? null : adapter.getItem(index);
            if (text != null) {
                paint.setColor(i == 0 ? 0xFF333333 : 0xFF999999);
                paint.setFakeBoldText(i == 0);
                // Subtracting the mean of descent and ascent (ascent is negative) centres the text
                // on its row; e.g. ascent -15 and descent 4 add 5.5px.
                float y = centerY + i * itemHeight + scrollOffset - (paint.descent() + paint.ascent()) / 2;
                canvas.drawText(text, getWidth() / 2f, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the gesture while the wheel is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down by half a row brings the item above into the middle, and so on.
                while (scrollOffset > itemHeight / 2 && currentItem > 0) {
                    scrollOffset -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                // Dragging up steps to the next item the same way; e.g. with 120px rows an offset
                // of -70 becomes +50 and the index goes up by one.
                while (scrollOffset < -itemHeight / 2 && adapter != null && currentItem < adapter.getItemsCount() - 1) {
                    scrollOffset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                // At the first or last item the loops stop, and this clamp keeps the rows from
                // moving more than half a row past the end.
                scrollOffset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, scrollOffset));
                invalidate();
                break;
            // Any other action, including up and cancel, drops the offset so the current row
            // settles in the middle.
            default:
                scrollOffset = 0;
                invalidate();
                break;
        }
        // Returning true keeps the move events of the gesture coming to this view.
        return true;
    }
}
