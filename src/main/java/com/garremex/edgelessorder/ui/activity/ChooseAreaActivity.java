/*
 * Lists country calling codes read from a bundled JSON asset, named in Chinese or English by app
 * language. The list can be filtered by typing, and tapping an entry returns its code under
 * "areaCode" with RESULT_OK. onCreate runs iniData, then initView, then initListener. initView
 * needs the loaded list to build the adapter and pick the empty state, and initListener needs the
 * adapter and search field that initView creates.
 */
package com.garremex.edgelessorder.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.adapter.CityAreaCodeListAdapter;
import com.garremex.edgelessorder.base.BasePresenter;
import com.garremex.edgelessorder.base.BaseTitleAct;
import com.garremex.edgelessorder.base.IBaseView;
import com.garremex.edgelessorder.bean.City;
import com.garremex.edgelessorder.ui.login.LoginActivity;
import com.mcxtzhang.indexlib.IndexBar.helper.IndexBarDataHelperImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseAreaActivity extends BaseTitleAct {
    private RecyclerView mRecyclerView;
    private CityAreaCodeListAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it must be filled before initView runs.
     */
    private List<City> data = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private Drawable drawableLeft, drawableRight;
    private EditText searchBar;
    private TextView tv_no_result;
    private List<City> tagData = new ArrayList<>();
    private ImageView img_del;
    private boolean isScroll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iniData();
        initView();
        initListener();
    }

    private void iniData() {
        // Any language tag starting with "zh", for example "zh_CN", selects the Chinese names;
        // every other tag uses English.
        boolean isChinese = MyApp.getInstance().getLocalLanguage().startsWith("zh");
        InputStream inputStream;
        try {
            //标准读取文件的方式
            inputStream = getAssets().open("countryCode.txt");
            // Lines are joined without their line breaks, which JSON tolerates between tokens.
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            // The asset must be a top-level array of objects, each with "zh", "en" and "code"
            // string keys.
            JSONArray jsonObj = new JSONArray(sb.toString());
            int jsonObjLength = jsonObj.length();
            for (int i = 0; i < jsonObjLength; i++) {
                JSONObject object = jsonObj.getJSONObject(i);
                City city = new City();
                if (isChinese) {
                    city.setCityName(object.getString("zh"));
                } else {
                    city.setCityName(object.getString("en"));
                }
                // A "+" is prefixed to the code, so "86" becomes "+86".
                city.setCityCode("+" + object.getString("code"));
                data.add(city);
            }
            tagData.addAll(data);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_area;
    }

    @Override
    public IBaseView getIBaseView() {
        return null;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void loadData() {
    }


    @Override
    public void initView() {
        tv_no_result = findViewById(R.id.tv_no_result);
        mRecyclerView = findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CityAreaCodeListAdapter(R.layout.list_item_city_area_num, data);
        mRecyclerView.setAdapter(adapter);

        // An empty list hides the recycler view and shows the no-result text instead.
        setSearchLayout(data.size() == 0 ? true : false);

        IndexBarDataHelperImpl indexBarDataHelper = new IndexBarDataHelperImpl();
        indexBarDataHelper.convert(data);
        drawableLeft = ContextCompat.getDrawable(mContext, R.drawable.icon_search_bar_icon);
        // Both icons are sized to 50 by 50 pixels.
        drawableLeft.setBounds(0, 0, 50, 50);
        drawableRight = ContextCompat.getDrawable(mContext, R.mipmap.clear_button);
        drawableRight.setBounds(0, 0, 50, 50);
        searchBar = findViewById(R.id.searchcontent);
        img_del = findViewById(R.id.img_del);
        img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which refilters with an empty query and
                // hides this button.
                searchBar.setText("");
            }
        });
    }

    private void initListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The city is taken from the adapter at the tapped position, not from data, so the
                // pick follows whatever the adapter currently shows.
                City cityBean = (City) adapter.getItem(position);
                String code = cityBean.getCityCode();
                Intent intent = new Intent(ChooseAreaActivity.this, LoginActivity.class);
                // The caller reads the chosen code, such as "+86", from the "areaCode" extra of
                // the result.
                intent.putExtra("areaCode", code);
                ChooseAreaActivity.this.setResult(RESULT_OK, intent);
                ChooseAreaActivity.this.finish();
            }
        });

        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter refilters on every change. The clear button shows only when the
                // trimmed text is non-empty, so input of only spaces keeps it hidden.
                adapter.getFilter().filter(s);
                if (s.toString().trim().length() > 0) {
                    img_del.setVisibility(View.VISIBLE);
                } else {
                    img_del.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Switches between the list and the no-result text; true shows only the text, false shows only
     * the list.
     */
    public void setSearchLayout(boolean isEmpty) {
        if (isEmpty) {
            mRecyclerView.setVisibility(View.GONE);
            tv_no_result.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            tv_no_result.setVisibility(View.GONE);
        }
    }
}
