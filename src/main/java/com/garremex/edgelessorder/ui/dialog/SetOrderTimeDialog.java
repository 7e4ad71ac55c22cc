/*
 * Lets the user pick one preparation time from the integer array R.array.order_time and returns it
 * through OnOrderClickListener.confim. initData copies the array into orderTimeList and builds a
 * three-column grid adapter whose item clicks mark the selected position. The OK button reads that
 * position back, rejects -1 with a toast, and passes the value at that index before dismissing.
 * returnAdapter clears the selection so the dialog can be reused.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.adapter.OrderPerAdapter;
import com.garremex.edgelessorder.util.DevUtils;
import com.garremex.edgelessorder.utils.ScreenUtils;
import com.garremex.edgelessorder.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SetOrderTimeDialog extends BaseDialog {
    /**
     * These fields are filled by ButterKnife.bind in initView.
     */
    @BindView(R.id.time_recycler)
    RecyclerView time_recycler;
    @BindView(R.id.dialog_cancel)
    TextView dialog_cancel;
    @BindView(R.id.dialog_ok)
    TextView dialog_ok;
    OrderPerAdapter perAdapter;
    OnOrderClickListener orderClickListener;
    List<Integer> orderTimeList;

    public SetOrderTimeDialog(Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.set_order_dialog;
    }

    @Override
    protected void initWindow() {
        if (DevUtils.isPad(getContext())) {
            windowDeploy(ScreenUtils.dpToPx(getContext(), 450), -2, Gravity.CENTER);
        } else {
            windowDeploy(-1, -2, Gravity.CENTER);
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.y += dip2px(getContext(), 45);
        getWindow().setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetOrderTimeDialog.this.dismiss();
            }
        });
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means nothing is selected, which is the value the reuse path in initAdapter
                // sets.
                if (perAdapter.getSelectPos() == -1) {
                    ToastUtils.showShort(getContext(), getContext().getString(R.string.please_choose_meal_preparation_time));
                    return;
                }
                // The selected position indexes orderTimeList, so position 2 passes the third
                // array value. orderClickListener has to be set through setOnclick before OK is
                // pressed, because it is called without a null check.
                orderClickListener.confim(orderTimeList.get(perAdapter.getSelectPos()));
                SetOrderTimeDialog.this.dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        // Copies the resource array into a list that serves both the adapter and the lookup on OK.
        int[] times=getContext().getResources().getIntArray(R.array.order_time);
        orderTimeList = new ArrayList<>();
        for (int i=0;i<times.length;i++){
            orderTimeList.add(times[i]);
        }
        initAdapter();
    }

    private void initAdapter() {
        if (perAdapter == null) {
            perAdapter = new OrderPerAdapter(orderTimeList);
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            time_recycler.setLayoutManager(layoutManager);
            time_recycler.setAdapter(perAdapter);
            perAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    perAdapter.selectPos(position);
                }
            });
        } else {
            // When the adapter already exists, it is refreshed and its selection is cleared.
            perAdapter.notifyDataSetChanged();
            perAdapter.selectPos(-1);
        }
    }

    /**
     * Lets a caller reset the grid and its selection without rebuilding the dialog.
     */
    public void returnAdapter() {
        initAdapter();
    }

    public void setOnclick(OnOrderClickListener orderClickListener) {
        this.orderClickListener = orderClickListener;
    }

    public interface OnOrderClickListener {
        void confim(int time);
    }

}
