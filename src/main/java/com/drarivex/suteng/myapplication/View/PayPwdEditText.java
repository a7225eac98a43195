/*
 * The boxes are plain TextViews that mirror the hidden EditText: after each edit, every box shows
 * the character at its position, a dot, or nothing where the text is shorter. initStyle or
 * initShowInput must run to create the boxes; until then textViews is empty and no completion is
 * reported. A length filter stops input at the box count. The finish listener is called each time
 * an edit leaves the text exactly that long, so deleting and retyping the last character reports
 * again.
 */
package com.drarivex.suteng.myapplication.View;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.R;

/**
 * Boxed code entry (payment password, pickup and delivery codes). Typing goes into an invisible
 * EditText (pay_pwd_input) laid over one box per character; once the configured number of
 * characters is in, the listener gets the text.
 */
public class PayPwdEditText extends FrameLayout {
    private EditText editText;
    private LinearLayout boxes;
    private TextView[] textViews = new TextView[0];
    private boolean showInput;
    private OnTextFinishListener onTextFinishListener;

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.pay_pwd_edit_text, this);
        boxes = (LinearLayout) findViewById(R.id.pay_pwd_boxes);
        editText = (EditText) findViewById(R.id.pay_pwd_input);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showText();
                // textViews.length > 0 keeps the listener silent before either init method has
                // built the boxes.
                if (textViews.length > 0 && s.length() == textViews.length && onTextFinishListener != null) {
                    onTextFinishListener.onFinish(s.toString());
                }
            }
        });
    }

    /**
     * Sets up pwdLength boxes on the background bgDrawable, split by lines splitLineWidth dp wide;
     * colours are colour resource ids, pwdSize is in sp. Typed characters show as dots.
     */
    public void initStyle(int bgDrawable, int pwdLength, float splitLineWidth, int splitLineColor, int pwdColor, int pwdSize) {
        showInput = false;
        build(bgDrawable, pwdLength, splitLineWidth, splitLineColor, pwdColor, pwdSize);
    }

    /**
     * Same as initStyle, but typed characters are shown as they are.
     */
    public void initShowInput(int bgDrawable, int pwdLength, float splitLineWidth, int splitLineColor, int pwdColor, int pwdSize) {
        showInput = true;
        build(bgDrawable, pwdLength, splitLineWidth, splitLineColor, pwdColor, pwdSize);
    }

    /**
     * Rebuilds every box and line on each call; the typed text is not cleared here, and showText
     * redraws it into the new boxes.
     */
    private void build(int bgDrawable, int pwdLength, float splitLineWidth, int splitLineColor, int pwdColor, int pwdSize) {
        boxes.removeAllViews();
        boxes.setBackgroundResource(bgDrawable);
        // Limits typing to one character per box, e.g. 6 for a six-digit code.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        editText.setTextSize(pwdSize);
        // dp to px, e.g. 1dp at density 3 gives 3px; a width that rounds to 0 is raised to 1px
        // below.
        int lineWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, splitLineWidth, getResources().getDisplayMetrics());
        textViews = new TextView[pwdLength];
        for (int i = 0; i < pwdLength; i++) {
            // Lines go only between boxes, so 6 boxes get 5 lines.
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(ContextCompat.getColor(getContext(), splitLineColor));
                boxes.addView(line, new LinearLayout.LayoutParams(Math.max(lineWidth, 1), LayoutParams.MATCH_PARENT));
            }
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ContextCompat.getColor(getContext(), pwdColor));
            textView.setTextSize(pwdSize);
            // Zero width with weight 1 shares the space the lines leave evenly among the boxes.
            boxes.addView(textView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            textViews[i] = textView;
        }
        showText();
    }

    private void showText() {
        String text = editText.getText().toString();
        for (int i = 0; i < textViews.length; i++) {
            // e.g. "12" typed into six boxes: with showInput the boxes read "1", "2" and four
            // blanks, otherwise two dots and four blanks.
            textViews[i].setText(i >= text.length() ? "" : showInput ? text.substring(i, i + 1) : "●");
        }
    }

    public String getPwdText() {
        return editText.getText().toString();
    }

    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        this.onTextFinishListener = onTextFinishListener;
    }

    public interface OnTextFinishListener {
        void onFinish(String str);
    }
}
