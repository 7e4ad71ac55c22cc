/*
 * Shows goods categories in one list and the goods of the selected category in another, lets the
 * user build a cart, and hands that cart to an order screen. Categories and goods come from
 * GoodsCache when it has them and from MyModel requests otherwise; pull-to-refresh and the
 * heartbeat bus event always go to the network. Every quantity change is written to the cache's
 * cart and then passed to changeBottom, which rebuilds selectGoodsList, goodsNum and
 * goodsTotalPrice and redraws the bottom bar. goodsTypeId is the shared index that ties the
 * category adapter to the goods request. Bus observers are bound to this fragment's lifecycle.
 */
package com.garremex.edgelessorder.ui.main.frag;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garremex.edgelessorder.Contants;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.adapter.BookAda;
import com.garremex.edgelessorder.adapter.GoodsTypeAda;
import com.garremex.edgelessorder.base.BaseFrg;
import com.garremex.edgelessorder.base.BasePresenter;
import com.garremex.edgelessorder.base.IBaseView;
import com.garremex.edgelessorder.base.net.MyObserver;
import com.garremex.edgelessorder.base.net.bean.GoodsAttrBean2;
import com.garremex.edgelessorder.base.net.bean.HttpResultBean;
import com.garremex.edgelessorder.base.net.bean.PageDataBean;
import com.garremex.edgelessorder.bean.GoodsBean;
import com.garremex.edgelessorder.bean.GoodsType;
import com.garremex.edgelessorder.model.GoodsCache;
import com.garremex.edgelessorder.model.MyModel;
import com.garremex.edgelessorder.ui.dialog.BookCarDalog;
import com.garremex.edgelessorder.ui.dialog.OnStringSureDialog;
import com.garremex.edgelessorder.ui.dialog.SelectGoodsDia2;
import com.garremex.edgelessorder.ui.order.OrderDetailAct;
import com.garremex.edgelessorder.util.DevUtils;
import com.garremex.edgelessorder.utils.MoneyUtil;
import com.garremex.edgelessorder.utils.TimeUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookingFrag extends BaseFrg {


    @BindView(R.id.rvGoodsType)
    RecyclerView rvGoodsType;
    @BindView(R.id.rvGoods)
    RecyclerView rvGoods;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.smart_layout)
    SmartRefreshLayout smart_layout;
    /**
     * One model instance serves every request in this fragment: category list, goods per category
     * and attributes.
     */
    MyModel model = new MyModel();
    /**
     * This is an index into the type list, not a type id. It is read with get(goodsTypeId), set
     * from the adapter's current index, and kept across reloads unless the new list is too short.
     */
    int goodsTypeId = 0;
    /**
     * BookAda is built on this exact list, so initGoodsAda clears and refills it in place rather
     * than replacing it. Items whose id is already in the cart are swapped for merged copies.
     */
    List<GoodsBean> goodsBeanList = new ArrayList<>();
    /**
     * Cart lines. Goods with attributes can appear more than once under one id, told apart by
     * getCureentAttrNamesID. BookCarDalog receives this same list reference.
     */
    private List<GoodsBean> selectGoodsList = new ArrayList<>();
    int goodsNum = 0; //购物车商品总数量
    double goodsTotalPrice = 0; //购物车商品总价
    private OnStringSureDialog onStringSureDialog;
    BookAda goodsAda;
    GoodsTypeAda goodsTypeAda;
    SelectGoodsDia2 goodsDia;
    BookCarDalog carDalog;
    @BindView(R.id.show_dialog)
    View show_dialog;
    @BindView(R.id.tvNum)
    TextView tvNum;

    /**
     * Blocks a second submit while one is running. Each return path resets it, so it only stops
     * overlapping calls.
     */
    boolean doingSubmit = false;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.frag_booking;
    }

    @Override
    public void initView(View contentView) {
        // Binding has to come first because refarsh uses smart_layout.
        ButterKnife.bind(this, contentView);
        refarsh();
        // Forces a full network reload of categories and goods, skipping the cache.
        LiveEventBus.get("update_list_by_heart", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        getDateNet();
                    }
                });
        LiveEventBus.get("after_goods_changes", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        // The cart is emptied before reloading, so no stale quantities get merged
                        // into the new goods list. loadData still prefers cached data.
                        clearShopCar();
                        loadData();
                    }
                });
        LiveEventBus.get("after_create_order", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        clearShopCar();
                    }
                });
        // Swaps only the first character of the current total for the new pay tag and keeps the
        // rest, so "$12.00" with tag "€" becomes "€12.00". Rows are redrawn if the adapter exists;
        // otherwise a network load builds them.
        LiveEventBus.get("update_pay_tag", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        if (goodsAda != null) {
                            goodsAda.notifyDataSetChanged();
                        } else {
                            getDateNet();
                        }
                        if (tvTotal != null) {
                            String temp = tvTotal.getText().toString();
                            StringBuilder stringBuilder = new StringBuilder(temp);
                            stringBuilder.replace(0, 1, MoneyUtil.getPayTag());
                            tvTotal.setText(stringBuilder.toString());
                        }
                    }
                });
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public IBaseView getIBaseView() {
        return null;
    }

    /**
     * Load-more is turned off because every goods request here asks for page 1 only. A pull always
     * goes through getDateNet, never the cache.
     */
    public void refarsh() {
        smart_layout.setEnableLoadMore(false);
        smart_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDateNet();
            }
        });
    }

    @Override
    public void loadData() {
        List<GoodsType> locGoodsType = GoodsCache.getIns().getTypes();
        if (locGoodsType != null && locGoodsType.size() > 0) {
            initGoodsTypeAda(locGoodsType);
            getGoodsByType(locGoodsType.get(goodsTypeId).getCmd() + "", 1, true);
        } else {
            model.getGoodsType(new MyObserver<HttpResultBean<List<GoodsType>>>() {
                @Override
                public void onResult(HttpResultBean<List<GoodsType>> bean) {
                    if (bean.getStatus() == 200) {
                        initGoodsTypeAda(bean.getData());
                        if (bean.getData() == null || bean.getData().size() == 0) {
                            return;
                        }
                        getGoodsByType(bean.getData().get(goodsTypeId).getCmd() + "", 1, true);
                    } else {
                        showError(bean);
                    }
                }
            });
        }
    }

    /**
     * A per-category cache hit passes b through, but a network result always replaces the list
     * (true). pageId is used only for the network request.
     */
    private void getGoodsByType(String typeId, int pageId, boolean b) {
        if (GoodsCache.getIns().getTypeGoods(typeId) != null) {
            initGoodsAda(GoodsCache.getIns().getTypeGoods(typeId), b);
            return;
        }
        model.getTypeGoodsDatas(typeId, pageId, new MyObserver<HttpResultBean<PageDataBean<GoodsBean>>>() {
            @Override
            public void onResult(HttpResultBean<PageDataBean<GoodsBean>> bean) {
                if (bean.getStatus() == 200) {
                    initGoodsAda(bean.getData(), true);
                } else {
                    showError(bean);
                }
            }
        }, bindToLifecycle());
    }

    /**
     * Always reloads from the network. The outer callback calls finishRefresh right after starting
     * the goods request, so the indicator stops once categories arrive. The inner callback calls
     * it again after the goods arrive.
     */
    private void getDateNet() {
        model.getGoodsType(new MyObserver<HttpResultBean<List<GoodsType>>>() {
            @Override
            public void onResult(HttpResultBean<List<GoodsType>> bean) {
                if (bean.getStatus() == 200) {
                    initGoodsTypeAda(bean.getData());
                    if (bean.getData() != null && bean.getData().size() != 0) {
                        model.getTypeGoodsDatas(bean.getData().get(goodsTypeId).getCmd() + "", 1, new MyObserver<HttpResultBean<PageDataBean<GoodsBean>>>() {
                            @Override
                            public void onResult(HttpResultBean<PageDataBean<GoodsBean>> bean) {
                                if (bean.getStatus() == 200) {
                                    initGoodsAda(bean.getData(), true);
                                } else {
                                    showError(bean);
                                }
                                smart_layout.finishRefresh();
                            }
                        }, bindToLifecycle());
                    }
                } else {
                    showError(bean);
                }
                smart_layout.finishRefresh();
            }
        });
    }

    /**
     * The first call creates the adapter and its click listener; later calls only swap the data.
     * On a click the goods load only when setCurrentIndex returns true, and goodsTypeId then takes
     * the adapter's current index.
     */
    private void initGoodsTypeAda(List<GoodsType> datas) {
        if (goodsTypeAda == null) {
            rvGoodsType.setLayoutManager(new LinearLayoutManager(getContext()));
            goodsTypeAda = new GoodsTypeAda(datas);
            rvGoodsType.setAdapter(goodsTypeAda);
            goodsTypeAda.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    if (goodsTypeAda.setCurrentIndex(position)) {
                        goodsTypeId = goodsTypeAda.getCurrentIndex();
                        getGoodsByType(goodsTypeAda.getItem(goodsTypeAda.getCurrentIndex()).getCmd() + "", 1, true);
                    }
                }
            });
        } else {
            goodsTypeAda.setNewInstance(datas);
            goodsTypeAda.notifyDataSetChanged();
        }
        // The kept index falls back to the first category when the new list is too short.
        if (datas != null && !datas.isEmpty() && goodsTypeId >= datas.size()) {
            goodsTypeId = 0;
            goodsTypeAda.setCurrentIndex(0);
        }

    }

    /**
     * Rebuilds the list and merges cart state into it. The first call creates BookAda with an
     * empty view and a child-click handler, then shows zero totals. Later calls either reset to
     * goodsBeanList (b true) or append the raw page items (b false).
     */
    private void initGoodsAda(PageDataBean<GoodsBean> data, boolean b) {
        goodsBeanList.clear();
        goodsBeanList.addAll(data.getList());

        HashMap<String, GoodsBean> map = GoodsCache.getIns().getCarsBeans();
        if (map != null && map.size() > 0 && goodsBeanList.size() > 0) {
            for (int i = 0; i < goodsBeanList.size(); i++) {
                GoodsBean bean = goodsBeanList.get(i);
                if (map.containsKey(bean.getId())) {
                    // The fresh bean is replaced by what copyBean returns on the cart entry, so
                    // cart quantities carry over to the new list.
                    bean = map.get(bean.getId()).copyBean(bean);
                    goodsBeanList.set(i, bean);
                }
            }
        }

        if (goodsAda == null) {
            rvGoods.setLayoutManager(new LinearLayoutManager(getContext()));
            View view = LayoutInflater.from(getContext()).inflate(R.layout.no_products, null);
            goodsAda = new BookAda(goodsBeanList);
            rvGoods.setAdapter(goodsAda);
            goodsAda.setEmptyView(view);
            goodsAda.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    GoodsBean goods = goodsAda.getItem(position);
                    // The tapped view is disabled to stop double taps. Each early return and the
                    // normal end enable it again.
                    view.setEnabled(false);
                    if (R.id.imgAdd == view.getId()) {
                        // Adding stops at stock: with stock 3 and num 3 the understock dialog
                        // shows and nothing changes.
                        if (goods.getStockNum() <= goods.getNum()) {
                            view.setEnabled(true);
                            setOnStringSureDialog(getString(R.string.understock));
                            return;
                        }
                        goods.setNumAdd();
                        GoodsCache.getIns().putCarDatas(goods);
                        changeBottom(goods);
                    } else if (R.id.imgJian == view.getId()) {
                        // The decrement goes to the cache and the totals. When num reaches 0,
                        // changeBottom drops the line from the cart.
                        goods.setNum(goods.getNum() - 1);
                        GoodsCache.getIns().putCarDatas(goods);
                        changeBottom(goods);
                    } else if (R.id.tvStyle == view.getId()) {
                        // The attribute dialog needs spare stock as well. loadAttr then checks
                        // stock and sale time again before its request.
                        if (goods.getStockNum() <= goods.getNum()) {
                            view.setEnabled(true);
                            setOnStringSureDialog(getString(R.string.understock));
                            return;
                        }
                        loadAttr(goodsBeanList.get(position));
                    } else if (R.id.tvNoSale == view.getId()) {
                        // These are "HH:mm" strings compared as text. A start later than the end,
                        // such as 22:00 to 02:00, means the window runs past midnight, so the
                        // next-day note is added. An end of 24:00 or 00:00 gets no note.
                        if (goods.getStart_time().compareTo(goods.getEnd_time()) > 0) {
                            if ("24:00".equals(goods.getEnd_time()) || "00:00".equals(goods.getEnd_time())) {
                                setOnStringSureDialog(getString(R.string.order_no_sale_time, goods.getStart_time() + "-" + goods.getEnd_time()));
                            } else {
                                setOnStringSureDialog(getString(R.string.order_no_sale_time, goods.getStart_time() + "-" + goods.getEnd_time()) + getString(R.string.next_day));
                            }
                        } else {
                            setOnStringSureDialog(getString(R.string.order_no_sale_time, goods.getStart_time() + "-" + goods.getEnd_time()));
                        }
                    } else if (R.id.tvState == view.getId()) {
                        setOnStringSureDialog(getString(R.string.sold_out));
                    }
                    view.setEnabled(true);
                    // Redraws the tapped row after every branch, including the ones that only show
                    // a dialog.
                    goodsAda.notifyItemChanged(position);
                }
            });
            changeBottom(null);
        } else {
            if (b) {
                goodsAda.setNewInstance(goodsBeanList);
            } else {
                goodsAda.addData(data.getList());
            }

            goodsAda.notifyDataSetChanged();
        }
    }

    /**
     * One message dialog is reused; later calls only change its title before showing it.
     */
    private void setOnStringSureDialog(String string) {
        if (onStringSureDialog == null) {
            onStringSureDialog = new OnStringSureDialog(getContext(), string);
        } else {
            onStringSureDialog.setTitle(string);
        }
        onStringSureDialog.show();
    }

    /**
     * Zeroes the cart beans first, since the same objects may sit in the goods list, then empties
     * the list and the cache's cart and resets the totals. Goods with attributes clear their
     * attributes instead of their count.
     */
    private void clearShopCar() {
        if (selectGoodsList != null) {
            for (GoodsBean bean : selectGoodsList) {
                bean.setNum(0);
            }
        }
        selectGoodsList.clear();
        GoodsCache.getIns().clearCar();
        changeBottom(null);
        Contants.bookCahce = null;
        goodsNum = 0;
        goodsTotalPrice = 0;
        if (goodsAda != null) {
            for (GoodsBean bean : goodsAda.getData()) {
                if (bean.getIs_attribute() == 1) {
                    bean.clearAttrs();
                } else {
                    bean.setNum(0);
                }
            }
            goodsAda.notifyDataSetChanged();
        }
    }

    /**
     * Totals are recomputed from the whole cart on each call, not changed by a delta. With null,
     * the cart is left as is and zero totals are written.
     */
    private void changeBottom(GoodsBean goods) {
        if (selectGoodsList == null) {
            selectGoodsList = new ArrayList<>();
        }
        int num = 0;
        double prices = 0;

        if (goods != null) {
            // 是否为减少
            boolean removeSelf = goods.getNum() == 0 ? true : false;
            // A count of 0 means removal. Attribute goods are removed at the first attribute line
            // whose attribute-name id matches. Plain goods are removed through List.remove, which
            // matches by equals.
            if (removeSelf) {
                if (goods.getIs_attribute() != 0) {
                    int fndPost = -1;
                    for (int i = 0; i < selectGoodsList.size(); i++) {
                        if (selectGoodsList.get(i).getIs_attribute() == 1 && selectGoodsList.get(i).getCureentAttrNamesID().equals(goods.getCureentAttrNamesID())) {
                            fndPost = i;
                            break;
                        }
                    }
                    if (fndPost != -1) {
                        selectGoodsList.remove(fndPost);
                    }
                } else {
                    selectGoodsList.remove(goods);
                }
            }
            //是否找到并替换
            boolean fndOne = false;
            // Null or zero lines are skipped. A matching id (plus a matching attribute id for
            // attribute goods) takes the new count. Each counted line adds its count times
            // getCarPrice for attribute goods, or times getPrice otherwise. Example: A×2 at 5.0
            // and an attribute line ×1 at 8.0; adding one A gives num 4, prices 23.0.
            for (GoodsBean bean : selectGoodsList) {
                if (bean == null || bean.getNum() <= 0) {
                    continue;
                }
                if (bean.getId().equals(goods.getId())) {
                    if (bean.getIs_attribute() == 1) {
                        if (bean.getCureentAttrNamesID().equals(goods.getCureentAttrNamesID())) {
                            bean.setNum(goods.getNum());
                            fndOne = true;
                        }
                    } else {
                        bean.setNum(goods.getNum());
                        fndOne = true;
                    }
                }
                num += bean.getNum();
                prices += (bean.getIs_attribute() == 1) ? bean.getNum() * bean.getCarPrice() : bean.getNum() * bean.getPrice();
            }
            // Goods with a nonzero count that matched no line are appended and counted once here.
            if (!removeSelf && !fndOne) {
                selectGoodsList.add(goods);
                num += goods.getNum();
                prices += (goods.getIs_attribute() == 1) ? (goods.getNum() * goods.getCarPrice()) : (goods.getNum() * goods.getPrice());
            }
        }
        // On a pad the count badge is hidden at 0. On a phone the count text is always shown.
        if (DevUtils.isPad(getContext())) {
            if (num > 0) {
                tvNum.setText(num + "");
                tvNum.setVisibility(View.VISIBLE);
            } else {
                tvNum.setVisibility(View.GONE);
            }
            tvTotal.setText(getContext().getString(R.string.total_prices, GoodsCache.getIns().getPayTag(), prices));
        } else {
            tvNum.setText(getContext().getString(R.string.total_num, num));
            tvTotal.setText(getContext().getString(R.string.total_prices, GoodsCache.getIns().getPayTag(), prices));
        }
        // Kept so the cart dialog opens with the current totals. An open dialog is also updated
        // right away.
        goodsNum = num;
        goodsTotalPrice = prices;
        if (carDalog != null && carDalog.isShowing()) {
            carDalog.onBottomChange(num, prices);
        }
    }

    @OnClick(R.id.show_dialog)
    public void showCarDialog(View view) {
        // The button is disabled while this runs, and an empty cart opens nothing.
        view.setEnabled(false);
        if (selectGoodsList != null && selectGoodsList.size() > 0) {
            showCarDialog();
        }
        view.setEnabled(true);
    }

    /**
     * Created once with the cart list reference, then refreshed with setBeans. Dialog callbacks
     * route back here: submit goes to onViewClicked, clear goes to clearShopCar, and quantity
     * changes go to changeBottom plus a list redraw.
     */
    private void showCarDialog() {
        if (carDalog == null) {
            carDalog = new BookCarDalog(getContext(), selectGoodsList, goodsNum, goodsTotalPrice);
            carDalog.setCarDialogLintener(new BookCarDalog.ICarDialogLintener() {
                @Override
                public void onSubmit() {
                    onViewClicked();
                }

                @Override
                public void onClearCar() {
                    clearShopCar();
                }

                @Override
                public void onEventUnderstock() {
                    setOnStringSureDialog(getString(R.string.understock));

                }

                @Override
                public void changeGoodsNum(GoodsBean goodsBean) {
                    changeBottom(goodsBean);
                    goodsAda.notifyDataSetChanged();
                }

                @Override
                public void removeGoods(GoodsBean goodsBean) {
                    changeBottom(goodsBean);
                    goodsAda.notifyDataSetChanged();
                }
            });
        } else {
            carDalog.setBeans(selectGoodsList, goodsNum, goodsTotalPrice);
        }

        carDalog.show();
    }


    @OnClick(R.id.tvSubmit)
    public void onViewClicked() {
        // An empty cart shows a hint instead of opening the order screen. On a pad the bundle is
        // posted on the bus; on a phone OrderDetailAct starts with the bundle and type 0.
        if (doingSubmit) {
            return;
        }
        doingSubmit = true;
        if (selectGoodsList.size() < 1) {
            shortShow(getString(R.string.please_select_goods));
            doingSubmit = false;
            return;
        }
        Bundle bundle = new Bundle();
        // ArrayList is Serializable, and selectGoodsList is only ever given ArrayList instances in
        // this class.
        bundle.putSerializable("goodsList", (Serializable) selectGoodsList);
        bundle.putInt("type", 0);
        if (DevUtils.isPad(getContext())) {
            LiveEventBus.get("start_Pad_new_frag", Bundle.class).post(bundle);
        } else {
            Intent intent = new Intent(getContext(), OrderDetailAct.class);
            intent.putExtra("goodsList", bundle);
            intent.putExtra("type", 0);
            startActivity(intent);
        }
        doingSubmit = false;
    }

    private void showSelectGG(GoodsBean goodsBean) {
        showSelectGG(0, goodsBean);
    }


    /**
     * Created once and bound to the first goods, then rebound with setGoodsBean. In both callbacks
     * the second bean goes to the cache's cart and the first to changeBottom.
     */
    private void showSelectGG(int type, GoodsBean goodsBean) {
        if (goodsDia == null) {
            goodsDia = new SelectGoodsDia2(getContext(), goodsBean);
            goodsDia.setGoodsSelectListener(new SelectGoodsDia2.IGoodsSelectListener() {
                @Override
                public void onAddGoods(GoodsBean goods, GoodsBean goodsBean) {
                    GoodsCache.getIns().putCarDatas(goodsBean);
                    changeBottom(goods);
                    goodsAda.notifyDataSetChanged();
                }

                @Override
                public void onRemoveGoods(GoodsBean goods, GoodsBean goodsBean) {
                    GoodsCache.getIns().putCarDatas(goodsBean);
                    changeBottom(goods);
                    goodsAda.notifyDataSetChanged();
                }

                @Override
                public void onEventUnderstock() {
                    setOnStringSureDialog(getString(R.string.understock));
                }
            });
        } else {
            goodsDia.setGoodsBean(goodsBean);
        }
        goodsDia.show();
    }

    private void loadAttr(GoodsBean goods) {
        // Stock and sale time are checked locally first, so no request is made for goods that
        // can't be chosen.
        if (goods.getStockNum() < 1) {
            shortShow(getString(R.string.msg_type_understock));
            return;
        }
        if (!TimeUtils.isOnSale(goods.getStart_time(), goods.getEnd_time())) {
            shortShow(getString(R.string.not_for_sale));
            return;
        }
        showLoading("", false);
        model.getAttrs(goods.getId(), new MyObserver<HttpResultBean<GoodsAttrBean2>>() {
            @Override
            public void onResult(HttpResultBean<GoodsAttrBean2> bean) {
                // Loading is dismissed on success and on failure. A success with null data shows
                // no dialog. The attributes are set on the list item itself before the dialog
                // opens.
                if (bean.isSuccess()) {
                    if (bean.getData() != null) {
                        Log.d("", "sss: " + bean.getData().getAttrs());
                        goods.setAttr(bean.getData().getAttrs());
                        showSelectGG(goods);
                    }
                    cancleLoading();
                } else {
                    cancleLoading();
                    showError(bean);
                }
            }
        });

    }


}
