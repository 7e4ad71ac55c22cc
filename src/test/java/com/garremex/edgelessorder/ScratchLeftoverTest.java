package com.garremex.edgelessorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garremex.edgelessorder.adapter.*;
import com.garremex.edgelessorder.bean.AttrBean;
import com.garremex.edgelessorder.bean.GoodsBean;
import com.garremex.edgelessorder.http.entity.order.OrderEntity;
import com.garremex.edgelessorder.test.TestFrag1;
import com.garremex.edgelessorder.test.TestFrag2;
import com.garremex.edgelessorder.ui.dialog.ChooseAeraDialog;
import com.garremex.edgelessorder.ui.dialog.ChooseAttrsProDia;
import com.garremex.edgelessorder.ui.dialog.OrderSuccssDialog;
import com.garremex.edgelessorder.ui.view.*;
import com.garremex.edgelessorder.utils.CustomLinearLayout;
import com.garremex.edgelessorder.utils.dialog.ConturyAdapter;
import com.garremex.edgelessorder.utils.dialog.CustomProgressDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScratchLeftoverTest {

    @org.junit.Before public void log() { org.robolectric.shadows.ShadowLog.stream = System.out; }

    static TestActivity open() {
        TestShop.login();
        return Robolectric.buildActivity(TestActivity.class).setup().get();
    }

    static RecyclerView rows(Activity a, RecyclerView.Adapter<?> ad) {
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        ((ViewGroup) a.findViewById(android.R.id.content)).addView(rv, new FrameLayout.LayoutParams(-1, -1));
        rv.setAdapter(ad);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    @Test
    public void testActivity() {
        TestActivity a = open();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("left"));
        a.findViewById(R.id.text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tetete10", ((TextView) a.findViewById(R.id.text)).getText().toString());
        a.findViewById(R.id.btnRemove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("right"));
        a.getSupportFragmentManager().beginTransaction().add(R.id.llRight, new TestFrag2(), "f2").commitNow();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("f2").getView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals("tetete100", ((TextView) a.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void dialogs() {
        TestActivity a = open();
        ChooseAttrsProDia d1 = new ChooseAttrsProDia(a);
        d1.show();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = d1.findViewById(R.id.attr_recycler);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 2000);
        assertEquals(3, rv.getChildCount());
        assertEquals(4, ((ViewGroup) rv.getChildAt(0).findViewById(R.id.radio_layout)).getChildCount());

        ChooseAeraDialog d2 = new ChooseAeraDialog(a);
        String[] got = new String[1];
        d2.setLinstener(s -> got[0] = s);
        d2.show();
        RecyclerView rv2 = d2.findViewById(R.id.recycler_view);
        rv2.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv2.layout(0, 0, 1080, 2000);
        assertTrue(rv2.getAdapter().getItemCount() > 10);
        rv2.getChildAt(0).performClick();
        assertTrue(got[0].startsWith("+"));
        assertFalse(d2.isShowing());

        boolean[] ok = new boolean[1];
        OrderSuccssDialog d3 = new OrderSuccssDialog(a, "Order placed");
        d3.setiDialogListener(new com.garremex.edgelessorder.ui.dialog.inter.IDialogListener() {
            @Override public void onConfirm() { ok[0] = true; }
            @Override public void onCancle() { }
        });
        d3.showNotCancle();
        assertEquals("Order placed", ((TextView) d3.findViewById(R.id.tv_content)).getText().toString());
        d3.findViewById(R.id.imgClose).performClick();
        assertTrue(ok[0]);

        CustomProgressDialog d4 = new CustomProgressDialog(a, "Loading");
        d4.show();
        d4.setMessage("Wait");
        assertEquals("Wait", ((TextView) d4.findViewById(R.id.tipTextView)).getText().toString());
        d4.setKeyBack(k -> true);
        d4.dismiss();
    }

    @Test
    public void adapters() throws Exception {
        TestActivity a = open();
        List<AttrBean> attrs = new ArrayList<>(Arrays.asList(new AttrBean("Large", 2), new AttrBean("Small", 0), new AttrBean("", 0), new AttrBean("X", 1)));
        RecyclerView rv = rows(a, new AddGgAda(attrs));
        assertEquals(3, rv.getChildCount());
        assertEquals("$2.0--Large", ((TextView) rv.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        AddGgAda sel = new AddGgAda(attrs, true);
        rv = rows(a, sel);
        assertTrue(rv.getChildAt(0).findViewById(R.id.root).isSelected());

        AddGgNewAdapter n1 = new AddGgNewAdapter(attrs, true);
        rv = rows(a, n1);
        assertEquals(4, rv.getChildCount());
        assertEquals(View.VISIBLE, rv.getChildAt(2).findViewById(R.id.imgAdd).getVisibility());
        rows(a, new AddGgNewAdapter(attrs, false));

        rv = rows(a, new AddStyleAda(attrs));
        assertEquals("Small", ((TextView) rv.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
        AddStyleAda s2 = new AddStyleAda(attrs, true);
        rv = rows(a, s2);
        assertTrue(rv.getChildAt(0).findViewById(R.id.root).isSelected());
        assertFalse(rv.getChildAt(1).findViewById(R.id.root).isSelected());

        List<OrderEntity> orders = new Gson().fromJson("[{\"sno\":\"A1\",\"status\":1,\"total\":12.5,\"phone\":\"555\",\"email\":\"a@b.c\",\"table_num\":\"4\",\"createtime\":\"1700000000\",\"select\":true},"
                + "{\"sno\":\"A2\",\"status\":2,\"total\":3,\"table_num\":\"0\"},{\"sno\":\"A3\",\"status\":6},{\"sno\":\"A4\",\"status\":5},{\"sno\":\"A5\",\"status\":3}]",
                new TypeToken<List<OrderEntity>>() { }.getType());
        rv = rows(a, new ChooseOrderAdapter(orders, false));
        assertEquals(5, rv.getChildCount());
        assertTrue(rv.getChildAt(0).findViewById(R.id.view).isSelected());
        assertEquals("$12.5", ((TextView) rv.getChildAt(0).findViewById(R.id.tvtoatalmoney)).getText().toString());
        rows(a, new ChooseOrderAdapter(orders, true));

        rv = rows(a, new TableStringAdpter(Arrays.asList("T1", "T2")));
        assertEquals("T2", ((TextView) rv.getChildAt(1).findViewById(R.id.table_num)).getText().toString());

        StringAdapter sa = new StringAdapter(Arrays.asList("a", "b"));
        sa.setSelect(true, 1);
        rows(a, sa);
        rows(a, new ConturyAdapter(Arrays.asList("a", "b")));
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        rv = rows(a, new BtPrinterAdapter(Arrays.asList(bt.getRemoteDevice("00:11:22:33:44:55"))));
        assertEquals(1, rv.getChildCount());

        List<GoodsBean> goods = new Gson().fromJson("[{\"name\":\"Soup\",\"price\":2.5,\"num\":2,\"is_attribute\":1,\"attr\":[{\"title\":\"Size\",\"productAttr\":[{\"ap_name\":\"L\",\"extprice\":1}]}]},{\"name\":\"Tea\",\"price\":1,\"num\":1}]",
                new TypeToken<List<GoodsBean>>() { }.getType());
        rv = rows(a, new OrdersItemAda(goods, "$"));
        assertEquals(2, rv.getChildCount());
        rv = rows(a, new OrdersItemAda2(true, goods, "$"));
        assertEquals(2, rv.getChildCount());
        rows(a, new OrdersItemAda2(false, goods, "$", true, true));
    }

    @Test
    public void views() {
        TestActivity a = open();
        FrameLayout host = new FrameLayout(a);
        ((ViewGroup) a.findViewById(android.R.id.content)).addView(host, new FrameLayout.LayoutParams(-1, -1));
        List<String> imgs = Arrays.asList("http://127.0.0.1/1.png", "http://127.0.0.1/2.png", "http://127.0.0.1/3.png");
        for (int n : new int[]{1, 2, 3, 4, 5}) {
            NineImgView2 v2 = new NineImgView2(a);
            host.addView(v2, new FrameLayout.LayoutParams(1000, -2));
            v2.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            v2.layout(0, 0, 1000, 2000);
            List<String> l = new ArrayList<>();
            for (int i = 0; i < n; i++) l.add(imgs.get(i % 3));
            v2.setImgs(l);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            v2.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            v2.layout(0, 0, 1000, 2000);
            assertEquals(n == 1 ? 1 : n == 3 ? 3 : 1, v2.getChildCount());
            NineImgView v1 = new NineImgView(a);
            host.addView(v1, new FrameLayout.LayoutParams(1000, -2));
            v1.setImgs(l);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        }
        EdittextWithErrorPro e = new EdittextWithErrorPro(a, Robolectric.buildAttributeSet().addAttribute(R.attr.ewep9ErrorText, "Wrong").addAttribute(R.attr.ewep3Hint, "Name").build());
        host.addView(e);
        assertEquals("Wrong", e.getTvText());
        e.showErrorText();
        assertEquals(View.VISIBLE, e.getErrorText().getVisibility());
        host.addView(new MyNiceImageView(a, Robolectric.buildAttributeSet().addAttribute(R.attr.mnivIsSquare, "true").build(), 0));
        host.addView(new ActionDoneEidtTextView(a));
        host.addView(new MyLinearLayout(a));
        host.addView(new NoscrollViewPage(a));
        host.addView(new CustomLinearLayout(a));
        new com.garremex.edgelessorder.util.PictureSelectorUtils().initPictureSelector(
                com.luck.picture.lib.PictureSelector.create(a).openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage()), false, true);
    }

    public static class NoTitle extends com.garremex.edgelessorder.base.BaseMvpNoTitleAct<com.garremex.edgelessorder.base.BasePresenter> {
        @Override public int getLayoutId() { return R.layout.test_frag2; }
        @Override public void initView() { }
        @Override public void loadData() { }
        @Override public com.garremex.edgelessorder.base.BasePresenter initPresenter() { return null; }
        @Override public com.garremex.edgelessorder.base.IBaseView getIBaseView() { return null; }
    }

    @Test
    public void baseAndLoading() {
        TestShop.login();
        NoTitle a = Robolectric.buildActivity(NoTitle.class).setup().get();
        assertNotNull(a.findViewById(android.R.id.content));
        assertNotNull(android.view.LayoutInflater.from(a).inflate(R.layout.loading, null));
        new com.garremex.edgelessorder.ui.loadsir.LoadingCallBack();
    }

    @Test
    public void manifestHasEveryActivity() throws Exception {
        File root = new File("/tmp/build-left/classes");
        List<String> missing = new ArrayList<>();
        List<String> all = new ArrayList<>();
        walk(root, root, all);
        List<String> checked = new ArrayList<>();
        for (String cn : all) {
            Class<?> c;
            try { c = Class.forName(cn, false, getClass().getClassLoader()); } catch (Throwable t) { continue; }
            if (!Activity.class.isAssignableFrom(c) || java.lang.reflect.Modifier.isAbstract(c.getModifiers())) continue;
            checked.add(c.getSimpleName());
            try {
                RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(new ComponentName("com.garremex.edgelessorder", cn), 0);
            } catch (Exception ex) { missing.add(cn); }
        }
        System.out.println("ACTIVITIES MISSING: " + missing + " of " + checked);
        assertTrue(missing.toString(), missing.isEmpty());
    }

    static void walk(File root, File f, List<String> out) {
        if (f.isDirectory()) { for (File c : f.listFiles()) walk(root, c, out); return; }
        String p = root.toPath().relativize(f.toPath()).toString();
        if (p.startsWith("com/garremex/edgelessorder/") && p.endsWith(".class") && !p.contains("$"))
            out.add(p.substring(0, p.length() - 6).replace('/', '.'));
    }
}
