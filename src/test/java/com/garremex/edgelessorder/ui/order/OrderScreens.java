package com.garremex.edgelessorder.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garremex.edgelessorder.MainPhoneActivity;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.ui.main.frag.OrderFrag;
import com.garremex.edgelessorder.ui.main.frag.OrderStateFrag;
import com.garremex.edgelessorder.http.entity.order.OrderEntity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.OrderRoutes;

/** Opens the order screens as the app does, and finds their parts (test support, not a test). */
final class OrderScreens {

    /** The phone's main screen (stored login) showing its Orders page. */
    static MainPhoneActivity main() {
        MainPhoneActivity act = Robolectric.buildActivity(MainPhoneActivity.class).setup().get();
        ((ViewPager) act.findViewById(R.id.viewPage)).setCurrentItem(1);
        return act;
    }

    /** Shows the order tab of this type and returns its page once the load that showing it starts has ended. */
    static OrderStateFrag tab(MainPhoneActivity act, int type) {
        OrderStateFrag tab = page(act, type);
        SmartRefreshLayout refresh = tab.getView().findViewById(R.id.smart_layout);
        TestShop.waitFor(() -> tab.getUserVisibleHint() && !refresh.isRefreshing());
        return tab;
    }

    private static OrderStateFrag page(MainPhoneActivity act, int type) {
        OrderFrag orders = null;
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFrag) orders = (OrderFrag) f;
        }
        ((ViewPager) orders.getView().findViewById(R.id.viewPage)).setCurrentItem(type);
        for (Fragment f : orders.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("type") == type) return (OrderStateFrag) f;
        }
        throw new AssertionError("no tab " + type);
    }

    /** OrderDetailAct for this order, started as a list row tap starts it. */
    static OrderDetailAct detail(OrderRoutes.Order order) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", new Gson().fromJson(OrderRoutes.row(order), OrderEntity.class));
        bundle.putInt("type", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailAct.class);
        intent.putExtra("goodsList", bundle);
        intent.putExtra("type", 1);
        return Robolectric.buildActivity(OrderDetailAct.class, intent).setup().get();
    }

    static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.recycler);
    }

    /** Row count of a list (its adapter's data, the empty view aside). */
    static int rows(RecyclerView list) {
        return list == null || list.getAdapter() == null ? -1
                : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The view with this id in row i of the list. */
    static View child(RecyclerView list, int row, int id) {
        return item(list, row).findViewById(id);
    }

    /** Row i of the list, laid out. */
    static View item(RecyclerView list, int row) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }
}
