/*
 * A dialog holding country and state lists, created empty in initData, and a method that opens a
 * country text asset from the app assets and reads it line by line. The asset is chosen from the
 * app's current local language.
 */
package com.garremex.edgelessorder.utils.dialog;

import android.content.Context;

import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.ui.dialog.BaseDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AeraSelectDialog extends BaseDialog {

    private List<String> countryList;
    private List<String> stateList;
    public AeraSelectDialog(Context context) {
        super(context);
    }

    @Override
    protected void initWindow() {

    }

    @Override
    protected int initLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        countryList = new ArrayList<>();
        stateList = new ArrayList<>();
    }

    public void getListByFile() throws IOException {
        String string;
        InputStream inputStream = null;
        // Only the language value "zh-cn" selects an asset; for any other value the stream stays
        // null and the method returns at the next check without reading.
        if(MyApp.getInstance().getLocalLanguage().equals("zh-cn")){
            inputStream = getContext().getAssets().open("countryFile_zh.txt");
        }
        if(inputStream == null){
            return;
        }


        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        while ((string = reader.readLine()) !=null){

        }

        // Closing the reader also closes the asset stream it wraps.
        reader.close();
    }
}
