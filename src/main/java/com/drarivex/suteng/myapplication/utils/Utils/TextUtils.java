/*
 * Makes the part of a TextView's text from a given index to its end clickable, and turns passwords
 * into SHA-256 hex digests. Each link method stores the context that the span reads when it draws,
 * wraps a click action in an IntentSpan, and installs a movement method so that touches reach the
 * span. One link opens a given Intent; the other passes the click to the CallBack set on this
 * object.
 */
package com.drarivex.suteng.myapplication.utils.Utils;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns the tail of a text into a clickable link with no underline; digests a password for keeping.
 */
public class TextUtils {
    /**
     * Set by each link method and read by IntentSpan whenever it draws, so the context of the
     * latest call colours the spans of earlier calls too.
     */
    private Context mContext;
    private CallBack callBack;

    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * position must lie between 0 and content.length(), or setSpan throws; for "Read terms" with
     * position 5, only "terms" is clickable.
     */
    public void addIntentLink(TextView textView, String content, final Context context, int position, final Intent intent) {
        mContext = context;
        SpannableString ss = new SpannableString(content);
        IntentSpan intentSpan = new IntentSpan(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context and intent are captured when the link is made, so each link keeps
                // its own target.
                context.startActivity(intent);
            }
        });
        ss.setSpan(intentSpan, position, content.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
        // Without LinkMovementMethod the TextView does not pass touches on to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void addIntentNetWork(TextView textView, String content, Context context, int position) {
        mContext = context;
        SpannableString ss = new SpannableString(content);
        IntentSpan intentSpan = new IntentSpan(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is read at click time, so setCallBack may come before or after this
                // call; with none set, the click does nothing.
                if (callBack != null) {
                    callBack.doWork(view);
                }
            }
        });
        ss.setSpan(intentSpan, position, content.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * An inner, non-static class, so it can reach the outer object's mContext when it draws.
     */
    public class IntentSpan extends ClickableSpan {
        private final View.OnClickListener listener;

        public IntentSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            listener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The base call applies the default link colour and underline, which the next two
            // lines then override.
            super.updateDrawState(ds);
            ds.setColor(mContext.getResources().getColor(R.color.tab_color));/*设置超链接文字颜色*/
            ds.setUnderlineText(false); /*去掉下划线*/
        }
    }

    /**
     * The SHA-256 digest of a password as 64 hex digits, as the app keeps and compares it; an empty or
     * absent password stays empty.
     */
    public static String sha256(String password) {
        if (password == null || password.isEmpty()) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder();
            // Taking UTF-8 bytes keeps the digest the same on every device, whatever its default
            // charset.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
                // %02x pads each byte to two digits and prints it unsigned, so 10 becomes "0a" and
                // -1 becomes "ff", and the 32 digest bytes give 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this checked exception is wrapped as an
            // unchecked one instead of being declared.
            throw new IllegalStateException(e);
        }
    }

    public interface CallBack {
        void doWork(View view);
    }
}
