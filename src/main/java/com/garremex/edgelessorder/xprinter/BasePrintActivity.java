/*
 * Lets an order screen print an OrderEntity receipt on a printer picked from a dialog, which lists
 * Bluetooth printers first and then saved network printers. showBtDialog builds the list and the
 * dialog. Picking an entry starts ConnectNetTask (type 0, host on TCP port 9100) or
 * ConnectBuletoothTask (type 1); each connects on a worker thread and passes the socket to
 * onNetPrinterConnected or onPrinerConnected, which send the order. printerDevs holds the
 * Bluetooth printers and is rebuilt into wifiDevs by onActivityResult, onResume and the discovery
 * receiver. checkPermissionScanBt runs the first-time flow: enable Bluetooth, ask for coarse
 * location, then register btReceiver and start discovery.
 */
package com.garremex.edgelessorder.xprinter;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.util.Log;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.base.BaseAct;
import com.garremex.edgelessorder.bean.PrintlinBean;
import com.garremex.edgelessorder.http.entity.order.OrderEntity;
import com.garremex.edgelessorder.ui.dialog.MyDbPrinterDialog;
import com.garremex.edgelessorder.utils.UserSharePrence;

import java.io.IOException;
import java.net.Socket;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public abstract class BasePrintActivity extends BaseAct  {
    /**
     * Bluetooth connection from the last ConnectBuletoothTask; each new Bluetooth connect replaces
     * it, and closeSocket closes it in onStop.
     */
    private BluetoothSocket mSocket;
    /**
     * Network printer socket shared by ConnectNetTask runs: reused while still connected,
     * otherwise reopened, and cleared by disConnectSocket after each order print.
     */
    private Socket netSocket;
    private AsyncTask mConnectTask;
    /**
     * One shared progress dialog, created lazily by showProgressDialog and dismissed by whichever
     * connect task finishes.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Only this task type makes either connected callback send an order.
     */
    public final int TASK_TYPE_PRINT = 2; // 打印小票
    public final int TASK_TYPE_NET_PRINT = 1002; // 打印网络小票

    @Override
    protected void onStop() {
        // Pending connect work is cancelled and the Bluetooth socket closed whenever the activity
        // stops; the network socket is left to disConnectSocket.
        cancelConnectTask();
        closeSocket();
        super.onStop();
    }

    protected void closeSocket() {
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                // The field is cleared only when close throws; after a normal close it still holds
                // the closed socket until the next Bluetooth connect replaces it.
                mSocket = null;
                e.printStackTrace();
            }
        }
    }

    protected void cancelConnectTask() {
        if (mConnectTask != null) {
            // cancel(true) interrupts the worker, and AsyncTask then calls onCancelled instead of
            // onPostExecute.
            mConnectTask.cancel(true);
            mConnectTask = null;
        }
    }

    /** Posts the printer failure toast to the UI thread; the connect tasks call from a worker. */
    private void showPrinterFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shortShow(getString(R.string.failed_connect_printer));
            }
        });
    }

    /**
     * Runs on the ConnectBuletoothTask worker thread, so failures go through showPrinterFailed. A
     * null or unconnected socket, which BluetoothUtil.connectDevice returns on failure, ends with
     * the failure toast. Otherwise only OrderEntity data with TASK_TYPE_PRINT is sent, and other
     * data is ignored. The socket is not closed here and stays in mSocket.
     */
    private void onPrinerConnected(BluetoothSocket socket, int taskType, PtrinterData data) {
        if (socket == null || !socket.isConnected()) {
            showPrinterFailed();
            return;
        }
        if (taskType == TASK_TYPE_PRINT) {
            try {
                if(null!=data&&data instanceof OrderEntity){
                    // Bluetooth printers get the PrintUtil layout, while network printers use
                    // PrintUtil80; the third argument is passed as null.
                    PrintUtil.printOrder(socket.getOutputStream(), (OrderEntity) data,null);

                }
            } catch (IOException e) {
                e.printStackTrace();
                showPrinterFailed();
            }
        }
    }

    /**
     * Called from ConnectNetTask.doInBackground on a worker thread. After an order print attempt,
     * whether it succeeds or not, disConnectSocket closes the socket, so the next print opens a
     * new connection. For other task types or data the socket stays open in netSocket and is
     * reused.
     */
    public void onNetPrinterConnected(Socket socket, int taskType, PtrinterData data) {
        if (socket == null || !socket.isConnected()) {
            showPrinterFailed();
            return;
        }
        if (taskType == TASK_TYPE_PRINT && null != data && data instanceof OrderEntity) {
            try {
                PrintUtil80.printOrder(socket.getOutputStream(), (OrderEntity) data,null);
            } catch (IOException e) {
                e.printStackTrace();
                showPrinterFailed();
            }
            disConnectSocket();
        }
    }

    /**
     * Returns true only if Bluetooth is already enabled. Otherwise it asks the user to turn it on,
     * with the answer arriving in onActivityResult under REQUEST_BT, and returns false so the
     * caller does not connect now.
     */
    public boolean checkBluetoothState() {
        if (BluetoothUtil.isBluetoothOn()) {
            return true;
        } else {
            BluetoothUtil.openBluetooth(this, REQUEST_BT);
            return false;
        }
    }

    /**
     * A null host is ignored without feedback; any other host is connected on port 9100, as a
     * dialog selection would be.
     */
    public void connectNetDevice(String host, int taskType, PtrinterData data){
        if(host!=null){
            new ConnectNetTask(taskType,data).execute(host);
        }
    }

    /**
     * Opens or reuses the network socket and prints on the worker thread; the UI thread only shows
     * and dismisses the progress dialog.
     */
    class ConnectNetTask extends AsyncTask<String, Integer, Socket> {

        int mTaskType;
        PtrinterData ptrinterData;

        public ConnectNetTask(int taskType, PtrinterData data) {
            mTaskType = taskType;
            ptrinterData = data;
        }

        @Override
        protected Socket doInBackground(String... params) {
            try {
                Log.d("onNetPrintConn", params[0] + ":netSocket onstart: " + netSocket);
                // A socket left open by an earlier run with other data is used again. If the
                // constructor throws, netSocket keeps its previous value, which is null after a
                // normal disConnectSocket, and onNetPrinterConnected then reports the failure.
                if (netSocket == null || !netSocket.isConnected()) {
                    netSocket = new Socket(params[0], 9100);
                }
            } catch (IOException e) {
                e.printStackTrace();
                error(e.getMessage());
                Log.d("onNetPrintConn", "e: " + e.getMessage());
            }
            Log.d("onNetPrintConn", "netSocket 2: " + netSocket);
            // Printing happens here rather than in onPostExecute because writing to the socket
            // stream must stay off the UI thread.
            onNetPrinterConnected(netSocket, mTaskType, ptrinterData);
            return netSocket;
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(getString(R.string.please_wait_moment));
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Socket socket) {
            // Both branches of the connected check are empty, because printing and error reporting
            // already happened in doInBackground.
            mProgressDialog.dismiss();
            if (socket != null && socket.isConnected()) {

            }
            super.onPostExecute(socket);
        }
    }

    /**
     * Bluetooth counterpart of ConnectNetTask, taking the selected PrintlinBean whose value is the
     * device address.
     */
    class ConnectBuletoothTask extends AsyncTask<PrintlinBean, Integer, BluetoothSocket> {

        int mTaskType;
        PtrinterData ptrinterData;

        public ConnectBuletoothTask(int taskType, PtrinterData data) {
            mTaskType = taskType;
            ptrinterData = data;
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(getString(R.string.please_wait_moment));
            super.onPreExecute();
        }

        @Override
        protected BluetoothSocket doInBackground(PrintlinBean... params) {
            // Any socket still held is closed before connecting.
            if (mSocket != null) {
                try {
                    mSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // connectDevice blocks until connected and returns null on failure, and
            // onPrinerConnected turns that null into the failure toast.
            mSocket = BluetoothUtil.connectDevice(params[0]);

            onPrinerConnected(mSocket, mTaskType, ptrinterData);
            return mSocket;
        }

        @Override
        protected void onPostExecute(BluetoothSocket socket) {
            mProgressDialog.dismiss();
            if (socket != null && socket.isConnected()) {

            }
            super.onPostExecute(socket);
        }
    }


    /**
     * Creates a single dialog once and reuses it. The user cannot dismiss it, so it closes only
     * when a connect task's onPostExecute dismisses it. Calling again while it is showing just
     * updates the message.
     */
    protected void showProgressDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(msg);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Created on the first showBtDialog call and kept until onDestroy; once it exists, printerDevs
     * has been filled.
     */
    public MyDbPrinterDialog printerDialog;
    /**
     * 获取蓝牙权限
     */
    final int REQUEST_BT = 996;
    final int BT_LOCATION = 10086;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the answer to the enable-Bluetooth request. Nothing happens unless Bluetooth is
        // now on and the printer dialog is showing. In that case printerDevs is non-null, because
        // the dialog exists only after showBtDialog filled it.
        if (requestCode == REQUEST_BT) {
            if (BluetoothUtil.isBluetoothOn()) {
                if (printerDialog != null && printerDialog.isShowing()) {
                    List<PrintlinBean> printerDevs = BluetoothUtil.getPrinterDevs();
                    if (printerDevs != null && printerDevs.size() > 0) {
                        if (this.printerDevs.size() < 1) {
                            this.printerDevs.addAll(printerDevs);
                        } else {
                            // Newly paired printers are merged by address (getValue), so none
                            // appear twice. Example: paired [A, B] with existing [A] adds only B,
                            // giving [A, B].
                            boolean hasDev;
                            for (PrintlinBean printlinBean1 : printerDevs) {
                                hasDev = false;
                                for (PrintlinBean printlinBean : this.printerDevs) {
                                    if (printlinBean1.getValue().equals(printlinBean.getValue())) {
                                        hasDev = true;
                                        break;
                                    }
                                }
                                if (!hasDev) {
                                    this.printerDevs.add(printlinBean1);
                                }
                            }
                        }
                        // The shown list is rebuilt from the stored network entries with the
                        // Bluetooth printers inserted at the front; with saved [W] this yields [A,
                        // B, W].
                        wifiDevs = UserSharePrence.getUserSharePrence(this).getWifiData();
                        if (this.printerDevs.size() > 0)
                            wifiDevs.addAll(0, this.printerDevs);
                        printerDialog.setPrinterDevs(wifiDevs);
                    }

                    //第一次这里为真
                    if (firstPermission) {
                        // If Bluetooth was just enabled after the first checkPermissionScanBt
                        // call, the permission check and scan continue from here.
                        checkPermissionScanBt();
                    }

                }

            }
        }
    }

    //显示选择打印机列表
    OrderEntity orderEntity;
    /**
     * printerDevs holds the Bluetooth printers, both paired and discovered; wifiDevs is the
     * combined list last given to the dialog.
     */
    List<PrintlinBean> wifiDevs, printerDevs;

    /**
     * Remembers the order for the selection callback, then shows the dialog, creating it on the
     * first call. Later calls reuse the dialog and only refresh its list.
     */
    public void showBtDialog(OrderEntity entity) {
        this.orderEntity = entity;
        wifiDevs = UserSharePrence.getUserSharePrence(this).getWifiData();
        if (printerDialog == null) {
            printerDevs = BluetoothUtil.getPrinterDevs();
            if (printerDevs.size() > 0) {
                wifiDevs.addAll(0, printerDevs);
            }
            printerDialog = new MyDbPrinterDialog(getString(R.string.printer), this, wifiDevs, new MyDbPrinterDialog.OnSelectLintener() {
                @Override
                public void selectPrint(PrintlinBean plb) {
                    if (plb != null) {
                        // Type 0 entries are network printers whose value is the host. Type 1
                        // entries are Bluetooth printers whose value is the address; they connect
                        // only if Bluetooth is on, otherwise the enable request is shown and the
                        // selection is dropped.
                        if (plb.getType() == 0) {
                            //网络模式打印机
                            new ConnectNetTask(TASK_TYPE_PRINT, orderEntity).execute(plb.getValue());
                        } else if (plb.getType() == 1 && checkBluetoothState()) {
                            new ConnectBuletoothTask(TASK_TYPE_PRINT, orderEntity).execute(plb);

                        }
                    }
                }
            });
            printerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    //退出搜索模式
                    BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                    // Unregistering only when registered avoids the exception unregisterReceiver
                    // throws for a receiver that is not registered; resetting the flag lets
                    // toRgisterFound register again.
                    if (registered) {
                        unregisterReceiver(btReceiver);
                    }
                    registered = false;

                }
            });

        } else {
            if (printerDevs.size() > 0) {
                wifiDevs.addAll(0, printerDevs);
            }
            printerDialog.setPrinterDevs(wifiDevs);
        }
        printerDialog.show();
        checkPermissionScanBt();

    }


    boolean firstPermission = true;
    boolean firstBt = true;

    /**
     * firstPermission lets the location check and scan start only on the first call made while
     * Bluetooth is on, and firstBt limits the enable request to being shown once. Example: a first
     * call with Bluetooth off shows the enable request; onActivityResult then calls back in with
     * Bluetooth on, and the permission path runs.
     */
    public void checkPermissionScanBt() {
        if (firstPermission && BluetoothUtil.isBluetoothOn()) {
            firstPermission = false;
            boolean hasPermission = EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            //显示申请
            if (!hasPermission) {
                // Without the permission the scan is deferred: EasyPermissions asks with a
                // rationale and, on grant, calls toRgisterFound through its BT_LOCATION
                // annotation.
                EasyPermissions.requestPermissions(
                        new PermissionRequest.Builder(this, BT_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                                .setRationale(R.string.tip_permission_location_for_bt_scan)
                                .setPositiveButtonText(R.string.ok)
                                .setNegativeButtonText(R.string.cancel)
                                .build());
            } else {
                //权限有了，但是没有开
                toRgisterFound();
            }


        } else {
            if (firstBt) {
                BluetoothUtil.openBluetooth(this, REQUEST_BT);
            }
            firstBt = false;
        }
    }

    boolean registered = false;

    /**
     * The registered flag stops btReceiver from being registered twice; the dialog's dismiss
     * listener and onDestroy clear it.
     */
    @AfterPermissionGranted(BT_LOCATION)
    public void toRgisterFound() {
        Log.e("Bt", "override:Base");
        if (registered) return;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);//每扫描到一个设备，系统都会发送此广播。
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);//表示扫描已经开始
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);//表示扫描已经结束
        registerReceiver(btReceiver, intentFilter);
        //这里扫描，只为判断新进到的蓝牙
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();//取消搜索
        BluetoothAdapter.getDefaultAdapter().startDiscovery();//开始搜索
        //这里开启扫描状态了
        registered = true;
    }

    /**
     * Collects discovered printers while discovery runs. A found device is added only if its major
     * device class equals 1536 and its address is not already in printerDevs; the dialog list is
     * then rebuilt with Bluetooth entries first. Discovery start and finish events are received
     * but ignored.
     */
    private BroadcastReceiver btReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("Bt", "action:" + action);
            switch (action) {
                case BluetoothDevice.ACTION_FOUND:
                    BluetoothDevice mBluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (mBluetoothDevice != null) {
                        Log.e("Bt", "设备名:" + mBluetoothDevice.getName() + ",设备地址:" + mBluetoothDevice.getAddress() + ",type:" + mBluetoothDevice.getBluetoothClass().getMajorDeviceClass());
                        if (mBluetoothDevice.getBluetoothClass().getMajorDeviceClass() == 1536) {
                            //打印机
                            Log.e("Bt", "start-for:+size:" + printerDevs.size());
                            for (PrintlinBean plb : printerDevs) {
                                Log.e("Bt", "Add-for:+dev:" + plb.getValue());
                                // A matching address ends the handler, so a device reported
                                // several times during one scan is listed only once.
                                if (plb.getValue().equals(mBluetoothDevice.getAddress()))
                                    return;
                            }
                            // Type 1 marks the entry as Bluetooth for the dialog's selection
                            // callback.
                            printerDevs.add(new PrintlinBean(mBluetoothDevice.getName(), mBluetoothDevice.getAddress(), 1));
                            if (printerDialog != null && printerDialog.isShowing()) {
                                wifiDevs = UserSharePrence.getUserSharePrence(context).getWifiData();
                                if (printerDevs.size() > 0)
                                    wifiDevs.addAll(0, printerDevs);
                                printerDialog.setPrinterDevs(wifiDevs);
                            }
                            Log.e("Bt", "add");
                        }
                    } else {
                        Log.e("Bt", "null");
                    }
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what makes the annotated toRgisterFound run after the
        // location permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Closes and clears netSocket only while it is connected; if close throws, or the socket never
     * connected, the field keeps its value.
     */
    public void disConnectSocket() {
        Log.d("onNetPrintConn", "disConnectSocket: " + netSocket);
        if (netSocket != null) {
            if (netSocket.isConnected()) {
                try {
                    netSocket.close();
                    netSocket = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // printerDevs is non-null here because the dialog only exists after showBtDialog set it.
        if (printerDialog != null && printerDialog.isShowing()) {
            wifiDevs = UserSharePrence.getUserSharePrence(this).getWifiData();
            if (printerDevs.size() > 0) {
                wifiDevs.addAll(0, printerDevs);
            }
            printerDialog.setPrinterDevs(wifiDevs);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Order matters: registered is cleared before dismiss, so the dismiss listener, which also
        // cancels discovery, does not unregister the receiver a second time.
        if (registered) {
            unregisterReceiver(btReceiver);
            registered = false;
        }
        if(printerDialog!=null){
            printerDialog.dismiss();
            printerDialog=null;
        }
    }
}
