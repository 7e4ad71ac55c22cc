/*
 * A six-slot verification code entry widget: a hidden-style EditText catches typed or pasted
 * characters, moves them into a list and empties itself, while six TextViews show the list entries
 * and six underline views turn blue for filled slots. Every accepted edit and each handled delete
 * key press redraws the slots and then reports to the listener, passing the joined code once all
 * six are filled. The list of characters, not the EditText, holds the code between edits.
 */
package com.garremex.edgelessorder.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garremex.edgelessorder.R;

import java.util.ArrayList;
import java.util.List;

public class VerifyCodeView extends RelativeLayout {

    private TextView     tv_code1;
    private TextView     tv_code2;
    private TextView     tv_code3;
    private TextView     tv_code4;
    private TextView     tv_code5;
    private TextView     tv_code6;
    private EditText     et_code;
    private View         v1,v2,v3,v4,v5,v6;
    private Context      context;
    /**
     * Entered characters, one per entry, kept at no more than six by the text watcher; the delete
     * key removes from the end.
     */
    private List<String> codes = new ArrayList<>();
    private OnInputListener onInputListener;
    private InputMethodManager imm;

    public VerifyCodeView(Context context) {
        super(context);
        this.context = context;
        loadView();
    }


    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadView();
    }

    private void loadView() {
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.verifycode,this);  //实例化自定义布局，以当前控件为父布局
        // The views must be looked up before initEvent attaches listeners to et_code.
        initView(view);
        initEvent();
    }

    private void initView(View rootView) {
        tv_code1 = rootView.findViewById(R.id.tv_code1);
        tv_code2 = rootView.findViewById(R.id.tv_code2);
        tv_code3 = rootView.findViewById(R.id.tv_code3);
        tv_code4 = rootView.findViewById(R.id.tv_code4);
        tv_code5 = rootView.findViewById(R.id.tv_code5);
        tv_code6 = rootView.findViewById(R.id.tv_code6);

        et_code  = rootView.findViewById(R.id.et_code);

        v1 = rootView.findViewById(R.id.v1);
        v2 = rootView.findViewById(R.id.v2);
        v3 = rootView.findViewById(R.id.v3);
        v4 = rootView.findViewById(R.id.v4);
        v5 = rootView.findViewById(R.id.v5);
        v6 = rootView.findViewById(R.id.v6);
    }

    private void initEvent(){

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s == null || s.length()<=0){
                    return ;
                }

                // Clearing the field keeps it empty between inputs, so each change delivers only
                // new characters; the change this causes comes back here with empty text and stops
                // at the check above.
                et_code.setText("");

                // A six-character input, such as a pasted code, fills only the free slots from its
                // start: with two stored and "123456" pasted, c is 2 and the loop adds '1' through
                // '4'.
                if(s.length() == 6){
                    char[] chars = s.toString().toCharArray();
                    int c = codes.size();
                    for (int i = 0; i < 6-c; i++) {
                        codes.add(String.valueOf(chars[i]));
                    }
                }
                else {
                    // Other lengths add their characters in order, only while fewer
                    // than six are stored.
                    if(codes.size() < 6){
                        char[] chars = s.toString().toCharArray();
                        for (int i = 0; i < chars.length; i++) {
                            // The per-character check stops at six: with four stored, typing "789"
                            // adds '7' and '8' and drops '9'.
                            if (codes.size() < 6) {
                                codes.add(String.valueOf(chars[i]));
                            }
                        }
                    }
                }
                showCode();

            }
        });

        et_code.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_DEL){
                    // Only the key-down half is handled, so one press removes one character; true
                    // consumes it, while an empty list returns false and leaves the key to the
                    // default handling.
                    if(event.getAction() == KeyEvent.ACTION_DOWN){
                        if(codes.size() > 0) {
                            codes.remove(codes.size() - 1);
                            showCode();
                            return true;
                        }
                    }
                }

                return false;
            }
        });
    }

    private void showCode(){
        // Slots past the list size are set to empty text, so after a delete the last filled box is
        // cleared.
        String code1 = codes.size() >= 1 ? codes.get(0) : "";
        String code2 = codes.size() >= 2 ? codes.get(1) : "";
        String code3 = codes.size() >= 3 ? codes.get(2) : "";
        String code4 = codes.size() >= 4 ? codes.get(3) : "";
        String code5 = codes.size() >= 5 ? codes.get(4) : "";
        String code6 = codes.size() >= 6 ? codes.get(5) : "";

        tv_code1.setText(code1);
        tv_code2.setText(code2);
        tv_code3.setText(code3);
        tv_code4.setText(code4);
        tv_code5.setText(code5);
        tv_code6.setText(code6);
        // Colors and the callback run after the text so both see the same list size.
        setColor();

        callBack();
    }

    private void setColor(){
        int gray = Color.parseColor("#c9c9c9");
        int blue = Color.parseColor("#3F8EED");

        v1.setBackgroundColor(gray);
        v2.setBackgroundColor(gray);
        v3.setBackgroundColor(gray);
        v4.setBackgroundColor(gray);
        v5.setBackgroundColor(gray);
        v6.setBackgroundColor(gray);

        if(codes.size() == 1){
            v1.setBackgroundColor(blue);
        }else if(codes.size() == 2){
            v1.setBackgroundColor(blue);
            v2.setBackgroundColor(blue);
        }else if(codes.size() == 3){
            v1.setBackgroundColor(blue);
            v2.setBackgroundColor(blue);
            v3.setBackgroundColor(blue);
        }else if(codes.size() == 4){
            v1.setBackgroundColor(blue);
            v2.setBackgroundColor(blue);
            v3.setBackgroundColor(blue);
            v4.setBackgroundColor(blue);
        }else if(codes.size() == 5){
            v1.setBackgroundColor(blue);
            v2.setBackgroundColor(blue);
            v3.setBackgroundColor(blue);
            v4.setBackgroundColor(blue);
            v5.setBackgroundColor(blue);
        }else if(codes.size() == 6){
            v1.setBackgroundColor(blue);
            v2.setBackgroundColor(blue);
            v3.setBackgroundColor(blue);
            v4.setBackgroundColor(blue);
            v5.setBackgroundColor(blue);
            v6.setBackgroundColor(blue);
        }
    }

    private void callBack(){
        if(onInputListener == null){
            return ;
        }
        // Runs after every redraw: onSucess gets the joined six characters when the list is full,
        // otherwise onInput is called, which also happens after deletions.
        if (codes.size() == 6) {
            this.onInputListener.onSucess(getVerifyCode());
        } else {
            this.onInputListener.onInput();
        }
    }


    public interface OnInputListener{
        void onSucess(String code);
        void onInput();
    }


    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    /**
     * The keyboard request is posted on the EditText to run 200 ms later rather than made at once;
     * nothing happens if the service or view is missing.
     */
    public void showSoftInput() {
        if(imm != null && et_code != null){
            et_code.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(et_code, 0);
                }
            }, 200);
        }
    }

    /**
     * Joins the stored characters in entry order; fewer than six gives a shorter string and none
     * gives an empty one.
     */
    public String getVerifyCode(){
        StringBuilder builder = new StringBuilder();

        for (String code:codes){
            builder.append(code);
        }

        return builder.toString();
    }


}
