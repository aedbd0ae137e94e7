/*
 * Layout class whose constructors and methods all throw NoExtAPIException. The three-argument
 * constructor calls super and then throws, and the two-argument constructor delegates to it. No
 * instance can be obtained, so its methods are never reachable on a real object.
 */
package huawei.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.huawei.android.util.NoExtAPIException;

public class SubTabWidget extends LinearLayout
{
    public SubTabWidget(Context context, AttributeSet attrs)
    {
        // Passes defStyle 0, so this constructor also ends in the exception.
        this(context, attrs, 0);
    }

    public SubTabWidget(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // The throw comes after super, because Java requires the super call first.
        throw new NoExtAPIException("method not supported.");
    }

    @Override
    public void setClickable(boolean clickable)
    {
        throw new NoExtAPIException("method not supported.");
    }

    public a getSelectedSubTab()
    {
        throw new NoExtAPIException("method not supported.");
    }

    public void setSubTabSelected(int index)
    {
        throw new NoExtAPIException("method not supported.");
    }

    public int getSubTabCount()
    {
        throw new NoExtAPIException("method not supported.");
    }
}
