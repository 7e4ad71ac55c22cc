/*
 * A loading dialog that shows a message in its own layout, centered, under the loading_dialog
 * style by default, and lets a DialogKeyBack callback take over key presses.
 */
package com.garremex.edgelessorder.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garremex.edgelessorder.R;

public class CustomProgressDialog extends Dialog {
	private TextView mMessageView;
	private DialogKeyBack keyBack;

	public void setKeyBack(DialogKeyBack keyBack) {
		this.keyBack = keyBack;
	}

	public CustomProgressDialog(Context context){
		this(context, "");
	}

	public CustomProgressDialog(Context context, String message) {
		this(context, R.style.loading_dialog, message);
	}

	/**
	 * Both shorter constructors end here, passing an empty message and the loading_dialog style
	 * when none is given.
	 */
	public CustomProgressDialog(Context context, int themResId, String message) {
		super(context, themResId);
		setContentView(R.layout.custom_progress_dialog);
		
		Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();    
        params.gravity = Gravity.CENTER;
          
        // The back key may cancel it, but a touch outside the window does not.
        setCancelable(true);
		setCanceledOnTouchOutside(false);
		mMessageView = (TextView) findViewById(R.id.tipTextView);
		if (mMessageView != null) {
			mMessageView.setText(message);
		}
	}

	public void setMessage(String message) {
		mMessageView.setText(message);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With a callback set, every key press goes to it and its result alone says whether the
		// key was handled; the Dialog default runs only when none is set.
		if(keyBack != null){
			return keyBack.onKeyBack(keyCode);
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
