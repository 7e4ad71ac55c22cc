/*
 * Compound input field: a vertical LinearLayout that creates a MaterialEditText and, beneath it, a
 * TextView used as an error label. initView builds both children, reads the custom XML attributes
 * and applies them. showErrorText and hideErrorText then toggle the label and switch the edit
 * text's primary color between the error color and the normal one. Callers reach the inner views
 * through the getters and attach input listeners through addTextWatcherForEdittext.
 */
package com.garremex.edgelessorder.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garremex.edgelessorder.R;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * 带有错误提示的编辑框
 */

public class EdittextWithErrorPro extends LinearLayout {
    private String text_tv;
    private String et_hint;
    //无错误时线条的默认颜色和聚焦颜色
    private int et_default_color;
    /**
     * Primary color read from XML; hideErrorText restores it when the edit text has focus.
     */
    private int et_primaryColor;
    private int tv_color;
    private int baseColor;
    private int tvSize;
    private int etSize;
    private int et_floatingLabel;
    private int et_input_type;
    private Context mContext;
    private TextView errorProTv;
    private MaterialEditText editText;
    private String et_floatingLabelText;

    //构造函数
    public EdittextWithErrorPro(Context context) {
        super(context);
        initView(context, null);
    }

    public EdittextWithErrorPro(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public EdittextWithErrorPro(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 初始化对象
     */
    private void initView(Context context, AttributeSet attrs) {
        setFocusable(true);
        //此处设置可以获得焦点选中子页面为输入框获得焦点做处理
        setFocusableInTouchMode(true);
        mContext = context;
        errorProTv = new TextView(mContext);
        editText = new MaterialEditText(mContext);
        //设置线性布局为垂直布局
        setOrientation(LinearLayout.VERTICAL);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        addView(errorProTv, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        // Loaded before hideErrorText runs, because the unfocused branch there applies this color
        // and the XML attributes have not been read yet at that point.
        et_default_color = mContext.getResources().getColor(R.color.et_line_default);
        hideErrorText();
        //此部分为自定义属性的获取
        TypedArray array = getTypedArray(context, attrs, R.styleable.EdittextWithErrorPro);
        // Without an attribute array the children keep the library defaults and the error label
        // stays hidden.
        if (array == null) {
            return;
        }
        try {
            //提示文本
            this.text_tv = array.getString(9);
            this.tvSize = array.getInt(8, 16);
            this.tv_color = array.getColor(7,
                    mContext.getResources().getColor(R.color.custom_et_err_tv_color));
            this.et_hint = array.getString(3);
            this.etSize = array.getInt(6, 16);
            // 未聚焦（失去焦点）并且未输入文字时的颜色
            this.baseColor = array.getColor(0,
                    Color.BLACK);
            this.et_floatingLabel = array.getInt(1, 1);
            this.et_floatingLabelText = array.getString(2);
            this.et_primaryColor = array.getColor(5,
                    mContext.getResources().getColor(R.color.et_line_default));
            this.et_input_type = array.getInt(4, 0);

        } catch (Exception e) {
            Log.d("edittextwitherror", "e: " + e.getMessage());
        } finally {
            array.recycle();
        }
        // An empty or missing label text is only logged and is still applied below.
        if (text_tv == null || text_tv.equals("")) {
            Log.e("加载资源文件", "initView: " + (text_tv == null) + "---" + "".equals(text_tv));
        }
        errorProTv.setText(text_tv);
        errorProTv.setTextSize(tvSize);
        errorProTv.setTextColor(tv_color);
        editText.setHint(et_hint);
        editText.setTextSize(etSize);
        editText.setBaseColor(baseColor);
        editText.setFloatingLabel(et_floatingLabel);
        editText.setFloatingLabelText(et_floatingLabelText);
        editText.setPrimaryColor(et_primaryColor);
        errorProTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("11", "onClick: " + editText.isFocusable());
            }
        });

    }


    /**
     * @param content           上下文
     * @param attrs             属性集
     * @param attrsRsId         属性集ID
     * @return                  TypedArray实体类
     * 获取布局文件属性集
     */
    private TypedArray getTypedArray(Context content, AttributeSet attrs, int[] attrsRsId) {
        return content.obtainStyledAttributes(attrs, attrsRsId, 0, 0);
    }

    //获取错误提示对象
    public TextView getErrorText() {
        return errorProTv;
    }

    //获取输入框对象
    public MaterialEditText getEditText() {
        return editText;
    }

    //显示错误信息
    public void showErrorText() {
        if (errorProTv != null) {
            errorProTv.setVisibility(VISIBLE);
            editText.setPrimaryColor(mContext.getResources().getColor(R.color.custom_et_err_tv_color));
            //线条改为错误颜色
        }
    }

    //隐藏错误信息
    public void hideErrorText() {
        if (errorProTv != null) {
            // INVISIBLE rather than GONE keeps the label's space reserved, so showing an error
            // does not shift the views below.
            errorProTv.setVisibility(INVISIBLE);
            // The line color goes back to the configured primary color while focused and to
            // et_default_color otherwise.
            if (editText.isFocused()) {
                editText.setPrimaryColor(et_primaryColor);

            } else {
                editText.setPrimaryColor(et_default_color);
            }
        }
    }

    //获得文本框中的信息
    public String getTvText() {
        // Returns the error label's text, trimmed, not the user's input; it is empty only if the
        // label was never created.
        if (errorProTv == null) {
            return "";
        }
        return errorProTv.getText().toString().trim();
    }

    /**
     * @param watcher 里面对输入进行监听
     */
    public void addTextWatcherForEdittext(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

}
