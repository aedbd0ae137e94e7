/*
 * Measures text normally, and when TextView throws IndexOutOfBoundsException while measuring,
 * retries on a mutable copy of the spanned text. Spaces are inserted next to spans one span at a
 * time, re-measuring after each, until a measure passes. Each added space is then removed again
 * and kept only if its removal makes measuring fail. If adding spaces never helps, or the text has
 * no spans, the plain string without spans is measured instead. Every retry replaces the shown
 * text through setText, so the view can end up showing the padded or unspanned text.
 */
package com.huawei.sns.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.sns.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Class extending TextView that works around an IndexOutOfBoundsException
 * thrown while measuring spanned text, by adding spaces around the spans or
 * falling back to the unspanned text.
 */
@SuppressLint("WrongCall")
public class JellyBeanSpanFixTextView extends TextView {
    private static final String TAG = JellyBeanSpanFixTextView.class.getSimpleName();

    public JellyBeanSpanFixTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public JellyBeanSpanFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JellyBeanSpanFixTextView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (IndexOutOfBoundsException e) {
            fixSpansOnMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void fixSpansOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence text = getText();
        if (text != null && text instanceof Spanned) {
            // The copy lets spaces be inserted without changing the text object getText returned.
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            fixSpannedWithSpaces(builder, widthMeasureSpec, heightMeasureSpec);
            return;
        }
        LogUtil.debug(TAG + "--The text isn't a Spanned", false);
        fallbackToUnspanned(widthMeasureSpec, heightMeasureSpec);
    }

    private void fixSpannedWithSpaces(SpannableStringBuilder builder, int widthMeasureSpec, int heightMeasureSpec) {
        long startTime = System.currentTimeMillis();
        SpanFixResult fixResult = addSpacesAroundSpans(builder, widthMeasureSpec, heightMeasureSpec);
        if (fixResult.success) {
            removeExtraSpaces(widthMeasureSpec, heightMeasureSpec, builder, fixResult);
        } else {
            fallbackToUnspanned(widthMeasureSpec, heightMeasureSpec);
        }
        long endTime = System.currentTimeMillis();
        LogUtil.debug(TAG + "--fixSpannedWithSpaces() duration in ms: " + (endTime - startTime), false);
    }

    private SpanFixResult addSpacesAroundSpans(SpannableStringBuilder builder, int widthMeasureSpec,
            int heightMeasureSpec) {
        Object[] spans = builder.getSpans(0, builder.length(), Object.class);
        List<Object> startSpans = new ArrayList<Object>(spans.length);
        List<Object> endSpans = new ArrayList<Object>(spans.length);
        // check for each span if it is of interest and otherwise try to add
        // spaces around it
        for (Object span : spans) {
            // A space goes before a span only when a non-space character precedes it; needsSpaceAt
            // rejects position -1 for a span at the start.
            int startPos = builder.getSpanStart(span);
            if (needsSpaceAt(builder, startPos - 1)) {
                builder.insert(startPos, " ");
                startSpans.add(span);
            }
            // The end is read after the possible insertion at the start, because that insertion
            // shifts where the span ends.
            int endPos = builder.getSpanEnd(span);
            if (needsSpaceAt(builder, endPos)) {
                builder.insert(endPos, " ");
                endSpans.add(span);
            }
            // Spaces added for earlier spans stay in place, so each attempt measures with all
            // spaces added so far, and the first attempt that does not throw wins.
            try {
                remeasure(builder, widthMeasureSpec, heightMeasureSpec);
                return SpanFixResult.create(startSpans, endSpans);
            } catch (IndexOutOfBoundsException e) {
                // Then do nothing and check the next span
            }
        }
        LogUtil.debug(TAG + "--Could not fix the Spanned by adding spaces around spans", false);
        return SpanFixResult.failure();
    }

    /**
     * Out-of-range positions return false, so nothing is inserted before index 0 or past the last
     * character.
     */
    private boolean needsSpaceAt(CharSequence builder, int pos) {
        if (pos < 0 || pos >= builder.length()) {
            return false;
        }
        char c = builder.charAt(pos);
        return c != ' ';
    }

    /**
     * Calls TextView.onMeasure directly, bypassing this class's try/catch, so a failure reaches
     * the caller as IndexOutOfBoundsException.
     */
    private void remeasure(CharSequence text, int widthMeasureSpec, int heightMeasureSpec) {
        setText(text);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void removeExtraSpaces(int widthMeasureSpec, int heightMeasureSpec, SpannableStringBuilder builder,
            SpanFixResult spanFixResult) {
        // Trailing spaces are removed first. Each removal is kept if re-measuring passes, and is
        // undone by re-inserting the space at the same position if it throws.
        for (Object span : spanFixResult.endSpans) {
            int endPos = builder.getSpanEnd(span);
            builder.delete(endPos, endPos + 1);
            try {
                remeasure(builder, widthMeasureSpec, heightMeasureSpec);
            } catch (IndexOutOfBoundsException e) {
                builder.insert(endPos, " ");
            }
        }
        // Starts true, so with no leading spaces added the final text is still measured once more.
        // After the loop it reflects only the last leading-space removal.
        boolean fallback = true;
        for (Object span : spanFixResult.startSpans) {
            int startPos = builder.getSpanStart(span);
            builder.delete(startPos - 1, startPos);
            try {
                remeasure(builder, widthMeasureSpec, heightMeasureSpec);
                fallback = false;
            } catch (IndexOutOfBoundsException e) {
                fallback = true;
                builder.insert(startPos - 1, " ");
            }
        }
        if (fallback) {
            // the last removal was undone, so measure again with the current text
            setText(builder);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void fallbackToUnspanned(int widthMeasureSpec, int heightMeasureSpec) {
        LogUtil.debug(TAG + "--Fallback to unspanned text", false);
        // toString drops all spans, so only the plain characters are measured.
        remeasure(getText().toString(), widthMeasureSpec, heightMeasureSpec);
    }
}
