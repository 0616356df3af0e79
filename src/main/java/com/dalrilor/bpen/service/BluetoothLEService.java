/*
 * Runs the whole pen link. startScan reports each advertiser as a Pen. connect opens a GATT link,
 * and the callback chain then discovers services, enables notifications and only after that marks
 * the link connected. Notifications are sorted by their first byte into battery or point packets,
 * and point packets are decoded into PointData for the delegate. Outgoing commands wait in a
 * queue, and each completed write starts the next; BiBiCommand reaches this service through the
 * static instance.
 */
package com.dalrilor.bpen.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.dalrilor.bpen.binder.BiBiBinder;
import com.dalrilor.bpen.common.ByteUtils;
import com.dalrilor.bpen.common.Constants;
import com.dalrilor.bpen.decoder.OffsetPointDecoder;
import com.dalrilor.bpen.decoder.PointDecoder;
import com.dalrilor.bpen.delegate.BlueDelegate;
import com.dalrilor.bpen.model.BasePointData;
import com.dalrilor.bpen.model.Pen;
import com.dalrilor.bpen.model.PointData;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to one pen over Bluetooth LE: scan, connect, notifications in, commands out. Every
 * delegate call is posted to the main thread.
 */
public class BluetoothLEService extends Service {

    /**
     * Set in onCreate. onDestroy clears it only if it still points at this instance, so an older
     * service never unpublishes a newer one.
     */
    private static volatile BluetoothLEService sService;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds commands waiting to be written. It is also the lock for itself and for writing, since
     * both app calls and GATT callbacks touch them.
     */
    private final ArrayDeque<byte[]> commands = new ArrayDeque<>();
    /**
     * These four fields are volatile because app calls and GATT callbacks read and write them from
     * different threads.
     */
    private volatile BlueDelegate blueDelegate;
    private volatile BluetoothGatt gatt;
    private volatile Pen pen;
    private volatile boolean connected;
    /**
     * True while a characteristic write is in flight. It is guarded by commands.
     */
    private boolean writing;
    /**
     * Non-null while a scan runs. It blocks a second startScan and is the callback that stopScan
     * hands back to the scanner.
     */
    private ScanCallback scanCallback;

    /**
     * A delegate call captured as a lambda, so post can run it later against whichever delegate is
     * set at that time.
     */
    private interface Event {
        void send(BlueDelegate delegate);
    }

    public static BluetoothLEService getService() {
        return sService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sService = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new BiBiBinder(this);
    }

    @Override
    public void onDestroy() {
        stopScan();
        disconnect();
        if (sService == this) {
            sService = null;
        }
        super.onDestroy();
    }

    public void setblueDelegate(BlueDelegate blueDelegate) {
        this.blueDelegate = blueDelegate;
    }

    private void post(Event event) {
        mainHandler.post(() -> {
            // The delegate is read on the main thread when the event runs. Events queued before
            // setblueDelegate(null) are therefore dropped, and those queued before a new delegate
            // is set go to the new one.
            BlueDelegate delegate = blueDelegate;
            if (delegate != null) {
                event.send(delegate);
            }
        });
    }

    public void startScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A missing or switched-off adapter yields no scanner, and then the call does nothing.
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null || scanCallback != null) {
            return;
        }
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device = result.getDevice();
                // getName can be null for a device that has not advertised a name.
                Pen found = new Pen(device.getAddress(), device.getName());
                int rssi = result.getRssi();
                post(d -> d.didDiscoverWithPen(found, rssi));
            }
        };
        scanner.startScan(scanCallback);
    }

    public void stopScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner != null && scanCallback != null) {
            scanner.stopScan(scanCallback);
        }
        // Cleared even when no scanner is available, for example after Bluetooth was turned off,
        // so the next startScan is not blocked.
        scanCallback = null;
    }

    /**
     * Connecting again to the pen already connected or connecting does nothing.
     */
    public void connect(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Malformed addresses are ignored instead of being passed to getRemoteDevice, which would
        // throw for them.
        if (adapter == null || mac == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return;
        }
        if (gatt != null && pen != null && mac.equals(pen.getAddress())) {
            return;
        }
        // Any earlier link is torn down first. Because gatt is cleared, that link's later
        // callbacks count as stale and reach no delegate.
        closeGatt();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        // pen is set before connectGatt so that the callbacks read the new pen.
        pen = new Pen(device.getAddress(), device.getName());
        // With autoConnect false, the stack makes a direct connection attempt.
        gatt = device.connectGatt(this, false, gattCallback);
    }

    public void disconnect() {
        BluetoothGatt g = gatt;
        if (g != null) {
            // This only asks the link to disconnect. The close and the delegate call happen in
            // onConnectionStateChange when the disconnected state arrives.
            g.disconnect();
        }
    }

    private void closeGatt() {
        BluetoothGatt g = gatt;
        // gatt is nulled first so that callbacks from the old link fail the g != gatt check.
        // Queued commands are dropped because they were meant for the old link.
        gatt = null;
        connected = false;
        synchronized (commands) {
            commands.clear();
            writing = false;
        }
        if (g != null) {
            g.disconnect();
            g.close();
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public Pen getConnectedPen() {
        // Null until onDescriptorWrite has enabled notifications, even while a GATT object exists.
        return connected ? pen : null;
    }

    /**
     * Commands go out one at a time: the next is written when the previous write completes.
     */
    public void write(byte[] command) {
        synchronized (commands) {
            // Commands are queued even when the link is not connected. Commands queued after
            // connect() are sent by onDescriptorWrite once the link is ready. closeGatt or a
            // disconnect discards them.
            commands.add(command);
        }
        writeNext();
    }

    private void writeNext() {
        synchronized (commands) {
            BluetoothGatt g = gatt;
            // Stops while a write is in flight, before notifications are enabled, when there is no
            // link, or when nothing is queued.
            if (writing || !connected || g == null || commands.isEmpty()) {
                return;
            }
            BluetoothGattService service = g.getService(Constants.SERVICE_UUID);
            BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(Constants.WRITE_UUID);
            if (characteristic == null) {
                // Without the write characteristic, the command stays in the queue.
                return;
            }
            characteristic.setValue(commands.poll());
            // writing follows whether the stack accepted the write. If the stack refused, the next
            // write() call moves on to the following command.
            writing = g.writeCharacteristic(characteristic);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // A successful connect is not yet usable: services must be discovered and
            // notifications enabled before connected becomes true.
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                g.discoverServices();
                return;
            }
            // Intermediate states such as connecting are ignored. STATE_CONNECTED with a failure
            // status falls through and is handled as a failed link.
            if (newState != BluetoothProfile.STATE_DISCONNECTED && newState != BluetoothProfile.STATE_CONNECTED) {
                return;
            }
            // Each GATT object that reaches this point is closed, stale ones included, to release
            // its client in the stack.
            g.close();
            if (g != gatt) {
                // A stale link, already replaced through connect or closeGatt, ends without
                // telling the delegate.
                return;
            }
            boolean wasConnected = connected;
            Pen p = pen;
            gatt = null;
            connected = false;
            synchronized (commands) {
                commands.clear();
                writing = false;
            }
            // wasConnected separates two cases. A drop after the link was ready reports
            // didDisconnect with the pen. A failure during setup reports didConnectFail with the
            // closed gatt.
            if (wasConnected) {
                post(d -> d.didDisconnect(p, status, newState));
            } else {
                post(d -> d.didConnectFail(g, status, newState));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(Constants.SERVICE_UUID);
            BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(Constants.NOTIFY_UUID);
            BluetoothGattDescriptor descriptor = characteristic == null ? null : characteristic.getDescriptor(Constants.CCC_DESCRIPTOR_UUID);
            // A missing service, characteristic or descriptor leads to a disconnect. Because
            // connected is still false, the state change that follows reports didConnectFail.
            if (status != BluetoothGatt.GATT_SUCCESS || descriptor == null) {
                g.disconnect();
                return;
            }
            // Notifications need both the local setCharacteristicNotification call and
            // ENABLE_NOTIFICATION_VALUE written to the pen's descriptor. The result of that write
            // arrives in onDescriptorWrite.
            g.setCharacteristicNotification(characteristic, true);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            g.writeDescriptor(descriptor);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (!Constants.CCC_DESCRIPTOR_UUID.equals(descriptor.getUuid())) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                g.disconnect();
                return;
            }
            // Only here does the link count as connected, so isConnected, getConnectedPen and the
            // write queue all wait for notifications to be on.
            connected = true;
            Pen p = pen;
            post(d -> d.didConnect(p, status, BluetoothProfile.STATE_CONNECTED));
            // Sends the commands that were queued while the link was being set up.
            writeNext();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            synchronized (commands) {
                // Cleared whatever the status, so a failed write does not stall the queue.
                writing = false;
            }
            writeNext();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // Older platform versions call this form, and the value is read from the
            // characteristic. Newer ones call the overload below and pass the bytes directly.
            onNotify(characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            onNotify(value);
        }
    };

    private void onNotify(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        // A packet that starts with 0x10, 0x55 reports a battery level of 85.
        int kind = data[0] & 0xFF;
        if (kind == Constants.PACKET_BATTERY) {
            if (data.length > 1) {
                int battery = data[1] & 0xFF;
                post(d -> d.notifyBattery(battery));
            }
            return;
        }
        // Only kinds 0x01 to 0x05 carry points. Any other kind is ignored.
        if (kind < Constants.PACKET_REAL_TIME || kind > Constants.PACKET_OFFLINE) {
            return;
        }
        List<PointData> points = decode(data);
        // A packet whose records are all filtered out posts nothing.
        if (points.isEmpty()) {
            return;
        }
        // points is a new list for each packet, so the posted lambda can hand it over without a
        // copy.
        switch (kind) {
            case Constants.PACKET_WRITING_BATCH:
                post(d -> d.notifyWrittingBatchPointData(points));
                break;
            case Constants.PACKET_BATCH:
                post(d -> d.notifyBatchPointData(points));
                break;
            case Constants.PACKET_OFFLINE:
                post(d -> d.notifyOfflineBatchPointData(points));
                break;
            default:
                post(d -> d.notifyRealTimePointData(points));
        }
    }

    /**
     * Splits a point packet (see Constants.PACKET_*) into records and keeps the pen points and
     * stroke ends, in order.
     */
    public static List<PointData> decode(byte[] data) {
        // Callers must pass a non-empty array. onNotify checks this before calling.
        int kind = data[0] & 0xFF;
        boolean timed = kind == Constants.PACKET_BATCH || kind == Constants.PACKET_OFFLINE;
        // The legacy real-time and offline kinds use 5-byte records, and all other kinds use 6.
        int size = kind == Constants.PACKET_REAL_TIME_LEGACY || kind == Constants.PACKET_OFFLINE ? 5 : 6;
        // Timed kinds hold the pen's clock in bytes 1-4, so their records start at byte 5.
        int start = timed ? 5 : 1;
        List<PointData> points = new ArrayList<>();
        if (data.length < start) {
            return points;
        }
        // Bytes 1-4 are little-endian seconds, shifted back 8 hours: 0x80 0x70 0x00 0x00 give
        // 28800, so the offset is 0.
        double offset = timed ? ByteUtils.combineBytes(data[4], data[3], data[2], data[1]) - Constants.PEN_CLOCK_OFFSET : 0;
        // A trailing partial record is skipped. For example, 5-byte records after the 5-byte
        // header of a 23-byte packet give three records, at 5, 10 and 15.
        for (int i = start; i + size <= data.length; i += size) {
            BasePointData point;
            switch (kind) {
                case Constants.PACKET_REAL_TIME:
                    point = PointDecoder.decodeExtended(data, i);
                    break;
                case Constants.PACKET_REAL_TIME_LEGACY:
                    point = PointDecoder.decodeLegacy(data, i);
                    break;
                case Constants.PACKET_WRITING_BATCH:
                    point = PointDecoder.decodeBuffered(data, i);
                    break;
                case Constants.PACKET_BATCH:
                    point = OffsetPointDecoder.decodeExtendedWithOffset(data, i, offset);
                    break;
                default:
                    point = OffsetPointDecoder.decodeWithOffset(data, i, offset);
            }
            if (point.isPenPoint() || point.isStrokeEnd()) {
                points.add(point.toPointData());
            }
        }
        return points;
    }
}
