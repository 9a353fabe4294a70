/*
 * Supplies the numeric entry field for the height dialog. setValue keeps the starting text,
 * createInputView turns it into a field when show runs, and getValue reads that field back once
 * confirm is pressed.
 */
package pack.ala.ala_cloudrun.widget.dialog;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import pack.ala.ala_cloudrun.R;

/**
 * Asks for the user's height in centimetres, starting from the current value.
 */
public class HeightDialogBuilder extends InputDialogBuilder<HeightDialogBuilder> {
    /**
     * Starting text only; null leaves the field empty with its hint showing.
     */
    private String value;
    private EditText editHeight;

    public HeightDialogBuilder(Activity activity) {
        super(activity);
    }

    public HeightDialogBuilder setValue(String value) {
        this.value = value;
        return this;
    }

    @Override
    protected View createInputView() {
        // The number class with the decimal flag lets the keyboard offer a decimal point, so a
        // value such as 172.5 can be typed.
        editHeight = createEditText(value, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, R.string.hint_height);
        return editHeight;
    }

    @Override
    protected String getValue() {
        // Returns trimmed text without parsing it, so an empty field gives an empty string.
        return editHeight.getText().toString().trim();
    }
}
