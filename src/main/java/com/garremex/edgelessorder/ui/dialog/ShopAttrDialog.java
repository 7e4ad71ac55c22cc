/*
 * Shows the cached goods types in a sheet at the bottom of the screen, lets the user tap one, and
 * passes the chosen type to a listener when OK is pressed. initData loads the list from GoodsCache
 * and builds the adapter. When a type was passed to the constructor, initData marks it as selected
 * and points pos at its index. Each row tap moves pos and the adapter's highlight to that row. OK
 * dismisses the dialog and reports typeList.get(pos), so the result is the last tapped row, or the
 * preselected type if no row was tapped.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.adapter.ShopAttrAdapter;
import com.garremex.edgelessorder.bean.GoodsType;
import com.garremex.edgelessorder.model.GoodsCache;
import com.garremex.edgelessorder.ui.view.MaxHeightRecyclerView;
import com.garremex.edgelessorder.util.DevUtils;
import com.garremex.edgelessorder.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopAttrDialog extends BaseDialog implements OnItemClickListener, View.OnClickListener {

    GoodsType goodsType;
    @BindView(R.id.recycler_view)
    MaxHeightRecyclerView recyclerView;
    @BindView(R.id.btn_ok)
    TextView btn_ok;



    ShopAttrAdapter shopAttrAdapter;
    List<GoodsType> typeList = new ArrayList<>();


    OnTypeListener ontypeListener;

    /**
     * The cmd of the selected type, which the adapter uses to decide which row is highlighted.
     */
    int id;

    /**
     * Index into typeList of the last tapped row, or of the preselected type.
     */
    int pos = 0;
    public ShopAttrDialog(GoodsType goodsType, Context context) {
        super(context);
        this.goodsType = goodsType;
    }



    @Override
    protected void initWindow() {


            // On tablets the sheet is 450 dp wide, and on phones it fills the screen width. In
            // both cases it sits at the bottom and its height wraps its content.
            if (DevUtils.isPad(getContext())) {
                windowDeploy(ScreenUtils.dpToPx(getContext(), 450), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            } else {
                windowDeploy(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }


        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.y = attr.y;
        getWindow().setAttributes(attr);
        setCancelable(true); // 点击物理按钮关闭
        setCanceledOnTouchOutside(true); // 点击外层关闭
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        btn_ok.setOnClickListener(this);
    }

    @Override
    protected void initData() {



        // This replaces the empty list from the field initializer with the cache's list.
        // initAdapter must run after this so that the adapter is built over the cached list.
        typeList = GoodsCache.getIns().getTypes();
        initAdapter();
        if ( goodsType != null) {
            // The adapter already exists at this point, so the initAdapter call inside setId takes
            // its else branch and highlights the passed type's cmd.
            setId(goodsType.getCmd());
            // OK without a tap returns the preselected type.
            for (int i = 0; typeList != null && i < typeList.size(); i++) {
                // If several entries share the same cmd, the last matching index wins. If nothing
                // matches, pos stays 0 and OK returns the first type.
                if (typeList.get(i).getCmd() == goodsType.getCmd()) pos = i;
            }
        }


    }

    /**
     * Stores the selected cmd. Once recyclerView is bound, it also refreshes the adapter's
     * highlight; before binding it only records the value.
     */
    public void setId(int id) {

        this.id = id;
        if (recyclerView != null) {
            initAdapter();
        }

    }

    /**
     * The first call creates the adapter over typeList, attaches a linear layout manager and
     * registers this dialog for row clicks. Later calls only move the selection to id and redraw
     * every row.
     */
    private void initAdapter() {
        if (shopAttrAdapter == null) {
            shopAttrAdapter = new ShopAttrAdapter(typeList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setAdapter(shopAttrAdapter);
            recyclerView.setLayoutManager(linearLayoutManager);
            shopAttrAdapter.setOnItemClickListener(this);
        } else {
            shopAttrAdapter.setSelect(true, id);
            shopAttrAdapter.notifyDataSetChanged();
        }

    }




    @Override
    protected int initLayoutId() {
        return R.layout.shop_catogry;
    }

    /**
     * Records the tapped index for OK and highlights that row by its cmd. For example, tapping row
     * 2 sets pos to 2 and id to typeList.get(2).getCmd().
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        this.pos=position;
        setId(typeList.get(position).getCmd());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_ok) {
            // The dialog is dismissed before the listener is called. ontypeListener is
            // dereferenced without a check, so setShopAttrListener must have been called before OK
            // is tapped.
            dismiss();
            if(typeList!=null){
                ontypeListener.onSelect(typeList.get(pos));
            }
        }
    }



    public void setShopAttrListener(OnTypeListener typeListener) {
        ontypeListener = typeListener;
    }

    /**
     * Receives the type that is selected when OK is pressed.
     */
    public interface OnTypeListener {
        void onSelect(GoodsType type);
    }



}
