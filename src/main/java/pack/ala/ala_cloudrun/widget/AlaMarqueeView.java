/*
 * Builds a ViewFlipper that shows messages one at a time, each as an HTML-rendered TextView. The
 * constructor reads the MarqueeViewStyle attributes into the fields for interval, durations, text
 * size and color, font, gravity and animation pair. setupFlipper must run after messages is
 * filled: it rebuilds the first view and starts flipping when there are two or more messages.
 * createMessageView reuses or creates a child, tags it with index and wires a click that passes
 * link messages to clickListener.
 */
package pack.ala.ala_cloudrun.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.AnimRes;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewCompat;

import lib.marquee.view.MarqueeItem;

import java.util.ArrayList;
import java.util.List;

import app.shared.core.log.Logger;
import app.shared.core.widget.MarqueeAnimationListener;

import pack.ala.ala_cloudrun.R;

/**
 * A flipper view that scrolls through text messages.
 */
public class AlaMarqueeView<T> extends ViewFlipper {

    /**
     * Only CharSequence and MarqueeItem elements yield text; any other type is shown as an empty
     * view.
     */
    public List<T> messages;
    /**
     * Receives the whole trimmed message, markup included, not just the link target.
     */
    public OnMessageClickListener clickListener;

    /**
     * Flip interval in milliseconds, read from attribute index 4 and applied once at construction.
     */
    public int interval = 6000;
    /**
     * True only when attribute 0 is present, so an explicit value equal to the default still
     * overrides the animations' own durations.
     */
    public boolean customDuration = false;
    public int duration = 3000;
    /**
     * Stored in sp; the attribute is read in pixels and converted below.
     */
    public int textSize = 15;
    public int textColor = Color.BLACK;
    public boolean singleLine = false;
    public int gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    public Typeface typeface;
    public int animStyle = 0;
    /**
     * Animation pair used when no animStyle attribute is given; the constructor replaces it from
     * animStyle.
     */
    public
    @AnimRes
    int inAnimRes = 2130771982, outAnimRes = 2130771989;

    public boolean ready = false;
    /**
     * Message index tagged onto each created view; setupFlipper resets it to 0.
     */
    public int index;

    public AlaMarqueeView(Context context) {
        this(context, null);
    }

    public AlaMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        messages = new ArrayList<>();

        // The indexes in the reads below are positions in the MarqueeViewStyle array.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, 0, 0);

        interval = ta.getInteger(4, interval);
        customDuration = ta.hasValue(0);
        duration = ta.getInteger(0, duration);
        singleLine = ta.getBoolean(5, false);
        if (ta.hasValue(7)) {
            textSize = (int) ta.getDimension(7, textSize);
            // px to sp
            textSize = (int) (textSize / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
        }

        textColor = ta.getColor(6, textColor);
        // 0 means no font attribute, leaving typeface null and the default font in use.
        int fontId = ta.getResourceId(2, 0);
        if (fontId != 0) {
            Typeface typeface = ResourcesCompat.getFont(context, fontId);
            this.typeface = typeface;
        }
        int gravityValue = ta.getInt(3, 0);
        switch (gravityValue) {
            // Unknown values fall through to case 0, left and vertically centered.
            default:
            case 0:
                gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                break;
            case 1:
                gravity = Gravity.CENTER;
                break;
            case 2:
                gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                break;
        }
        if (ta.hasValue(1)) {
            animStyle = ta.getInt(1, animStyle);
            switch (animStyle) {
                // As with gravity, unknown styles fall through to the default pair.
                default:
                case 0:
                    inAnimRes = 2130771982;
                    outAnimRes = 2130771989;
                    break;
                case 1:
                    inAnimRes = 2130771988;
                    outAnimRes = 2130771983;
                    break;
                case 2:
                    inAnimRes = 2130771986;
                    outAnimRes = 2130771985;
                    break;
                case 3:
                    inAnimRes = 2130771984;
                    outAnimRes = 2130771987;
                    break;
            }
        } else {
            inAnimRes = 2130771982;
            outAnimRes = 2130771989;
        }
        // Must come after every read, since a recycled TypedArray can no longer be read.
        ta.recycle();
        // Later changes to the interval field do not reach the flipper, because only this line
        // applies it.
        setFlipInterval(interval);
    }

    // Shows the first message and starts flipping when there is more than one
    public static void setupFlipper(AlaMarqueeView v, int inAnim, int outAnim) {
        // Clearing first lets a repeat call restart from the first message without leftover
        // children.
        v.removeAllViews();
        v.clearAnimation();
        if (v.messages == null || v.messages.isEmpty()) {
            // Null and empty lists are both rejected.
            throw new RuntimeException("The messages cannot be empty!");
        }
        v.index = 0;
        // With no children left, createMessageView finds no view to reuse and builds a new one.
        v.addView(v.createMessageView(v.messages.get(v.index)));

        // A single message gets no animations and no flipping, so it stays static.
        if (v.messages.size() > 1) {
            Animation in = AnimationUtils.loadAnimation(v.getContext(), inAnim);
            if (v.customDuration)
                in.setDuration(v.duration);
            v.setInAnimation(in);
            Animation out = AnimationUtils.loadAnimation(v.getContext(), outAnim);
            if (v.customDuration)
                out.setDuration(v.duration);
            v.setOutAnimation(out);

            v.startFlipping();
        }

        // With one message this call sets no in-animation, so this is true only if one remains
        // from an earlier call.
        if (v.getInAnimation() != null) {
            v.getInAnimation().setAnimationListener(new MarqueeAnimationListener(v));
        }
    }

    public final TextView createMessageView(T message) {
        CharSequence msgText = "";
        if (message instanceof CharSequence)
            msgText = (CharSequence) message;
        else if (message instanceof MarqueeItem)
            msgText = ((MarqueeItem) message).getMessage();
        // This reuses the child after the displayed one, if any. A reused view keeps its setup and
        // gets the new text, tag and click handler.
        TextView tv = (TextView) getChildAt((getDisplayedChild() + 1) % 3);
        if (tv == null) {
            tv = new TextView(getContext());
            // Vertical centering is always added to the configured gravity.
            tv.setGravity(gravity | Gravity.CENTER_VERTICAL);
            tv.setTextColor(textColor);
            tv.setIncludeFontPadding(false);
            if (typeface != null)
                tv.setTypeface(typeface);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 the text auto-sizes from 6 to 16 sp in 1 sp steps, and textSize and
                // singleLine are not applied; older versions use them instead.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv, 6, 16, 1, TypedValue.COMPLEX_UNIT_SP);
            } else {
                tv.setTextSize(textSize);
                tv.setSingleLine(singleLine);
                if (singleLine) {
                    tv.setMaxLines(1);
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        }

        // The message is parsed as HTML, so an <a href> tag becomes a URLSpan handled below.
        tv.setText(Html.fromHtml(msgText.toString()));
        // getPosition reads this tag back from the displayed view.
        tv.setTag(index);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("AlaMarqueeView " + getPosition() + " → " + message.toString());

                // Only raw text containing "<a href=" triggers the callback; other messages just
                // log.
                if (message.toString().contains("<a href=")) {
                    String link = message.toString().trim();
                    if (clickListener != null)
                        clickListener.onMessageClick(link);
                }
            }
        });

        // Replace link spans with ones drawn without underline
        SpannableString sp = new SpannableString(tv.getText());
        // Start and end are read before removal because a removed span no longer has a position.
        for (URLSpan sUrl : sp.getSpans(0, sp.length(), URLSpan.class)) {
            int start = sp.getSpanStart(sUrl);
            int end = sp.getSpanEnd(sUrl);
            sp.removeSpan(sUrl);
            sp.setSpan(new URLSpanNoUnderline(sUrl.getURL()), start, end, 0);
        }

        tv.setText(sp);
        return tv;
    }

    /**
     * Keeps URLSpan's link target and color but draws without an underline.
     */
    public class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String text) {
            super(text);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Must follow super, which turns the underline on.
            ds.setUnderlineText(false);
        }
    }

    public void setOnItemClickString(OnMessageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Returns the tag of the displayed child; with no children getCurrentView is null and this
     * throws.
     */
    public int getPosition() {
        View view = getCurrentView();
        return (int) view.getTag();
    }

    public interface OnMessageClickListener {
        void onMessageClick(String link);
    }

    public List<T> getMessages() {
        return messages;
    }

    public void setMessages(List<T> messages) {
        // Stores the list reference only; views change only when setupFlipper is called again.
        this.messages = messages;
    }

    public void setTypeface(Typeface typeface) {
        // Only stored; it affects newly built views, since reused views keep their earlier setup.
        this.typeface = typeface;
    }
}
