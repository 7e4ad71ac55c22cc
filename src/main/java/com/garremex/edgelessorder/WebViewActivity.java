/*
 * Shows a web page inside the app. initView reads the "url" and "title" extras, turns the URL into
 * a full address with a lang parameter and sets up the title bar. init then configures the
 * WebView, loads the page and installs handlers for link clicks, the back key and load progress.
 * The title bar's left action closes differently on a pad than on a phone.
 */
package com.garremex.edgelessorder;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aries.ui.view.title.TitleBarView;
import com.garremex.edgelessorder.base.BasePresenter;
import com.garremex.edgelessorder.base.BaseTitleAct;
import com.garremex.edgelessorder.base.IBaseView;
import com.garremex.edgelessorder.util.DevUtils;
import com.garremex.edgelessorder.utils.layout.SlidingLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class WebViewActivity extends BaseTitleAct implements View.OnClickListener {
    private WebView webView;
    private String urlstr;
    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    String title;

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The "url" extra is required: if it is absent, getStringExtra gives null and the contains
        // call below throws NullPointerException.
        urlstr = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // A value without "://" is treated as a path under the server base, taken from the
        // shop.server system property or else the default. For example, orders/list becomes base +
        // orders/list?lang=xx, and page?id=3 becomes base + page?id=3&lang=xx, where xx is MyApp's
        // local language.
        if (!urlstr.contains("://")) {
            if (urlstr.indexOf("?") == -1) {
                urlstr = System.getProperty("shop.server", "https://order.shopfront.example/") + urlstr + "?lang=" + MyApp.getInstance().getLocalLanguage();
            } else {
                urlstr = System.getProperty("shop.server", "https://order.shopfront.example/") + urlstr + "&lang=" + MyApp.getInstance().getLocalLanguage();
            }
        } else {
            urlstr = urlstr + (urlstr.indexOf("?") == -1 ? "?lang=" : "&lang=") + MyApp.getInstance().getLocalLanguage();
        }
        Log.d("bdshucgdsuycgdcds", "url: " + urlstr);
        initTitle();
        init();
        SlidingLayout rootView = new SlidingLayout(this);
        rootView.bindActivity(this);
    }

    private void initTitle() {
        titleBar.setTitleMainText(title);
        titleBar.setBgColor(getResources().getColor(R.color.apptheme));
        titleBar.setOnLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a pad the activity is not finished: it posts null on KEY_CLOSE_Frag and
                // leaves the closing to whatever observes that key. On a phone it simply finishes.
                if (DevUtils.isPad(mContext)) {
                    LiveEventBus.get(RxCode.KEY_CLOSE_Frag, String.class).post(null);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public IBaseView getIBaseView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    private void init() {
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        webView = (WebView) findViewById(R.id.webView);
        webView.reload();
        // 获取设置的参数
        WebSettings websettings = webView.getSettings();
        // 使能JavaScript
        websettings.setJavaScriptEnabled(true);
        // 清除缓存
        webView.clearCache(true);
        // 删除所有跟踪历史记录
        webView.clearHistory();
        webView.requestFocus();
        websettings = webView.getSettings();
        // 使能数据库
        websettings.setDatabaseEnabled(true);
        //设置缓存路径
        String cachePath = this.getApplicationContext().getCacheDir().getAbsolutePath() + "/webcache";
        websettings.setAppCachePath(cachePath);
        websettings.setDatabasePath(cachePath);
        // 支持JavaScript
        websettings.setJavaScriptEnabled(true);
        websettings.setDomStorageEnabled(true);
        // JavaScript in file: pages may not read other file: URLs or content from any other
        // origin.
        websettings.setAllowUniversalAccessFromFileURLs(false);
        websettings.setAllowFileAccessFromFileURLs(false);
        Log.d("vfdvbfgbfjdb", "urlstr: " + urlstr);
        webView.loadUrl(urlstr);

        webView.setWebViewClient(new WebViewClient() {


            //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("vfdvbfgbfjdb", "url: " + url);
                //如果不需要其他对点击链接事件的处理返回true，否则返回false
                if (url == null) return false;

                if (!url.startsWith("https") && !url.startsWith("HTTP")) {
                    try {
                        if (url.startsWith("weixin://")//微信
                                || url.startsWith("alipays://")//支付宝
                                || url.startsWith("mailto:")//邮箱
                                || url.startsWith("tel:")//电话
                                || url.startsWith("uhome://")
                                || url.startsWith("baiduboxlite://")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                        // Falling back to false hands the URL to the WebView itself.
                        return false;
                    }
                }

                //处理http和https开头的url

                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                Log.d("vfdvjfdvfvd", "hittestresult: " + hitTestResult);
                // With no hit-test result the URL is dropped; otherwise the WebView loads it in
                // place.
                if (hitTestResult == null) {
                    return true;
                }
                return false;
            }
        });
        //返回上一页
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Back is consumed, and only while the page history allows
                // going back. In every other case, returning false passes the key on to the
                // activity's own back handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    Log.d("xdscdcscerercxcc", "1");
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        Log.d("xdscdcscerercxcc", "webView.canGoBack(): " + webView.canGoBack());
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 and shown again when a later load reports a lower
                // value, so it reappears for each new page.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (View.GONE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    }
                    progressBar.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }

        });
    }

    @Override
    public void onClick(View v) {
    }
}
