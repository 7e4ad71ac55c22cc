/*
 * Shows a cancelable, centered dialog that lists printer entries in a RecyclerView and reports the
 * user's choice through OnSelectLintener. The constructor stores the title text, the list and the
 * listener, and casts the context to BasePrintActivity. initView binds the views and wires the
 * buttons. initData calls initBtList, which builds the adapter on its first call; later calls from
 * setPrinterDevs only swap the new list into that adapter. Tapping a row passes its PrintlinBean
 * to the listener and closes the dialog, while the tvBt view calls the listener with null and
 * leaves the dialog open.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.adapter.NewPrintAdapter;
import com.garremex.edgelessorder.bean.PrintlinBean;
import com.garremex.edgelessorder.util.DevUtils;
import com.garremex.edgelessorder.utils.ScreenUtils;
import com.garremex.edgelessorder.utils.reycleview.MyRecycleViewDivider;
import com.garremex.edgelessorder.xprinter.BasePrintActivity;

import java.util.List;

public class MyDbPrinterDialog extends BaseDialog {

    @BindView(R.id.btn_confirm)
    TextView btn_confirm;
    @BindView(R.id.btn_cancle)
    TextView btn_cancle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.image_cancel)
    ImageView image_cancel;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    NewPrintAdapter newPrintAdapter;

    OnSelectLintener onSelectLintener;
    String message;

    List<PrintlinBean> printerDevs;
    PrintlinBean printlinBean;
    BasePrintActivity act;

    public MyDbPrinterDialog(String message, Context context, List<PrintlinBean> printerDevs, OnSelectLintener onSelectLintener) {
        super(context);
        this.onSelectLintener = onSelectLintener;
        this.message = message;
        this.printerDevs = printerDevs;
        // The cast throws ClassCastException if the dialog is built from any context that is not a
        // BasePrintActivity.
        act = (BasePrintActivity) context;
    }



    @Override
    protected void initWindow() {
        windowDeploy(-1f, -2f, Gravity.CENTER);
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        // Moves the dialog 45 dp below the vertical center, converted to pixels for the current
        // screen density.
        attributes.y += dip2px(getContext(), 45.0F);
        // The width set here replaces whatever width windowDeploy chose: a fixed 450 dp on pads
        // and WRAP_CONTENT on other devices.
        if(DevUtils.isPad(getContext())){
            attributes.width= (int) ScreenUtils.dpToPx(getContext(),450.0F);
        }else {
            attributes.width=WindowManager.LayoutParams.WRAP_CONTENT;
        }
        // The attributes are reapplied so that the offset and the width take effect.
        getWindow().setAttributes(attributes);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        // Binding must come first, because the bound fields stay null until it runs and the lines
        // below use them.
        ButterKnife.bind(this);
        tvTitle.setText(message);

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        findViewById(R.id.tvBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                // Sends null rather than a list entry, so listeners get null from this button,
                // unlike row taps, and the dialog stays open.
                onSelectLintener.selectPrint(null);
                view.setEnabled(true);
            }
        });
        image_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


    }

    @Override
    protected void initData() {
        initBtList();


    }

    /**
     * Stores the new list and pushes it into the adapter through initBtList, reattaching the same
     * adapter once it exists. recyclerView must already be bound, which happens in initView.
     */
    public void setPrinterDevs(List<PrintlinBean> printerDevs) {
        this.printerDevs = printerDevs;
        if (newPrintAdapter == null) {
            initBtList();
        } else {
            initBtList();
            recyclerView.setAdapter(newPrintAdapter);
        }
    }

    /**
     * Only the first call, while newPrintAdapter is null, creates the adapter, divider, click
     * handler and empty view. Each later call just hands the current printerDevs list to the
     * adapter through setNewInstance.
     */
    private void initBtList() {
        if (newPrintAdapter == null) {
            newPrintAdapter = new NewPrintAdapter(printerDevs);
            // Adds a 2-unit light grey divider. Because this branch runs only once, repeated
            // refreshes do not stack dividers.
            recyclerView.addItemDecoration(new MyRecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 2,
                    Color.parseColor("#eeeeee")));
            recyclerView.setAdapter(newPrintAdapter);

            newPrintAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // Keeps the tapped entry in printlinBean. When no listener is set, the dialog
                    // stays open after the tap.
                    printlinBean = newPrintAdapter.getItem(position);
                    if (onSelectLintener != null) {
                        onSelectLintener.selectPrint(printlinBean);
                        dismiss();
                    }
                }
            });

            // When the list is empty, the adapter shows empty_view; its tv_no text becomes the
            // printer hint, padded 30 px on the left, top and right and 0 at the bottom.
            newPrintAdapter.setEmptyView(R.layout.empty_view);
            TextView tv_no = (TextView) newPrintAdapter.getEmptyLayout().findViewById(R.id.tv_no);
            tv_no.setPadding(30, 30, 30, 0);
            tv_no.setText(getContext().getString(R.string.printer_tip_bt));
        } else {
            newPrintAdapter.setNewInstance(printerDevs);
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dialog_printer;
    }

    /**
     * Receives the chosen entry from a row tap, or null from the tvBt button.
     */
    public interface OnSelectLintener {
        void selectPrint(PrintlinBean printlinBean);
    }

}
