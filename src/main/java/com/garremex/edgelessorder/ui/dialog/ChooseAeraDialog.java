/*
 * Shows a bottom-anchored, cancelable list of entries read from the JSON array in the asset
 * countryCode.txt, each named in Chinese when the app language starts with "zh" and in English
 * otherwise. initData fills the same data list that initView gives CityAreaCodeListAdapter, so
 * click positions index the rows shown. Tapping a row sends that entry's code, prefixed with "+",
 * to the onSelectLinstener and dismisses the dialog.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.adapter.CityAreaCodeListAdapter;
import com.garremex.edgelessorder.bean.City;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseAeraDialog extends BaseDialog {

    private RecyclerView mRecyclerView;
    private CityAreaCodeListAdapter adapter;
    private List<City> data = new ArrayList<>();
    private List<City> tagData = new ArrayList<>();

    public ChooseAeraDialog(Context context) {
        super(context);
    }

    @Override
    protected void initWindow() {
        // -1 and -2 are the framework values of MATCH_PARENT and WRAP_CONTENT, giving a
        // full-width, content-high window on the bottom edge.
        windowDeploy(-1,-2, Gravity.BOTTOM);
        WindowManager.LayoutParams params=getWindow().getAttributes();
        // With bottom gravity, y is an offset from the bottom edge, so this lifts the dialog 45dp
        // converted to pixels; setAttributes is what applies the changed params to the window.
        params.y+=dip2px(getContext(),45);
        getWindow().setAttributes(params);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.area_layout;
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);

        adapter = new CityAreaCodeListAdapter(R.layout.list_item_city_area_num,data);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Sends the stored code, for example "+86" for an object whose code is "86";
                // setLinstener must have been called before any row is tapped.
                selectLinstener.select(data.get(position).getCityCode());
                dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        boolean lag = false;
        String language = MyApp.getInstance().getLocalLanguage();
        if(language.startsWith("zh")){
            lag = true;
        }
        try{

            AssetManager mAssets = getContext().getAssets();
            InputStream mInputStream = mAssets.open("countryCode.txt");//assets文件夹下的json文件名
            BufferedReader br = new BufferedReader(new InputStreamReader(mInputStream));
            String line;
            StringBuffer buffer = new StringBuffer();
            // Lines are joined with no separator before the whole text is parsed as one JSON
            // array.
            while ((line = br.readLine())!=null){
                buffer.append(line);
            }
            br.close();
            JSONArray jsonArray = new JSONArray(buffer.toString());

            for(int count = 0;count<jsonArray.length();count++){
                JSONObject jsonObject = jsonArray.getJSONObject(count);

                City city = new City();

                // getString throws JSONException if an object lacks the chosen name key or the
                // code key, ending the loop with earlier entries kept in data and tagData left
                // empty.
                if(lag){
                    city.setCityName(jsonObject.getString("zh"));
                }else{
                    city.setCityName(jsonObject.getString("en"));
                }
                city.setCityCode("+"+jsonObject.getString("code"));
                data.add(city);
            }
            tagData.addAll(data);
        }catch (IOException i){
            i.printStackTrace();
        }catch (JSONException j){
            j.printStackTrace();
        }
    }

    public interface onSelectLinstener {
        void select(String str);
    }
    onSelectLinstener selectLinstener;

    public void setLinstener(onSelectLinstener selectLinstener) {
        this.selectLinstener = selectLinstener;
    }
}
