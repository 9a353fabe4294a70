/*
 * Builds every one-value profile dialog. Subclasses supply the input view and the way to read it.
 * show asks the subclass for a new view, pads it inside a frame and opens an AlertDialog. Only the
 * confirm button reaches the listener, passing whatever getValue reads from that view at the
 * moment of the click. The self-typed parameter lets setters on this class and on subclasses be
 * chained in any order without casts.
 */
package pack.ala.ala_cloudrun.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * The profile dialogs: a title, a view to enter one value in, and confirm and cancel buttons.
 * Confirm hands the value, as the text the profile stores, to the listener; cancel drops it.
 */
public abstract class InputDialogBuilder<T extends InputDialogBuilder<T>> {
    /**
     * Used both to build views and dialogs and to resolve string resources.
     */
    protected final Activity activity;
    private CharSequence title;
    private OnInputListener listener;

    /**
     * Receives the value the user confirmed.
     */
    public interface OnInputListener {
        void onInput(String value);
    }

    protected InputDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * The unchecked cast holds because each subclass names itself as T, for example
     * HeightDialogBuilder extends InputDialogBuilder<HeightDialogBuilder>.
     */
    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    public T setTitle(CharSequence title) {
        this.title = title;
        return self();
    }

    public T setTitle(int titleRes) {
        return setTitle(activity.getString(titleRes));
    }

    public T setOnConfirmListener(OnInputListener listener) {
        this.listener = listener;
        return self();
    }

    /**
     * The view the value is entered in; made when the dialog shows.
     */
    protected abstract View createInputView();

    /**
     * The value the input view holds, as the profile stores it.
     */
    protected abstract String getValue();

    public T show() {
        // Each call to show builds a new view, so the field getValue reads is always the one in
        // the dialog now on screen.
        View input = createInputView();
        FrameLayout frame = new FrameLayout(activity);
        // 20 dp converted to pixels: at density 2.0 this gives 40 px left and right, 20 px on top
        // and none below.
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding / 2, padding, 0);
        frame.addView(input);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(frame)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // With no listener set, confirm just closes the dialog. getValue runs only
                    // here, after the user has edited the field.
                    if (listener != null) listener.onInput(getValue());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return self();
    }

    /**
     * A one-line field holding text, with its cursor at the end.
     */
    protected EditText createEditText(String text, int inputType, int hintRes) {
        EditText editText = new EditText(activity);
        editText.setSingleLine(true);
        // Zero stands for "no type given" and falls back to plain text.
        editText.setInputType(inputType == 0 ? InputType.TYPE_CLASS_TEXT : inputType);
        editText.setHint(hintRes);
        // With null text the field stays empty and shows the hint.
        if (text != null) {
            editText.setText(text);
            // Setting the selection to the text's length puts the cursor after the last character.
            editText.setSelection(editText.getText().length());
        }
        return editText;
    }
}
