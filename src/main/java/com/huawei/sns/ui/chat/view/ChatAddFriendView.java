/*
 * Renders add-friend chat messages as recycled list rows whose text is parsed as HTML and whose
 * links are rerouted back to this view. getView reuses or inflates the row, bindMessage fills the
 * text by content type, and linkifyText swaps each link for an SnsURLSpan. Tapping an "hwsns" link
 * calls onClick here, which opens the user detail screen for a "verifyFriend" host, while other
 * links keep the default link behaviour.
 */
package com.huawei.sns.ui.chat.view;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.sns.model.chat.MessageItem;
import com.huawei.sns.system.context.AppContext;
import com.huawei.sns.ui.chat.ChatCommonActivity;
import com.huawei.sns.ui.chat.ChatLogAdapter;
import com.huawei.sns.ui.chat.OnItemClickHandler;
import com.huawei.sns.ui.chat.SingleChatActivity;
import com.huawei.sns.util.log.LogUtil;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Chat list item view for add-friend messages with clickable links.
 */
public class ChatAddFriendView extends MessageForwarder implements OnItemClickHandler {
    /**
     * Instantiates a new add friend view.
     * 
     * @param objContext the obj context
     * @param objAdapter the obj adapter
     */
    public ChatAddFriendView(ChatCommonActivity objContext, ChatLogAdapter objAdapter) {
        super(objContext, objAdapter);
    }

    public View getView(MessageItem objMessageItem, View objConvertView, ViewGroup objViewGroup) {
        // A null item builds no row, and null goes back to the caller.
        if (null == objMessageItem) {
            return null;
        } else {
            return createOrBindView(objConvertView, objMessageItem, objViewGroup);
        }
    }

    @SuppressLint("InflateParams")
    private View createOrBindView(View objBaseView, MessageItem objItem, ViewGroup objViewGroup) {

        ChatAddFriendViewHolder objHolder = null;

        // A convert view is reused only when its tag is this class's holder, so rows from other
        // message layouts are inflated afresh.
        if ((null != objBaseView) && (null != objBaseView.getTag())
                && (objBaseView.getTag() instanceof ChatAddFriendViewHolder)) {
            objHolder = (ChatAddFriendViewHolder) objBaseView.getTag();
        } else {
            objBaseView = layoutInflater.inflate(R.layout.sns_chat_add_friend_message_item, objViewGroup, false);
            objHolder = new ChatAddFriendViewHolder();
            // The tag must be set before bindViewHolder, because that method reads the holder back
            // from it.
            objBaseView.setTag(objHolder);
            bindViewHolder(objBaseView);
        }

        bindCommonViews(objItem, objHolder);
        bindMessage(objHolder, objItem);

        return objBaseView;

    }

    /**
     * Binds the view holder.
     * 
     * @param objBaseView the obj base view
     */
    private void bindViewHolder(View objBaseView) {
        ChatAddFriendViewHolder objHolder = (ChatAddFriendViewHolder) objBaseView.getTag();

        objHolder.textView = (TextView) objBaseView.findViewById(R.id.sns_text_context);
        objHolder.timeLineStub = (ViewStub) objBaseView.findViewById(R.id.time_line_viewstub);

    }

    private void bindMessage(ChatAddFriendViewHolder objHolder, MessageItem objItem) {

        // Type 4 shows the message content with live links, type 5 shows a localised
        // unknown-content text, and any other type leaves the text view's current content in
        // place.
        if (objItem.getMsgContentType() == 4) {
            objHolder.textView.setText(objItem.getMsgContent());
            linkifyText(objHolder.textView);
        } else if (objItem.getMsgContentType() == 5) {
            String unknowText = AppContext.getInstance().getContext().getString(R.string.sns_content_type_unknow_text);
            objHolder.textView.setText(unknowText);
        }

    }

    private void linkifyText(TextView textView) {
        // The current text is reparsed as HTML, so markup in the message becomes styled text and
        // anchors become URLSpans.
        final Spanned spanned = Html.fromHtml(textView.getText().toString());
        final SpannableStringBuilder style = new SpannableStringBuilder(spanned);
        final URLSpan[] spans = style.getSpans(0, style.length(), URLSpan.class);
        if (spans != null) {
            for (final URLSpan uRLSpan : spans) {
                final int start = style.getSpanStart(uRLSpan);
                final int end = style.getSpanEnd(uRLSpan);
                style.removeSpan(uRLSpan);
                // The replacement covers the same start and end as the removed span and uses this
                // view as its click handler.
                style.setSpan(new SnsURLSpan(uRLSpan.getURL(), this), start, end, 0);
            }
        }
        textView.setText(style);
        enableLinkMovement(textView);
    }

    private static final void enableLinkMovement(TextView widget) {
        final MovementMethod m = widget.getMovementMethod();

        // Without a LinkMovementMethod the spans would not receive taps. An existing one is kept,
        // and nothing is set when links are not clickable.
        if ((m == null || !(m instanceof LinkMovementMethod)) && widget.getLinksClickable()) {
            widget.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /*
     * (non-Javadoc)
     * @see com.huawei.sns.ui.chat.OnItemClickHandler#onClick(android.view.View,
     * java.lang.String)
     */
    @Override
    public void onClick(View view, String url) {
        // A null view, a null URL or a missing activity context means the click is ignored.
        if (view == null || url == null) {
            return;
        }
        if (activityContext == null) {
            return;
        }
        try {
            URI uri = new URI(url);
            if ("verifyFriend".equals(uri.getHost())) {
                if (activityContext instanceof SingleChatActivity) {
                    ((SingleChatActivity) activityContext).openUserDetail();
                }
            }
        } catch (URISyntaxException e) {
            // A malformed link is logged and otherwise ignored.
            LogUtil.errorWithCause("get exception", e, false);
        }
    }

    /**
     * Link span without underline that hands "hwsns" links to the click handler.
     */
    public static class SnsURLSpan extends URLSpan {
        private String url;
        private OnItemClickHandler clickListener;

        public SnsURLSpan(String url, OnItemClickHandler listener) {
            super(url);
            this.url = url;
            clickListener = listener;
        }

        @Override
        public void updateDrawState(final TextPaint ds) {
            super.updateDrawState(ds);
            // Keeps the colour set by URLSpan but drops the underline.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Links with the "hwsns" scheme go to the handler, or nowhere if it is null. Any other
            // link uses URLSpan's default click, which starts a view intent for the URL.
            if (isHwsnsLink()) {
                if (clickListener != null) {
                    clickListener.onClick(widget, url);
                }
            } else {
                super.onClick(widget);
            }
        }

        /**
         * Returns false for a null or unparseable URL, so such links take the default click path.
         */
        private boolean isHwsnsLink() {
            boolean isLink = false;
            if (url != null) {
                try {
                    URI uri = new URI(url);
                    if ("hwsns".equals(uri.getScheme())) {
                        isLink = true;
                    }
                } catch (URISyntaxException e) {
                    LogUtil.errorWithCause("get exception", e, false);
                }
            }

            return isLink;
        }
    }

}
