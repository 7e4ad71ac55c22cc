/*
 * Shows a full-screen cart of GoodsBean rows with add and subtract buttons, and a footer with the
 * count and the total price. The constructor stores the list and the figures, initView builds the
 * adapter through initCarAda, and setBeans later refills that same adapter. The row buttons change
 * a bean's quantity in place and report to ICarDialogLintener. The listener is also told about
 * clearing and submitting, and its calls are made without a null check, so it must be set before
 * the user taps anything.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.adapter.BookCarAda;
import com.garremex.edgelessorder.bean.GoodsBean;
import com.garremex.edgelessorder.model.GoodsCache;

import java.util.List;

public class BookCarDalog extends BaseDialog {


    private View imgDele, tvDele, tvSubmit;

    private RecyclerView recycler;
    private TextView tvTotal, tvNum, tvTitleNum;
    /**
     * Count and total shown in the footer, as given by the caller; they are not computed from the
     * list here.
     */
    int num = 0;
    double totalPrice = 0;
    List<GoodsBean> beans;
    ICarDialogLintener carDialogLintener;

    /**
     * If the adapter does not exist yet, initCarAda attaches a new one to recycler, so this needs
     * initView to have run.
     */
    public void setBeans(List<GoodsBean> beans, int num, double totalPrice) {
        this.beans = beans;
        initCarAda(beans, num, totalPrice);
    }


    public BookCarDalog(Context context, List<GoodsBean> beans, int num, double totalPrice) {
        super(context);
        this.beans = beans;
        this.num = num;
        this.totalPrice = totalPrice;

    }

    @Override
    protected int initLayoutId() {
        return R.layout.dialog_car_goods;
    }

    @Override
    protected void initWindow() {
        // MATCH_PARENT (-1) passes through windowDeploy as a raw value, so the window fills the
        // screen; cancelling is then turned back on.
        windowDeploy(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        recycler = findViewById(R.id.recycler);
        tvTotal = findViewById(R.id.tvTotal);
        tvTitleNum = findViewById(R.id.tvTitleNum);
        tvNum = findViewById(R.id.tvNum);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        imgDele = getViewAndClick(R.id.imgDele);
        tvDele = getViewAndClick(R.id.tvDele);
        tvSubmit = getViewAndClick(R.id.tvSubmit);
        // llContainer and llBottom have no case in onViewClick, so taps on them do nothing, while
        // a tap on root closes the dialog.
        getViewAndClick(R.id.llContainer);
        getViewAndClick(R.id.llBottom);
        getViewAndClick(R.id.root);
        initCarAda(beans, num, totalPrice);
    }

    @Override
    protected void initData() {

    }


    BookCarAda carAda;//购物车

    /**
     * The first call creates the adapter and hooks its row buttons, later calls only swap the
     * data, and both update the footer from the given figures.
     */
    private void initCarAda(List<GoodsBean> beans, int num, double totalPrice) {
        if (carAda == null) {
            carAda = new BookCarAda(beans);
            recycler.setAdapter(carAda);
            carAda.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull final View view, final int position) {
                    final GoodsBean goodsBean = carAda.getItem(position);
                    // The tapped button stays disabled while a change is handled. It is re-enabled
                    // 500 ms later, or at once when stock refuses the add.
                    view.setEnabled(false);


                    if (R.id.imgAdd == view.getId()) {
                        // For goods with attributes, stock is compared with the total selected
                        // across attributes, read from GoodsCache by id. If that lookup throws,
                        // the check is skipped and the add goes ahead.
                        if (goodsBean.getIs_attribute() == 1) {
                            try {
                                // Example: stock 5 with 5 already selected gives 5 <= 5, so the
                                // add is refused and onEventUnderstock is sent.
                                if (goodsBean.getStockNum() <= GoodsCache.getIns().getCarsBeans().get(goodsBean.getId()).getTotalAttrsSelectNum()) {
                                    view.setEnabled(true);
                                    carDialogLintener.onEventUnderstock();
                                    return;
                                }
                            } catch (Exception e) {
                                // 库存校验失败时仍允许加购
                            }
                        } else if (goodsBean.getStockNum() <= goodsBean.getNum()) {
                            // For plain goods, stock 3 and quantity 3 refuses the add, while
                            // quantity 2 goes on to setNumAdd.
                            view.setEnabled(true);
                            carDialogLintener.onEventUnderstock();
                            return;
                        }
                        goodsBean.setNumAdd();
                        carAda.notifyItemChanged(position);
                        carDialogLintener.changeGoodsNum(goodsBean);

                    } else if (R.id.imgJian == view.getId()) {
                        // Subtract lowers the quantity by one. At zero the row is removed, and
                        // removing the last row counts as clearing the cart and closes the dialog.
                        goodsBean.setNum(goodsBean.getNum() - 1);
                        if (goodsBean.getNum() < 1) {
                            carAda.remove(position);
                            if (carAda.getItemCount() < 1) {
                                carDialogLintener.onClearCar();
                                dismiss();
                            } else {
                                carDialogLintener.removeGoods(goodsBean);
                            }
                        } else {
                            carAda.notifyItemChanged(position);
                            carDialogLintener.changeGoodsNum(goodsBean);
                        }
                    }

                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setEnabled(true);
                        }
                    }, 500);
                }
            });
        } else {
            // setNewInstance replaces the adapter's list with the given one.
            carAda.setNewInstance(beans);
            carAda.notifyDataSetChanged();
        }
        onBottomChange(num, totalPrice);
    }

    public void onBottomChange(int num, double totalPrice) {
        this.totalPrice = totalPrice;
        this.num = num;
        // Layouts that have tvNum show the count in it and the total with total_price_per. Layouts
        // without it put the count, the piece label and the total into one string.
        if (tvTotal != null) {
            if (tvNum != null) {
                tvNum.setVisibility(View.VISIBLE);
                tvNum.setText(num + "");
                tvTotal.setText(getContext().getString(R.string.total_price_per, GoodsCache.getIns().getPayTag(), totalPrice));
            } else {
                tvTotal.setText(getContext().getString(R.string.total) + num + getContext().getResources().getString(R.string.piece) + "  " + getContext().getString(R.string.total_prices, GoodsCache.getIns().getPayTag(), totalPrice));
            }

        }
        if (tvTitleNum != null) {
            tvTitleNum.setText(getContext().getString(R.string.selected_goods_total, num));
        }

    }


    @Override
    public void onViewClick(View v) {
        // Clear and submit notify the listener first and then close; a tap on root only closes.
        switch (v.getId()) {
            case R.id.imgDele:
            case R.id.tvDele:
                carDialogLintener.onClearCar();
                dismiss();
                break;
            case R.id.tvSubmit:
                carDialogLintener.onSubmit();
                dismiss();

                break;
            case R.id.root:
                dismiss();
                break;
        }
    }

    public interface ICarDialogLintener {
        void onSubmit();

        void onEventUnderstock();

        void onClearCar();

        void removeGoods(GoodsBean bean);

        void changeGoodsNum(GoodsBean bean);
    }

    public void setCarDialogLintener(ICarDialogLintener lintener) {
        this.carDialogLintener = lintener;
    }
}
