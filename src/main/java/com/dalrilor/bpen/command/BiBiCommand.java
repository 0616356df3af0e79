/*
 * Gives the app static calls to drive the pen. Each call finds the running BluetoothLEService
 * through its static getter and forwards a scan, connection or command request, so these calls
 * only work once the service has been created. Commands are built as byte arrays and go into the
 * service's write queue, which sends them one at a time.
 */
package com.dalrilor.bpen.command;

import android.content.Context;

import com.dalrilor.bpen.common.Constants;
import com.dalrilor.bpen.model.Pen;
import com.dalrilor.bpen.service.BluetoothLEService;

/**
 * Commands to the pen through the running BluetoothLEService; without it they do nothing.
 */
public class BiBiCommand {

    public static void startScanWithQueue(Context context) {
        BluetoothLEService service = BluetoothLEService.getService();
        if (service != null) {
            service.startScan();
        }
    }

    public static void stopscan(Context context) {
        BluetoothLEService service = BluetoothLEService.getService();
        if (service != null) {
            service.stopScan();
        }
    }

    public static void connect(Context context, String mac) {
        BluetoothLEService service = BluetoothLEService.getService();
        if (service != null) {
            service.connect(mac);
        }
    }

    public static void disconnect(Context context) {
        BluetoothLEService service = BluetoothLEService.getService();
        if (service != null) {
            service.disconnect();
        }
    }

    public static boolean isConnect(Context context) {
        BluetoothLEService service = BluetoothLEService.getService();
        return service != null && service.isConnected();
    }

    public static Pen getConnectedDevice() {
        BluetoothLEService service = BluetoothLEService.getService();
        // Null when the service is absent or the pen has not finished connecting.
        return service == null ? null : service.getConnectedPen();
    }

    public static void notifyFlashLight(Context context) {
        write(new byte[]{Constants.CMD_FLASH_LIGHT});
    }

    public static void switchSynchronizationMode(Context context, int mode) {
        // The cast keeps only the low 8 bits, so mode 258 is sent as 2.
        write(new byte[]{Constants.CMD_SYNC_MODE, (byte) mode});
    }

    private static void write(byte[] command) {
        BluetoothLEService service = BluetoothLEService.getService();
        if (service != null) {
            service.write(command);
        }
    }
}
