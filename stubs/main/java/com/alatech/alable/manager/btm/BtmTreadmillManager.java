// Stand-in for the maker's treadmill manager (com.alatech.alable.manager.btm), which no registry
// serves: only the members the app calls. It speaks to the treadmill through the app's Bluetooth
// layer (application/AppConfig): the treadmill's state, its records while it runs, and programs
// sent to it (command 0x41 in ala_ble/BleDataParser).
package com.alatech.alable.manager.btm;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import pack.ala.ala_cloudrun.ala_ble.BleDataParser;
import pack.ala.ala_cloudrun.ala_ble.BleRecord;
import pack.ala.ala_cloudrun.application.AppConfig;
import pack.ala.ala_cloudrun.application.BroadcastHandler;

public class BtmTreadmillManager {
    /**
     * How long the treadmill may take to answer a program segment.
     */
    private static final long PROGRAM_TIMEOUT_MS = 10000;

    /**
     * Gets each record the treadmill sends once a second, on the main thread.
     */
    public interface RunDataListener {
        void onRunData(BleRecord record);
    }

    /**
     * How sending a program goes, on the main thread.
     */
    public interface ProgramListener {
        void onProgress(int taken, int count);

        /**
         * The treadmill has the whole program and runs it.
         */
        void onStarted();

        /**
         * busy: the treadmill refused it (its belt or a program runs); else it did not answer.
         */
        void onFailure(boolean busy);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BroadcastHandler runHandler;
    private BroadcastHandler programHandler;

    /**
     * The treadmill's state as it last reported it: 0 stopped, 4 belt running, 6 running the
     * app's program, 7 program ended.
     */
    public int getTreadmillStatus() {
        return AppConfig.getInstance().getTreadmillState();
    }

    /**
     * The listener gets the treadmill's records from now on; null stops them.
     */
    public void setRunDataListener(RunDataListener listener) {
        if (runHandler != null) {
            AppConfig.getInstance().removeListener(runHandler);
            runHandler = null;
        }
        if (listener != null) {
            runHandler = data -> {
                if (data instanceof BleRecord) listener.onRunData((BleRecord) data);
            };
            AppConfig.getInstance().addListener(runHandler);
        }
    }

    /**
     * Sends a program of equal segments, speeds in km/h and inclines in %, one segment after the
     * other as the treadmill takes them.
     */
    public void sendProgram(List<Float> speeds, List<Float> inclines, int segmentSeconds, ProgramListener listener) {
        AppConfig config = AppConfig.getInstance();
        int count = speeds.size();
        Runnable timeout = () -> {
            stopProgram(config);
            listener.onFailure(false);
        };
        stopProgram(config);
        programHandler = data -> {
            if (data.getType() != BleDataParser.TYPE_PROGRAM_SEGMENT) return;
            int[] raw = data.getRawData();
            handler.removeCallbacks(timeout);
            if (raw[2] != 0) {
                stopProgram(config);
                listener.onFailure(true);
                return;
            }
            int taken = (raw[3] << 8) | raw[4];
            listener.onProgress(taken, count);
            if (taken >= count) {
                stopProgram(config);
                listener.onStarted();
                return;
            }
            handler.postDelayed(timeout, PROGRAM_TIMEOUT_MS);
            send(config, speeds, inclines, segmentSeconds, taken);
        };
        config.addListener(programHandler);
        handler.postDelayed(timeout, PROGRAM_TIMEOUT_MS);
        send(config, speeds, inclines, segmentSeconds, 0);
    }

    private static void send(AppConfig config, List<Float> speeds, List<Float> inclines, int seconds, int index) {
        config.sendProgramSegment(index, speeds.size(), seconds, Math.round(speeds.get(index) * 10), Math.round(inclines.get(index)));
    }

    private void stopProgram(AppConfig config) {
        handler.removeCallbacksAndMessages(null);
        if (programHandler != null) {
            config.removeListener(programHandler);
            programHandler = null;
        }
    }
}
