/*
 * Lets the user walk down a tree of AreaBean items level by level in a bottom-anchored list, and
 * keeps the path picked so far as a row of labels. Picking an item with sub areas replaces the
 * list with them. Picking a leaf hands the path to OnAreaSelecteListener and dismisses the dialog.
 * Tapping a label cuts the path back to that level and reopens the list it came from. The path,
 * the adapter contents and the adapter's code must move together, and reSetData returns all three
 * to the top level.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.donkingliang.labels.LabelsView;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.adapter.AreaAda;
import com.garremex.edgelessorder.bean.AreaBean;
import com.garremex.edgelessorder.ui.view.MaxHeightRecyclerView;
import com.garremex.edgelessorder.util.DevUtils;
import com.garremex.edgelessorder.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectAreaDialog extends BaseDialog {




    @BindView(R.id.recycler_view)
    MaxHeightRecyclerView recyclerView;

    @BindView(R.id.tvTitle)
    TextView tvTitle;


    @BindView(R.id.labels)
    LabelsView labels;

    OnAreaSelecteListener areaSelecteListener;


    /**
     * Top-level items, shown again when the first label is tapped or when reSetData runs.
     */
    List<AreaBean> datas;



    // selected areas, one per level
    List<AreaBean> labelsData=new ArrayList<>();

    public SelectAreaDialog(List<AreaBean> list,Context context) {
        super(context);
        this.datas = list;
    }





    @Override
    protected void initData() {
        // Uses recyclerView, so the bind in initView must already have run.
        initAdapter();

    }




    /**
     * Created once; later initData calls only notify it about changes in the list it already
     * holds.
     */
    AreaAda areaAda;
    @Override
    protected void initWindow() {

        if(DevUtils.isPad(getContext())){
            windowDeploy(ScreenUtils.dpToPx(getContext(),450),-2,Gravity.BOTTOM);
        }else{
            windowDeploy(-1,-2,Gravity.BOTTOM);
        }
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.y = attributes.y;
        getWindow().setAttributes(attributes);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {

        ButterKnife.bind(this);

        // Hidden until the first pick adds a label.
        labels.setVisibility(View.GONE);
    }

    private void initAdapter() {


        if(areaAda==null){
            areaAda=new AreaAda(datas);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            recyclerView.setAdapter(areaAda);



            areaAda.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    AreaBean areaBean = areaAda.getItem(position);

                    Log.e("item","item:"+areaBean.toString());

                    areaAda.setCode(areaBean.getCode());

                    selectItem(areaBean);

                    // With sub areas the list drills down and the dialog stays open. For a leaf
                    // the listener gets labelsData itself, not a copy, so a later reSetData or
                    // label tap empties what the listener holds.
                    if(areaBean.hasSubArea()){
                        areaAda.setNewInstance(areaBean.getSubArea());
                    }else{
                        if(areaSelecteListener!=null){
                            areaSelecteListener.onSelect(labelsData);
                        }
                        dismiss();
                    }

                }
            });
        }else{
            areaAda.notifyDataSetChanged();
        }


    }


    /**
     * Needs initAdapter to have run, since areaAda is used without a null check. Goes back to the
     * top list, clears the code and the path, and hides the labels.
     */
    public void reSetData(){
        areaAda.setNewInstance(datas);
        areaAda.setCode("");
        recyclerView.scrollToPosition(0);
        labelsData.clear();
        initLablers(labelsData);
    }






    private void selectItem(AreaBean areaBean) {
        // Keeps one pick per level at the index equal to getLevel(). Levels must start at 0 and
        // labelsData.size() must not be below the level, or add throws IndexOutOfBoundsException.
        // Example: with the path [province(0), city(1)], a level-2 pick finds size 2, removes
        // nothing and adds at index 2.
        if(labelsData.size() >areaBean.getLevel()) labelsData.remove(areaBean.getLevel());
        labelsData.add(areaBean.getLevel(),areaBean);
        initLablers(labelsData);

    }

    private void initLablers(List<AreaBean> labelsData) {


        // An empty path hides the row.
        if(labelsData==null || labelsData.size()<1){
            labels.setVisibility(View.GONE);
            return;
        }
        labels.setVisibility(View.VISIBLE);
        labels.setLabels(labelsData, new LabelsView.LabelTextProvider<AreaBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, AreaBean data) {
                return data.getName();
            }
        });

        // Replaced on every rebuild and indexes the same list the labels were built from, so
        // position p is labelsData.get(p).
        labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // Tapping label p reopens the list it was picked from: the sub areas of label p-1.
                // The code is set and the list scrolled before the labels from p on are removed, so
                // the old pick stays highlighted and in view.
                if(position!=0 ){
                    areaAda.setNewInstance(labelsData.get(position-1).getSubArea());
                    areaAda.setCode(labelsData.get(position).getCode());
                    recyclerView.scrollToPosition(areaAda.getData().indexOf(labelsData.get(position)));
                    labelsData.subList(position, labelsData.size()).clear();
                    initLablers(labelsData);
                }else{
                    areaAda.setNewInstance(datas);
                    areaAda.setCode(labelsData.get(position).getCode());
                    recyclerView.scrollToPosition(datas.indexOf(labelsData.get(position)));
                    labelsData.clear();
                    initLablers(labelsData);
                }
            }
        });
    }


    @Override
    protected int initLayoutId() {
        return R.layout.dialog_select_area;
    }


    /**
     * Only one listener is kept; a new call replaces it.
     */
    public void setStringListener(OnAreaSelecteListener areaSelecteListener) {
        this.areaSelecteListener = areaSelecteListener;
    }

    public interface OnAreaSelecteListener{
        void  onSelect(List<AreaBean> items);
    }



}
