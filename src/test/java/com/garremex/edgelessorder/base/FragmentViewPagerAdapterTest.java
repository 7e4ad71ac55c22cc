package com.garremex.edgelessorder.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.base.ada.FragmentViewPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FragmentViewPagerAdapterTest {

    public static class PageFrg extends BaseFrg {
        int loads;

        @Override public int getFragmentLayoutId() { return R.layout.string_item; }
        @Override public BasePresenter initPresenter() { return null; }
        @Override public IBaseView getIBaseView() { return null; }
        @Override public void initView(View view) { }
        @Override public void loadData() { loads++; }
    }

    /** BaseFrg loads only once its page is the one shown: the adapter must deliver the visible hint. */
    @Test
    public void onlyTheShownPageLoads() {
        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(act);
        pager.setId(View.generateViewId());
        act.setContentView(pager);
        PageFrg first = new PageFrg(), second = new PageFrg();
        List<Fragment> pages = Arrays.<Fragment>asList(first, second);
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(act.getSupportFragmentManager(), pages, Arrays.asList("A", "B"));
        pager.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("B", adapter.getPageTitle(1));
        assertEquals(1, first.loads);
        assertEquals(0, second.loads);

        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, second.loads);
        assertEquals(1, first.loads);
    }
}
