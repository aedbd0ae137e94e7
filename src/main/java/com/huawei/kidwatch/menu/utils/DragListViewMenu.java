/*
 * Extends a ListView so rows can be reordered by dragging a handle view in each row. On a down
 * event over a row's arrow view, onInterceptTouchEvent records the source position and touch
 * offsets, snapshots the row with a shadow strip and shows it as a floating window through
 * showDragView. onTouchEvent then moves that overlay, tracks the target row and scrolls near the
 * edges. On release it removes the overlay and passes the source and target positions to the
 * ExchangeDataListener. Dragging only starts after setExchangeDataListener has been called.
 */
package com.huawei.kidwatch.menu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.huawei.kidwatch.menu.R;

/**
 * This listview is for drag sorting of menu
 */
public class DragListViewMenu extends ListView {
    /**
     * Kept for decoding the shadow resource when a drag starts.
     */
    private Context context;
    private ImageView dragView;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    /**
     * Adapter position of the row where the drag began; passed unchanged to the listener on
     * release.
     */
    private int dragFromPosition;
    /**
     * Last valid row under the finger; it starts equal to dragFromPosition, so a release without
     * movement reports the same index twice.
     */
    private int dragToPosition;

    /**
     * Where the finger sits inside the touched row, so the overlay keeps the same grip point while
     * it moves.
     */
    private int touchOffsetX;
    private int touchOffsetY;

    /**
     * Difference between screen and list-local coordinates, used to turn list coordinates into
     * window coordinates; for a list whose top is at screen y 200, a touch at local y 50 has raw y
     * 250, giving 200.
     */
    private int rawOffsetX;
    private int rawOffsetY;

    /**
     * Y thresholds inside the list that start auto-scrolling; above upScrollLimit the list scrolls
     * toward the start, below downScrollLimit toward the end.
     */
    private int upScrollLimit;
    private int downScrollLimit;

    private int touchSlop;

    private ExchangeDataListener exchangeListener = null;

    public DragListViewMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result;

        // Only a down event with a listener set can start a drag; every other event gets default
        // ListView handling.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && exchangeListener != null) {

            int selectedX=(int) ev.getX();
            int selectedY=(int) ev.getY();

            dragToPosition=this.dragFromPosition=pointToPosition(selectedX, selectedY);
            if (dragFromPosition == AdapterView.INVALID_POSITION) {
                result = super.onInterceptTouchEvent(ev);

            } else {
                // Child index is the adapter position minus the first visible position, because
                // only visible rows exist as children.
                ViewGroup selectedView = (ViewGroup) getChildAt(dragFromPosition - getFirstVisiblePosition());
                touchOffsetX = selectedX - selectedView.getLeft();
                touchOffsetY = selectedY - selectedView.getTop();

                rawOffsetX = (int)(ev.getRawX() - selectedX);
                rawOffsetY = (int)(ev.getRawY() - selectedY);

                View dragger = selectedView.findViewById(R.id.menu_iv_arrow);
                // A touch counts as grabbing the handle when it lies to the right of a point 20 px
                // left of the arrow view; otherwise no overlay is created and onTouchEvent falls
                // back to normal list behaviour.
                if (dragger != null && selectedX > dragger.getLeft() - 20) {

                    // The limits never fall inside the touch slop around the start point; for
                    // height 900, touch y 100 and slop 16, up = min(84, 300) = 84 and down =
                    // max(116, 600) = 600.
                    upScrollLimit = Math.min(selectedY - touchSlop, getHeight() / 3);
                    downScrollLimit = Math.max(selectedY + touchSlop, getHeight() * 2 / 3);

                    // The drawing cache provides the row's rendered image, which createBitmap then
                    // copies into bm.
                    selectedView.setDrawingCacheEnabled(true);

                    Bitmap bm = Bitmap.createBitmap(selectedView.getDrawingCache());

                    Bitmap shadow = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.shadow3);
                    // Stretches the shadow image to a strip exactly 5000 by 8 pixels.
                    Bitmap scaledShadow = scaleBitmap(shadow, 5000, 8);

                    Bitmap shadowedBm = null;
                    if (scaledShadow != null) {
                        shadowedBm=appendBitmap(bm, scaledShadow);
                    }

                    // fall back to the plain snapshot when the shadow could not be attached
                    if (shadowedBm != null) {
                        showDragView(shadowedBm, selectedX, selectedY);
                        shadow.recycle();
                        scaledShadow.recycle();

                    } else {
                        showDragView(bm, selectedX, selectedY);
                    }

                    // The down event is not intercepted even when a drag starts; later events are
                    // handled in onTouchEvent once dragView is set.
                    result = false;

                } else {
                    result = false;
                }

            }

        } else {
            result = super.onInterceptTouchEvent(ev);
        }

        return result;

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result;

        // Move, up and cancel events are taken over only while an overlay exists and a valid
        // target is known. Otherwise the list behaves normally.
        if (dragView == null || dragToPosition == AdapterView.INVALID_POSITION
                || exchangeListener==null) {
            result = super.onTouchEvent(ev);
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    moveDragView((int) ev.getX(), (int) ev.getY());
                    break;
                case MotionEvent.ACTION_UP:
                    // The release y is read before the overlay is removed and is then used to pick
                    // the final target.
                    int y = (int) ev.getY();
                    hideDragView();
                    finishDrag(y);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Cancel removes the overlay without reporting any exchange.
                    hideDragView();
                    break;
                default:
                    break;
            }

            // Consuming the event keeps the ListView from also scrolling or clicking during a
            // drag.
            result = true;
        }

        return result;
    }

    /**
     * 在被drag的item上层显示一个view。
     * @param bm 被拖动的图片
     * @param selectedX int selected position's x
     * @param selectedY int select position's y
     */
    public void showDragView(Bitmap bm, int selectedX, int selectedY) {

        // Removes any earlier overlay first, so at most one floating window exists.
        hideDragView();

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP;
        // Window position is the touch point minus the grip offset plus the raw offset; a touch at
        // (300, 250) with offsets (40, 20) and raw offset (0, 200) gives (260, 430).
        layoutParams.x = selectedX - touchOffsetX + rawOffsetX;
        layoutParams.y = selectedY - touchOffsetY + rawOffsetY;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The overlay ignores touches and focus, so events keep reaching this list underneath; the
        // screen stays on during the drag.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = 0;

        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bm);

        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The view is added to the window manager and stays there until hideDragView removes it.
        windowManager.addView(imageView, layoutParams);
        dragView = imageView;
    }

    public void hideDragView() {
        // Does nothing without an overlay; clearing dragView makes onTouchEvent return to default
        // handling.
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    /**
     * 移动拖动到坐标
     * @param selectedX int selectItem's x
     * @param y int drag view move to y
     */
    public void moveDragView(int selectedX, int y) {
        if (dragView != null) {
            // The overlay becomes partly transparent from the first move onward.
            layoutParams.alpha = 0.8f;
            layoutParams.x = selectedX - touchOffsetX + rawOffsetX;
            layoutParams.y =  y - touchOffsetY + rawOffsetY;
            windowManager.updateViewLayout(dragView, layoutParams);
        }

        // Only the vertical position selects the target; a point between rows gives
        // INVALID_POSITION and keeps the previous target.
        int position = pointToPosition(0, y);
        if(position!=AdapterView.INVALID_POSITION){
            dragToPosition = position;
        }

        // Each move beyond a limit shifts the target row 8 px from its current top: down when
        // above the upper limit and up when below the lower limit, which scrolls the list a little
        // on every event.
        int adjust = 0;
        if(y < upScrollLimit) {
            adjust = 8;
        }else if(y > downScrollLimit) {
            adjust = -8;
        }
        if(adjust != 0){
            int t= dragToPosition -getFirstVisiblePosition();
            View v=getChildAt(t);
            setSelectionFromTop(dragToPosition, v.getTop() +adjust);
        }
    }

    public void finishDrag(int y) {
        // Recomputes the target at the release point in the same way as moveDragView.
        int position = pointToPosition(0, y);
        if(position!=AdapterView.INVALID_POSITION){
            dragToPosition = position;
        }
        // A release above the first visible row selects position 0; one below the last visible row
        // selects the last adapter item, for example 9 when there are 10 items.
        if(y < getChildAt(0).getTop()) {
            dragToPosition = 0;
        }else if(y > getChildAt(getChildCount()-1).getBottom()) {
            dragToPosition = getAdapter().getCount()-1;
        }
        // The target is range-checked before the listener is asked to swap or move the data.
        if (dragToPosition >= 0 && dragToPosition < getAdapter().getCount() &&
                exchangeListener != null) {
            exchangeListener.exchangeLocalData(dragFromPosition, dragToPosition);
        }
    }

    public void setExchangeDataListener(ExchangeDataListener exchangeListener){
        this.exchangeListener = exchangeListener;
    }

    /** 拉伸bitmap
     * @param bitmap bitmap
     * @param scaleX 用来拉伸的X
     * @param scaleY 用来拉伸的Y
     * @return bitmap
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int scaleX, int scaleY) {

        Bitmap resizeBitmap = null;
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // The factors make the output exactly scaleX by scaleY pixels; for a 100x20 input with
            // 5000 and 8, the factors are 50 and 0.4. A null input returns null.
            matrix.postScale((float)scaleX/w, (float)scaleY/h);

            resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        }
        return resizeBitmap;
    }

    private Bitmap appendBitmap(Bitmap bm, Bitmap shadow) {

        Bitmap addedSize = null;
        if (bm != null) {
            //mDragView变大，把阴影添加到bm上面
            int width = bm.getWidth();
            // The canvas is the snapshot's width, and its height is the snapshot height (at least
            // 8) plus the shadow height.
            int height = Math.max(bm.getHeight(), 8);
            addedSize = Bitmap.createBitmap(width, height + shadow.getHeight(),
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(addedSize);
            canvas.drawBitmap(bm, 0, 0, null);

            canvas.drawBitmap(shadow, bm.getWidth(), 0, null);
            // The shadow strip is drawn along the bottom edge of the snapshot and clipped to the
            // canvas width.
            canvas.drawBitmap(shadow, 0, bm.getHeight(), null);
        }

        return addedSize;
    }
}
