/*
 * Scans for Bluetooth LE devices, lists the matching ones strongest first, and connects to the one
 * the user taps, reporting the outcome as the activity result. onCreate asks for BLE permission;
 * once it is granted, it sets up the list, checks Bluetooth and starts a scan through the shared
 * config, registering this activity as ScanListener. Scan callbacks switch to the UI thread and
 * feed the adapter, which filters by name, merges repeats by address and re-sorts. Tapping a row
 * stops the scan, stores the device in the session and connects; the callback sets RESULT_OK or
 * RESULT_CANCELED and finishes. onStop also stops the scan.
 */
package pack.ala.ala_cloudrun.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.ala_ble.BleDevice;
import pack.ala.ala_cloudrun.application.AppConfig;
import pack.ala.ala_cloudrun.application.AppInitializer;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.application.AppLogger;
import pack.ala.ala_cloudrun.application.ConnectCallback;
import pack.ala.ala_cloudrun.application.ScanListener;
import pack.ala.ala_cloudrun.application.callback.PermissionCallback;

public class ScanBleActivity extends BaseActivity implements ScanListener {
    /**
     * Request code for callers that start this activity for a result.
     */
    public final static int REQUEST_CODE = 10201;

    @BindView(R.id.layout_background)
    ConstraintLayout mLayoutBackground;
    @BindView(R.id.progress_Scanning)
    ProgressBar mProgressScanning;
    @BindView(R.id.recycler_ble_device)
    RecyclerView mRecyclerBleDevice;

    private DeviceAdapter mAdapterDevice;
    private boolean isViewVisible = false;
    private List<BleDevice> mListBleDevice = new ArrayList<>();

    /**
     * NO_ANIMATION suppresses the transition, and SINGLE_TOP reuses an instance already at the top
     * of the stack instead of creating a second one.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, ScanBleActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection_ble);
        ButterKnife.bind(this);
        getBlePermission(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // The adapter holds mListBleDevice itself, so the devices that addDevice appends
                // are the rows shown.
                mAdapterDevice = new DeviceAdapter(mListBleDevice);
                mRecyclerBleDevice.setLayoutManager(new LinearLayoutManager(ScanBleActivity.this));
                mRecyclerBleDevice.setAdapter(mAdapterDevice);
                // When checkBluetooth returns false, the activity closes without starting a scan.
                if (!ApplicationManager.getConfig().checkBluetooth(ScanBleActivity.this)) {
                    finish();
                    return;
                }
                // Passing this routes isScanning and onLeScan callbacks back to this activity.
                ApplicationManager.getConfig().scanLeDevice(true, ScanBleActivity.this);
            }

            @Override
            public void onFailure() {
                // A denied permission reports cancellation with an empty intent.
                setResult(RESULT_CANCELED, new Intent());
                finish();
            }
        });
    }

    private void stopScan() {
        ApplicationManager.getConfig().scanLeDevice(false, this);
    }

    @Override
    public void isScanning(boolean isScanning) {
        // The progress bar is visible only while the config reports an active scan.
        if (isScanning) {
            mProgressScanning.setVisibility(View.VISIBLE);
        } else {
            mProgressScanning.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Scan results can arrive off the main thread, so the adapter is changed on the UI thread.
        runOnUiThread(() -> {
            if (device != null) {
                mAdapterDevice.addDevice(device, rssi);
            }
        });
    }

    // Maps the RSSI to a signal level from 1 (weak) to 3 (strong)
    private void setSignalLevel(int rssi, BleDevice device) {
        // Example: -80 gives level 1, -70 and -60 give level 2 because the lower bound is
        // inclusive, and -50 or -40 gives level 3.
        if (rssi < -70) {
            device.setSignalLevel(1);
        } else if (rssi >= -70 && rssi < -50) {
            device.setSignalLevel(2);
        } else {
            device.setSignalLevel(3);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 was declined: leave the scan screen
        if (requestCode == AppConfig.REQUEST_ENABLE_BLUETOOTH && resultCode == RESULT_CANCELED) {
            finish();
            return;
        }
        // Other request codes and results fall through to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onResume() {
        super.onResume();
        isViewVisible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping here ends the scan whenever the screen leaves the foreground, including after
        // finish.
        stopScan();
        isViewVisible = false;
    }

    @OnClick({R.id.layout_background})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_background:
                // Tapping the background closes the screen without setting a result, so the caller
                // gets the default cancelled result.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Adapter over a list it does not copy; addDevice changes that list and keeps it ordered by
     * signal level.
     */
    public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {
        private List<BleDevice> mListBleDeviceModel;
        /**
         * Only advertisements whose device name equals this exact string are listed.
         */
        public static final String DEVICE_NAME = "BTM00100";

        public DeviceAdapter(List<BleDevice> listBleDeviceModel) {
            mListBleDeviceModel = listBleDeviceModel;
        }

        private void sortAndNotifyDataSetChanged() {
            // Sorts by descending signal level. Collections.sort is stable, so devices at equal
            // levels keep their insertion order; levels 1, 3, 2 become 3, 2, 1.
            Collections.sort(mListBleDeviceModel, (o1, o2) -> {
                if (o1.getSignalLevel() > o2.getSignalLevel()) {
                    return -1;
                } else if (o1.getSignalLevel() < o2.getSignalLevel()) {
                    return 1;
                } else {
                    return 0;
                }
            });
            // Sorting can move any row, so the whole list is refreshed.
            notifyDataSetChanged();
        }

        /* Create ViewHolder */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_device_item, parent, false));
        }

        @Override
        public int getItemCount() {
            if (mListBleDeviceModel == null || mListBleDeviceModel.size() == 0)
                return 0;
            return mListBleDeviceModel.size();
        }

        /* Bind data */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            BleDevice bleDevice = mListBleDeviceModel.get(position);
            int rssi = bleDevice.getRssi();
            String deviceName = bleDevice.getDeviceName();
            String deviceAddress = bleDevice.getDeviceAddress();
            // Same thresholds as setSignalLevel, so the label agrees with the stored signal level.
            if (rssi < -70) {
                holder.textRssi.setText(getResources().getString(R.string.pianissimo));
            } else if (rssi >= -70 && rssi < -50) {
                holder.textRssi.setText(getResources().getString(R.string.mezzo_piano));
            } else {
                holder.textRssi.setText(getResources().getString(R.string.fortissimo));
            }

            // A missing name is shown as empty, so the row reads " - " followed by the address.
            if (TextUtils.isEmpty(bleDevice.getDeviceName())) {
                deviceName = "";
            }
            holder.textDeviceName.setText(deviceName + " - " + deviceAddress);
            // The lambda captures this row's bleDevice; the listener is replaced each time the
            // holder is rebound.
            holder.textBackground.setOnClickListener(v -> {
                AppLogger.debug("deviceName:"+bleDevice.getDeviceName());
                AppLogger.debug("deviceAddress:"+bleDevice.getDeviceAddress());
                // The progress dialog stays up until one of the connect callbacks dismisses it.
                showProcessDialog();
                stopScan();
                Intent intent = new Intent();
                // 寫入裝置的資訊
                ApplicationManager.getSession().setDevice(bleDevice);
                ApplicationManager.getConfig().connect(new ConnectCallback() {
                    @Override
                    public void onSuccess() {
                        AppInitializer.debug("<onSuccess>");
                        // 101: connected
                        bleDevice.setConnectState(BleDevice.STATE_BOUND);
                        dismissProcessDialog();
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFailure() {
                        // A failed connection clears the device's address and name, marks it not
                        // bound, stores it in the session again and returns RESULT_CANCELED.
                        Toast.makeText(ScanBleActivity.this, "connect error", Toast.LENGTH_SHORT).show();
                        AppInitializer.debug("<onFailure>");
                        bleDevice.setDeviceAddress("");
                        bleDevice.setDeviceName("");
                        // 102: connection failed
                        bleDevice.setConnectState(BleDevice.STATE_NOT_BOUND);
                        ApplicationManager.getSession().setDevice(bleDevice);
                        dismissProcessDialog();
                        setResult(RESULT_CANCELED, intent);
                        finish();
                    }
                }, 15);
            });

        }

        public void addDevice(BluetoothDevice device, int rssi) {
            // Only devices with this exact name enter the list. A null name is rejected too,
            // because equals is called on the constant.
            if (!DEVICE_NAME.equals(device.getName())) {
                return;
            }
            boolean isDuplicate = false;
            // The loop does not break, so every entry with this address gets the new RSSI and
            // level. That path returns without re-sorting or notifying the list.
            for (BleDevice bleDevice : mListBleDeviceModel) {
                if (bleDevice.getDeviceAddress().equals(device.getAddress())) {
                    bleDevice.setRssi(rssi);
                    setSignalLevel(rssi, bleDevice);
                    isDuplicate = true;
                }
            }
            if (isDuplicate) {
                return;
            }
            BleDevice bleDevice = new BleDevice();
            bleDevice.setDeviceName(device.getName());
            bleDevice.setDeviceAddress(device.getAddress());
            bleDevice.setRssi(rssi);
            setSignalLevel(rssi, bleDevice);
            // A new device is appended and then the whole list is re-sorted.
            mListBleDeviceModel.add(bleDevice);
            sortAndNotifyDataSetChanged();
        }

        /**
         * Holds the three text views of one row; textBackground receives the tap.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            /* 宣告元件 */
            TextView textDeviceName, textRssi, textBackground;

            public ViewHolder(View itemView) {
                super(itemView);
                /* 取得元件 (ViewHolder) */
                textDeviceName = itemView.findViewById(R.id.text_device_name);
                textRssi = itemView.findViewById(R.id.text_rssi);
                textBackground = itemView.findViewById(R.id.text_background);
            }
        }
    }
}
