/*
 * Shows a paged, pull-to-refresh list of order evaluations and lets the user pin, delete, expand
 * or reply to an entry. loadData starts a refresh, and the refresh and load-more listeners set
 * page and ISESH before calling getData. getData fills the shared orderList, which initAdapter
 * wraps once and afterwards only notifies. Tapping reply records replyId and pos and opens the
 * input overlay with the keyboard. A layout listener then sizes a spacer to the keyboard, and
 * moveRecyView scrolls the tapped item clear of the input after a delay. Sending posts the reply
 * and reloads from page 1, and a tap outside the input region closes the overlay.
 */
package com.garremex.edgelessorder.ui.order;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.adapter.OrderEvaluationAdapter;
import com.garremex.edgelessorder.base.BasePresenter;
import com.garremex.edgelessorder.base.BaseTitleAct;
import com.garremex.edgelessorder.base.IBaseView;
import com.garremex.edgelessorder.base.net.MyObserver;
import com.garremex.edgelessorder.base.net.bean.HttpResultBean;
import com.garremex.edgelessorder.base.net.bean.PageBean;
import com.garremex.edgelessorder.bean.OrderEvaluationBean;
import com.garremex.edgelessorder.http.model.OrderModel;
import com.garremex.edgelessorder.ui.dialog.OneStringCofimDialog;
import com.garremex.edgelessorder.util.GlideEngine;
import com.garremex.edgelessorder.utils.MaxTextLengthFilter;
import com.garremex.edgelessorder.utils.ScreenUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class OrderEvaluationActivity extends BaseTitleAct {
    @BindView(R.id.order_recyclerview)
    RecyclerView order_recyclerview;
    @BindView(R.id.la_reply)
    LinearLayout la_reply;
    @BindView(R.id.et_reply)
    EditText et_reply;
    @BindView(R.id.comment_view_botton)
    View comment_view_botton;
    @BindView(R.id.la_reply_mast)
    View la_reply_mast;
    @BindView(R.id.smart_layout)
    SmartRefreshLayout smart_layout;
    @BindView(R.id.btn_send)
    RadiusTextView btn_send;

    private OrderModel orderModel;
    /**
     * One-based page to request; load-more raises it before the request and getData lowers it
     * again if that request fails.
     */
    private int page = 1;
    /**
     * True when the next response replaces orderList (refresh, send, pin) and false when it is
     * appended (load-more).
     */
    private boolean ISESH = true;
    List<OrderEvaluationBean> orderList;
    OrderEvaluationAdapter orderEvaluationAdapter;
    /**
     * Id of the entry last tapped for reply or delete; the send button and the delete dialog both
     * read it when they fire, not when the tap happens.
     */
    private int replyId = 0;
    private OneStringCofimDialog oneStringCofimDialog;
    /**
     * Line count of the reply box seen last; showReplyEt resets it to 1.
     */
    private int etLine = 1;
    private int pos;
    /**
     * Captured once in initView and used for the footer spacer height and the touch region in
     * isClickEt.
     */
    private int screenWidthEdit, screenHeightEdit;
    private int naviBarH = 0;
    private boolean isShow = false;
    /**
     * Keyboard height in pixels from the layout listener; moveRecyView adds it to the overlay
     * height.
     */
    private int heightDifference = 0;
    /**
     * Keyboard height applied last, so an unchanged value skips the relayout.
     */
    private int heightEmotion = 0;


    /**
     * No presenter is used; every request goes through orderModel directly.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public IBaseView getIBaseView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_evaluation;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidthEdit = dm.widthPixels;
        screenHeightEdit = dm.heightPixels;
        orderModel = new OrderModel();
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content is read before the box is cleared below, so the request still carries
                // the typed text; empty text sends nothing.
                String content = et_reply.getText().toString();
                if (TextUtils.isEmpty(content)) return;
                // Drops the half-screen spacer that moveRecyView added while the reply box was
                // open.
                if (orderEvaluationAdapter != null && orderEvaluationAdapter.getFooterLayout() != null) {
                    orderEvaluationAdapter.removeAllFooterView();
                }
                la_reply_mast.setVisibility(View.GONE);
                et_reply.setText("");
                toggleSoftInput(et_reply, false);
                showLoading("", false);
                // replyId is whichever entry was tapped last for reply or delete.
                orderModel.orderReply(replyId, 1, content, new MyObserver<HttpResultBean>() {
                    @Override
                    public void onResult(HttpResultBean bean) {
                        if (bean.isSuccess()) {
                            // On success the list is reloaded from the first page, replacing it,
                            // which also clears the loading indicator.
                            ISESH = true;
                            page = 1;
                            getData();
                        } else {
                            showError(bean);
                        }
                    }
                }, bindToLifecycle());
            }
        });

        et_reply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Repositions only when the line count changes and had not yet passed 3. Example:
                // etLine 3 and the text wraps to 4, so etLine becomes 4 and later changes are
                // ignored until a new reply resets it to 1.
                if (etLine != et_reply.getLineCount() && etLine <= 3) {
                    etLine = et_reply.getLineCount();
                    // Only moves the list while the reply overlay is open.
                    if (la_reply_mast.getVisibility() == View.VISIBLE) {
                        moveRecyView(pos);
                    }
                }
            }
        });

        et_reply.setFilters(new InputFilter[]{new MaxTextLengthFilter(mContext,150)});
    }

    @Override
    public void loadData() {
        // The adapter keeps this same list instance, so getData and orderSetDel change it in place
        // and a notify is enough to show the change.
        orderList = new ArrayList<>();

        smart_layout.autoRefresh();
        smart_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ISESH = true;
                page = 1;
                getData();
            }
        });
        smart_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; getData rolls it back on failure.
                ISESH = false;
                page++;
                getData();
            }
        });
    }

    /**
     * Reads page and ISESH when the response arrives, not when the request is sent, so whatever
     * values they hold at that moment decide the paging.
     */
    private void getData() {
        orderModel.orderEvaluationList(page, "all", new MyObserver<HttpResultBean<PageBean<OrderEvaluationBean>>>() {
            @Override
            public void onResult(HttpResultBean<PageBean<OrderEvaluationBean>> bean) {
                // Every response clears the loading indicator, including those started by send and
                // pin.
                cancleLoading();
                if (bean.isSuccess() && bean.getData() != null) {
                    // The total is compared with the page number. Example: total 3 leaves
                    // load-more on for pages 1 and 2 and turns it off at page 3.
                    if (page == bean.getData().getTotal()) {
                        smart_layout.setEnableLoadMore(false);
                    } else smart_layout.setEnableLoadMore(true);
                    // The list is cleared only after a successful response, so a failed refresh
                    // keeps the old entries.
                    if (ISESH) {
                        orderList.clear();
                    }
                    // A null or empty page adds nothing; after a refresh that leaves the list
                    // empty.
                    if (bean.getData().getData() != null && bean.getData().getData().size() != 0) {
                        orderList.addAll(bean.getData().getData());
                    }

                    if (orderEvaluationAdapter != null) {
                        orderEvaluationAdapter.setNoMore();
                    }

                    initAdapter();
                } else if (!ISESH) {
                    page--;
                }
                // Both are called on every response, so whichever indicator is running stops.
                smart_layout.finishLoadMore();
                smart_layout.finishRefresh();
            }
        }, bindToLifecycle());
    }

    private void initAdapter() {

        // The first call builds the adapter, layout manager and click handling around orderList;
        // later calls only notify.
        if (orderEvaluationAdapter == null) {
            orderEvaluationAdapter = new OrderEvaluationAdapter(orderList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            order_recyclerview.setLayoutManager(linearLayoutManager);
            order_recyclerview.setAdapter(orderEvaluationAdapter);
            // Only these child ids reach the switch below.
            orderEvaluationAdapter.addChildClickViewIds(R.id.tv_top, R.id.tv_delete, R.id.tv_showmore, R.id.tv_reply);
            orderEvaluationAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.tv_top:
                            orderSetTop(orderList.get(position).getId());
                            break;
                        case R.id.tv_delete:
                            // The id and position are stored in fields because the dialog callback
                            // reads them when it is confirmed.
                            replyId = orderList.get(position).getId();
                            pos = position;
                            showDeleteDialog();
                            break;
                        case R.id.tv_showmore:
                            orderEvaluationAdapter.setMore(position);
                            break;
                        case R.id.tv_reply:
                            replyId = orderList.get(position).getId();
                            pos = position;
                            // Resets the line tracking so the text watcher follows the new reply
                            // from one line.
                            etLine = 1;
                            showReplyEt(position);
                            break;
                    }
                }
            });
        } else {
            orderEvaluationAdapter.notifyDataSetChanged();
        }

    }

    //删除回复的方法
    private void orderSetDel(int id, int pos) {
        showLoading("", false);
        orderModel.orderDeleteReply(id, new MyObserver<HttpResultBean>() {
            @Override
            public void onResult(HttpResultBean bean) {
                cancleLoading();
                if (bean.isSuccess()) {
                    // Removes the entry locally by the position stored at tap time instead of
                    // reloading the list.
                    orderList.remove(pos);
                    initAdapter();
                } else {
                    showError(bean);
                }
            }
        }, bindToLifecycle());
    }

    //评价置顶
    private void orderSetTop(int id) {

        showLoading("", false);
        orderModel.orderTop(id, new MyObserver<HttpResultBean>() {
            @Override
            public void onResult(HttpResultBean bean) {
                // On success the list is reloaded from page 1 to show the new order; the loading
                // indicator is cleared by getData's response.
                if (bean.isSuccess()) {
                    ISESH = true;
                    page = 1;
                    getData();
                } else {
                    showError(bean);
                }
            }
        }, bindToLifecycle());
    }

    //删除评价二次确认弹窗
    private void showDeleteDialog() {
        // The dialog is built once and its callback reads replyId and pos at confirm time, so it
        // deletes the entry tapped most recently.
        if (oneStringCofimDialog == null) {
            oneStringCofimDialog = new OneStringCofimDialog(getString(R.string.delete), this, new OneStringCofimDialog.OnSelectLintener() {
                @Override
                public void onSelected() {
                    orderSetDel(replyId, pos);
                    oneStringCofimDialog.dismiss();
                }
            });
        }
        oneStringCofimDialog.show();
    }


    /**
     * Wraps each URL in a LocalMedia and opens the external preview at index pos within urls.
     */
    public void showBigPic(int pos, List<String> urls) {
        List<LocalMedia> img = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            LocalMedia file = new LocalMedia();
            file.setPath(urls.get(i));
            img.add(file);
        }
        PictureSelector.create(getMyAct())
                .themeStyle(R.style.picstyle)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(pos, img);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts 0 to any LiveEventBus observers of "key_store_reply" when the screen is destroyed.
        LiveEventBus.get("key_store_reply", Integer.class).post(0);
    }

    /**
     * Refreshed each time the reply box opens, so the layout listener subtracts the navigation bar
     * only while it is actually shown.
     */
    private void initNaviBarH() {
        isShow = ScreenUtils.isNavigationBarShow(getMyAct());
        naviBarH = ScreenUtils.getNavBarH(OrderEvaluationActivity.this);
    }

    int inputHight;
    /**
     * Single-element array holding the scroll offset; a case that assigns nothing leaves the
     * previous offset in place.
     */
    int[] listMoveHight = {0};
    /**
     * Created and registered on the first showReplyEt; later calls reuse it, so it stays
     * registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener replyLayoutListener;

    /**
     * 显示或隐藏输入法
     */
    public void toggleSoftInput(EditText edit, boolean isOpen) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (isOpen) {
                et_reply.requestFocus();
                imm.showSoftInput(et_reply, InputMethodManager.SHOW_FORCED);
            } else {
                imm.hideSoftInputFromWindow(edit.getApplicationWindowToken(), 0);
                orderEvaluationAdapter.notifyDataSetChanged();
                Log.d("vdfvfdvbgfbgbr", "7");
                Log.d("sdcdscdcdscsd", "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //根据键盘弹起的高度来动态调整 编辑框的高度
    public void showReplyEt(int position) {
        // The navigation bar state must be current before the layout listener computes the
        // keyboard height.
        initNaviBarH();
        fristItem = 0;
        la_reply_mast.setVisibility(View.VISIBLE);
        la_reply_mast.setFocusable(true);
        la_reply_mast.setFocusableInTouchMode(true);
        la_reply_mast.requestFocus();
        et_reply.requestFocus();
        et_reply.setVisibility(View.VISIBLE);
        toggleSoftInput(et_reply, true);
        if (replyLayoutListener == null) {
        replyLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.d("xdscdscdscsd", "xdsc");
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int drow = getWindow().getDecorView().getRootView().getHeight();
                if (isShow) {
                    // Keyboard height is the root height minus the visible frame bottom, less the
                    // bar when shown. Example: root 2340, bottom 1400, bar 120 gives 820.
                    heightDifference = drow - rect.bottom - naviBarH;
                } else {
                    heightDifference = drow - rect.bottom;
                }
                if (heightDifference == 0) {
                    et_reply.getText().toString();
                }

                // Setting the spacer's layout params triggers another layout pass, and this check
                // stops the listener from reapplying the same height.
                if (heightEmotion == heightDifference) {
                    return;
                }
                heightEmotion = heightDifference;

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) comment_view_botton.getLayoutParams();
                // The spacer takes the keyboard height so the input sits just above the keyboard;
                // a closed keyboard gives 0 and collapses it.
                params.height = heightDifference;
                comment_view_botton.setLayoutParams(params);
                if (!Build.VERSION.RELEASE.equals("4.4.4")) {
                    comment_view_botton.setVisibility(View.VISIBLE);
                }
            }
        };
        et_reply.getViewTreeObserver().addOnGlobalLayoutListener(replyLayoutListener);
        }
        // Runs on every call, whether or not the listener was just created.
        moveRecyView(position);
    }

    private volatile int fristItem = 0;
    int hight = 0;

    /**
     * Waits 1000 ms so the keyboard and spacer heights are in place, then scrolls the item at
     * postion clear of the input. The item must still be laid out, since findViewByPosition is
     * dereferenced without a check.
     */
    private void moveRecyView(int postion) {
        et_reply.postDelayed(new Runnable() {
            @Override
            public void run() {
                int drow = getWindow().getDecorView().getRootView().getHeight();
                LinearLayoutManager linearLayoutManager;
                Log.d("saxsaxasasx", "postion: " + postion);
                orderEvaluationAdapter.getViewByPosition(postion, R.id.con_item).measure(0, 0);
                int itemHeight = orderEvaluationAdapter.getViewByPosition(postion, R.id.con_item).getMeasuredHeight();
                linearLayoutManager = (LinearLayoutManager) order_recyclerview.getLayoutManager();
                int itemTopHight = linearLayoutManager.findViewByPosition(postion).getTop();//item 和 距离顶部的距离
                int itemBottomToTop = linearLayoutManager.findViewByPosition(postion).getBottom();
                int itemBottomHight = drow - linearLayoutManager.findViewByPosition(postion).getBottom();

                int[] inputTopHight = new int[2];
                la_reply_mast.measure(0, 0);
                // Room the input needs: the overlay's measured height plus the keyboard height.
                int inputMastHight = la_reply_mast.getMeasuredHeight() + heightDifference;
                inputHight = et_reply.getMeasuredHeight();
                et_reply.getLocationOnScreen(inputTopHight);//输入框和屏幕顶部的距离
                View fistItemView = linearLayoutManager.findViewByPosition(postion);
                int[] location = new int[2];
                fistItemView.getLocationOnScreen(location);
                int bottom = location[1] + fistItemView.getHeight();
                Log.d("sccfdscedwfcerfeverferf", "inputTopHight[0]: " + inputTopHight[1]);
                Log.d("sccfdscedwfcerfeverferf", "itemBottomToTop: " + bottom);
                Log.d("sccfdscedwfcerfeverferf", "itemTopHight: " + itemTopHight);
                // A positive offset scrolls content up. Example: item bottom 1500 and input top
                // 1200 give 300, so the item rises by 300.
                if (itemTopHight >= 0) {//当item顶部在屏幕内
                    //当item底部低于输入框顶部时，item被输入框覆盖，向上移动两者的差值
                    if (bottom > inputTopHight[1]) {
                        listMoveHight[0] = bottom - inputTopHight[1];
                    } else if (itemTopHight < inputTopHight[1]) {
                        //根据item下方剩余空间与输入区域高度的比较决定移动方向
                        if (itemBottomHight < inputMastHight) {
                            listMoveHight[0] = bottom - inputTopHight[1];
                        } else if (itemBottomHight > inputMastHight) {
                            // When the space below the item exceeds the input area, the offset is
                            // negative and moves the item down. Example: bottom 600 and input top
                            // 1200 give -600, so its bottom meets the input top.
                            listMoveHight[0] = -Math.abs(inputTopHight[1] - bottom);
                        }
                    }
                } else if (itemTopHight < 0) {//顶部在屏幕外
                    listMoveHight[0] = bottom - inputTopHight[1];
                }

                Log.d("vufbuyhbuyhfdgvbyu", "nerwlistMoveHight[0]: " + listMoveHight[0]);

                // A half-screen footer gives the last entries room to scroll above the input; any
                // earlier footer is replaced first.
                View fotterView = View.inflate(mContext, R.layout.empty_view, null);
                TextView emptySpace = fotterView.findViewById(R.id.tv_no);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emptySpace.getLayoutParams();
                params.height = screenHeightEdit / 2;
                // -1 is MATCH_PARENT.
                params.width = -1;
                emptySpace.setLayoutParams(params);
                if (orderEvaluationAdapter.getFooterLayout() != null) {
                    orderEvaluationAdapter.removeAllFooterView();
                }
                orderEvaluationAdapter.addFooterView(fotterView);
                // Scrolls only after the footer is added, so there is room to move the bottom
                // entries.
                order_recyclerview.scrollBy(0, listMoveHight[0]);
                orderEvaluationAdapter.notifyDataSetChanged();
                Log.d("vdfvfdvbgfbgbr", "11");
            }
        }, 1000);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN outside the input region, the overlay is closed and the event is
        // consumed, so the view under the finger never sees it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isClickEt(v, ev)) {//点击在输入框区域外时关闭输入框
                la_reply_mast.setVisibility(View.GONE);
                et_reply.length();
                et_reply.setText("");
                toggleSoftInput(et_reply, false);
                if (orderEvaluationAdapter != null && orderEvaluationAdapter.getFooterLayout() != null) {
                    orderEvaluationAdapter.removeAllFooterView();
                }
                return true;
            } else {
                return super.dispatchTouchEvent(ev);
            }
        }

        // Other actions go to the window and then to onTouchEvent, as in the standard Activity
        // dispatch.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true, meaning the touch is outside, only when view is an EditText and the point lies
     * outside a box. The box starts at the view's window position and reaches a full screen width
     * past its right edge and half a screen height past its bottom. Points exactly on an edge
     * count as outside. Example: a 1080x2340 screen and an EditText at (40, 1800) sized 800x100
     * give x 40..1920 and y 1800..3070.
     */
    public boolean isClickEt(View view, MotionEvent event) {
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + view.getHeight() + screenHeightEdit / 2,
                    right = left + view.getWidth() + screenWidthEdit;
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        // A null or non-EditText focus never closes the overlay.
        return false;
    }


}
