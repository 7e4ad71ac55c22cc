/*
 * Shows a table list as a staggered grid in a dialog anchored to the bottom, reports the tapped
 * position to OnTableSlecteListener, and then closes. The list given to the constructor becomes
 * the adapter's data. initData builds the adapter on first use and afterwards only notifies it of
 * changes, so updates must be made to that same list. recyclerView is bound by ButterKnife in
 * initView and is used by initAdapter.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.adapter.ChooseTableAdapter;
import com.garremex.edgelessorder.bean.TableBean;
import com.garremex.edgelessorder.ui.view.MaxHeightRecyclerView;
import com.garremex.edgelessorder.util.DevUtils;
import com.garremex.edgelessorder.utils.ScreenUtils;

import java.util.List;

/**
 * @desc 选择桌台
 */
public class SelectTableDialog extends BaseDialog implements OnItemClickListener, View.OnClickListener {

    ChooseTableAdapter chooseTableAdapter;

    List<TableBean> datas;
    //MaxRecyclerView
    @BindView(R.id.recycler_view)
    MaxHeightRecyclerView recyclerView;
    OnTableSlecteListener tableSlecteListener;


    /**
     * 构造器
     *
     * @param context
     */
    public SelectTableDialog(List<TableBean> datas, Context context) {
        super(context);
        this.datas = datas;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dialog_select_table;
    }

    @Override
    protected void initWindow() {
        // The dialog is 450dp wide on tablets, and -1 is passed otherwise.
        if (DevUtils.isPad(getContext())) {
            windowDeploy(ScreenUtils.dpToPx(getContext(), 450), -2, Gravity.BOTTOM);
        } else {
            windowDeploy(-1, -2, Gravity.BOTTOM);
        }
        /*
        如果 x ，y都是0，则默认居中显示
         */
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.y = lp.y;//这里的y是view的重心Y坐标值
        getWindow().setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }


    @Override
    protected void initData() {
        initAdapter();
    }

    private void initAdapter() {
        if (chooseTableAdapter == null) {
            chooseTableAdapter = new ChooseTableAdapter(datas);
            // Uses eight columns on tablets and four on phones.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(DevUtils.isPad(getContext()) ? 8 : 4, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(chooseTableAdapter);
            chooseTableAdapter.setOnItemClickListener(this);

        } else {
            chooseTableAdapter.notifyDataSetChanged();
        }


    }


    /**
     * Passes only the position, which indexes datas. The dialog closes after every tap, whether or
     * not a listener is set.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (tableSlecteListener != null) {
            tableSlecteListener.onSelect(position);
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only forwards the click to BaseDialog.
        super.onClick(v);
    }

    /**
     * Sets the listener called from onItemClick; null stops the callbacks.
     */
    public void setStringListener(OnTableSlecteListener tableSlecteListener) {
        this.tableSlecteListener = tableSlecteListener;
    }

    public interface OnTableSlecteListener {
        void onSelect(int pos);
    }
}
