/*
 * Stores every option in fields through setters that return self(), so a chain on a subclass keeps
 * the subclass type; nothing is built until show. show creates the AlertDialog, keeps it for
 * isShowing and dismiss, and then adjusts the message and title views, which exist only once the
 * dialog is showing. Subclasses reach the activity through the protected field and do their own
 * setup in the constructor.
 */
package pack.ala.ala_cloudrun.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * The app's dialogs: a title, a message (text with simple HTML, such as links), a confirm and an
 * optional cancel button. Every setter returns the dialog, so calls chain; the files name the
 * confirm button's text and listener in several ways, and each of those names points at one member
 * here.
 */
public abstract class DialogBuilder<T extends DialogBuilder<T>> {
    protected final Activity activity;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private OnDialogClickListener positiveListener;
    private OnDialogClickListener negativeListener;
    private boolean cancelable = true;
    /**
     * -1 means the message keeps the platform's gravity.
     */
    private int gravity = -1;
    private float lineSpacingExtra;
    private float lineSpacingMultiplier = 1f;
    /**
     * 0 means unset, so a colour whose value is 0 is ignored.
     */
    private int titleColor;
    private AlertDialog dialog;

    protected DialogBuilder(Activity activity) {
        this.activity = activity;
        // The confirm button shows the platform's OK text until setPositiveText replaces it.
        positiveText = activity.getString(android.R.string.ok);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        // The cast holds as long as each subclass names itself as T, as ActionDialogBuilder,
        // ConfirmDialogBuilder and AvatarDialogBuilder do.
        return (T) this;
    }

    public T setTitle(CharSequence title) {
        this.title = title;
        return self();
    }

    public T setTitle(int titleRes) {
        return setTitle(activity.getString(titleRes));
    }

    public T setTitleColor(int colorRes) {
        titleColor = activity.getResources().getColor(colorRes);
        return self();
    }

    public T setMessage(CharSequence message) {
        this.message = message;
        return self();
    }

    public T setMessage(String message) {
        // A String message is read as HTML, so newlines become <br> to stay line breaks; a
        // CharSequence passes through unchanged.
        return setMessage(message == null ? null : Html.fromHtml(message.replace("\n", "<br>")));
    }

    public T setMessage(int messageRes) {
        return setMessage(activity.getString(messageRes));
    }

    public T setGravity(int gravity) {
        this.gravity = gravity;
        return self();
    }

    public T setLineSpacing(float add, float multiplier) {
        lineSpacingExtra = add;
        lineSpacingMultiplier = multiplier;
        return self();
    }

    public T setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return self();
    }

    public T setPositiveText(CharSequence text) {
        positiveText = text;
        return self();
    }

    public T setPositiveText(int textRes) {
        return setPositiveText(activity.getString(textRes));
    }

    public T setNegativeText(CharSequence text) {
        negativeText = text;
        return self();
    }

    public T setNegativeText(int textRes) {
        return setNegativeText(activity.getString(textRes));
    }

    public T setOnConfirmListener(OnDialogClickListener listener) {
        positiveListener = listener;
        return self();
    }

    public T setNegativeListener(OnDialogClickListener listener) {
        negativeListener = listener;
        return self();
    }

    public T show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, (d, which) -> {
                    if (positiveListener != null) positiveListener.onClick();
                });
        // The confirm button is always present; the cancel button appears only when it has text.
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, (d, which) -> {
                if (negativeListener != null) negativeListener.onClick();
            });
        }
        // Each show opens a new dialog and replaces the stored one, so isShowing and dismiss refer
        // to the latest.
        dialog = builder.show();
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            // Makes links in the HTML message tappable.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            messageView.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
            if (gravity != -1) messageView.setGravity(gravity);
        }
        if (titleColor != 0) {
            // The platform's title view is found by its resource name; if the theme lacks that
            // view, the colour is not applied.
            TextView titleView = dialog.findViewById(activity.getResources().getIdentifier("alertTitle", "id", "android"));
            if (titleView != null) titleView.setTextColor(titleColor);
        }
        return self();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
