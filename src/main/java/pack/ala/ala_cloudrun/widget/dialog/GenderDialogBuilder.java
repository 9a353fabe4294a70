/*
 * Builds a radio group from two parallel arrays, CODES and LABELS, with each button carrying its
 * code as a tag. getValue reads back the tag of the checked button.
 */
package pack.ala.ala_cloudrun.widget.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import pack.ala.ala_cloudrun.R;

/**
 * Asks for the user's gender as the profile codes it: "0" male, "1" female. With neither chosen
 * the value is "" (the code "2", not given, checks neither).
 */
public class GenderDialogBuilder extends InputDialogBuilder<GenderDialogBuilder> {
    private static final String[] CODES = {"0", "1"};
    private static final int[] LABELS = {R.string.male, R.string.female};
    private String selected;
    private RadioGroup group;

    public GenderDialogBuilder(Activity activity) {
        super(activity);
    }

    public GenderDialogBuilder setSelected(String selected) {
        this.selected = selected;
        return this;
    }

    @Override
    protected View createInputView() {
        group = new RadioGroup(activity);
        for (int i = 0; i < CODES.length; i++) {
            RadioButton button = new RadioButton(activity);
            // A generated id lets check and getCheckedRadioButtonId find the button.
            button.setId(View.generateViewId());
            button.setTag(CODES[i]);
            button.setText(LABELS[i]);
            group.addView(button);
            // Any other stored code, null included, leaves every button unchecked.
            if (CODES[i].equals(selected)) {
                group.check(button.getId());
            }
        }
        return group;
    }

    @Override
    protected String getValue() {
        View checked = group.findViewById(group.getCheckedRadioButtonId());
        // With nothing checked the id is -1, which finds no view, so the value is "".
        return checked == null ? "" : (String) checked.getTag();
    }
}
