/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more. All loading goes
 * through initData, which requests the page stored in the shared page field and passes the result
 * to initAdapter. Refresh resets page to 1, load-more increments it, and a failed load of a later
 * page decrements it again. For each first page that arrives, the status-1 message ids are sent to
 * the server through readMsg. Tapping a message opens the order or product screen that matches its
 * type, and closing the screen posts 0 on the show_msg_num event.
 */
package com.garremex.edgelessorder.ui.mine

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.garremex.edgelessorder.R
import com.garremex.edgelessorder.adapter.MsgAdapter
import com.garremex.edgelessorder.base.net.MyObserver
import com.garremex.edgelessorder.base.net.bean.HttpResultBean
import com.garremex.edgelessorder.base.net.bean.PageBean
import com.garremex.edgelessorder.base.net.bean.PageDataBean
import com.garremex.edgelessorder.basekotlin.model.BaseRepository
import com.garremex.edgelessorder.basekotlin.view.BaseLifeAct
import com.garremex.edgelessorder.basekotlin.viewmodel.BaseViewModel
import com.garremex.edgelessorder.bean.MsgBean
import com.garremex.edgelessorder.databinding.ActMsgCenterBinding
import com.garremex.edgelessorder.model.MyModel
import com.garremex.edgelessorder.ui.activity.AddProductActivity
import com.garremex.edgelessorder.ui.order.OrderDetailAct
import com.garremex.edgelessorder.ui.view.MySwipeRefreshLayout
import com.jeremyliao.liveeventbus.LiveEventBus

class MsgCenterAct : BaseLifeAct<BaseViewModel<BaseRepository>, ActMsgCenterBinding>() {
    /**
     * The page to request next. On failure it is rolled back only when it is above 1.
     */
    var page = 1
    var model: MyModel? = null
    var msgAdapter: MsgAdapter? = null

    override fun getContentId(): Int {
        return R.layout.act_msg_center
    }

    override fun getViewModelClass(): Class<BaseViewModel<BaseRepository>>? {
        return null
    }

    override fun initView() {
        initTitle()
        findViewById<MySwipeRefreshLayout>(R.id.swipeRefresh)!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                page = 1
                initData()
            }

        })
    }

    /**
     * Uses the current page value, so callers must set page before calling this.
     */
    override fun initData() {
        showLoading("", false)
        if (model == null) {
            model = MyModel()
        }
        // The second argument is always 0 here.
        model!!.getMsgs(page, 0, object : MyObserver<HttpResultBean<PageDataBean<MsgBean>>>() {
            override fun onResult(httpResultBean: HttpResultBean<PageDataBean<MsgBean>>) {
                if (httpResultBean.isSuccess) {
                    val pageDataBean = httpResultBean.data
                    if (pageDataBean != null) {
                        initAdapter(pageDataBean.list, pageDataBean.page as PageBean<MsgBean>)
                    }
                } else {
                    showError(httpResultBean)
                    // Undoes the increment made by load-more, so retrying requests the same page.
                    // Page 1 is never decremented.
                    if (page > 1) {
                        page--
                        msgAdapter?.loadMoreModule?.loadMoreFail()
                    }
                }
                // Runs after both success and failure, so the spinner and the refresh indicator
                // are always cleared once a response arrives.
                cancleLoading()
                findViewById<MySwipeRefreshLayout>(R.id.swipeRefresh)!!.isRefreshing = false
            }
        }, bindToLifecycle<Any>())
    }

    /**
     * The first call builds the adapter and its listeners. Later calls reuse it and either replace
     * or append rows, depending on the page number the server returns in pageBean, not the local
     * page field.
     */
    fun initAdapter(msgDatas: List<MsgBean>, pageBean: PageBean<MsgBean>) {
        if (msgAdapter == null) {
            msgAdapter = MsgAdapter(msgDatas)
            findViewById<RecyclerView>(R.id.recycler)!!.layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.recycler)!!.adapter = msgAdapter
            msgAdapter!!.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // The row is disabled while the navigation call runs and re-enabled right
                    // after it returns.
                    view.isEnabled = false
                    setReaded(msgAdapter!!.getItem(position))
                    view.isEnabled = true
                }
            })
            msgAdapter!!.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    page++
                    initData()
                }

            })
            // Load-more is on only when the server reports more == 1.
            msgAdapter!!.loadMoreModule.isEnableLoadMore = (pageBean.more == 1)
            // Marks the first batch as read.
            saveLaseId(msgDatas)
        } else {
            msgAdapter!!.loadMoreModule.isEnableLoadMore = (pageBean.more == 1)
            // A page-1 response, such as one after pull-to-refresh, replaces the list and marks
            // its rows as read. Appended pages are not passed to saveLaseId.
            if (pageBean.page == 1) {
                msgAdapter!!.setNewInstance(msgDatas as MutableList<MsgBean>)
                saveLaseId(msgDatas)
            } else {
                msgAdapter!!.addData(msgDatas)
            }
            if (pageBean.more == 1) {
                msgAdapter!!.loadMoreModule.loadMoreComplete()
            } else {
                // Passing false ends loading without hiding the load-more view.
                msgAdapter!!.loadMoreModule.loadMoreEnd(false)
            }
        }
    }

    /**
     * Joins the ids of messages with status 1 into one comma-separated string and sends it with
     * readMsg. For example, ids 7, 8 and 9 with statuses 1, 0 and 1 give "7,9". If no message
     * qualifies, no request is made, and the response is ignored.
     */
    private fun saveLaseId(msgs: List<MsgBean>?) {
        if (msgs != null && msgs.size > 0) {
            val sb = StringBuffer()
            for (i in msgs.indices) {
                if (msgs[i].status == 1) {
                    sb.append(msgs[i].id).append(",")
                }
            }
            if (sb.length > 0) {
                // Removes the trailing comma left by the loop.
                sb.deleteCharAt(sb.length - 1)
                model!!.readMsg(sb.toString(), object : MyObserver<HttpResultBean<Any?>>() {
                    override fun onResult(httpResultBean: HttpResultBean<Any?>) {}
                })
            }
        }
    }

    private fun setReaded(msgBean: MsgBean) {
        // Types not listed below are ignored, so tapping them opens nothing.
        when (msgBean.type) {
            "applyRefund", "cancelOrder", "paySingleOrder", "appPush", "pushEmail", "push", "payOrder"
            -> {
                startOrderDetail(msgBean)
            }
            "underStock" -> {
                // fromType 1 and the message's sno are passed to the product screen.
                val intent = Intent(myAct, AddProductActivity::class.java)
                intent.putExtra("fromType", 1)
                intent.putExtra("id", msgBean.sno)
                startActivity(intent)
            }
        }
    }

    /**
     * The same type value 1 is sent twice: inside the goodsList bundle together with the sno id,
     * and as a top-level type extra.
     */
    private fun startOrderDetail(msgBean: MsgBean) {
        val bundle = Bundle()
        bundle.putInt("type", 1)
        bundle.putString("id", msgBean.sno)
        val intent = Intent(myAct, OrderDetailAct::class.java)
        intent.putExtra("goodsList", bundle)
        intent.putExtra("type", 1)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posts 0 so that observers of show_msg_num can reset their unread count.
        LiveEventBus.get("show_msg_num", Int::class.java)
            .post(0)
    }
}
