/*
 * Defines the callbacks for pen events. An app subclasses it and registers it with
 * BluetoothLEService.setblueDelegate. The service then calls it for discovery, connection changes,
 * battery level and point data.
 */
package com.dalrilor.bpen.delegate;

import android.bluetooth.BluetoothGatt;

import com.dalrilor.bpen.model.Pen;
import com.dalrilor.bpen.model.PointData;

import java.util.List;

/**
 * Pen events, delivered on the main thread.
 */
public abstract class BlueDelegate {

    /**
     * Can arrive many times for the same pen during one scan. Pen equality by address helps remove
     * duplicates.
     */
    public abstract void didDiscoverWithPen(Pen pen, int rssi);

    /**
     * The gatt passed here is already closed. The service calls this when the link drops before
     * notifications were enabled.
     */
    public abstract void didConnectFail(BluetoothGatt gatt, int status, int newState);

    public abstract void didConnect(Pen pen, int status, int newState);

    public abstract void didDisconnect(Pen pen, int status, int newState);

    public abstract void notifyBattery(int battery);

    public abstract void notifyDataSynchronizationMode(int mode);

    /**
     * Each point list is non-empty and keeps the order of the packet.
     */
    public abstract void notifyRealTimePointData(List<PointData> pointDrawArray);

    public abstract void notifyBatchPointData(List<PointData> pointDrawArray);

    public abstract void notifyWrittingBatchPointData(List<PointData> pointDrawArray);

    public abstract void notifyOfflineBatchPointData(List<PointData> pointDrawArray);

    public abstract void notifyModel(String model);

    public abstract void notifyFirmwareWithNewVersion(String newVersion);

    public abstract void unsynchronizedDataWithPercentage(float percentage);

    public abstract void notifySyncComplete();

    public abstract void notifyContinueToUseSuccess();

    public abstract void notifyContinueToUseFail();

    public abstract void notifyBoundMobile(String mobile);

    public abstract void accelerometerDataSendFromPenOnXYZ(float x, float y, float z, int timestamp);
}
