/*
 * Lists cities with their area codes and filters them by keyword through the Android Filter
 * contract. The first filter run takes a copy of the full list; every later run searches that
 * copy. publishResults then swaps the adapter data for the matches. The typed keyword is stored in
 * colorString, which convert reads to colour the matched text. The context is cast to
 * ChooseAreaActivity to switch its search layout, so the adapter needs that activity as its
 * context.
 */
package com.garremex.edgelessorder.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.bean.City;
import com.garremex.edgelessorder.ui.activity.ChooseAreaActivity;

import java.util.ArrayList;
import java.util.List;

public class CityAreaCodeListAdapter extends BaseQuickAdapter<City, BaseViewHolder> implements Filterable {
    public CityAreaCodeListAdapter(int layoutResId, @Nullable List<City> data) {
        super(layoutResId, data);
    }


    /**
     * Lock object held while the empty result list is built.
     */
    private Object mLock = new Object();
    /**
     * Null until the first filter; after that it holds the full list, which is what an empty
     * keyword restores.
     */
    private List<City> originalData;
    private CityFilter cityFilter;
    /**
     * Empty means no highlight; otherwise it holds the last keyword given to the filter.
     */
    private String colorString = "";


    @Override
    protected void convert(BaseViewHolder holder, City data) {
        String areaName = data.getCityName();
        String areaCode = data.getCityCode();

        // Highlights the first occurrence only; for keyword "ing" in "Beijing", indexOf gives 4
        // and the span covers 4 to 7.
        if (!colorString.equals("")) {
            holder.setText(R.id.text_area, areaName);
            holder.setText(R.id.text_num, areaCode);
            if (areaName.contains(colorString)) {
                int startTag=areaName.indexOf(colorString);
                SpannableStringBuilder builder = new SpannableStringBuilder(areaName);
                builder.setSpan(new ForegroundColorSpan(Color.rgb(116, 153, 233)),startTag, startTag+colorString.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                holder.setText(R.id.text_area, builder);
                holder.setText(R.id.text_num, areaCode);
            }

            // When the code also matches, the name is reset to plain text and only the code keeps
            // a highlight.
            if (areaCode.contains(colorString)) {
                int startTag=areaCode.indexOf(colorString);
                SpannableStringBuilder builder = new SpannableStringBuilder(areaCode);
                builder.setSpan(new ForegroundColorSpan(Color.rgb(116, 153, 233)), startTag, startTag+colorString.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                holder.setText(R.id.text_area, areaName);
                holder.setText(R.id.text_num, builder);
            }


        } else {
            holder.setText(R.id.text_area,areaName);
            holder.setText(R.id.text_num,areaCode);
        }

    }

    /**
     * Created once on first request and reused for every later query.
     */
    @Override
    public Filter getFilter() {
        if (cityFilter == null) {
            cityFilter = new CityFilter();
        }
        return cityFilter;
    }

    public class CityFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence keyword) {
            Log.e("CityFilter", "performFiltering: " + keyword);

            colorString = keyword.toString().trim();

            FilterResults results = new FilterResults();

            if (originalData == null) {
                //第一次过滤把数据源，生成一份copy（备份)，防止原始数据源不可逆
                originalData = new ArrayList<>(getData());
            }

            //把关键字赋值给颜色判断字段，在重新绘制列表的时候进行匹配出颜色
            colorString = keyword.toString();

            if (TextUtils.isEmpty(keyword)) {
                synchronized (mLock) {
                    List<City> list = new ArrayList<>();
                    results.values = list;
                    results.count = list.size();
                }

            } else {

                // Names are compared in lower case; codes are compared against the lowercased
                // keyword without changing the code.
                String keyStr = keyword.toString().toLowerCase();

                List<City> countList = new ArrayList<>();
                //这里是使用过滤条件进行过滤，注意点，使用上面备份的数据过滤
                for (int i = 0; i < originalData.size(); i++) {
                    City bean = originalData.get(i);

                    if (bean.getCityName().toLowerCase().contains(keyStr) || bean.getCityCode().contains(keyStr)) {
                        countList.add(bean);
                    }
                }

                results.values = countList;
                results.count = countList.size();
            }

            return results;
        }


        //得到过滤的结果，然后进行列表重新赋值，重新绘制
        @Override
        protected void publishResults(CharSequence keyword, FilterResults results) {
            Log.e("CityFilter", "publishResults: ");

            // Always set first, even when empty, and replaced below when the keyword is empty.
            setNewInstance((List<City>) results.values);

            if (results.count > 0) {
                ((ChooseAreaActivity) getContext()).setSearchLayout(false);
                notifyDataSetChanged();
            } else {
                if (keyword.length() == 0) {
                    //列表本身就是为未过滤的，所以就不用调用过滤的方法，直接刷新数据就行，即始终保持第一次的备份结果
                    setNewInstance(originalData);

                    ((ChooseAreaActivity) getContext()).setSearchLayout(false);
                    notifyDataSetChanged();
                } else {
                    ((ChooseAreaActivity) getContext()).setSearchLayout(true);
                    notifyDataSetChanged();
                }
            }
        }
    }


}
