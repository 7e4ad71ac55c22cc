/*
 * Lets the user choose a table label, either one of two preset radio buttons or free text. On
 * confirm the OnResultListener receives "index:ABC", "index:123" or the typed text, and empty text
 * is refused with a toast. Tapping or focusing the text field clears the radio selection, and
 * picking a radio button hides the keyboard. ButterKnife fills the view fields at the start of
 * initView.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aries.ui.view.radius.RadiusRadioButton;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.ui.dialog.inter.OnResultListener;
import com.garremex.edgelessorder.utils.KeyboardUtils;
import com.garremex.edgelessorder.utils.MyToast;

/**
 * Des :桌号信息设置
 */
public class ChangeTableNumDialog extends BaseDialog {
    boolean isShow = false;
    @BindView(R.id.et_tablenum)
    EditText et_tablenum;
    @BindView(R.id.tv_cancel)
    View tv_cancel;
    @BindView(R.id.tv_confirm)
    View tv_confirm;
    @BindView(R.id.tv_table_abc)
    RadiusRadioButton tv_table_abc;
    @BindView(R.id.tv_table_123)
    RadiusRadioButton tv_table_123;
    private int pos = 0;
    boolean isChick = false;//是否选中abc 或123
    OnResultListener<String> onResultListener;
    @BindView(R.id.radio_group)
    RadioGroup radio_group;

    public ChangeTableNumDialog(Context context) {
        super(context, R.style.DialogThemes);
    }


    @Override
    protected int initLayoutId() {
        return R.layout.table_num_dialog;
    }

    /**
     * windowDeploy is not called, so the window keeps its theme settings and cancelling keeps the
     * Dialog defaults.
     */
    @Override
    protected void initWindow() {

    }


    @Override
    protected void initView() {
        // The annotated fields are null until this bind, so it must run before any of them is
        // used.
        ButterKnife.bind(this);
         // ABC is the default choice each time the views are built.
         tv_table_abc.setChecked(true);
        et_tablenum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the group makes confirm fall through to the typed text.
                radio_group.clearCheck();
                KeyboardUtils.showSoftInput(getContext(),et_tablenum);
                et_tablenum.setCursorVisible(true);
            }
        });
        et_tablenum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    et_tablenum.setCursorVisible(true);
                    radio_group.clearCheck();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order of choice: ABC, then 123, and the text field is read only when neither is
                // checked.
                String  tabString;
                if(tv_table_abc.isChecked()){
                    tabString = "index:ABC";
                }else if(tv_table_123.isChecked()){
                    tabString = "index:123";
                }else {
                    tabString= et_tablenum.getText().toString();
                    // Empty text shows a toast, and the dialog stays open without calling the
                    // listener.
                    if(TextUtils.isEmpty(tabString)){
                        MyToast.shortShow(getContext(),getContext().getString(R.string.input_table_name));
                        return;
                    }
                }
                if (onResultListener != null) {
                    onResultListener.onResult(true,tabString );
                }
                dismiss();
            }
        });
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // After clearCheck the checked id is -1, so only a real radio choice hides the
                // keyboard.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.tv_table_abc:
                    case R.id.tv_table_123:
                        KeyboardUtils.hideSoftInput(getContext(),et_tablenum);
                        break;
                }
            }
        });

    }

    @Override
    protected void initData() {
        setOnItem(isChick);
    }

    @Override
    public void show() {
        super.show();

    }

    /**
     * Resets to ABC and empty text, and stops the field taking focus, so its focus listener no
     * longer fires while its click listener still does. This touches bound views, so it needs the
     * dialog to have been created.
     */
    public void setShow() {
        tv_table_abc.setChecked(true);
        et_tablenum.setText("");

        et_tablenum.setFocusable(false);
        et_tablenum.setFocusableInTouchMode(false);
    }

    public void setOnResultListener(OnResultListener<String> onResultListener) {
        this.onResultListener = onResultListener;
    }

    private void setOnItem(boolean isShow) {
    }
}
