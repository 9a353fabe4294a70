/*
 * Supplies the name field for the name dialog. setText keeps the starting name, createInputView
 * builds a person-name text field with a length watcher attached, and getValue returns the trimmed
 * text when confirm is pressed.
 */
package pack.ala.ala_cloudrun.widget.dialog;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.widget.LengthLimitTextWatcher;

/**
 * Asks for the user's name, starting from the current one; the value is trimmed.
 */
public class NameDialogBuilder extends InputDialogBuilder<NameDialogBuilder> {
    /**
     * Limit given to LengthLimitTextWatcher, the same for every name dialog.
     */
    private static final int MAX_LENGTH = 24;
    private String text;
    private EditText editName;

    public NameDialogBuilder(Activity activity) {
        super(activity);
    }

    public NameDialogBuilder setText(String text) {
        this.text = text;
        return this;
    }

    @Override
    protected View createInputView() {
        editName = createEditText(text, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME, R.string.name_hint);
        // The watcher is added to each new field, because show builds a new field every time it is
        // called.
        editName.addTextChangedListener(new LengthLimitTextWatcher(MAX_LENGTH));
        return editName;
    }

    @Override
    protected String getValue() {
        // Surrounding spaces are dropped, so a name typed as " Jo " is handed on as "Jo".
        return editName.getText().toString().trim();
    }
}
