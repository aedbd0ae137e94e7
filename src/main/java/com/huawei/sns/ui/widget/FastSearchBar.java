/*
 * Vertical index bar of "#" followed by A to Z, used to jump through a ListView of users. setData
 * groups the users by the first character of each one's website field and records where each group
 * starts. setView and setOverlay supply the list and a text view that shows the touched letter.
 * Whenever a list is set, the overlay must also be set, because showOverlay uses it without a
 * check. Touching or dragging maps the y coordinate to a letter, highlights it, shows it in the
 * overlay and selects the first row of the matching group; lifting, cancelling or moving outside
 * the bar hides the overlay.
 */
package com.huawei.sns.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.sns.model.user.User;
import com.huawei.sns.util.letter.LetterUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FastSearchBar extends View {
    
    /**
     * 27 entries. "#" at index 0 labels the non-letter group and is also the fallback key in
     * normalizeKey.
     */
    private static final String[] INDEX_LETTERS = {
            "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
    };
    
    /**
     * Maps the list position where each group starts to that group's label; hasPosition queries
     * it.
     */
    private HashMap<Integer, String> positionLetterMap;
    
    /**
     * Group starts in list order; getPositionForY scans them from the first.
     */
    private ArrayList<IndexItem> indexItems = new ArrayList<IndexItem>();
    
    private Context context;
    
    private ListView listView;
    
    private TextView overlayView;
    
    private String overlayText;
    
    private boolean touching = false;
    
    /**
     * The letter drawn with a background circle; it starts as "#".
     */
    private String highLightKey = "#";
    
    private final float maxTextSize = 35.0F;
    
    /**
     * Recomputed from the view height on every draw, so this starting value only matters before
     * that.
     */
    private float textSize = 12.0F; // 索引英文字符文本大小
    
    /**
     * Subtracted from the height when drawLetters spaces its rows; touch mapping in
     * getPositionForY uses the full height instead.
     */
    private float bottomPadding = 25.0F;
    
    private Paint paint = null;
    
    private int textHeight = 20;
    
    /**
     * Full height divided by 27; a touch at y falls into row y / letterHeight.
     */
    private float letterHeight;
    
    /**
     * Extra rows before the data, added together with the list header count to each selection
     * position.
     */
    private int specialItemCount = 0;
    
    /**
     * <默认构造函数>
     */
    public FastSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        positionLetterMap = new HashMap<Integer, String>();
        init(context);
    }
    
    public FastSearchBar(Context context) {
        super(context);
        positionLetterMap = new HashMap<Integer, String>();
        init(context);
    }
    
    private void init(Context context) {
        this.context = context;
        initPaint();
    }
    
    private void initPaint() {
        paint = new Paint();
        paint.setColor(-9408400);
        paint.setTextAlign(Paint.Align.CENTER); // 设置画笔居中
        paint.setAntiAlias(true); // 抗锯齿
        paint.setStyle(Paint.Style.FILL_AND_STROKE); // 设置样式
        paint.setTextSize(textSize);
    }
    
    /**
     * The text size scales with height: 626 px gives 15, and 1252 gives 30. maxTextSize applies
     * only when the height is 0 and the current size is already above 35.
     */
    private void updateTextSize(Context context) {
        final float equalHeight = getHeight() * 15.0f / 626;
        if (equalHeight > 0.0f) {
            textSize = equalHeight;
        } else if (textSize > maxTextSize) {
            textSize = maxTextSize;
        }
        paint.setTextSize(textSize);
        
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Height from the font's top to its descent, rounded up; half of it becomes the highlight
        // circle's radius.
        this.textHeight = (int) (Math.ceil(fm.descent - fm.top) + 0.5);
        letterHeight = (float) getHeight() / (float) INDEX_LETTERS.length;
    }
    
    /**
     * Letter i's baseline sits at (i+1) times scoreY, centred horizontally. A height of 652 gives
     * scoreY (652-25)/27, about 23.2, so "#" sits at y 23.2 and "Z" at 627. The highlight circle
     * is centred half a radius above the baseline. Keys are compared case-insensitively.
     */
    public void drawLetters(Canvas canvas) {
        updateTextSize(getContext());
        final int viewHeight = this.getHeight();
        final int viewWidth = this.getWidth();
        final int length = INDEX_LETTERS.length;
        final float scoreY = (float) (viewHeight - bottomPadding) / length;
        final float postionX = (float) viewWidth / 2;
        
        for (int i = 0; i < INDEX_LETTERS.length; i++) {
            if (INDEX_LETTERS[i].equalsIgnoreCase(highLightKey)) {
                
                Resources resource = context.getResources();
                paint.setColor(resource.getColor(R.color.sns_zimu_bg_color));
                final int radius = textHeight / 2;
                canvas.drawCircle(postionX, (i + 1) * scoreY - radius
                        + (float) (radius / 2.0f), (float) radius,
                        paint);
                
                paint.setColor(resource.getColor(R.color.sns_zimu_color));
            } else {
                paint.setColor(-9408400);
            }
            canvas.drawText(INDEX_LETTERS[i], postionX, (i + 1) * scoreY, paint);
        }
    }
    
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLetters(canvas);
    }
    
    /**
     * Every event is consumed. A y outside 0 to the height ends the touch in the same way as
     * ACTION_UP.
     */
    public boolean onTouchEvent(MotionEvent event) {
        final float y = event.getY();
        if (y >= 0 && y < getHeight()) {
            if (!touching) {
                touching = true;
                invalidate();
            }
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                final int position = getPositionForY(y);
                // A result of -100 means no group was found, and the selection is left alone.
                if (position >= 0) {
                    if (listView != null) {
                        listView.setSelection(position);
                    }
                }
                
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touching = false;
                invalidate();
                hideOverlay();
                break;
            default:
                break;
            }
        } else {
            touching = false;
            invalidate();
            hideOverlay();
        }
        return true;
    }
    
    private int getPositionForY(final float all_y) {
        final int index = (int) (all_y / letterHeight); // 取得点击的字母坐标index
        int position = index >= 0 ? index : 0;
        int ret = -100;
        if (listView != null) {
            if (indexItems != null) {
                final int step_listView_index = indexItems.size();
                
                if (position >= INDEX_LETTERS.length) {
                    position = INDEX_LETTERS.length - 1;
                }
                showOverlay(INDEX_LETTERS[position]);
                highLightKey = INDEX_LETTERS[position];
                this.listView.requestFocus();
                
                String firstStr = "";
                for (int i = 0; i < step_listView_index; i++) {
                    firstStr = indexItems.get(i).letter.toUpperCase(Locale.getDefault());
                    ret = indexItems.get(i).position;
                    
                    if (firstStr.length() > 0 && INDEX_LETTERS[position].length() > 0) {
                        final char char1 = firstStr.charAt(0);
                        final char char2 = INDEX_LETTERS[position].charAt(0);
                        if (Character.isLetter(char1) && Character.isLetter(char2)) {
                            if (INDEX_LETTERS[position].compareTo(firstStr) <= 0) {
                                break;
                            }
                        } else {
                            if (! Character.isLetter(char2)) {
                                break;
                            }
                        }
                    }
                }
            }
            
            // Only positive results are shifted past the headers and special items, so a result of
            // exactly 0 is returned unshifted.
            if (ret > 0) {
                ret += listView.getHeaderViewsCount() + specialItemCount;
            }
        }
        return ret;
    }
    
    /**
     * Non-letter keys are shown as "#".
     */
    public void showOverlay(String key) {
        overlayText = normalizeKey(key);
        overlayView.setText(overlayText);
        overlayView.setVisibility(VISIBLE);
    }
    
    /**
     * 0 is View.VISIBLE, so the overlay is hidden only when it is currently visible; this method,
     * unlike showOverlay, tolerates a missing overlay.
     */
    public void hideOverlay() {
        if (overlayView != null && overlayView.getVisibility() == 0) {
            overlayView.setVisibility(GONE);
        }
    }
    
    public void setOverlay(TextView overlayTextView) {
        this.overlayView = overlayTextView;
    }
    
    public void setView(ListView lstView) {
        this.listView = lstView;
    }
    
    public void setHighLightKey(String initial) {
        this.highLightKey = initial;
    }
    
    /**
     * Normalises the key first, so non-letter initials highlight "#". It redraws only when the key
     * actually changes.
     */
    public void updateHighLight(String initial) {
        final String key = normalizeKey(initial);
        if (highLightKey != null && !highLightKey.equals(key)) {
            setHighLightKey(key);
            invalidate();
        }
    }
    
    public void setData(List<User> list) {
        buildIndex(list);
    }
    
    /**
     * 索引设置
     */
    private void buildIndex(List<User> list) {
        // A single pass over the list. A group starts when the first character differs from the
        // previous entry's and either it counts as a letter or it is special and follows a
        // non-special entry. Special groups are labelled "#", and letter groups by the lower-cased
        // character. An entry with an empty or null website keeps the previous entry's values, so
        // it never starts a group.
        if (null != list) {
            ArrayList<IndexItem> sItems = new ArrayList<IndexItem>();
            HashMap<Integer, String> sPositionMap = new HashMap<Integer, String>();
            final int size = list.size();
            boolean prevIsSpecial = false, curIsSpecial = false;
            boolean curIsLetter = false;
            String prevFirstLetter = null, firstLetter = null;
            for (int index = 0; index < size; index++) {
                User user = list.get(index);
                // 无排序字段时沿用上一项的首字母信息
                if (user.website != null && user.website.length() >0) {
                    String firstLetterStr = user.website.substring(0, 1);
                    firstLetter = firstLetterStr.toLowerCase(Locale.getDefault());
                    curIsSpecial = !(LetterUtil.isNormalChar(firstLetter) && !LetterUtil.isSpecialChar(firstLetter));
                    curIsLetter = LetterUtil.isLetter(firstLetter);
                }
                
                boolean addIndex = false;
                if (firstLetter != null && firstLetter.equalsIgnoreCase(prevFirstLetter)) {
                    addIndex = false;
                } else {
                    
                    if ((!prevIsSpecial && curIsSpecial) || curIsLetter) {
                        addIndex = true;
                    }
                }
                if (addIndex) {
                    String indexStr;
                    if (curIsSpecial) {
                        indexStr = "#";
                    } else if (curIsLetter) {
                        indexStr = firstLetter;
                    } else {
                        indexStr = "";
                    }
                    sItems.add(new IndexItem(indexStr, index));
                    sPositionMap.put(index, indexStr);
                }
                prevIsSpecial = curIsSpecial;
                prevFirstLetter = firstLetter;
            }
            // Both collections are replaced together; a null list leaves the old index intact.
            this.indexItems.clear();
            this.indexItems = sItems;
            
            this.positionLetterMap.clear();
            this.positionLetterMap = sPositionMap;
        }
    }
    
    /**
     * Letters are upper-cased using the default locale; anything else maps to "#".
     */
    private String normalizeKey(String key) {
        if (LetterUtil.isLetter(key)) {
            return key.toUpperCase(Locale.getDefault());
        } else {
            return INDEX_LETTERS[0];
        }
    }
    
    /**
     * True only for list positions where buildIndex started a group.
     */
    public boolean hasPosition(int position) {
        if (positionLetterMap.containsKey(position)) {
            return true;
        }
        return false;
    }
    
    public void setSpecialItemCount(int itemCount) {
        this.specialItemCount = itemCount;
    }
}
