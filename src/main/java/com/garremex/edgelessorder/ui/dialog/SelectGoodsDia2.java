/*
 * Shows a dialog where the user picks attribute options for one GoodsBean, sees the running price,
 * and adds or removes units of that exact combination. initView finds the views and calls
 * initByGoods, which fills the title and price, rebuilds the goods' node list and hands it to the
 * attribute adapter. Each attribute change in the adapter calls back into checkAdaState, which
 * recomputes the price and chooses between the confirm button and the quantity stepper. Quantities
 * are stored on goodsBean per combination key built by getCurrentAttrName, which also caches that
 * key in names for the add and subtract buttons; changes and stock warnings go to
 * IGoodsSelectListener when one is set.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.adapter.tree.DialogSelectAtrrAda;
import com.garremex.edgelessorder.bean.GoodsAttrBean;
import com.garremex.edgelessorder.bean.GoodsBean;
import com.garremex.edgelessorder.util.DevUtils;
import com.garremex.edgelessorder.utils.MoneyUtil;
import com.garremex.edgelessorder.utils.ScreenUtils;
import com.garremex.edgelessorder.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 规格选择
 */
public class SelectGoodsDia2 extends BaseDialog {

    private TextView tvTitle, tvPrice;
    private RecyclerView recyclerView;

    private TextView tvConfirm, tvNum;
    private ImageView imgAdd, imgClose, imgJian;
    private LinearLayout llAddNum;
    GoodsBean goodsBean;
    DialogSelectAtrrAda ggAda;
    /**
     * attr and attrBean are written and read only inside checkToAdd, holding the node list and the
     * attribute being checked.
     */
    List<BaseNode> attr;
    GoodsAttrBean attrBean;
    /**
     * Refilled by getCurrentAttrName with the attributes that currently have a selection.
     */
    List<GoodsAttrBean> selcetAttrs;
    /**
     * Last key built by getCurrentAttrName. The add and subtract handlers read it directly instead
     * of rebuilding it, so they rely on it having been refreshed by initByGoods, by checkAdaState
     * when all required attributes are complete, or by a confirm click.
     */
    private String names = "";
    private IGoodsSelectListener goodsSelectListener;


    /**
     * 构造器
     *
     * @param context
     */
    public SelectGoodsDia2(Context context, GoodsBean bean) {
        super(context);
        this.goodsBean = bean;
    }

    /**
     * Replaces the goods and reruns the same refresh as initView; initGuigeAda reuses the existing
     * adapter and swaps in the new node list.
     */
    public void setGoodsBean(GoodsBean goodsBean) {
        this.goodsBean = goodsBean;
        initByGoods();
        TextView tv_money_tape=findViewById(R.id.money_tape);
        MoneyUtil.setPayTag(tv_money_tape);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dialog_select_goods;
    }

    /**
     * Tablets get a 450dp-wide dialog and other devices pass -1; height is passed as -2, gravity
     * is centre, and the window is then offset 45dp along y.
     */
    @Override
    protected void initWindow() {
        if (DevUtils.isPad(getContext())) {
            windowDeploy(ScreenUtils.dpToPx(getContext(), 450), -2, Gravity.CENTER);
        } else {
            windowDeploy(-1, -2, Gravity.CENTER);
        }
        /*
        如果 x ，y都是0，则默认居中显示
         */
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.y += dip2px(getContext(), 45);//这里的y是view的重心Y坐标值
        getWindow().setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Clicks on the confirm, add, close and subtract views are handled in onViewClick.
        tvConfirm = (TextView) getViewAndClick(R.id.btn_confirm);
        llAddNum = (LinearLayout) findViewById(R.id.llAddNum);
        imgAdd = (ImageView) getViewAndClick(R.id.imgAdd);
        imgClose = (ImageView) getViewAndClick(R.id.imgClose);
        imgJian = (ImageView) getViewAndClick(R.id.imgJian);
        tvNum = (TextView) findViewById(R.id.tvNum);
        // Runs after every view lookup, because initByGoods null-checks each view and skips any
        // that is not yet found.
        initByGoods();
        TextView tv_money_tape=findViewById(R.id.money_tape);
        MoneyUtil.setPayTag(tv_money_tape);
    }

    private void initByGoods() {
        if (goodsBean != null) {
            if (tvTitle != null && !TextUtils.isEmpty(goodsBean.getName())) {
                tvTitle.setText(goodsBean.getName());
            }
            if (tvPrice != null) {
                tvPrice.setText(getContext().getString(R.string.format_price_with_n, goodsBean.getPrice()));
            }
            Log.d("xdshucihdscsdcsd", "goods sss: " + goodsBean);
            // Rebuilds the attribute nodes before they are read below and passed to the adapter.
            goodsBean.initNodeList();

            Log.d("xdshucihdscsdcsd", "goods: " + goodsBean);

            List<BaseNode> nodeList = goodsBean.getNodeList();
            if (recyclerView != null) {
                initGuigeAda(nodeList);
            }
            // This runs after initGuigeAda has already called checkAdaState, so its choice
            // replaces the one made there. A stored count for the current key shows the stepper
            // with that count; otherwise the confirm button is shown.
            if (llAddNum != null && tvConfirm != null) {
                String cu = getCurrentAttrName();
                Log.d("dscgydtscfgdstycsdcsd", "cu: " + getCurrentAttrName());
                if (goodsBean.getSelectAttrNums(cu) > 0) {
                    llAddNum.setVisibility(View.VISIBLE);
                    tvConfirm.setVisibility(View.GONE);

                    tvNum.setText("" + goodsBean.getSelectAttrNums(cu));
                } else {
                    llAddNum.setVisibility(View.GONE);
                    tvConfirm.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // With no goods, only the confirm button is shown.
            if (llAddNum != null) {
                llAddNum.setVisibility(View.GONE);
            }
            if (tvConfirm != null) {
                tvConfirm.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The adapter is created once; later calls swap its data with setNewInstance so the change
     * callback stays attached. In both cases checkAdaState then runs on the new list.
     */
    private void initGuigeAda(List<BaseNode> listData) {
        if (ggAda == null) {
            // The callback reads goodsBean.getNodeList() when it fires, not the list passed here,
            // so it follows whichever goods is set later.
            ggAda = new DialogSelectAtrrAda(listData, new DialogSelectAtrrAda.OnSelectAttrChangeLis() {
                @Override
                public void onAttrChange() {
                    checkAdaState(goodsBean.getNodeList());
                }
            });
            recyclerView.setAdapter(ggAda);

        } else {

            ggAda.setNewInstance(listData);

        }

        checkAdaState(listData);
    }

    /**
     * Every node is cast to GoodsAttrBean, so the list must hold only those. The price is the base
     * price plus each attribute's getSelectMoney; for example, 12.0 with options adding 2.5 and
     * 1.0 shows 15.5.
     */
    private void checkAdaState(List<BaseNode> aa) {
        // Does nothing for a null or empty list, or before tvPrice has been found.
        if (aa != null && aa.size() > 0 && tvPrice != null) {
            double balPrice = goodsBean.getPrice();
            boolean canAdd = true;

            for (BaseNode baseNode : aa) {
                GoodsAttrBean selectAttr = (GoodsAttrBean) baseNode;
                balPrice += selectAttr.getSelectMoney();
                // A type 1 attribute counts as complete under the same rule as checkToAdd. Any
                // incomplete one keeps the confirm button shown.
                if (selectAttr.getType() == 1 && (selectAttr.getMax() == selectAttr.getMin_num()
                        ? selectAttr.getSelectedNum() != selectAttr.getMax()
                        : selectAttr.getSelectedNum() < selectAttr.getMin_num())) {
                    canAdd = false;
                }

            }
            tvPrice.setText(getContext().getString(R.string.format_price_with_n, balPrice));

            // Only when every required attribute is complete does the stored count for the current
            // key choose between the stepper and confirm. Any incomplete attribute always leaves
            // confirm shown.
            if (canAdd) {
                String cu = getCurrentAttrName();
                if (goodsBean.getSelectAttrNums(cu) > 0) {
                    llAddNum.setVisibility(View.VISIBLE);
                    tvConfirm.setVisibility(View.GONE);

                    tvNum.setText("" + goodsBean.getSelectAttrNums(cu));
                } else {
                    llAddNum.setVisibility(View.GONE);
                    tvConfirm.setVisibility(View.VISIBLE);
                }
            } else {
                llAddNum.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Builds the key "id:names" for every attribute with a selection, joined by "###". For
     * example, attributes 3 and 7 give "3:<names of 3>###7:<names of 7>". With nothing selected,
     * names becomes empty and that is returned. selcetAttrs is refilled on each
     * call.
     */
    private String getCurrentAttrName() {
        StringBuffer stringBuffer=new StringBuffer();
        // Entries follow node-list order, so the same choices give the same key only while that
        // order stays the same.
        List<BaseNode> nodeList = goodsBean.getNodeList();
        if (selcetAttrs == null) {
            selcetAttrs = new ArrayList<>();
        } else {
            selcetAttrs.clear();
        }
        int index=0;
        for (BaseNode baseNode : nodeList) {
            GoodsAttrBean selectAttr = (GoodsAttrBean) baseNode;
            int selectNum = selectAttr.getSelectedNumAndNams();
            if (selectNum > 0) {
                selcetAttrs.add(selectAttr);
                if (index!=0){
                    stringBuffer.append("###");
                }
                stringBuffer.append(selectAttr.getId()).
                        append(":").append(selectAttr.getSelectNames());
                index++;

            }
        }
        if (index>0){
            names=stringBuffer.toString();

        } else {
            names = "";
        }

        Log.d("dscgydtscfgdstycsdcsd", "cu: " + names);
        return names;
    }


    /**
     * Guards the confirm click. It refuses when the total selected across all combinations has
     * reached stock, and tells the listener. Otherwise each type 1 attribute must be complete.
     * When max equals min_num it needs exactly that many, so min 2 and max 2 needs exactly 2;
     * otherwise it needs at least min_num, so min 1 and max 3 passes with 1 or more selected. The
     * first incomplete attribute shows a toast naming it and ends the check.
     */
    private boolean checkToAdd() {


        if (goodsBean.getTotalAttrsSelectNum() >= goodsBean.getStockNum()) {
            if (goodsSelectListener != null) {
                goodsSelectListener.onEventUnderstock();
            }
            return false;
        }

        attr = goodsBean.getNodeList();


        // If tvPrice has not been found, the attribute rules are skipped and the check passes.
        if (attr != null && attr.size() > 0 && tvPrice != null) {
            for (BaseNode baseNode : attr) {
                attrBean = ((GoodsAttrBean) baseNode);

                if (attrBean.getType() == 1) {
                    /**
                     * 限制总量和只能达到多少只能选择多少个
                     */
                    if (attrBean.getMax() == attrBean.getMin_num()) {
                        if (attrBean.getSelectedNum() != attrBean.getMax()) {
                            ToastUtils.showShort(getContext(), getContext().getString(R.string.please_select_required_quantity, attrBean.getName()));
                            return false;
                        }
                    } else {
                        if (attrBean.getSelectedNum() < attrBean.getMin_num()) {
                            ToastUtils.showShort(getContext(), getContext().getString(R.string.please_select_required_quantity, attrBean.getName()));
                            return false;
                        }
                    }
                }

            }
        }

        return true;
    }

    @Override
    public void onViewClick(View v) {
        // The clicked view is disabled while its branch runs and is re-enabled on every return
        // path, including the early returns.
        v.setEnabled(false);
        if (v.getId() == R.id.imgClose) {
            v.setEnabled(true);
            dismiss();
        } else if (v.getId() == R.id.btn_confirm) {
            if (!checkToAdd()) {
                v.setEnabled(true);
                return;
            }
            // Confirm starts this combination at quantity 1 and switches to the stepper; the key
            // is computed only after checkToAdd has passed.
            tvConfirm.setVisibility(View.GONE);
            llAddNum.setVisibility(View.VISIBLE);
            tvNum.setText("1");
            String cu = getCurrentAttrName();
            goodsBean.setSelectAttrs(cu, 1);

            if (goodsSelectListener != null)
                goodsSelectListener.onAddGoods(goodsBean.getSelectAttrs(cu), goodsBean);
        } else if (v.getId() == R.id.imgAdd) {
            // Each increment is blocked by the same stock limit that checkToAdd applies.
            if (goodsBean.getTotalAttrsSelectNum() >= goodsBean.getStockNum()) {
                if (goodsSelectListener != null) {
                    goodsSelectListener.onEventUnderstock();
                }
                v.setEnabled(true);
                return;
            }
            tvNum.setText("" + goodsBean.getNum());
            // Uses the cached key from the last getCurrentAttrName call instead of rebuilding it.
            String cu = names;
            int num = goodsBean.getSelectAttrNums(cu) + 1;

            tvNum.setText("" + num);
            goodsBean.setSelectAttrs(cu, num);
            if (goodsSelectListener != null)
                goodsSelectListener.onAddGoods(goodsBean.getSelectAttrs(cu), goodsBean);
        } else if (v.getId() == R.id.imgJian) {
            String cu = names;
            int num = goodsBean.getSelectAttrNums(cu) - 1;
            Log.e("testNum", cu + ":" + num);

            // The count is clamped at zero. Reaching zero hides the stepper and shows confirm
            // again, and the zero count is still stored and reported through onRemoveGoods.
            if (num < 0) num = 0;

            if (num == 0) {
                tvConfirm.setVisibility(View.VISIBLE);
                llAddNum.setVisibility(View.GONE);
            }
            tvNum.setText("" + num);
            goodsBean.setSelectAttrs(cu, num);
            if (goodsSelectListener != null)
                goodsSelectListener.onRemoveGoods(goodsBean.getSelectAttrs(cu), goodsBean);
        }
        v.setEnabled(true);
    }


    /**
     * Returns this so the call can be chained after the constructor.
     */
    public SelectGoodsDia2 setGoodsSelectListener(IGoodsSelectListener goodsSelectListener) {
        this.goodsSelectListener = goodsSelectListener;
        return this;
    }

    @Override
    protected void initData() {

    }

    /**
     * onAddGoods and onRemoveGoods receive goodsBean.getSelectAttrs(key) for the affected
     * combination together with the goods itself. onEventUnderstock fires when total selections
     * reach stock.
     */
    public interface IGoodsSelectListener {
        /*添加购物车*/
        void onAddGoods(GoodsBean selects, GoodsBean goods);

        /*从购物车移除*/
        void onRemoveGoods(GoodsBean selects, GoodsBean goods);

        void onEventUnderstock();
    }
}
