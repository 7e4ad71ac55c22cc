/*
 * Hosts an order detail screen: it picks one of two detail fragments from the launching intent and
 * forwards that intent's "goodsList" bundle to it. It also listens for "PRINTER_ORDER" events
 * carrying an OrderEntity and opens the print dialog, but only while this activity is in front.
 */
package com.garremex.edgelessorder.ui.order;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.http.entity.order.OrderEntity;
import com.garremex.edgelessorder.ui.order.frag.NewOrderDetilFrag;
import com.garremex.edgelessorder.ui.order.frag.OrderDetailFrag;
import com.garremex.edgelessorder.utils.AppManager;
import com.garremex.edgelessorder.xprinter.BasePrintActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class OrderDetailAct extends BasePrintActivity {
    @BindView(R.id.flRoot)
    ViewGroup flRoot;

    @Override
    public int getLayoutId() {
        // The keyboard-fit flag is set here, before the layout id is returned, so it is already in
        // place when the base class sets up the window.
        setCanFitKeyboard(true);
        return R.layout.act_order_detail;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Observing with this activity as the lifecycle owner stops delivery once the activity is
        // destroyed.
        LiveEventBus.get("PRINTER_ORDER", OrderEntity.class).observe(this, new Observer<OrderEntity>() {
            @Override
            public void onChanged(OrderEntity orderEntity) {
                // Several screens can observe the same event key, so only the activity currently
                // on top reacts. This keeps one event from opening several dialogs.
                if (AppManager.getAppManager().isTopActivity(OrderDetailAct.this)) {
                    showBtDialog(orderEntity);
                }
            }
        });
    }

    @Override
    public void loadData() {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        Fragment detailFrag = null;
        // A "type" of 1 selects NewOrderDetilFrag. A missing extra reads as 0, and 0 or any other
        // value selects OrderDetailFrag.
        if (getIntent().getIntExtra("type", 0) == 1) {
            detailFrag = new NewOrderDetilFrag();
        } else {
            detailFrag = new OrderDetailFrag();
        }
        detailFrag.setArguments(getIntent().getBundleExtra("goodsList"));
        // commitAllowingStateLoss commits even after state has been saved, so no
        // IllegalStateException is thrown. The fragment can then be lost if the activity is
        // recreated.
        beginTransaction.add(R.id.flRoot, detailFrag, "orderDetail").commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
