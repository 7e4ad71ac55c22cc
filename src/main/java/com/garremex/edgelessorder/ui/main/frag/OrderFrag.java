/*
 * Hosts a tabbed order list: five OrderStateFrag pages, each given its status index through a type
 * argument, shown in a ViewPager with tab titles from the order_state string array and opening on
 * the second tab. A closable tip banner starts in whatever state the layout gives it. It is shown
 * again whenever a string is posted on the rec_order_cancel_tip event, and its close button hides
 * it.
 */
package com.garremex.edgelessorder.ui.main.frag;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.base.BaseFrg;
import com.garremex.edgelessorder.base.BasePresenter;
import com.garremex.edgelessorder.base.IBaseView;
import com.garremex.edgelessorder.base.ada.FragmentViewPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

public class OrderFrag extends BaseFrg {
    @BindView(R.id.styleChoice_tab)
    SlidingTabLayout styleChoice_tab;
    @BindView(R.id.viewPage)
    ViewPager viewPager;
    @BindView(R.id.flTip)
    View flTip;

    @Override
    public void initView(View v) {
        // Views must be bound before initFrag and the listeners below run, since they all use the
        // bound fields.
        ButterKnife.bind(this, v);
        initFrag();
        flTip.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                flTip.setVisibility(View.GONE);
                v.setEnabled(true);
            }
        });
        // Passing this as the lifecycle owner ties the observer to the fragment; the posted value
        // is ignored, and only the event itself matters.
        LiveEventBus.get("rec_order_cancel_tip", String.class).observe(
                this, new Observer<String>() {
                    @Override
                    public void onChanged(String o) {
                        flTip.setVisibility(View.VISIBLE);
                    }
                }
        );
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.frag_order;
    }

    @Override
    public void loadData() {

    }

    private void initFrag() {
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(getFrg(0));
        mFragments.add(getFrg(1));
        mFragments.add(getFrg(2));
        mFragments.add(getFrg(3));
        mFragments.add(getFrg(4));
        List<String> title = new ArrayList<>();
        for (String m : getResources().getStringArray(R.array.order_state)) {
            error("cdscgyduscgdsdscds", "m: " + m);
            title.add(m);
        }
        // With five pages and a limit of four on either side, every page stays alive whichever tab
        // is open, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        FragmentViewPagerAdapter fragmentVpaddapter = new FragmentViewPagerAdapter(
                this.getChildFragmentManager(), 
                mFragments,
                title);
        viewPager.setAdapter(fragmentVpaddapter);
        styleChoice_tab.setViewPager(viewPager);
        // Index 1 is the page built with type 1.
        viewPager.setCurrentItem(1);
    }

    private Fragment getFrg(int i) {
        Fragment fragment = new OrderStateFrag();
        Bundle bundle = new Bundle();
        // Each page gets its index under the key type in its arguments, with values 0 through 4.
        bundle.putInt("type", i);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public IBaseView getIBaseView() {
        return null;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
