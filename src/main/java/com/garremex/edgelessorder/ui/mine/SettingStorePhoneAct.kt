/*
 * Changes the store's phone number after confirming it with an SMS code. The user picks an area
 * code from ChooseAreaActivity (request code 2), asks for a code sent to the area code joined
 * directly to the number, and the send button then counts down once a second through a Handler.
 * Saving sends the area code, the number as "area-number" and the code. On success the stored
 * login data gets the new phone, the number is returned as the result and the screen closes.
 */
package com.garremex.edgelessorder.ui.mine

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.garremex.edgelessorder.R
import com.garremex.edgelessorder.base.net.MyObserver
import com.garremex.edgelessorder.base.net.RetrofitHelp
import com.garremex.edgelessorder.base.net.RxUtils
import com.garremex.edgelessorder.base.net.bean.HttpResultBean
import com.garremex.edgelessorder.basekotlin.model.BaseRepository
import com.garremex.edgelessorder.basekotlin.view.BaseLifeAct
import com.garremex.edgelessorder.basekotlin.viewmodel.BaseViewModel
import com.garremex.edgelessorder.databinding.ActSettingStorePhoneBinding
import com.garremex.edgelessorder.ui.activity.ChooseAreaActivity
import com.garremex.edgelessorder.util.ZEditText
import com.garremex.edgelessorder.utils.UserSharePrence
import kotlinx.android.synthetic.main.act_setting_store_phone.*

class SettingStorePhoneAct : BaseLifeAct<BaseViewModel<BaseRepository>,ActSettingStorePhoneBinding>(){

    override fun getContentId(): Int {
        return R.layout.act_setting_store_phone
    }

    override fun getViewModelClass(): Class<BaseViewModel<BaseRepository>>? {
        return null
    }

    override fun initData() {

    }

    // Filled only when the code field reports that editing is complete; checkToSave reads it.
    var smsCode:String?=null
    override fun initView() {
        initTitle()
        tv_qu.setOnClickListener { v ->
            v.isEnabled =false
            setChooseAera()
            v.isEnabled =true
        }
        et_code.setOnEditCompleteListener(object : ZEditText.OnEditCompleteListener{
            override fun onEditComplete(text: String) {
                smsCode=text
            }
        })
        imageView.setOnClickListener{
            setChooseAera()
        }
        tv_send.setOnClickListener { checkToSendSms() }
        btn_ok.setOnClickListener { checkToSave() }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 2 matches the area picker started in setChooseAera; its "areaCode" extra
        // replaces the shown area code only when it is not empty.
        if(resultCode==RESULT_OK&&requestCode==2){

            val contry = data?.getStringExtra("areaCode")
            if(!TextUtils.isEmpty(contry)){
                tv_qu.setText(contry )
            }
        }
    }

    private fun checkToSave(){
        if(et_phone.length()<1){
            shortShow(getString(R.string.input_correct_phone))
            return
        }
        // Both the field's input count and the stored code must reach six characters before
        // saving.
        if(et_code.inputCount<6||smsCode!!.length<6){
            shortShow(getString(R.string.please_input_valid_hint))
            return
        }

        showLoading("",false)
        // The saved number joins area code and number with a dash, for example "86" and "12345"
        // give "86-12345", unlike the SMS request, which joins them without one.
        val phoneStr = tv_qu.text.toString()+"-" + et_phone.text.toString()

        RxUtils.netWork2Main(RetrofitHelp.getIns().myApi.savePhone(tv_qu.text.toString(),phoneStr,smsCode),
            object :MyObserver<HttpResultBean<*>>(){
                override fun onResult(result: HttpResultBean<*>) {
                    cancleLoading()
                    if(result.isSuccess){
                        var intent = Intent()
                        intent.putExtra("phone",phoneStr)
                        setResult(RESULT_OK,intent)
                        // The stored login entity is read, its store phone replaced and written
                        // back, so other screens see the new number.
                        var entity =UserSharePrence.getUserSharePrence(myAct).loginResult
                        entity.storeEntity.phone=phoneStr
                        UserSharePrence.getUserSharePrence(myAct).saveLoginResult(entity)
                        cancleLoading()
                        finish()
                    }else{
                        cancleLoading()
                        showError(result)
                    }
                }
            },bindToLifecycle<Any>())
    }

    // Each call either ends the countdown or shows one less second and schedules the next tick.
    // Starting from 60 the button first shows "59s", reaches "0s" after 59 more seconds, and one
    // second later shows the resend text and is enabled again.
    private fun timerCode(){
        if(smsTimer<=0){
            tv_send.setText(R.string.re_receive)
            mhander.removeMessages(1000)
            tv_send.isEnabled=true
        }else{
            smsTimer--
            tv_send.text=smsTimer.toString()+"s"
            mhander.sendEmptyMessageDelayed(1000,1000)
        }
    }
    // Each message 1000 runs one countdown step, and that step schedules the next one, which keeps
    // the timer going.
    var mhander: Handler =object :Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if(msg.what==1000){
                timerCode()
            }
        }
    }
    // Seconds left before another code may be requested; set back to 60 after each successful
    // send.
    var smsTimer =60;
    override fun onDestroy() {
        // Queued countdown messages are cleared so no tick touches the views after the activity is
        // destroyed.
        mhander.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
    private fun checkToSendSms(){
        if(et_phone.length()<1){
            shortShow(getString(R.string.input_correct_phone))
            return
        }
        this.showLoading("", false)
        // The send button stays disabled during the request; a failure enables it again, and
        // success leaves that to the countdown.
        tv_send.isEnabled=false
        RxUtils.netWork2Main(RetrofitHelp.getIns().myApi.getSms(tv_qu.text.toString()+et_phone.text.toString(),
        "order"),object:MyObserver<HttpResultBean<*>>(){
            override fun onResult(result: HttpResultBean<*>) {
                cancleLoading()
                if(result.isSuccess){
                    smsTimer=60
                    timerCode()
                }else{
                    tv_send.isEnabled=true
                    showError(result)
                }
            }
        },bindToLifecycle<Any>())
    }
    private fun setChooseAera() {
        var intent = Intent(this, ChooseAreaActivity::class.java)
        // The result comes back through onActivityResult with request code 2.
        startActivityForResult(intent, 2)
    }
}
