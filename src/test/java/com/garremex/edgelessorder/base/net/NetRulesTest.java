package com.garremex.edgelessorder.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.base.net.bean.HttpResultBean;
import com.garremex.edgelessorder.http.entity.StoreEntity;
import com.garremex.edgelessorder.http.entity.UserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Observable;
import stubserver.Seller;
import stubserver.ShopServer;

/** Request encoding and reply decoding: what the app sends and how replies reach the observer. */
@RunWith(RobolectricTestRunner.class)
public class NetRulesTest {

    static HttpResultBean call(Observable observable) {
        HttpResultBean[] got = new HttpResultBean[1];
        RxUtils.netWork2Main(observable, new MyObserver<HttpResultBean>() {
            @Override
            public void onResult(HttpResultBean bean) {
                got[0] = bean;
            }
        });
        TestShop.waitFor(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void replyCodesReachTheObserver() {
        Seller seller = TestShop.login();
        // encrypted request with the stored login; encrypted reply decoded and parsed
        HttpResultBean ok = call(RetrofitHelp.getIns().getMyApi().storeMsg("seller"));
        assertEquals(200, ok.getStatus());
        assertEquals("Test Diner", ((StoreEntity) ok.getData()).getName());
        // 201 keeps its data; other codes become the error bean with the server's message
        Seller noStore = TestShop.seller(false);
        HttpResultBean created = call(RetrofitHelp.getIns().getLoginApi().getLogin(noStore.account, TestShop.PASSWORD, "d"));
        assertEquals(201, created.getStatus());
        assertEquals(noStore.token, ((UserEntity) created.getData()).getToken());
        HttpResultBean wrong = call(RetrofitHelp.getIns().getLoginApi().getLogin(noStore.account, "Nope12345", "d"));
        assertEquals("Wrong e-mail or password", wrong.getMsg());
        assertNull(wrong.getData());
        // the account logs in elsewhere: the old token answers -4
        ShopServer.db().newToken(seller);
        assertEquals(-4, call(RetrofitHelp.getIns().getMyApi().storeMsg("seller")).getStatus());
    }
}
