// Stand-in for the ReadMoreTextView library (com.borjabravo): a TextView that shortens a long text behind a "Read more" toggle.
package com.borjabravo.readmoretextview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text longer than TRIM_LENGTH characters shows its start and "Read more"; tapping that shows
 * the whole text and "Read less", which shortens it again.
 */
public class ReadMoreTextView extends TextView {

    private static final int TRIM_LENGTH = 240;
    private static final String READ_MORE = "Read more";
    private static final String READ_LESS = "Read less";

    // No field initialisers: TextView's constructor already calls setText.
    private CharSequence fullText;
    private boolean expanded;

    public ReadMoreTextView(Context context) {
        this(context, null);
    }

    /**
     * The library's own attributes, such as trim length and toggle texts, are not read here: attrs
     * only reaches TextView, so the length and texts stay fixed.
     */
    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        fullText = text == null ? "" : text;
        expanded = false;
        super.setText(shown(), BufferType.SPANNABLE);
    }

    private CharSequence shown() {
        if (fullText.length() <= TRIM_LENGTH)
            return fullText;
        SpannableStringBuilder builder = new SpannableStringBuilder(expanded ? fullText : fullText.subSequence(0, TRIM_LENGTH));
        builder.append(expanded ? " " : "... ");
        int start = builder.length();
        builder.append(expanded ? READ_LESS : READ_MORE);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                expanded = !expanded;
                ReadMoreTextView.super.setText(shown(), BufferType.SPANNABLE);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
