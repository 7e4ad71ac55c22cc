/*
 * Shows a cancelable, centered dialog whose RecyclerView is filled through ChooseAttrProAdapter
 * with the fixed strings "1", "2" and "3". On a device that DevUtils.isPad reports as a tablet the
 * window is 450dp wide and content high; otherwise it spans the full width.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.adapter.ChooseAttrProAdapter;
import com.garremex.edgelessorder.util.DevUtils;
import com.garremex.edgelessorder.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 属性价格选择dialog
 */
public class ChooseAttrsProDia extends BaseDialog {


    @BindView(R.id.attr_recycler)
    RecyclerView attr_recycler;

    List<String> list;

    ChooseAttrProAdapter chooseAttrProAdapter;

    public ChooseAttrsProDia(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initWindow() {


        if (DevUtils.isPad(getContext())) {
            windowDeploy(ScreenUtils.dpToPx(getContext(), 450f), LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        } else {
            windowDeploy(-1, -2, Gravity.CENTER);
        }


        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Shifts the window 45dp, converted to pixels, from its centered position; setAttributes
        // applies the changed params.
        params.y += dip2px(getContext(), 45);
        getWindow().setAttributes(params);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        // Fills attr_recycler through the generated ChooseAttrsProDia_ViewBinding, which looks it
        // up under the window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Uses attr_recycler, so it depends on initView having bound it first.
        list=new ArrayList<>();
        list.add("1");
        list.add("2");
        list.add("3");
        chooseAttrProAdapter=new ChooseAttrProAdapter(list);
        attr_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        attr_recycler.setAdapter(chooseAttrProAdapter);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.booking_attrpro;
    }

}
