/*
 * Two-level tree adapter for attribute selection: group rows (GoodsAttrBean) get view type 1 and
 * are drawn by FirstProvider, option rows (AttrBean) get type 2 and are drawn by SecondProvider,
 * which also receives the change listener.
 */
package com.garremex.edgelessorder.adapter.tree;

import android.util.Log;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.garremex.edgelessorder.adapter.tree.provider.FirstProvider;
import com.garremex.edgelessorder.adapter.tree.provider.SecondProvider;
import com.garremex.edgelessorder.bean.AttrBean;
import com.garremex.edgelessorder.bean.GoodsAttrBean;

import java.util.List;

//商品属性
public class DialogSelectAtrrAda extends BaseNodeAdapter {
    /**
     * Payload sent with expand/collapse so the header row is only partly rebound, which means just
     * its arrow rotation; FirstProvider's payload convert matches this value.
     */
    public static final int EXPAND_COLLAPSE_PAYLOAD = 110;
    public DialogSelectAtrrAda(List<BaseNode> data,OnSelectAttrChangeLis lis) {
        super(data);
        addNodeProvider(new FirstProvider());
        addNodeProvider(new SecondProvider(lis));
    }
    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node= data.get(position);
        // Any node that is neither bean keeps -1, a type no registered provider declares.
        int type=-1;
        if (node instanceof GoodsAttrBean) {
            Log.d("cgydsgcdscdscdsc","node:1");
            type=1;
        }  else if (node instanceof AttrBean) {
            Log.d("cgydsgcdscdscdsc","node:2");
            type=2;
        }else {
            Log.d("cgydsgcdscdscdsc","node:-1");
        }

        return type;
    }
    /**
     * Called by SecondProvider after an option's checked state changes.
     */
    public interface OnSelectAttrChangeLis{
        void onAttrChange();
    }
}
