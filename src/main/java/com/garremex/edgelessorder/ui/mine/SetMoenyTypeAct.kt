/*
 * Lets the user pick the store's payment type from a list loaded from the server and saves the
 * choice. initData fetches the types and reads the logged-in user, and only then initAdapter
 * builds the list, so userInfo is set before any tap. A tap on a type other than the store's
 * current payAlias goes to editInfo, which sends the change. On success it stores the returned
 * user, posts an "update_pay_tag" event, hands the choice back as the activity result and closes
 * the screen.
 */
package com.garremex.edgelessorder.ui.mine

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.garremex.edgelessorder.MyApp
import com.garremex.edgelessorder.R
import com.garremex.edgelessorder.adapter.MoneyTypeAda
import com.garremex.edgelessorder.base.net.MyObserver
import com.garremex.edgelessorder.base.net.RetrofitHelp
import com.garremex.edgelessorder.base.net.RxUtils
import com.garremex.edgelessorder.base.net.bean.HttpResultBean
import com.garremex.edgelessorder.basekotlin.model.BaseRepository
import com.garremex.edgelessorder.basekotlin.view.BaseLifeAct
import com.garremex.edgelessorder.basekotlin.viewmodel.BaseViewModel
import com.garremex.edgelessorder.bean.MoneyType
import com.garremex.edgelessorder.databinding.ActSetMoneyTypeBinding
import com.garremex.edgelessorder.http.entity.UserEntity
import com.garremex.edgelessorder.utils.UserSharePrence
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.act_set_money_type.*

class SetMoenyTypeAct : BaseLifeAct<BaseViewModel<BaseRepository>,ActSetMoneyTypeBinding>(){
    // Created on the first successful load and reused afterwards, so the click listener is
    // attached only once.
    var moneyTypeAda:MoneyTypeAda? =null
    // Copied from the app's login info when the types arrive; its store payAlias marks the current
    // choice in the list and is used to skip taps that would change nothing.
    var userInfo: UserEntity? =null
    override fun getContentId(): Int {
        return R.layout.act_set_money_type
    }

    override fun getViewModelClass(): Class<BaseViewModel<BaseRepository>>? {
        return null
    }

    override fun initData() {
        showLoading("",false)
        // Bound to the activity lifecycle, so the result is not delivered after the screen is
        // gone.
        RxUtils.netWork2Main(RetrofitHelp.getIns().myApi.moneyTypes,object :MyObserver<HttpResultBean<List<MoneyType>>>(){
            override fun onResult(result: HttpResultBean<List<MoneyType>>) {
                cancleLoading()
                if(result.isSuccess){
                    userInfo= MyApp.getInstance().loginUserInfo
                    initAdapter(result.data)
                }else{
                    showError(result)
                }
            }
        },bindToLifecycle<Any>())
    }

    private fun initAdapter(data:List<MoneyType>){
        if(moneyTypeAda==null){
            // The adapter receives the current payAlias so it can mark the store's existing
            // payment type.
            moneyTypeAda= MoneyTypeAda(data,userInfo?.storeEntity?.payAlias)
            recycler.setLayoutManager(LinearLayoutManager(this))
            recycler.setAdapter(moneyTypeAda)
            moneyTypeAda?.setOnItemClickListener(object:OnItemClickListener{
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    var type: MoneyType? = moneyTypeAda!!.getItem(position)
                    // Only switch when a different payment type than the current one is picked
                    if(type!=null && type.alias!=userInfo?.storeEntity?.payAlias){
                        editInfo(type)
                    }
                }

            })
        }else{
            // If initAdapter runs again, the existing adapter's items are replaced instead of
            // building a second adapter and listener.
            moneyTypeAda?.setNewInstance(data as MutableList<MoneyType>)
        }
    }

    private fun editInfo(item:MoneyType){
        this.showLoading("", false)
        // userInfo was assigned before the adapter existed, and this method is only reached from a
        // tap on that adapter.
        val storeid = userInfo!!.storeEntity.id
        val map: MutableMap<String,Any> = HashMap()
        map["storeid"] = storeid
        map["pay_alias"] = item.alias
        map["pay_tag"]=item.tag
        RxUtils.netWork2Main(RetrofitHelp.getIns().myApi.editStoreInfo(map),object : MyObserver<HttpResultBean<UserEntity>>() {
            override fun onResult(result: HttpResultBean<UserEntity>) {
                if (result.isSuccess) {
                    // The adapter is told the new alias before the screen closes, so the list
                    // shows the new choice.
                    moneyTypeAda!!.setAlias(item.alias)
                    val intent = Intent()
                    // Both extras carry the same text, alias and tag joined by two spaces; for
                    // example alias "A" and tag "B" give "A  B".
                    intent.putExtra("typeName",item.alias+"  "+item.tag)
                    intent.putExtra("typeEname",item.alias+"  "+item.tag)
                    setResult(Activity.RESULT_OK,intent)
                    // The server's returned user replaces the saved login data, so later reads see
                    // the new payment type.
                    UserSharePrence.getUserSharePrence(myAct).saveLoginResult(result.data)
                    LiveEventBus.get("update_pay_tag", String::class.java).post("notify")
                    cancleLoading()
                    finish()
                } else {
                    cancleLoading()
                    showError(result)
                }
            }
        })
    }


    override fun initView() {
        initTitle()
        titleBarView.setBgColor(resources!!.getColor(R.color.apptheme))
        titleBarView.setTitleMainText(this.getString(R.string.setting_money_type))
    }
}
