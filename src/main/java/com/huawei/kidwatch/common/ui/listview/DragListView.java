/*
 * Lets the user reorder list rows by dragging one with a finger. On touch-down over a row, the row
 * is copied into a bitmap, replaced in the adapter by a placeholder item, and the copy is shown in
 * a floating window that follows the finger. As the finger moves, the placeholder moves to the row
 * under it. On release or cancel, the floating image is removed and the dragged item takes the
 * placeholder's place. The adapter must be a DragAdapter set through setAdapter before any touch,
 * because every step calls it.
 */
package com.huawei.kidwatch.common.ui.listview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class DragListView extends ListView {
    private WindowManager windowManager;
    private ViewGroup itemView;
    private ImageView dragView;
    private WindowManager.LayoutParams layoutParams;
    private Context context;
    private DragAdapter dragAdapter;
    /**
     * Placeholder object from the adapter, inserted wherever the dragged row would land.
     */
    private Object adapterData;
    private Object draggedItem;
    private int lastPosition;
    private int currentPosition;
    private int touchPosition;
    /**
     * Distance from the grabbed row's top to the finger, so the floating image keeps the same grab
     * point under the finger.
     */
    private int dragOffsetY;
    /**
     * Screen y minus list y at touch-down, used to turn list coordinates into screen coordinates
     * for the floating window.
     */
    private int rawYOffset;
    /**
     * Unclamped list y of the last move; 0 means no drag is in progress.
     */
    private int touchY = 0;

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Set listview adapter
     *
     * @param adapterView Adapter
     */
    @Override
    public void setAdapter(ListAdapter adapterView) {
        super.setAdapter(adapterView);
        // Any adapter of another type makes this cast throw ClassCastException. The placeholder is
        // fetched once here and reused for every drag.
        dragAdapter = (DragAdapter) adapterView;
        adapterData = dragAdapter.getPlaceholderItem();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();

        boolean intercept = false;
        if (action == MotionEvent.ACTION_DOWN) {
            touchPosition = pointToPosition(x, y);
            if (touchPosition == INVALID_POSITION) {
                // A touch that hits no row falls back to normal ListView interception.
                intercept = super.onInterceptTouchEvent(ev);
            } else {
                lastPosition = touchPosition;
                currentPosition = touchPosition;
                draggedItem = dragAdapter.getItem(touchPosition);
                // getChildAt counts only visible children, so the adapter position is offset. For
                // example, position 7 with first visible position 5 is child 2.
                itemView = (ViewGroup) getChildAt(touchPosition - getFirstVisiblePosition());
                dragOffsetY = y - itemView.getTop();
                // For example, a list whose top is at screen y 200, touched at list y 50 (raw
                // 250), gives an offset of 200.
                rawYOffset = (int) (ev.getRawY() - y);
                itemView.setDrawingCacheEnabled(true);
                // The snapshot is copied before the adapter changes below rebind the row's view.
                Bitmap bmp = Bitmap.createBitmap(itemView.getDrawingCache());
                // Replace the dragged row with the placeholder item
                dragAdapter.removeItem(draggedItem);
                dragAdapter.insertItem(adapterData, touchPosition);
                showDragView(bmp, y);
                // Returning true sends the rest of the gesture to onTouchEvent.
                intercept = true;
            }
        }

        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragView == null || touchPosition == -1) {
            return super.onTouchEvent(ev);
        }

        final int action = ev.getAction();
        boolean flag = true;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                touchY = (int) ev.getY();
                updateDragPosition(touchY, (int) ev.getRawY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeDragView();
                // currentPosition holds the placeholder at this point, so the dragged item
                // replaces it there.
                placeDraggedItem(currentPosition);
                touchY = 0;
                itemView.destroyDrawingCache();
                break;
            default:
                flag = true;
                break;
        }
        return flag;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // touchY is 0 when no drag is in progress; ACTION_UP and ACTION_CANCEL reset it.
        if (touchY == 0) {
            return;
        }

        // onDraw runs after each move's postInvalidate. A finger above the list moves the rows
        // down 3 px per draw, showing earlier rows; below the list, they move up 3 px.
        if (touchY != 0 && touchY <= 0) {
            /** scroll the list up while dragging above the top edge */
            View child = getChildAt(0);
            setSelectionFromTop(getFirstVisiblePosition(), child.getTop() + 3);
        } else if (touchY >= getHeight()) {
            /** scroll the list down while dragging below the bottom edge */
            View child = getChildAt(0);
            setSelectionFromTop(getFirstVisiblePosition(), child.getTop() - 3);
        }

    }

    public void showDragView(Bitmap bitmap, int top) {
        removeDragView();

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.x = 0;
        // Gives the screen y of the row's top. For example, top 50, dragOffsetY 20 and rawYOffset
        // 200 give 230.
        layoutParams.y = top - dragOffsetY + rawYOffset;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not touchable, so touches pass through the floating image to the list beneath it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = 0;

        ImageView image = new ImageView(context);
        image.setImageBitmap(bitmap);
        image.setBackgroundResource(com.huawei.kidwatch.R.drawable.kw_listview_drag_move);

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(image, layoutParams);
        dragView = image;
    }

    public void removeDragView() {
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
            itemView.setBackgroundColor(0);
        }
    }

    /**
     * Whatever sits at position, which is the placeholder after a drag, is swapped for the dragged
     * item.
     */
    private void placeDraggedItem(int position) {
        Object tmpItem = dragAdapter.getItem(position);
        dragAdapter.removeItem(tmpItem);
        dragAdapter.insertItem(draggedItem, position);
    }

    public void updateDragPosition(int y, int rawY) {
        // Clamping keeps pointToPosition inside the list when the finger leaves it. x is fixed at
        // 0, so only the row height matters.
        if (y < 0) {
            y = 0;
        } else if (y > getHeight()) {
            y = getHeight();
        }

        postInvalidate();
        if (dragView != null) {
            layoutParams.alpha = 0.8f;
            // rawY is already a screen coordinate, so only the grab offset is subtracted.
            layoutParams.y = rawY - dragOffsetY;
            windowManager.updateViewLayout(dragView, layoutParams);
        }

        int position = pointToPosition(0, y);
        if (position != AdapterView.INVALID_POSITION) {
            currentPosition = position;
            updateItemOrder(y);
        }
    }

    public void updateItemOrder(int y) {
        // The adapter changes only when the finger enters a new row. lastPosition is then updated
        // so the next move compares against the placeholder's new place.
        if (currentPosition > lastPosition) {
            shiftItemDown(lastPosition, currentPosition);
            lastPosition = currentPosition;
        } else if (currentPosition < lastPosition) {
            shiftItemUp(lastPosition, currentPosition);
            lastPosition = currentPosition;
        }
    }

    // Moves the placeholder from fromPosition down to toPosition
    private void shiftItemDown(int fromPosition, int toPosition) {
        // Removing the placeholder shifts the rows after it up by one, so the rows between move up
        // one place each. Example: [A,B,P,C,D,E] from 2 to 5 gives [A,B,C,D,E,P].
        Object fromObject = dragAdapter.getItem(fromPosition);
        dragAdapter.removeItem(fromObject);
        dragAdapter.insertItem(adapterData, toPosition);
    }

    // Moves the placeholder from fromPosition up to toPosition
    private void shiftItemUp(int fromPosition, int toPosition) {
        // For example, [A,B,C,D,P] from 4 to 1 gives [A,P,B,C,D].
        Object fromObject = dragAdapter.getItem(fromPosition);
        dragAdapter.removeItem(fromObject);
        // Inserting at toPosition shifts the rows between down one place each.
        dragAdapter.insertItem(adapterData, toPosition);
    }

}
