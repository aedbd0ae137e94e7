/*
 * Overrides the paste action. The pasted clipboard text is cut to the limit of the view's
 * MaxLengthFilter, formatted by FaceManager in chat-edit mode, and appended at the end, and the
 * cursor is placed after it. Other menu actions, and paste with no primary clip, go to EditText.
 */
package com.huawei.sns.ui.widget;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.EditText;

import com.huawei.sns.logic.common.filter.MaxLengthFilter;
import com.huawei.sns.logic.common.notify.EventNotifier;
import com.huawei.sns.system.context.AppContext;
import com.huawei.sns.ui.face.FaceDisplayMode;
import com.huawei.sns.ui.face.FaceManager;

public class ListenPasteEditText extends EditText {

	/**
	 * Read on the first paste from the first MaxLengthFilter. It stays 0 without one, and then no
	 * cutting happens.
	 */
	private int maxLength;

	public ListenPasteEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ListenPasteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListenPasteEditText(Context context) {
		super(context);
	}

	private void loadMaxLength() {
		InputFilter[] filters = this.getFilters();
		for (InputFilter filter : filters) {
			if (filter instanceof MaxLengthFilter) {
				maxLength = ((MaxLengthFilter) filter).getMaxLength();
				break;
			}
		}
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		if (id == android.R.id.paste) {
			ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(
					Context.CLIPBOARD_SERVICE);
			if (clipboardManager.hasPrimaryClip()) {
				if (maxLength <= 0) {
					loadMaxLength();
				}
				CharSequence content = clipboardManager.getText();
				// An empty clipboard text returns false without falling back to the default paste.
				if (content == null || content.length() == 0) {
					return false;
				}
				String origin = getText().toString();
				int originLength = origin != null ? origin.length() : 0;
				// cut the pasted text so that the max length is not exceeded
				if (originLength < maxLength && content.length() + originLength > maxLength) {
					// Example: a limit of 10, 7 characters present and 5 pasted keeps the first 3
					// pasted characters.
					content = content.subSequence(0, maxLength - originLength);
					EventNotifier.report(3, 288, maxLength);
				}
				// The text is appended rather than inserted at the cursor, and then the selection
				// moves to the end.
				this.append((SpannableStringBuilder) FaceManager.getInstance(AppContext.getInstance().getContext())
						.format(content, FaceDisplayMode.CHAT_EDIT));
				setSelection(getText().length());
				return true;
			}

		}
		return super.onTextContextMenuItem(id);

	}
}
