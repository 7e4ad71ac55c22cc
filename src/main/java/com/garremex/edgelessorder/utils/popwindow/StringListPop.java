/*
 * Shows a list of strings in a popup below an anchor view. The constructor puts a RecyclerView
 * with StringPopAdapter into a focusable PopupWindow and routes row taps and dismissals to the
 * OnStringListener. The listener is read at event time, so it may be set after construction, and
 * events are dropped while none is set. showPopWindow resizes the window to the anchor on each
 * show; dimissPop closes it, which also reports popDimmis.
 */
package com.garremex.edgelessorder.utils.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garremex.edgelessorder.adapter.StringPopAdapter;

import java.util.List;

/**
 * Drop-down list of strings under an anchor view. A tapped row is reported by position.
 */
public class StringListPop {
    private PopupWindow popupWindow;
    private OnStringListener listener;

    public StringListPop(Context context, List<String> list) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setBackgroundColor(Color.WHITE);
        StringPopAdapter adapter = new StringPopAdapter(list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (listener != null) {
                    // The position is the adapter position in the list given to the constructor.
                    listener.popString(position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Focusable, so the popup takes key input such as back, and outside touches close it.
        popupWindow = new PopupWindow(recyclerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // On older Android versions a background must be set for outside touches to dismiss the
        // popup; a transparent one leaves only the list's white visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.popDimmis();
                }
            }
        });
    }

    public void setListener(OnStringListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the list under the anchor, as wide as the anchor.
     */
    public void showPopWindow(View anchor) {
        popupWindow.setWidth(anchor.getWidth());
        popupWindow.showAsDropDown(anchor);
    }

    public void dimissPop() {
        popupWindow.dismiss();
    }

    public interface OnStringListener {
        void popShow();

        void popDimmis();

        void popString(int position);
    }
}
