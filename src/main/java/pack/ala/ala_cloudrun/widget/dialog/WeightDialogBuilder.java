/*
 * Supplies the numeric entry field for the weight dialog. setValue keeps the starting text,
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
 * Asks for the user's weight in kilograms, starting from the current value.
 */
public class WeightDialogBuilder extends InputDialogBuilder<WeightDialogBuilder> {
    /**
     * Starting text only; null leaves the field empty with its hint showing.
     */
    private String value;
    private EditText editWeight;

    public WeightDialogBuilder(Activity activity) {
        super(activity);
    }

    public WeightDialogBuilder setValue(String value) {
        this.value = value;
        return this;
    }

    @Override
    protected View createInputView() {
        // The number class with the decimal flag allows values such as 68.5.
        editWeight = createEditText(value, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, R.string.hint_weight);
        return editWeight;
    }

    @Override
    protected String getValue() {
        // Returns trimmed text without parsing it, so an empty field gives an empty string.
        return editWeight.getText().toString().trim();
    }
}
