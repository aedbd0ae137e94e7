/*
 * Turns a ListView into a drag-to-reorder list whose adapter must be a DragListAdapter. A
 * touch-down near a row's visible drag handle snapshots that row into a bitmap, shows it in a
 * translucent overlay window and marks the row as dragged in the adapter. While that overlay
 * exists, onTouchEvent takes over: each move repositions the overlay, auto-scrolls when the finger
 * is in the top or bottom third, and exchanges adapter items and animates the displaced row when
 * the finger enters another row. Up or cancel calls stopDrag then endDrag, which remove the
 * overlay and restore the shift state and adapter flags so the next drag starts from the initial
 * values.
 */
package com.huawei.bone.view.dragsortlistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;

import com.huawei.bone.R;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class DragListView extends ListView {

    // Vertical pitch between two adjacent rows in pixels, measured once by getSpacing. It is used
    // as the slide distance of displaced rows and passed to the adapter as the item height, and it
    // stays 0 if fewer than two rows were visible when it was measured.
    private int itemSpacing = 0;

    // List position currently under the finger; autoScrollList anchors its scrolling to the row at
    // this position.
    private int dragPosition;

    // Position the dragged item held after the last processed move; handleDragMove steps it one
    // row at a time toward the finger.
    private int lastDragPosition;

    // Position where the drag began; the shift rules compare against it to tell whether the item
    // is past its start in the current direction.
    private int dragStartPosition;

    // Row chosen for the next shift animation in handleDragMove.
    private int targetPosition;

    // Pixels added to the dragged row's top on each auto-scroll step: positive moves rows down,
    // negative moves them up, 0 leaves them.
    private int scrollOffset;

    // A new drag cannot start while this, dragLocked or dropPending is true.
    private boolean animating = false;

    // While true, neither a drag start nor drag moves are handled.
    private boolean dragLocked;

    private boolean dropPending = false;

    // Distance from the touched row's top to the finger, so the overlay keeps the same grip point
    // as the finger moves.
    private int touchOffsetY;

    // Difference between screen and list y at touch-down, added to list y to place the overlay
    // window on screen.
    private int rawYOffset;

    // Auto-scroll thresholds in list coordinates: one third and two thirds of the list height.
    private int upperBound;

    private int lowerBound;

    // Set before measuring, so getSpacing runs once per view even when it found too few rows.
    private boolean spacingMeasured = false;

    // Chooses the next shift animation: true slides a neighbouring row into the gap, false slides
    // an already shifted row back. It toggles when the drag reverses direction.
    private boolean shiftFlag = true;

    // Current drag direction: -1 none yet, 0 downward (rising positions), 1 upward. stopDrag
    // restores it to -1.
    private int lastDirection = -1;

    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;

    // Overlay holding the row snapshot; non-null from drag start until stopDrag, which is the
    // condition onTouchEvent checks.
    private ImageView floatView;

    public DragListView(Context context, AttributeSet attr)
    {
        super(context, attr);

        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        initWindowManager();
    }

    private void initWindowManager()
    {
        // "window" is the window service name; this manager adds, moves and removes the overlay.
        windowManager = (WindowManager) getContext().getSystemService("window");
    }

    // Measures the row pitch as the screen y distance between the first two child rows; rows at
    // 300 and 420 give 120. Thresholds come from the height at this moment, so a later resize is
    // not reflected.
    private void getSpacing()
    {
        spacingMeasured = true;
        // Auto-scroll thresholds at 1/3 and 2/3 of the ListView height
        upperBound = getHeight() / 3;
        lowerBound = getHeight() * 2 / 3;

        int[] firstPosition = new int[2];
        int[] secondPosition = new int[2];

        // Children are cast to ViewGroup, so row layouts must be ViewGroups.
        ViewGroup firstView = (ViewGroup) getChildAt(0);
        ViewGroup secondView = (ViewGroup) getChildAt(1);
        if (firstView != null)
        {
            firstView.getLocationOnScreen(firstPosition);
            if (secondView != null)
            {
                secondView.getLocationOnScreen(secondPosition);
                itemSpacing = Math.abs(secondPosition[1] - firstPosition[1]);
            }

            return;
        }
        else
        {
            return;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // A drag can start only on touch-down while no lock, animation or pending-drop flag is
        // set; other events go to the normal ListView handling.
        if ((event.getAction() == MotionEvent.ACTION_DOWN) && !dragLocked
            && !animating && !dropPending)
        {
            int x = (int) event.getX();
            int y = (int) event.getY();
            dragPosition = pointToPosition(x, y);
            dragStartPosition = dragPosition;
            lastDragPosition = dragPosition;

            // A touch-down outside every row starts no drag; floatView stays null, so onTouchEvent
            // also defers to ListView.
            if (dragPosition == ListView.INVALID_POSITION)
            {
                return super.onInterceptTouchEvent(event);
            }

            if (!spacingMeasured)
            {
                // Measure row spacing and scroll thresholds once
                getSpacing();
            }

            // Get the dragged item view
            ViewGroup item = (ViewGroup) getChildAt(dragPosition - getFirstVisiblePosition());

            // The row above was found by turning the adapter position into a child index: position
            // 12 with first visible 10 is child 2. This cast throws ClassCastException for any
            // other adapter type, even on touches that start no drag.
            DragListAdapter adapter = (DragListAdapter)getAdapter();

            // Get the alignment of the touch position inside the item
            touchOffsetY = y - item.getTop();

            // Offset between the screen and the list's coordinates
            rawYOffset = (int) (event.getRawY() - y);

            // The drag handle is the row's drag_item_image view; rows without it, or with it
            // hidden, are never dragged.
            View dragImage = item.findViewById(R.id.drag_item_image);
            if ((dragImage != null) && (dragImage.getVisibility() == View.VISIBLE))
            {
                // With a handle whose left edge is at 600 px, only touches at x greater than 580
                // start a drag.
                int left = dragImage.getLeft();

                // Only start dragging when the touch is near the drag handle
                if (x > (left - 20))
                {
                    // Bitmap to draw
                    item.destroyDrawingCache();
                    // The old cache is destroyed first and the gray background is set before
                    // getDrawingCache builds the snapshot, so the overlay shows the row's current
                    // content on that background.
                    item.setDrawingCacheEnabled(true);
                    item.setBackgroundColor(Color.rgb(239, 239, 239));
                    Bitmap dragBitmap = Bitmap.createBitmap(item.getDrawingCache(true));
                    // The adapter is updated before the overlay appears: the row is hidden and
                    // marked at its start position, and the refresh rebinds the rows with that
                    // state.
                    setAdapterDragging();
                    adapter.setDragPosition(dragStartPosition);
                    adapter.notifyDataSetChanged();
                    createFloatView(dragBitmap, y);
                    animating = false;

                    adapter.onDragStart();
                }
            }

            // Returning false lets the down event continue to the children; the drag itself is
            // driven by onTouchEvent, which acts only while floatView exists.
            return false;
        }

        return super.onInterceptTouchEvent(event);
    }

    // Scales from 0 to 0 on both axes around the view centre, and fill-after holds that state, so
    // a view running it is drawn at zero size. Despite the variable name, no alpha changes.
    public Animation getScaleAnimation()
    {
        Animation alphaAnimation =
            new ScaleAnimation(0,
                               0,
                               0,
                               0,
                               Animation.RELATIVE_TO_SELF,
                               0.5f,
                               Animation.RELATIVE_TO_SELF,
                               0.5f);
        alphaAnimation.setFillAfter(true);
        return alphaAnimation;
    }

    private void setAdapterDragging()
    {
        DragListAdapter adapter = (DragListAdapter) getAdapter();
        adapter.setShowItem(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // While a drag is live this consumes every event, so the list does not scroll by touch;
        // autoScrollList moves it instead.
        if ((floatView != null) && (dragPosition != ListView.INVALID_POSITION) && !dragLocked)
        {
            int action = event.getAction();

            switch (action)
            {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // stopDrag runs first, so the overlay is gone and the shift state is reset
                    // before endDrag restores the adapter's rows.
                    int upY = (int) event.getY();
                    stopDrag();
                    endDrag(upY);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // The overlay and auto-scroll update first; handleDragMove then reacts to
                    // whichever row now lies under the finger.
                    int moveY = (int) event.getY();
                    updateDragPosition(moveY);
                    handleDragMove(moveY);
                    break;
                default:
                    break;
            }
            return true;
        }

        return super.onTouchEvent(event);
    }

    private void moveItem(int from, int to)
    {
        DragListAdapter adapter = (DragListAdapter) getAdapter();
        if (from != to)
        {
            adapter.exchange(from, to);
        }
    }

    // Runs when the finger's row differs from lastDragPosition. The adapter gets one exchange
    // between the old and new positions, then the loop walks lastDragPosition one row at a time
    // and animates one displaced row per step. Moving from 3 to 5 gives two steps and ends with
    // lastDragPosition at 5.
    private void handleDragMove(int moveY)
    {
	int offset;
        DragListAdapter adapter = (DragListAdapter)getAdapter();
        // Rows are hit-tested at x 0, so only the finger's height matters.
        int fromPosition = pointToPosition(0, moveY);
        if ((fromPosition != ListView.INVALID_POSITION) && (fromPosition != lastDragPosition))
        {
            /*
             * Decide shifting of items by position change
             */

            // Set new drag position to given position
            dragPosition = fromPosition;

            // Swap the items in the adapter array
            moveItem(lastDragPosition, dragPosition);

            // Get how many places the dragged item moved
            int itemOffset = fromPosition - lastDragPosition;

            // Get absolute value of the movement
            int itemOffsetAbs = Math.abs(itemOffset);

            // Repeat the animation as many times as how many places
            // the item moved from start to finish.
            // Needed if user moves the item fast, so that there comes multiple
            // swaps at the time.
            for (int i = 1; i <= itemOffsetAbs; i++)
            {

                if (itemOffset > 0)
                {
                    // The direction of the shift will be determined by whether
                    // the hovered item has
                    // moved up or down from the original position where it
                    // started the drag
                    if (lastDirection == -1)
                    {
                        lastDirection = 0;
                        shiftFlag = true;
                    }

                    // A previous upward move means the drag reversed, so the alternating shiftFlag
                    // flips.
                    if (lastDirection == 1)
                    {
                        lastDirection = 0;
                        shiftFlag = !shiftFlag;
                    }

                    if (shiftFlag)
                    {
                        targetPosition = lastDragPosition + 1;
                    }
                    else
                    {
                        // Once the item has passed its start going down, the next row must be
                        // pushed up again, and shiftFlag flips back for the following step.
                        if (dragStartPosition < fromPosition)
                        {
                            targetPosition = lastDragPosition + 1;
                            shiftFlag = !shiftFlag;
                        }
                        else
                        {
                            targetPosition = lastDragPosition;
                        }
                    }

                    // Y distance that shifted item will be animated
                    offset = -itemSpacing;
                    lastDragPosition = lastDragPosition + 1;
                }
                else
                {
                    // The direction of the shift will be determined by whether
                    // the hovered item has
                    // moved up or down from the original position where it
                    // started the drag
                    if (lastDirection == -1)
                    {
                        lastDirection = 1;
                        shiftFlag = true;
                    }

                    // Trace of a reversal: dragging from 3 to 4 sets direction 0 and slides row 4
                    // up by itemSpacing. Going back to 3 flips shiftFlag to false, and because the
                    // start 3 is not above 3, row 4 is targeted again and slides from -itemSpacing
                    // back to its place.
                    if (lastDirection == 0)
                    {
                        lastDirection = 1;
                        shiftFlag = !shiftFlag;
                    }

                    if (shiftFlag)
                    {
                        targetPosition = lastDragPosition - 1;
                    }
                    else
                    {
                        // Mirror of the downward rule: once the item is past its start going up,
                        // the row above is pushed down.
                        if (dragStartPosition > fromPosition)
                        {
                            targetPosition = lastDragPosition - 1;
                            shiftFlag = !shiftFlag;
                        }
                        else
                        {
                            targetPosition = lastDragPosition;
                        }
                    }
                    offset = itemSpacing;
                    lastDragPosition = lastDragPosition - 1;
                }

                // The adapter gets the pitch and the current direction on every step.
                adapter.setItemHeight(itemSpacing);
                adapter.setShiftDirection(lastDirection);

                // The target row must be on screen; its position becomes a child index the same
                // way as at touch-down.
                ViewGroup item = ((ViewGroup)getChildAt(targetPosition
                                                        - getFirstVisiblePosition()));

                int endY = offset;
                int startX = 0;

                // With true, the row slides from its place by offset and stays there; with false,
                // it starts at the opposite offset and returns home.
                if (shiftFlag)
                {
                    item.startAnimation(createSlideInAnimation(startX, endY));
                }
                else
                {
                    item.startAnimation(createSlideOutAnimation(startX, -endY));
                }

            }
        }
    }

    private void resetAdapterState(int fromPosition, int toPosition)
    {
        DragListAdapter adapter = (DragListAdapter)getAdapter();
        adapter.setDragPosition(-1);
	adapter.setShowItem(true);
	adapter.notifyDataSetChanged();
    }

    // Places the overlay at the row's screen top: list y 250 with touchOffsetY 30 and rawYOffset
    // 200 gives 420.
    private void createFloatView(Bitmap bitmap, int y)
    {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = y - touchOffsetY + rawYOffset;

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not touchable, so touches pass through to the list, which keeps receiving the drag
        // moves; not focusable; the screen is kept on during the drag.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // No window animation, and 80% opacity until the first move.
        layoutParams.windowAnimations = 0;
        layoutParams.alpha = 0.8f;
        layoutParams.format = PixelFormat.TRANSLUCENT;

        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bitmap);

        windowManager.addView(imageView, layoutParams);
        floatView = imageView;
    }

    // The overlay moves only while y minus touchOffsetY is not negative, that is, while the row's
    // top would stay at or below the list top; it turns fully opaque on the first such move.
    // Auto-scroll runs on every call regardless.
    public void updateDragPosition(int y)
    {
        if (floatView != null)
        {
	    int moveY = y - touchOffsetY;
            if (moveY >= 0)
            {
                layoutParams.alpha = 1.0f;
                layoutParams.y = y - touchOffsetY + rawYOffset;
                windowManager.updateViewLayout(floatView, layoutParams);
            }
	}
        autoScrollList(y);
    }

    // With a 900 px list the thresholds are 300 and 600: y 100 gives 200/10+1 = 21, y 800 gives
    // -(201)/10 = -20, and y 450 gives 0. The result shifts the dragged row's top, so the list
    // scrolls toward the edge the finger is near, faster the further past the threshold. The
    // dragged row must be a visible child here.
    public void autoScrollList(int y)
    {
        if (y < upperBound)
        {
            this.scrollOffset = (upperBound - y) / 10 + 1;
        }
        else
        {
            if (y > lowerBound)
            {
                this.scrollOffset = -(y - lowerBound + 1) / 10;
            }
            else
            {
                this.scrollOffset = 0;
            }
        }

        View v = getChildAt(dragPosition - getFirstVisiblePosition());
        setSelectionFromTop(dragPosition, v.getTop() + this.scrollOffset);
    }

    // Ends the drag: floatView becomes null, so onTouchEvent passes events back to ListView until
    // the next drag. The shift fields return to their initial values, and the adapter is told
    // direction -1 and drag stop.
    public void stopDrag()
    {
        animating = false;
        if (floatView != null)
        {
            windowManager.removeView(floatView);
            floatView = null;
        }

        // Restore default shift behavior
        shiftFlag = true;
        lastDirection = -1;
        DragListAdapter adapter = (DragListAdapter)getAdapter();
        adapter.setShiftDirection(lastDirection);
        adapter.onDragStop();
    }

    // Called after stopDrag on up or cancel.
    public void endDrag(int y)
    {
        // Restore adapter to default shifting, that allows all rows to be
        // rendered and ready to be drawn the same way
        resetAdapterState(0, y);
    }

    // For moving animation
    private Animation createSlideInAnimation(int fromX, int toY) {

        // Moves the view from its laid-out place by fromX horizontally and toY vertically in
        // pixels over 200 ms, and fill-after keeps it displaced. The second setInterpolator call
        // replaces the first, so acceleration is what applies.
        TranslateAnimation animation =
            new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                                   Animation.ABSOLUTE, fromX,
                                   Animation.RELATIVE_TO_SELF, 0.0f,
                                   Animation.ABSOLUTE, toY
                                  );
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setFillAfter(true);

        animation.setDuration(200);

        animation.setInterpolator(new AccelerateInterpolator());

        return animation;
    }

    // For moving animation
    private Animation createSlideOutAnimation(int fromX, int toY) {

        // The reverse motion: the view starts displaced by fromX and toY and ends at its laid-out
        // place, also over 200 ms, with the accelerate interpolator taking effect.
        TranslateAnimation animation =
            new TranslateAnimation(Animation.ABSOLUTE, fromX,
                                   Animation.RELATIVE_TO_SELF, 0.0f,
                                   Animation.ABSOLUTE, toY,
                                   Animation.RELATIVE_TO_SELF, 0.0f
                                  );
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setFillAfter(true);
        animation.setDuration(200);
        animation.setInterpolator(new AccelerateInterpolator());

        return animation;
    }

}
