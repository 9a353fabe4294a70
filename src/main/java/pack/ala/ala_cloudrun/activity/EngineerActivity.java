/*
 * Shows an engineering screen for the bound BLE device: its stored details in text fields, a
 * colour-coded log of connection and OTA events, and buttons that send device commands through the
 * shared config. Details are read from the session device in setBLEData, which runs on resume and
 * on each update() call from the session. Connection broadcasts arrive through onReceive, which
 * appends rows to messageList and limits how many data requests follow each connection.
 * messageList is the same list object that the adapter reads, so each append needs a
 * notifyDataSetChanged before it shows.
 */
package pack.ala.ala_cloudrun.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.ala_ble.BleDevice;
import pack.ala.ala_cloudrun.ala_ble.GattCallback;
import pack.ala.ala_cloudrun.ala_ble.OtaListener;
import pack.ala.ala_cloudrun.application.AppLog;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.application.BleDataReceiver;
import pack.ala.ala_cloudrun.application.UpdateListener;
import pack.ala.ala_cloudrun.widget.dialog.ConfirmDialogBuilder;
import pack.ala.ala_cloudrun.widget.dialog.OnDialogClickListener;

public class EngineerActivity extends BaseActivity implements BleDataReceiver, UpdateListener {
    public static final String TAG = "ENGINEERMODE";


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.text_sn_data)
    TextView textBleSN;
    @BindView(R.id.text_rf_data)
    TextView textBleRF;
    @BindView(R.id.text_mcu_data)
    TextView textBleMCU;
    @BindView(R.id.text_mode_data)
    TextView textBleMode;
    @BindView(R.id.text_ble_name_data)
    TextView textBleName;
    @BindView(R.id.text_distance_data)
    TextView textBleDistance;
    @BindView(R.id.text_day_of_production_data)
    TextView textBleDayOfProduction;
    @BindView(R.id.text_control_data)
    TextView textControlData;
    @BindView(R.id.text_address_data)
    TextView textBleAddress;
    @BindView(R.id.text_ble_connect)
    TextView textBleConnect;
    @BindView(R.id.text_ble_disconnect)
    TextView textBleDisconnect;
    @BindView(R.id.text_update_ble)
    TextView textUpdateBle;
    /**
     * Command buttons; onViewClicked maps each of them to a config request.
     */
    @BindView(R.id.text_command_47)
    TextView textCommand47;
    @BindView(R.id.text_command_50)
    TextView textCommand50;
    @BindView(R.id.text_command_44)
    TextView textCommand44;


    //專給工程師用的Log

    private ArrayList<DataModel> messageList = new ArrayList<DataModel>();
    /**
     * Built in onCreate over messageList itself, not a copy, so rows added to messageList appear
     * after notifyDataSetChanged.
     */
    private EngineerAdapter adapter;
    /**
     * Counts the data requests sent in reply to data-available broadcasts; it is reset to zero on
     * connect and on disconnect, and stops at three.
     */
    private int bleDataRequestCount;


    /**
     * Log row levels, which onBindViewHolder maps to red, green and the plain text colour.
     */
    public static final int LEVEL_HIGH = 1;
    public static final int LEVEL_MIDDLE = 2;
    public static final int LEVEL_LOW = 3;

    /**
     * One log row: its text and a level taken from the LEVEL constants.
     */
    private class DataModel {
        private String message;
        private int level = 0;

        public DataModel(String message, int level) {
            this.message = message;
            this.level = level;
        }

        public int getLevel() {
            return level;
        }

        public String getMessage() {
            // Null or empty text is returned as an empty string, so setText never receives null.
            if (TextUtils.isEmpty(message)) {
                return "";
            } else {
                return message;
            }
        }
    }


    class EngineerAdapter extends RecyclerView.Adapter<EngineerAdapter.MyViewHolder> {

        /**
         * Keeps the list passed in rather than copying it; this screen passes messageList.
         */
        private ArrayList<DataModel> adapterMessageList;

        public EngineerAdapter(ArrayList<DataModel> messages) {
            adapterMessageList = messages;
        }


        @Override
        public int getItemCount() {
            return adapterMessageList.size();
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            DataModel item = adapterMessageList.get(position);
            holder.mTextItem.setText(item.getMessage());
            // Any level other than the three constants sets no colour, so a recycled row keeps the
            // colour it last had.
            switch (item.getLevel()) {
                case LEVEL_HIGH:
                    holder.mTextItem.setTextColor(getResources().getColor(R.color.engineer_red));
                    break;
                case LEVEL_MIDDLE:
                    holder.mTextItem.setTextColor(getResources().getColor(R.color.engineer_green));
                    break;
                case LEVEL_LOW:
                    holder.mTextItem.setTextColor(getResources().getColor(R.color.engineer_text));
                    break;
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates without attaching to the parent, because RecyclerView attaches the row
            // itself.
            return new EngineerAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.engineer_text_item, parent, false));
        }


        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView mTextItem;

            public MyViewHolder(View view) {
                super(view);
                mTextItem = view.findViewById(R.id.text_item);
            }
        }

    }

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, EngineerActivity.class);
        // SINGLE_TOP reuses the instance already at the top of the task instead of stacking a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Clears the stored BLE data and swaps the session device for a new BleDevice, so later reads
     * of the session no longer see the old device.
     */
    private void removeBLEData() {
        ApplicationManager.getConfig().clearBleData();
        ApplicationManager.getSession().setDevice(new BleDevice());
    }

    private void setBLEData() {
        BleDevice bleDevice = ApplicationManager.getSession().getDevice();
        // Each string field falls back to -- when it is null or empty.
        if (TextUtils.isEmpty(bleDevice.getDeviceName())) {
            textBleName.setText("--");
        } else {
            textBleName.setText(bleDevice.getDeviceName());
        }

        if (TextUtils.isEmpty(bleDevice.getDeviceAddress())) {
            textBleAddress.setText("--");
        } else {
            textBleAddress.setText(bleDevice.getDeviceAddress());
        }

        if (TextUtils.isEmpty(bleDevice.getMode())) {
            textBleMode.setText("--");
        } else {
            textBleMode.setText(bleDevice.getMode());
        }

        if (TextUtils.isEmpty(bleDevice.getSerialNumber())) {
            textBleSN.setText("--");
        } else {
            textBleSN.setText(bleDevice.getSerialNumber());
        }

        // Only the year is checked; when it is set, the day follows after a slash with no check of
        // its own, so year 19 and day 45 give 19/45.
        if (TextUtils.isEmpty(bleDevice.getProductionYear())) {
            textBleDayOfProduction.setText("--");
        } else {
            textBleDayOfProduction.setText(bleDevice.getProductionYear() + "/" + bleDevice.getProductionDay());

        }

        if (TextUtils.isEmpty(bleDevice.getDistance())) {
            textBleDistance.setText("--");
        } else {
            textBleDistance.setText(bleDevice.getDistance());
        }

        // Shown as major.minor when either part is above zero, so major 0 and minor 3 give 0.3;
        // both at zero give --.
        if (bleDevice.getMcuMajorVersion() > 0 || bleDevice.getMcuMinorVersion() > 0) {
            textBleMCU.setText(bleDevice.getMcuMajorVersion() + "." + bleDevice.getMcuMinorVersion());
        } else {
            textBleMCU.setText("--");
        }

        if (bleDevice.getControlMinorVersion() > 0 || bleDevice.getControlMajorVersion() > 0) {
            textControlData.setText(bleDevice.getControlMajorVersion() + "." + bleDevice.getControlMinorVersion());
        } else {
            textControlData.setText("--");
        }

        // The three RF parts are joined with no separator and no -- fallback, so parts 1, 2 and 0
        // give 120, and parts 1, 12 and 3 give 1123.
        String RFVersion = String.valueOf(bleDevice.getRfMajorVersion()) + String.valueOf(bleDevice.getRfMinorVersion()) + String.valueOf(bleDevice.getRfPatchVersion());
        textBleRF.setText(RFVersion);


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bletest);
        // Binding has to follow setContentView, because the bindings look up views in the window's
        // content.
        ButterKnife.bind(this);
        adapter = new EngineerActivity.EngineerAdapter(messageList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Both registrations outlive this call. The data receiver is removed in onStop and added
        // again in onResume; the update listener is removed in onDestroy.
        ApplicationManager.getSession().addUpdateListener(this);
        ApplicationManager.getConfig().addBleDataReceiver(EngineerActivity.this);


    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Discovery and service-discovered broadcasts are accepted but change nothing; every
        // branch still ends with notifyDataSetChanged.
        String action = intent.getAction();
        //當找到裝置
        if (action.equals(BluetoothDevice.ACTION_FOUND)) {

        } else if (action.equals(GattCallback.ACTION_GATT_CONNECTED)) {//當連接到GATT Server
            messageList.add(new DataModel("BLE Connected", LEVEL_HIGH));
            // A new connection starts a fresh budget of three data requests.
            bleDataRequestCount = 0;
        } else if (action.equals(GattCallback.ACTION_GATT_DISCONNECTED)) {//當從GATT Server斷開
            messageList.add(new DataModel("BLE Disconnected", LEVEL_HIGH));
            // Clears the stored device as soon as the link drops, so the session no longer holds
            // the old device's details.
            removeBLEData();
            bleDataRequestCount = 0;


        } else if (action.equals(GattCallback.ACTION_GATT_SERVICES_DISCOVERED)) {//當找到可用的Services

        } else if (action.equals(GattCallback.ACTION_DATA_AVAILABLE)) {
            // Only the first three data-available broadcasts after a connect or disconnect trigger
            // another request; the fourth and later ones are ignored until the counter is reset.
            if (bleDataRequestCount < 3) {

                ApplicationManager.getConfig().requestBleData();
                bleDataRequestCount++;
            }
        }
        // Called for every broadcast, including the ones that added no row.
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers the receiver that onStop removed, so broadcasts are not handled while the
        // screen is stopped.
        ApplicationManager.getConfig().addBleDataReceiver(this);
        // Refreshes the fields in case the session device changed while the screen was not in
        // front.
        setBLEData();


    }


    @Override
    protected void onStop() {
        super.onStop();
        ApplicationManager.getConfig().removeBleDataReceiver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApplicationManager.getSession().removeUpdateListener(this);
    }

    @OnClick({R.id.text_update_ble, R.id.text_ble_connect, R.id.text_ble_disconnect, R.id.text_command_47, R.id.text_command_50, R.id.text_command_44})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_update_ble:
                startOTA();
                break;
            case R.id.text_command_47:

                ApplicationManager.getConfig().requestVersionAndStatus();
                break;
            case R.id.text_command_50:

                ApplicationManager.getConfig().sendCommand50();
                break;
            case R.id.text_command_44:
                ApplicationManager.getConfig().requestDeviceName();
                break;

            case R.id.text_ble_connect:
                // When a device is bound, this asks for its data and then connects; with no bound
                // device, it opens the scan screen instead.
                if (ApplicationManager.getSession().getDevice().getConnectionState() != BleDevice.STATE_NOT_BOUND) {
                    ApplicationManager.getConfig().requestBleData();
                    ApplicationManager.getConfig().connectBle();
                } else {
                    Intent bleIntent = ScanBleActivity.getStartIntent(this);
                    startActivity(bleIntent);
                }

                break;
            case R.id.text_ble_disconnect:
                // Nothing happens when no device is bound; otherwise a confirm dialog guards the
                // clearing.
                if (ApplicationManager.getSession().getDevice().getConnectionState() != BleDevice.STATE_NOT_BOUND) {
                    final ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(this);
                    confirmDialogBuilder.setTitle("disConnect BLE")
                            .setMessage("Would you want to disconnect BLE?")
                            .setPositiveText("是")
                            .setNegativeText("否")
                            .setOnConfirmListener(new OnDialogClickListener() {
                                @Override
                                public void onClick() {
                                    // Confirming runs the same clearing that a disconnect
                                    // broadcast triggers, and adds no log row here.
                                    removeBLEData();
                                }
                            })
                            .show();
                }
                break;

        }
    }

    private void startOTA() {
        // Passes the file name BTM001.bin along with a listener; success and error each append a
        // middle-level (green) row, while progress percentages go only to the debug log.
        ApplicationManager.getConfig().startOta(new OtaListener() {
            @Override
            public void otaSuccess() {
                messageList.add(new DataModel("OTA Success", LEVEL_MIDDLE));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void otaError() {
                messageList.add(new DataModel("OTA Error", LEVEL_MIDDLE));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void status(int process) {
                AppLog.debug("OTALog", "process:" + process + "%");
            }
        }, "BTM001.bin");
    }


    @Override
    public void update() {
        setBLEData();
    }
}
