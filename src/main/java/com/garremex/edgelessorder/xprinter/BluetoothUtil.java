/*
 * Static helpers around the default Bluetooth adapter: checking that it is on, asking the user to
 * enable it, listing paired devices filtered by major device class, and opening an RFCOMM socket
 * to a printer. getPrinterDevs turns paired imaging-class devices into type 1 PrintlinBean entries
 * for the printer dialog, and connectDevice turns such an entry back into a connected socket or
 * null.
 */
package com.garremex.edgelessorder.xprinter;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import com.garremex.edgelessorder.bean.PrintlinBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class BluetoothUtil {
    //检查蓝牙是否打开
    public static boolean isBluetoothOn() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device without a Bluetooth adapter counts as off rather than failing.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Copies the bonded set into a new list; an empty set gives an empty list.
     */
    public static List<BluetoothDevice> getPairedDevices() {
        List<BluetoothDevice> devices = new ArrayList<>();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
        if (bondedDevices.size() > 0) {
            for (BluetoothDevice device : bondedDevices) {
                devices.add(device);
            }
        }
        return devices;
    }

    public static List<BluetoothDevice> getPairedPrinterDevices() {
        return getSpecificDevice(BluetoothClass.Device.Major.IMAGING);
    }

    /**
     * Each paired imaging-class device becomes a PrintlinBean of name, address and type 1, the
     * type the printer dialog treats as Bluetooth.
     */
    public static List<PrintlinBean> getPrinterDevs(){
        List<BluetoothDevice> devices=getPairedDevices();
        List<PrintlinBean> plb=new ArrayList<>();
        for (BluetoothDevice bt:devices){
            if (bt.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING){
                PrintlinBean pb=new PrintlinBean(bt.getName(),bt.getAddress(),1);
                plb.add(pb);
            }
        }
        return plb;
    }

    /**
     * Keeps only paired devices whose major device class equals type; getPairedPrinterDevices
     * passes the imaging class.
     */
    public static List<BluetoothDevice> getSpecificDevice(int type) {
        List<BluetoothDevice> devices = getPairedDevices();
        List<BluetoothDevice> printerDevices = new ArrayList<>();
        for (BluetoothDevice device : devices) {
            if (device.getBluetoothClass().getMajorDeviceClass() == type) {
                printerDevices.add(device);
            }
        }
        return printerDevices;
    }
    /**
     * The user's answer comes back to the activity's onActivityResult with the given requestCode.
     */
    public  static void openBluetooth(Activity activity,int requestCode){
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(enableBtIntent, requestCode);
    }

    /**
     * Opens an RFCOMM socket to a fixed service UUID and blocks in connect. Any IOException closes
     * the partly opened socket and returns null, so callers treat null as a failed connection.
     */
    public static BluetoothSocket connectDevice(BluetoothDevice dev) {
        BluetoothSocket socket = null;
        try {
            socket = dev.createRfcommSocketToServiceRecord(java.util.UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
            socket.connect();
            return socket;
        } catch (IOException e) {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e1) {
            }
        }
        return null;
    }
    /**
     * Works like the device overload, but first looks up the device from the address stored as the
     * entry's value.
     */
    public static BluetoothSocket connectDevice(PrintlinBean plb) {
        BluetoothSocket socket = null;
        try {
            BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice dev = mAdapter.getRemoteDevice(plb.getValue());
            socket = dev.createRfcommSocketToServiceRecord(java.util.UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
            socket.connect();
            return socket;
        } catch (IOException e) {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e1) {
            }
        }
        return null;
    }
}
