/*
 * Form for creating or editing a product group: a name, a list of products, required or optional
 * choice, and either a fixed count or a min to max range. loadData picks edit or create mode from
 * the "type" extra. The range popup, the radio buttons and the min field's text watcher keep
 * selectType, the labels and the check state in step. addProductGroup validates the form, writes
 * it into goodsAttrBean and returns that bean with RESULT_OK, while product list edits go through
 * initAdapter.
 */
package com.garremex.edgelessorder.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.adapter.AddNewProGroupAdapter;
import com.garremex.edgelessorder.base.BasePresenter;
import com.garremex.edgelessorder.base.BaseTitleAct;
import com.garremex.edgelessorder.base.IBaseView;
import com.garremex.edgelessorder.bean.AttrBean;
import com.garremex.edgelessorder.bean.GoodsAttrBean;
import com.garremex.edgelessorder.ui.dialog.ErrorStringDialog;
import com.garremex.edgelessorder.utils.MaxTextLengthFilter;
import com.garremex.edgelessorder.utils.popwindow.StringListPop;

import java.util.ArrayList;
import java.util.List;

public class ProductGroupActivity extends BaseTitleAct
    implements View.OnClickListener, StringListPop.OnStringListener, OnItemChildClickListener,
    OnItemClickListener {
  @BindView(R.id.edgroup_name) EditText edgroup_name;
  @BindView(R.id.min_num) EditText min_mun;
  @BindView(R.id.max_num) EditText max_num;
  @BindView(R.id.min_max) TextView min_max;
  @BindView(R.id.tv_numrange) TextView tv_numRange;
  @BindView(R.id.btn_ok) View btn_ok;
  @BindView(R.id.select_required) RadioButton select_required;
  @BindView(R.id.select_optional) RadioButton select_optional;
  @BindView(R.id.product_list) RecyclerView product_list;
  @BindView(R.id.radiogroup_layout) RadioGroup radiogroup_layout;
  @BindView(R.id.error_groupname) TextView error_groupname;

  /**
   * Index 0 is the fixed-count label and index 1 the range label; setMinMaxShow and popString both
   * index into it by that rule.
   */
  List<String> selectList;
  StringListPop stringListPop;
  List<AttrBean> productList;
  AddNewProGroupAdapter addNewProGroupAdapter;
  private String type;
  GoodsAttrBean goodsAttrBean;
  private ErrorStringDialog errorStringDialog;
  /**
   * 1 for a fixed count, 2 for a min to max range; starts as a range, matching the optional radio
   * checked in initView.
   */
  int selectType = 2;

  @Override public void initView() {
    ButterKnife.bind(this);
    tv_numRange.setOnClickListener(this);
    productList = new ArrayList<>();
    initSelectList();
    select_optional.setChecked(true);
    btn_ok.setOnClickListener(this);
    // Shows the range controls; with a null bean both count fields start at "0".
    setMinMaxShow(goodsAttrBean, true);
    edgroup_name.setFilters(new InputFilter[] { new MaxTextLengthFilter(this, 100) });
    min_mun.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        // An empty field counts as 0; a 0 minimum checks optional and anything above checks
        // required, so every write to min_mun, including from code, also flips the radio buttons.
        int min = s.length() <= 0 ? 0 : Integer.parseInt(s.toString());
        if (min == 0) {
          select_optional.setChecked(true);
        } else {
          select_required.setChecked(true);
        }
      }
    });
    edgroup_name.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        // An empty name shows the inline error and disables the confirm button until text is
        // entered again.
        if (s.length() <= 0) {
          error_groupname.setVisibility(View.VISIBLE);
          btn_ok.setEnabled(false);
        } else {
          error_groupname.setVisibility(View.GONE);
          btn_ok.setEnabled(true);
        }
      }
    });
  }

  @Override public void loadData() {
    type = getIntent().getStringExtra("type");
    // Only the value "edit" loads the "attrdata" bean; any other value or no extra starts with a
    // new bean.
    if (type != null && type.equals("edit")) {
      goodsAttrBean = (GoodsAttrBean) getIntent().getSerializableExtra("attrdata");
      setEditText(goodsAttrBean);
    } else {
      goodsAttrBean = new GoodsAttrBean();
      edgroup_name.setText("");
    }
    initAdapter();
  }

  private void setEditText(GoodsAttrBean goodsAttrBean) {
    if (goodsAttrBean != null) {
      Log.d("iubhguifbhgfubfgb", "goods:" + goodsAttrBean);
      edgroup_name.setText(goodsAttrBean.getName());
      if (goodsAttrBean.getType() == 1) {

        tv_numRange.setText(selectList.get(0));
        min_mun.setText(goodsAttrBean.getMin_num() + "");
      } else {
        tv_numRange.setText(selectList.get(1));
        min_mun.setText(goodsAttrBean.getMin_num() + "");
        max_num.setText(goodsAttrBean.getMax() + "");
      }
      if (goodsAttrBean.getType() == 1) {
        select_required.setChecked(true);
      } else {
        select_optional.setChecked(true);
      }
      // This setMinMaxShow call decides the final label and count fields, overwriting those set
      // above; e.g. a type 2 group with selectType 1 ends up showing the fixed-count label with
      // its max in the min field.
      selectType = goodsAttrBean.getSelectType();
      setMinMaxShow(goodsAttrBean, goodsAttrBean.getSelectType() == 1 ? false : true);
      productList.addAll(goodsAttrBean.getAttr());
      initAdapter();
    }
  }

  private void initAdapter() {
    // The first call builds the adapter and footer; later calls select the last product, e.g.
    // index 2 of 3, or 0 for an empty list.
    if (addNewProGroupAdapter == null) {
      addNewProGroupAdapter = new AddNewProGroupAdapter(this, productList);
      product_list.setAdapter(addNewProGroupAdapter);
      product_list.setLayoutManager(new LinearLayoutManager(this));
      addNewProGroupAdapter.setOnItemChildClickListener(this);
      addNewProGroupAdapter.setOnItemClickListener(this);
      setListFooter();
    } else {
      if (productList != null) {
        addNewProGroupAdapter.setSelsectIndex(
            productList.size() == 0 ? 0 : productList.size() - 1);
      } else {
        addNewProGroupAdapter.notifyDataSetChanged();
      }
    }
    // Runs on every call so the header exists only while at least one product is listed.
    setListHeader();
  }

  @Override public int getLayoutId() {
    // Turns on keyboard fitting as a side effect before returning the layout id.
    setCanFitKeyboard(true);
    return R.layout.activity_product_group;
  }

  @Override public BasePresenter initPresenter() {
    return null;
  }

  @Override public IBaseView getIBaseView() {
    return null;
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_numrange:
        showStringPop();
        break;
      case R.id.btn_ok:
        addProductGroup();
        break;
    }
  }

  private void initSelectList() {
    selectList = new ArrayList<>();
    selectList.add(getString(R.string.selections));
    selectList.add(getString(R.string.select_range));
  }

  //选择规格组件 弹窗 自定义
  private void showStringPop() {
    if (stringListPop == null) {
      stringListPop = new StringListPop(this, selectList);
      stringListPop.setListener(this);
    }
    stringListPop.showPopWindow(tv_numRange);
    popShow();
  }

  private void setSelectParentBg(boolean isShow) {
    if (isShow) {
      tv_numRange.setBackgroundResource(R.drawable.blue_nostate_stork);
    } else {
      tv_numRange.setBackgroundResource(R.drawable.gray_stork);
    }
  }

  private void setMinMaxShow(GoodsAttrBean goodsAttrBean, boolean isShow) {
    // isShow true means range mode (label index 1, max field visible); false means fixed-count
    // mode with only the min field visible.
    tv_numRange.setText(selectList.get(isShow ? 1 : 0));
    min_max.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    max_num.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    if (isShow) {
      if (goodsAttrBean != null) {
        min_mun.setText(goodsAttrBean.getMin_num() + "");
        max_num.setText(goodsAttrBean.getMax() + "");
      } else {
        min_mun.setText("0");
        max_num.setText("0");
      }
    } else {
      if (goodsAttrBean != null) {
        // An optional fixed-count group stores min 0 and keeps its count in max.
        min_mun.setText((goodsAttrBean.getType() == 1 ? goodsAttrBean.getMin_num()
            : goodsAttrBean.getMax()) + "");
        // Writing min_mun above may have checked required through the text watcher, so an optional
        // group re-checks optional afterwards; the order of these two steps matters.
        if (goodsAttrBean.getType() != 1) {
          select_optional.setChecked(true);
        }
      } else {
        // A new fixed-count group defaults to 1, which through the watcher also checks required.
        min_mun.setText("1");
      }
    }
  }

  private void setListHeader() {
    // Clearing first keeps repeated calls from stacking headers.
    addNewProGroupAdapter.removeAllHeaderView();
    if (productList != null && productList.size() != 0) {
      View header = LayoutInflater.from(this).inflate(R.layout.addpro_group_head, null);
      addNewProGroupAdapter.addHeaderView(header);
    }
    addNewProGroupAdapter.notifyDataSetChanged();
  }

  private void setListFooter() {
    View footer = LayoutInflater.from(this).inflate(R.layout.addpro_group_footer, null);
    addNewProGroupAdapter.addFooterView(footer);
    footer.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Adds an empty product row; initAdapter then selects it as the new last row.
        productList.add(new AttrBean());
        initAdapter();
      }
    });
  }

  @Override public void popShow() {
    setSelectParentBg(true);
  }

  @Override public void popDimmis() {
    setSelectParentBg(false);
  }

  @Override public void popString(int position) {
    stringListPop.dimissPop();
    // Position 0 chooses a fixed count and checks required; position 1 chooses a range and checks
    // optional.
    select_optional.setChecked(position != 0);
    select_required.setChecked(position == 0);
    setMinMaxShow(goodsAttrBean, position != 0);
    if (position == 0) {
      selectType = 1;
    } else {
      selectType = 2;
    }
  }

  @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    if (view.getId() == R.id.product_delete) {
      // initAdapter then moves the selection to the new last row and drops the header once the
      // list is empty.
      productList.remove(position);
      initAdapter();
    }
  }

  private void showErrorDia(String error) {
    // One dialog is reused, with only its text replaced on later errors.
    if (errorStringDialog == null) {
      errorStringDialog = new ErrorStringDialog(error, mContext);
    } else {
      errorStringDialog.setErrorString(error);
    }
    errorStringDialog.show();
  }

  @Override public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    addNewProGroupAdapter.setSelsectIndex(position);
  }

  private void addProductGroup() {
    String name = edgroup_name.getText().toString();
    int min = 0, max = 0;
    int type = 2;
    // Only the required radio gives type 1; optional or no check gives 2.
    switch (radiogroup_layout.getCheckedRadioButtonId()) {
      case R.id.select_required:
        type = 1;
        break;
    }
    if (TextUtils.isEmpty(name)) {
      error_groupname.setVisibility(View.VISIBLE);
      showErrorDia(getString(R.string.please_enter_specification_group_name));
      return;
    } else {
      error_groupname.setVisibility(View.GONE);
    }
    if (productList == null || productList.size() == 0) {
      showErrorDia(getString(R.string.please_add_product));
      return;
    }
    for (int i = 0; i < productList.size(); i++) {
      if (TextUtils.isEmpty(productList.get(i).getName())) {
        showErrorDia(getString(R.string.please_enter_product_name));
        return;
      }
    }

    // Blank count fields count as 0.
    if (!TextUtils.isEmpty(min_mun.getText().toString())) {
      min = Integer.parseInt(min_mun.getText().toString());
    }
    if (!TextUtils.isEmpty(max_num.getText().toString())) {
      max = Integer.parseInt(max_num.getText().toString());
    }
    // Range mode needs max above 0, min not above max, and both within the product count; e.g. 3
    // products with min 1 and max 4 is rejected.
    if (selectType == 2) {
      Log.d("cxsdcguydsgcdsc", "se: " + max);
      Log.d("cxsdcguydsgcdsc", "sese: " + productList.size());
      if (min > max || max == 0) {
        showErrorDia(getString(R.string.selection_range_error));
        return;
      }
      if (min > productList.size()) {
        showErrorDia(getString(R.string.selected_quantity_greater_than_product_quantity));
        return;
      }
      if (max > productList.size()) {
        showErrorDia(getString(R.string.selected_quantity_greater_than_product_quantity));
        return;
      }
    } else {
      // fixed-count selection: the entered count becomes the max, 0 means all products
      int pick = min;
      // With 4 products: required with 2 entered stores min 2 max 2, optional with 2 stores min 0
      // max 2, and 0 entered stores max 4.
      if (type != 1) {
        min = 0;
      }
      if (pick == 0) {
        pick = productList.size();
      }
      if (pick > productList.size()) {
        showErrorDia(getString(R.string.selected_quantity_greater_than_product_quantity));
        return;
      }
      if (pick == 0) {
        showErrorDia(getString(R.string.pick_cannot_be));
        return;
      }
      max = pick;
    }

    // The bean is filled in place, so in edit mode the object read from "attrdata" is the one
    // returned, with productList passed as its attr list.
    goodsAttrBean.setName(name);
    goodsAttrBean.setType(type);
    goodsAttrBean.setSelectType(selectType);
    goodsAttrBean.setMax(max);
    goodsAttrBean.setMin_num(min);
    goodsAttrBean.setAttr(productList);
    Intent intent = new Intent(this, AddProductActivity.class);
    intent.putExtra("goodsAttrBean", goodsAttrBean);
    setResult(RESULT_OK, intent);
    finish();
  }

}
