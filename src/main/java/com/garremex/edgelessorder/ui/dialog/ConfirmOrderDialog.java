/*
 * Confirms a payment: it shows a total, accepts an amount typed through MoneyValueFilter, and
 * live-displays that amount minus the total. A non-null tag is copied into all three tag labels.
 * OK calls OnResultListener.onResult and dismisses, while cancel only dismisses. setMoney resets
 * the labels and the input so one instance can serve a new total.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.utils.MoneyValueFilter;

import java.math.BigDecimal;

public class ConfirmOrderDialog extends BaseDialog {
  @BindView(R.id.tv_total_money)
  TextView tv_total_money;
  @BindView(R.id.et_pay_money)
  EditText et_pay_money;
  @BindView(R.id.tv_actual_money)
  TextView tv_actual_money;
  @BindView(R.id.dialog_cancel)
  TextView dialog_cancel;
  @BindView(R.id.dialog_ok)
  TextView dialog_ok;
  @BindView(R.id.tvTag1)
  TextView tvTag1;
  @BindView(R.id.tvTag2)
  TextView tvTag2;
  @BindView(R.id.tvTag3)
  TextView tvTag3;

  /**
   * Shown as the total; it must be a decimal string BigDecimal can parse, because the text watcher
   * parses the label it fills.
   */
  String total;
  private String tag;

  OnResultListener onResultListener;

  public ConfirmOrderDialog(String total, String tag, Context context) {
    super(context, R.style.DialogThemes);
    this.total = total;
    this.tag = tag;
  }

  @Override
  protected void initWindow() {

      setCancelable(true);
      setCanceledOnTouchOutside(true);
  }

  @Override
  protected int initLayoutId() {
    return R.layout.confirm_order_dialog;
  }

  @Override
  protected void initData() {
  }

  @Override
  protected void initView() {
    ButterKnife.bind(this);
    tv_total_money.setText(total);
    // With a null tag the three labels keep their layout text.
    if(tag!=null){
      tvTag1.setText(tag);
      tvTag2.setText(tag);
      tvTag3.setText(tag);
    }

      /*
    设置金额过滤器
     */
    MoneyValueFilter filter = new MoneyValueFilter(10);
    filter.setDigits(2);   //设置小数点位数
    et_pay_money.setFilters(new InputFilter[]{filter});
    et_pay_money.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Computes typed minus total with BigDecimal so no binary rounding creeps in: total
        // "50.00" and input "80" give 80 − 50.00 = "30.00", and input "30" gives "-20.00". Empty
        // input, or input whose value is zero such as "0.0", leaves "0.00".
        String textTotal = tv_total_money.getText().toString();
        String actualMoney = "0.00";
        if (s.length() > 0) {
          String payment_money = s.toString();
          if (Double.parseDouble(payment_money) != 0) {
            BigDecimal total = new BigDecimal(payment_money);
            BigDecimal bigDecimalTotal = new BigDecimal(textTotal);
            actualMoney = total.subtract(bigDecimalTotal).toString();
          }

        }
        tv_actual_money.setText(actualMoney);
      }
    });

    dialog_cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    dialog_ok.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Without a listener the OK button does nothing, not even dismiss.
        if (onResultListener != null) {
          onResultListener.onResult();
          dismiss();
        }
      }
    });
  }


  /**
   * Before initView binds the views only the tag field changes, and initView applies it when it
   * runs; a new total goes into the label the watcher reads.
   */
  public void setMoney(String total, String tag) {
    this.tag = tag;
    if (tv_total_money != null) {
      tv_total_money.setText(total);
      tv_actual_money.setText("0.00");
    }
    if (tag != null && tvTag1 != null) {
      tvTag1.setText(tag);
      tvTag2.setText(tag);
      tvTag3.setText(tag);
    }

    if(et_pay_money!=null){
      // Clearing the input fires afterTextChanged with empty text, which writes "0.00" again.
      et_pay_money.setText("");
    }

  }


  public void setLintener(OnResultListener onResultListener) {
    this.onResultListener = onResultListener;
  }

  public interface OnResultListener {
    void onResult();
  }
}
