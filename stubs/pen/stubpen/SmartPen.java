// Stands in for the smart pen: a Bluetooth LE device seen through Robolectric's Bluetooth shadows.
package stubpen;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.dalrilor.bpen.common.Constants;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * on() turns Bluetooth on and lets scans find the pen (name, MAC); a GATT connection is accepted
 * with the pen's service, and once the app enables notifications the pen reports its battery.
 * write() sends one stroke per call as a real-time packet of 6-byte records (Constants.PACKET_*).
 */
public class SmartPen {
    /** One pressure step of the pen, and its grid: 0.021167 mm a unit. */
    static final int PRESSURE = 200;
    static final float UNIT_MM = 0.021167f;

    public final String name, mac;
    private final int battery;
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notifier;
    private boolean notifying;
    private int flashes;
    private int strokes;

    public SmartPen(String name, String mac, int battery) {
        this.name = name;
        this.mac = mac;
        this.battery = battery;
    }

    /** Bluetooth on, the pen advertising and accepting connections. */
    public SmartPen on() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, System.nanoTime()));
        return this;
    }

    private void accept(BluetoothGatt g) {
        gatt = g;
        notifying = false;
        ShadowBluetoothGatt shadow = shadowOf(g);
        BluetoothGattService service = new BluetoothGattService(Constants.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notifier = new BluetoothGattCharacteristic(Constants.NOTIFY_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifier.addDescriptor(new BluetoothGattDescriptor(Constants.CCC_DESCRIPTOR_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic commands = new BluetoothGattCharacteristic(Constants.WRITE_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notifier);
        service.addCharacteristic(commands);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notifier);
        app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                notifying = Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, descriptor.getValue());
                app.onDescriptorWrite(g, descriptor, status);
                if (notifying) {
                    notifyApp(new byte[]{Constants.PACKET_BATTERY, (byte) battery});
                }
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                if (characteristic.getValue()[0] == Constants.CMD_FLASH_LIGHT) {
                    flashes++;
                }
                // A pen answers a write later, on its own, as it sends its notifications.
                main.post(() -> app.onCharacteristicWrite(g, characteristic, status));
            }
        });
        // The pen answers once the app holds its handle.
        main.post(g::connect);
    }

    private void notifyApp(byte[] packet) {
        main.post(() -> {
            if (notifying && gatt != null && shadowOf(gatt).isConnected()) {
                notifier.setValue(packet);
                app.onCharacteristicChanged(gatt, notifier, packet);
            }
        });
    }

    /** Times the app has flashed the pen's light. */
    public int flashes() {
        return flashes;
    }

    /** One stroke through the given points (mm: x0, y0, x1, y1, ...) on a page of the given paper type, then the pen lifts. */
    public void write(int paperType, long page, float... mm) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(Constants.PACKET_REAL_TIME);
        record(out, paperType, (int) page & 0xFF, (int) (page >> 8) & 0xFF, (int) (page >> 16) & 0xFF, (int) (page >> 24) & 0xFF, 0);
        int seq = strokes++ & 0x03;
        for (int i = 0; i + 1 < mm.length; i += 2) {
            int x = Math.round(mm[i] / UNIT_MM), y = Math.round(mm[i + 1] / UNIT_MM);
            record(out, PRESSURE & 0xFF, (x & 0x3F) << 2 | seq, x >> 6 & 0xFF, (x >> 14 & 0x07) | (y & 0x1F) << 3, y >> 5 & 0xFF, (y >> 13 & 0x0F) << 4 | PRESSURE >> 8);
        }
        record(out, Constants.FUNC_RESERVE_START, 0, 0, 0, 0, 0);
        notifyApp(out.toByteArray());
    }

    private static void record(ByteArrayOutputStream out, int b0, int b1, int b2, int b3, int b4, int b5) {
        out.write(b0);
        out.write(b1);
        out.write(b2);
        out.write(b3);
        out.write(b4);
        out.write(b5);
    }
}
