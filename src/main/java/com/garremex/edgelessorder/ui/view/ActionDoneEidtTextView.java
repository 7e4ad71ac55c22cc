/*
 * Rounded edit text that rewrites the editor info handed to the keyboard, so the action key and
 * Enter report action 6 whenever the original action shares a bit with 6.
 */
package com.garremex.edgelessorder.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.aries.ui.view.radius.RadiusEditText;

public class ActionDoneEidtTextView extends RadiusEditText {
    public ActionDoneEidtTextView(Context context) {
        super(context);
    }


    public ActionDoneEidtTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionDoneEidtTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        int imeActions = outAttrs.imeOptions & 255;  //取出ime原有的动作部分
        // The test is a bitwise overlap, not equality: action 5 gives 5 & 6 = 4 and is replaced,
        // while action 1 gives 0 and passes through unchanged. XOR removes exactly the old action
        // bits before 6 is ORed in.
        if ((imeActions & 6) != 0) {  //使用DONE来屏蔽其它类型
            outAttrs.imeOptions ^= imeActions;
            outAttrs.imeOptions |= 6;
        }
        if ((outAttrs.imeOptions & 1073741824) != 0) {  //清除IME_FLAG_NO_ENTER_ACTION，让回车键执行动作
            // -1073741825 is the bitwise complement of 1073741824, so only that one flag bit is
            // cleared.
            outAttrs.imeOptions &= -1073741825;
        }
        return connection;
    }
}
