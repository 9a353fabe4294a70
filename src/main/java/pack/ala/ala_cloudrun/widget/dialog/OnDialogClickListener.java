/*
 * A callback with no arguments and no result, for reacting to a click.
 */
package pack.ala.ala_cloudrun.widget.dialog;

public interface OnDialogClickListener {
    void onClick();
}
