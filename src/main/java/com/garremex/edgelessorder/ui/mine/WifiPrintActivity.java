/*
 * Manages the saved list of network printers. Stored entries are loaded into beanList and shown
 * with a footer row that opens WifiDialog, and an entry is removed when its delete button is
 * tapped. A new entry is kept only after a test connection: the dialog result is checked against
 * the current network type, passed to connectNetDevice, and onNetPrinterConnected adds and saves
 * it once the socket reports connected. beanList is handed to the adapter when the adapter is
 * built, and each change to it is followed by notifyDataSetChanged and a save through
 * UserSharePrence.
 */
package com.garremex.edgelessorder.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.adapter.WifiAdapter;
import com.garremex.edgelessorder.bean.PrintlinBean;
import com.garremex.edgelessorder.ui.dialog.ErrorDia;
import com.garremex.edgelessorder.ui.dialog.WifiDialog;
import com.garremex.edgelessorder.ui.dialog.inter.OnOkListener;
import com.garremex.edgelessorder.utils.NetWorkUtil;
import com.garremex.edgelessorder.utils.UserSharePrence;
import com.garremex.edgelessorder.xprinter.BasePrintActivity;
import com.garremex.edgelessorder.xprinter.PtrinterData;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class WifiPrintActivity extends BasePrintActivity {
    @BindView(R.id.wifi_recycler)
    RecyclerView wifi_recycler;
    @BindView(R.id.titleBar)
    TitleBarView titleBar;

    private List<PrintlinBean> beanList;
    private WifiDialog wifiDialog;
    private WifiAdapter wifiAdapter;


    @Override
    public void initView() {
        ButterKnife.bind(this);
        initTitle();
    }

    @Override
    public void loadData() {
        // Copies the saved entries into a new list, so adds and removes act on beanList rather
        // than on the returned list object.
        beanList = new ArrayList<>();
        beanList.addAll(UserSharePrence.getUserSharePrence(this).getWifiData());
        initAdapter();
    }
    private void initTitle(){
        titleBar.setTitleMainText(R.string.binding_WiFi_printer);
        titleBar.setOnLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initAdapter(){
        if (wifiAdapter == null) {
            wifiAdapter = new WifiAdapter(beanList);
            LinearLayoutManager  linearLayoutManager = new LinearLayoutManager(this);
            View footView =LayoutInflater.from(this).inflate(R.layout.wifi_item_footer,null);
            // The footer sits after all rows and is the only way to start adding a printer.
            wifiAdapter.addFooterView(footView);
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showWifiDialog();
                }
            });
            wifiAdapter.addChildClickViewIds(R.id.wifi_delete);
            wifiAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.wifi_delete){
                        // No header view is added, so the adapter position is the index in
                        // beanList.
                        beanList.remove(position);
                        wifiAdapter.notifyDataSetChanged();
                        // The whole remaining list is saved after a delete.
                        UserSharePrence.getUserSharePrence(mContext).saveWifiData(beanList);
                    }
                }
            });
            wifi_recycler.setLayoutManager(linearLayoutManager);
            wifi_recycler.setAdapter(wifiAdapter);
        }else {
            // A repeat call only refreshes the rows from beanList.
            wifiAdapter.notifyDataSetChanged();
        }
    }
    private void showWifiDialog(){
        if (wifiDialog==null){
            wifiDialog = new WifiDialog(this);
            wifiDialog.setListener(new WifiDialog.OnResultLintener(){
                @Override
                public void restult(PrintlinBean printlinBean) {

                    // A connection is attempted only when the network type is "WIFI", compared
                    // ignoring case; otherwise the user is sent toward the system settings.
                    if ("WIFI".equalsIgnoreCase(NetWorkUtil.getNetWorkType(getMyAct()))){
                        wifiDialog.dismiss();
                        connectNetDevice(printlinBean.getValue(),1002,printlinBean);
                    }else {
                        showErrorDialog(getString(R.string.pelease_open_wifi_setting));
                    }
                }
            });
        }
        else {
            // A reused dialog gets setEditText() before it is shown again.
            wifiDialog.setEditText();
        }
        wifiDialog.show();
    }
    private void showErrorDialog(String errorMsg) { //展示错误信息 跳转系统WiFi 界面
        new ErrorDia(getMyAct(),errorMsg).setOnOkListener(new OnOkListener() {
            @Override
            public void onConfirm(Object confirm, Dialog dialog) {
              dialog.dismiss();
              // Confirm opens the system Wi-Fi settings screen.
              Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
              startActivity(intent);
            }
        }).show();
    }

    @Override
    public void onNetPrinterConnected(Socket socket,int type,PtrinterData  ptrinterData ) { //网络打印机的链接
        Log.d("onNetPrintConn", "socket: " + socket);
        // A null or unconnected socket produces only the failure toast, and nothing is added.
        if (socket!=null&&socket.isConnected()) {
            if  (ptrinterData instanceof PrintlinBean){
                // List and adapter changes are posted with runOnUiThread, so this callback does
                // not touch views directly.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        beanList.add((PrintlinBean) ptrinterData);
                        wifiAdapter.notifyDataSetChanged();
                        // The single new bean is saved through the overload that takes one item,
                        // unlike the delete path, which saves the full list.
                        UserSharePrence.getUserSharePrence(mContext).saveWifiData((PrintlinBean) ptrinterData);
                    }
                });
                // The socket is not kept; disConnectSocket runs right after the add is posted.
                disConnectSocket();
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shortShow(getString(R.string.failed_connect_printer));
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_print;
    }
}
