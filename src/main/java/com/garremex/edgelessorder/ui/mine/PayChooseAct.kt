/*
 * Lists the payment methods from the pay_methoend string array resource and opens SetPayAct for
 * the one the user taps. The row's position is turned into a 1-based type extra, so the order of
 * the array decides which type each row sends. No view model is used, because getViewModelClass
 * returns null.
 */
package com.garremex.edgelessorder.ui.mine

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.garremex.edgelessorder.R
import com.garremex.edgelessorder.adapter.PayStyleAdater
import com.garremex.edgelessorder.basekotlin.model.BaseRepository
import com.garremex.edgelessorder.basekotlin.view.BaseLifeAct
import com.garremex.edgelessorder.basekotlin.viewmodel.BaseViewModel
import com.garremex.edgelessorder.databinding.ActPayChooseBinding

/**
 * 支付设置-选择支付方式
 */
class PayChooseAct : BaseLifeAct<BaseViewModel<BaseRepository>, ActPayChooseBinding>() {
    override fun getContentId(): Int {
        return R.layout.act_pay_choose
    }

    override fun getViewModelClass(): Class<BaseViewModel<BaseRepository>>? {
        return null
    }

    override fun initView() {
        initTitle()
    }

    override fun initData() {
        // If resources is null, the adapter gets a null list.
        val paystylelist = resources?.getStringArray(R.array.pay_methoend)
            ?.toList()
        val payStyleAdater = PayStyleAdater(paystylelist)
        findViewById<RecyclerView>(R.id.recycler)!!.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler)!!.adapter = payStyleAdater

        payStyleAdater.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                view.isEnabled = false
                val intent = Intent(
                    myAct,
                    SetPayAct::class.java
                )
                // Positions are 0-based, so the first row sends type 1 and the third row sends
                // type 3.
                intent.putExtra("type", position + 1)
                startActivity(intent)
                // The row is re-enabled as soon as startActivity returns.
                view.isEnabled = true
            }
        })
    }
}
