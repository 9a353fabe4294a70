/*
 * Connects EngineerActivity's annotated fields to the views of its layout by id, and sends clicks
 * on the six command and connection buttons to onViewClicked. The constructor looks up each view,
 * checks its type and stores it in the activity, keeping a private reference to every clickable
 * view. unbind later clears the activity fields, detaches those click listeners and drops the
 * target; it can run only once.
 */
package pack.ala.ala_cloudrun.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pack.ala.ala_cloudrun.R;

public class EngineerActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private EngineerActivity target;

    @UiThread
    public EngineerActivity_ViewBinding(EngineerActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EngineerActivity_ViewBinding(EngineerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing, using this description to name the field
        // and method that needed the view.
        view = Utils.findRequiredView(source, R.id.text_update_ble, "field 'textUpdateBle' and method 'onViewClicked'");
        // castView checks that the view found is a TextView before it is assigned.
        target.textUpdateBle = Utils.castView(view, R.id.text_update_ble, "field 'textUpdateBle'", TextView.class);
        // Kept so that unbind can remove the listener later.
        textUpdateBleView = view;
        // A debouncing listener, so a burst of taps does not each reach onViewClicked; the view
        // itself is passed on, and onViewClicked picks the action by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views are looked up and type-checked in one step and get no listener.
        target.textBleSN = Utils.findRequiredViewAsType(source, R.id.text_sn_data, "field 'textBleSN'", TextView.class);
        view = Utils.findRequiredView(source, R.id.text_command_47, "field 'textCommand47' and method 'onViewClicked'");
        target.textCommand47 = Utils.castView(view, R.id.text_command_47, "field 'textCommand47'", TextView.class);
        textCommand47View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.textBleRF = Utils.findRequiredViewAsType(source, R.id.text_rf_data, "field 'textBleRF'", TextView.class);
        target.textBleMCU = Utils.findRequiredViewAsType(source, R.id.text_mcu_data, "field 'textBleMCU'", TextView.class);
        view = Utils.findRequiredView(source, R.id.text_ble_connect, "field 'textBleConnect' and method 'onViewClicked'");
        target.textBleConnect = Utils.castView(view, R.id.text_ble_connect, "field 'textBleConnect'", TextView.class);
        textBleConnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.textBleDistance = Utils.findRequiredViewAsType(source, R.id.text_distance_data, "field 'textBleDistance'", TextView.class);
        target.textBleDayOfProduction = Utils.findRequiredViewAsType(source, R.id.text_day_of_production_data, "field 'textBleDayOfProduction'", TextView.class);
        target.textBleName = Utils.findRequiredViewAsType(source, R.id.text_ble_name_data, "field 'textBleName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.text_ble_disconnect, "field 'textBleDisconnect' and method 'onViewClicked'");
        target.textBleDisconnect = Utils.castView(view, R.id.text_ble_disconnect, "field 'textBleDisconnect'", TextView.class);
        textBleDisconnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.textBleMode = Utils.findRequiredViewAsType(source, R.id.text_mode_data, "field 'textBleMode'", TextView.class);
        target.textControlData = Utils.findRequiredViewAsType(source, R.id.text_control_data, "field 'textControlData'", TextView.class);
        // The only binding that is not a TextView; the view must be a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.textBleAddress = Utils.findRequiredViewAsType(source, R.id.text_address_data, "field 'textBleAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.text_command_50, "field 'textCommand50' and method 'onViewClicked'");
        target.textCommand50 = Utils.castView(view, R.id.text_command_50, "field 'textCommand50'", TextView.class);
        textCommand50View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_command_44, "field 'textCommand44' and method 'onViewClicked'");
        target.textCommand44 = Utils.castView(view, R.id.text_command_44, "field 'textCommand44'", TextView.class);
        textCommand44View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EngineerActivity target = this.target;
        // A second call fails here rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are cleared, so this binding no longer holds the
        // activity.
        this.target = null;

        target.textUpdateBle = null;
        target.textBleSN = null;
        target.textCommand47 = null;
        target.textBleRF = null;
        target.textBleMCU = null;
        target.textBleConnect = null;
        target.textBleDistance = null;
        target.textBleDayOfProduction = null;
        target.textBleName = null;
        target.textBleDisconnect = null;
        target.textBleMode = null;
        target.textControlData = null;
        target.recyclerView = null;
        target.textBleAddress = null;
        target.textCommand50 = null;
        target.textCommand44 = null;

        // Listeners are removed through the kept views, because the activity's fields are already
        // null at this point.
        textUpdateBleView.setOnClickListener(null);
        textUpdateBleView = null;
        textCommand47View.setOnClickListener(null);
        textCommand47View = null;
        textBleConnectView.setOnClickListener(null);
        textBleConnectView = null;
        textBleDisconnectView.setOnClickListener(null);
        textBleDisconnectView = null;
        textCommand50View.setOnClickListener(null);
        textCommand50View = null;
        textCommand44View.setOnClickListener(null);
        textCommand44View = null;
    }

    /**
     * Clickable views kept only for unbind; each is set in the constructor and set to null after
     * its listener is removed.
     */
    private View textUpdateBleView;
    private View textCommand47View;
    private View textBleConnectView;
    private View textBleDisconnectView;
    private View textCommand50View;
    private View textCommand44View;
}
