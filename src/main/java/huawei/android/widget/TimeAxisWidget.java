/*
 * Layout class whose constructors and methods all throw NoExtAPIException. It declares getters for
 * date, time, AM/PM TextViews, mode, axis style and content, plus matching setters and
 * setCalendar. None of them returns or stores anything. Construction itself throws, so callers
 * must catch the exception or avoid the class.
 */
package huawei.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.util.NoExtAPIException;

import java.util.Calendar;

public class TimeAxisWidget extends LinearLayout
{
    public TimeAxisWidget(Context context, AttributeSet attrs)
    {
        // Delegates with defStyle 0, so this path also throws.
        this(context, attrs, 0);
    }

    public TimeAxisWidget(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Thrown after super completes, which Java requires as the first statement.
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * None of the three TextView getters returns a view. Each throws instead.
     */
    public TextView getDate()
    {
        throw new NoExtAPIException("method not supported.");
    }

    public TextView getTime()
    {
        throw new NoExtAPIException("method not supported.");
    }

    public TextView getAmPm()
    {
        throw new NoExtAPIException("method not supported.");
    }

    public int getMode()
    {
        throw new NoExtAPIException("method not supported.");
    }

    public int getAxisStyle()
    {
        throw new NoExtAPIException("method not supported.");
    }

    public View getContent()
    {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * The Calendar is never read.
     */
    public void setCalendar(Calendar calendar)
    {
        throw new NoExtAPIException("method not supported.");
    }

    public void setMode(int mode)
    {
        throw new NoExtAPIException("method not supported.");
    }

    public void setAxisStyle(int axisStyle)
    {
        throw new NoExtAPIException("method not supported.");
    }

    public void setContent(View content)
    {
        throw new NoExtAPIException("method not supported.");
    }
}
