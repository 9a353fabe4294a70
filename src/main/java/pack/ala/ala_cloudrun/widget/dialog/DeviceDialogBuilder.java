/*
 * Collects title, message, type and listener through chained setters, and show reads them all
 * once. It picks the device from the session by type, fills an inflated layout, and opens an
 * AlertDialog with only a cancel button. The release row's click listener is attached after the
 * dialog exists, because the listener has to dismiss that dialog.
 */
package pack.ala.ala_cloudrun.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.ala_ble.BleDevice;
import pack.ala.ala_cloudrun.application.ApplicationManager;

/**
 * Shows the Bluetooth device of one type that the session holds (TYPE_HEART_RATE or
 * TYPE_TREADMILL) as a row with its name and a release button. A tap on release closes the
 * dialog and hands the listener the button, the dialog, the row's index and the device's name.
 */
public class DeviceDialogBuilder {
    public static final int TYPE_HEART_RATE = 1;
    public static final int TYPE_TREADMILL = 2;
    private final Activity activity;
    private CharSequence title;
    private CharSequence message;
    /**
     * Any type other than TYPE_HEART_RATE reads the session's treadmill device, so the default
     * shows the treadmill.
     */
    private int type = TYPE_TREADMILL;
    private OnReleaseListener listener;

    /**
     * Told which device row the user chose to release.
     */
    public interface OnReleaseListener {
        void onRelease(View view, Dialog dialog, int index, String text);
    }

    public DeviceDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public DeviceDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public DeviceDialogBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public DeviceDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public DeviceDialogBuilder setOnReleaseListener(OnReleaseListener listener) {
        this.listener = listener;
        return this;
    }

    public DeviceDialogBuilder show() {
        BleDevice device = type == TYPE_HEART_RATE
                ? ApplicationManager.getSession().getHeartRateDevice()
                : ApplicationManager.getSession().getDevice();
        String name = device.getDeviceName();
        View view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_device, null);
        TextView textMessage = view.findViewById(R.id.text_device_message);
        textMessage.setText(message);
        // An empty or null message hides its line.
        textMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.text_device_name)).setText(name);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(view)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        view.findViewById(R.id.text_release_device).setOnClickListener(button -> {
            dialog.dismiss();
            // The dialog closes before the listener runs. The index is always 0, since the layout
            // holds one device row, and the name is the one read when show ran.
            if (listener != null) listener.onRelease(button, dialog, 0, name);
        });
        return this;
    }
}
