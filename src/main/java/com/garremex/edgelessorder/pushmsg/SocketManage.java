/*
 * Keeps one process-wide WebSocket connection to a push server, logs the current user in when it
 * opens, and turns incoming JSON messages into LiveEventBus events. initConncet builds the
 * MySocket and connects it on a background thread, and the socket reports back through open,
 * onMessage, onClose and onError, which update socketState and clear mySocket. After the server
 * answers "logined", a 20-second heartbeat timer sends echo frames while connected and calls
 * initConncet otherwise, which is how a closed connection comes back. Message ids from push
 * messages collect in sb and are reported as read in one batch ten seconds after the first
 * arrives. leaveRoom stops the heartbeat and closes the socket.
 */
package com.garremex.edgelessorder.pushmsg;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.base.net.MyObserver;
import com.garremex.edgelessorder.base.net.bean.HttpResultBean;
import com.garremex.edgelessorder.http.entity.UserEntity;
import com.garremex.edgelessorder.model.MyModel;
import com.garremex.edgelessorder.util.DevUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.net.URI;
import java.util.Timer;
import java.util.TimerTask;

import org.java_websocket.enums.ReadyState;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is the listener of its own MySocket, so every socket callback lands here; the only
 * instance comes from getInstance.
 */
public class SocketManage implements MySocket.MySocketListener {
    private static final String TAG = "MyWebClient";
    private static SocketManage mInstance;

    /**
     * socketState moves from DISCONNED to CONNECTTING in initConncet, to CONNECTTED in open, and
     * back to DISCONNED on close, error, leaveRoom or a failed connect.
     */
    public final static int SOKCET_STATE_DISCONNED = 0;
    public final static int SOKCET_STATE_CONNECTTING = 1;
    public final static int SOKCET_STATE_CONNECTTED = 2;
    private MySocket mySocket;
    int socketState = SOKCET_STATE_DISCONNED;
    private URI myUri;
    /**
     * Set true when initConncet starts a connect thread and false in open; the thread only acts
     * while it is true.
     */
    boolean flag = false;
    /**
     * Null means no heartbeat runs; startTimer creates one only when null and releaseTimer cancels
     * and nulls it, so these methods keep at most one heartbeat schedule.
     */
    Timer heartTimer;
    //延迟批量上报已读消息的定时器
    Timer readTime;

    //收到这4个心跳，刷新一次列表
    int timers = 0;
    /**
     * Comma-separated message ids waiting to be reported read; handleMsg appends under
     * synchronized(this) and the report task swaps in a new buffer under the same lock, so ids 7
     * then 9 give "7,9".
     */
    StringBuffer sb = new StringBuffer();
    MyModel myModel = new MyModel();

    /**
     * True while a report task is scheduled, so later ids only join sb; the task clears it after
     * sending.
     */
    boolean readMsgLock = false;
    //收到最新的心跳时间
    long lastRcvTime = System.currentTimeMillis();

    private SocketManage() {

    }
    /**
     * Registers this object as listener so the socket's callbacks reach the state handling here.
     */
    private void initMySocket() {
        //设置服务器地址
        if (mySocket == null) {
            mySocket = new MySocket(getMyUri());
            mySocket.setSocketListener(this);
        }
    }



    /**
     * 开始长连接:当服务器关闭,APP切换或断网 等情况下,进行重连,
     */
    public void initConncet() {
        // Any existing socket, open or still connecting, ends the call; onClose, onError and
        // leaveRoom null mySocket so a later call can build a fresh one.
        if (mySocket != null) {
            debug("initConncet---mySocket open:" + mySocket.isOpen()+","+mySocket.getReadyState());
            return;
        }
        // Keeps a second thread from starting while one connect attempt is pending.
        if (socketState==SOKCET_STATE_CONNECTTING) {
            debug("initConncet---had inited:" + socketState);
            return;
        }

        if (socketState==SOKCET_STATE_CONNECTTED&&mySocket!=null&&mySocket.isOpen()) {
            return ;
        }
        // State and socket are set on the calling thread before the thread starts, so an immediate
        // repeat call returns at the first check.
        socketState=SOKCET_STATE_CONNECTTING;
        initMySocket();
        flag = true;
        // The heartbeat timer thread is one of the callers, so the connect runs off that thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                if(SocketManage.getInstance()==null){
                    return ;
                }

                // False here means open already ran and nothing is left to do.
                if (flag) {
                    //设置连接状态为正在连接
                    socketState = SOKCET_STATE_CONNECTTING;
                    //如果此链接还是关闭状态
                    if (mySocket!=null&& !mySocket.isOpen()) {
                        //创建连接
                        if (mySocket.getReadyState().equals(ReadyState.NOT_YET_CONNECTED)) {
                            // A newly built socket is NOT_YET_CONNECTED, so this is the normal
                            // path; on IllegalStateException the thread waits 15 s, drops the
                            // socket and resets the state so the recursive initConncet passes its
                            // guards and builds a new one.
                            try {
                                mySocket.connect();
                            } catch (IllegalStateException e) {
                                //如果初始化异常,就进入重连机制
                                debug("initConncet-1111-" + e.getMessage());
                                try {
                                    //延迟重连
                                    sleep(15000);
                                    if (mySocket != null) {
                                        mySocket = null;
                                    }
                                    //设置连接状态为断开,以便重新连接
                                    socketState = SOKCET_STATE_DISCONNED;
                                    //递归循环
                                    initConncet();

                                } catch (InterruptedException e1) {
                                    e1.printStackTrace();
                                    socketState = SOKCET_STATE_DISCONNED;
                                }
                            }
                        } else if (mySocket.getReadyState().equals(ReadyState.CLOSING) || mySocket.getReadyState().equals(ReadyState.CLOSED)) {
                            //重新连接
                            try {
                                // A closing or closed socket is reconnected in place; on failure
                                // the same 15-second wait and rebuild follows.
                                mySocket.reconnect();
                            } catch (Exception e) {
                                debug("initConncet-22222-" + e.getMessage());
                                try {
                                    //延迟重连
                                    sleep(15000);
                                    if (mySocket != null) {
                                        mySocket = null;
                                    }
                                    //设置连接状态为断开,以便重新连接
                                    socketState = SOKCET_STATE_DISCONNED;
                                    //递归循环
                                    initConncet();

                                } catch (InterruptedException e1) {
                                    e1.printStackTrace();
                                    socketState = SOKCET_STATE_DISCONNED;
                                    // Sets the interrupt flag again on this thread after the
                                    // interrupted sleep.
                                    interrupt();
                                }
                            }

                        }
                    } else {

                        //如果是首次连接 或者是已经断开连接 异常才进入到这里
                        if (mySocket == null) {
                            // Reached when the socket is open or was nulled by onClose or onError
                            // after the thread started; in the null case a new socket is built and
                            // connected.
                            initMySocket();
                            mySocket.connect();
                        }

                        debug("initConncet--isOpen");
                    }

                }

            }
        }.start();
    }

    /**
     * 打开
     *
     * @param serverHandshake
     */
    @Override
    public void open(ServerHandshake serverHandshake) {
        // Stops a still-running connect thread from acting on this socket.
        flag = false;
        //设置连接状态为已连接
        socketState = SOKCET_STATE_CONNECTTED;


        // Login is sent only with a logged-in user; the server's "logined" reply then starts the
        // heartbeat in handleMsg.
        UserEntity loginUserInfo = MyApp.getInstance().getLoginUserInfo();
        if (loginUserInfo!=null) {
            //登录
            sendLogin(loginUserInfo.getSellerid());
        }




    }


    /**
     * 收到信息
     *
     * @param message
     */
    @Override
    public void onMessage(String message) {
        // A message that is not valid JSON or lacks a needed key is logged and dropped; the
        // connection stays up.
        try {
            handleMsg(message);
        } catch (JSONException e) {
            e.printStackTrace();
            debug("onMessage:"+e.getMessage());
        }
    }

    /**
     * 连接关闭
     *
     * @param code
     * @param reason
     * @param remote
     */
    @Override
    public void onClose(int code, String reason, boolean remote) {

        // Without a logged-in user the heartbeat stops, so nothing reconnects; otherwise a
        // heartbeat is ensured, and its next tick sees DISCONNED and calls initConncet.
        if (MyApp.getInstance().getLoginUserInfo()==null){
            debug("onClose:" + reason + ",remote:" + remote+",user is null");
            releaseTimer(); //不是在线,就停止 ping
        }else {
            debug("onClose:" + reason + ",remote:" + remote+",user is "+MyApp.getInstance().getLoginUserInfo().getId()+",Timer:"+heartTimer);
            if (heartTimer==null){
                startTimer();
            }

        }


        //设置连接状态为关闭连接
        socketState = SOKCET_STATE_DISCONNED;
        // Clearing the socket lets initConncet pass its first guard on the next attempt.
        mySocket = null;

    }

    /**
     * 错误
     *
     * @param e
     */
    @Override
    public void onError(Exception e) {
        // Resets the same state as onClose but leaves both timers as they are.
        socketState = SOKCET_STATE_DISCONNED;
        mySocket = null;
        debug("onError:" + e.getMessage());
    }

    private URI getMyUri() {
        if (myUri==null){
            try {
                UserEntity loginUserInfo = MyApp.getInstance().getLoginUserInfo();
                if (loginUserInfo!=null&& !TextUtils.isEmpty(loginUserInfo.getApp_websocket())){
                    myUri = new URI(loginUserInfo.getApp_websocket().replaceAll(" ", ""));
                }else {
                    myUri = new URI("ws://push.shop.example:5089/");
                }

            } catch (Exception e) {
                debug("getMyUri:" + e.getMessage());
                myUri = URI.create("ws://push.shop.example:5089/");
            }
        }
        return myUri;
    }

    //获取单例
    public static SocketManage getInstance() {
        // The class lock makes concurrent first calls create a single instance.
        synchronized (SocketManage.class) {
            if (mInstance == null) {
                mInstance = new SocketManage();
            }
        }
        return mInstance;
    }

    /**
     * 移除房间
     */
    public void leaveRoom() {
        debug("leaveRoom: ");
        try {
            releaseTimer();
            // the next login's address (app_websocket) is read again at the next connect
            myUri = null;
            // With no socket, close throws and the catch still clears mySocket; the timer and
            // myUri are already reset by then.
            mySocket.close();
            socketState = SOKCET_STATE_DISCONNED;
            mySocket = null;
        } catch (Exception e) {
            e.printStackTrace();
            mySocket = null;
        }
    }
    /**
     * Sends a {"type":"serverClose"} frame; any failure, including a missing socket, is ignored.
     */
    public void testRemoteClose() {
        debug("serverClose: ");
        try {
            JSONObject jo = new JSONObject();
            try {
                jo.put("type", "serverClose");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mySocket.send(jo.toString());
        } catch (Exception e) {

        }
    }




    /**
     * Dispatches on "type"; a missing type throws JSONException back to onMessage, and unknown
     * types are ignored.
     */
    private void handleMsg(String message) throws JSONException {
        debug(":handleMsg:" + message);
        JSONObject jsonMsg = new JSONObject(message);

        switch (jsonMsg.getString("type")) {
            case "logined":
                // A no-op if a heartbeat already runs.
                startTimer();
                break;
            case "paySingleOrder":
                LiveEventBus.get("show_msg_num", Integer.class).post(1);
                break;

            case "cancelOrder":
            case "applyRefund":
                /**
                 * 更新消息的类型，传一个事件进去就可以了
                 */
                LiveEventBus.get("show_msg_num", Integer.class).post(1);
                // Cancellations and refund requests post the same events, both with the
                // "applyRefund" payload.
                LiveEventBus.get("refesh_all_lists", String.class).post("applyRefund");
                LiveEventBus.get("rec_order_cancel_tip", String.class).post("applyRefund");
                break;
            case "underStock":
                LiveEventBus.get("show_msg_num", Integer.class).post(1);
                LiveEventBus.get("update_list_by_heart", String.class).post("underStock");
                break;

            case "appPush":
            // The Chinese text is taken for a "zh" locale, "emsg" otherwise; a missing chosen key
            // throws and skips the read report below.
            if (MyApp.getInstance().getLocalLanguage().startsWith("zh")){
                LiveEventBus.get("recAppPushOrder", String.class).post(jsonMsg.getString("msg"));
            } else {
                LiveEventBus.get("recAppPushOrder", String.class).post(jsonMsg.getString("emsg"));
            }

                //------更新消息已读
                if (jsonMsg.has("messageid")){
                    // Queued for the batched read report rather than reported one by one.
                    String messageid = jsonMsg.getString("messageid");
                    synchronized (this) {
                        if (sb.length()>0){
                            sb.append(",").append(messageid);
                        }else {
                            sb.append(messageid);
                        }
                    }
                    readMsg();
                }
                break;
            case "push":
            case "pushEmail":
                // The order_nums string is forwarded unchanged to the new-order listeners.
                LiveEventBus.get("recNewOrder", String.class).post(jsonMsg.getString("order_nums"));
                //=========------更新消息已读-----==============
                if (jsonMsg.has("messageid")){
                    String messageid = jsonMsg.getString("messageid");
                    synchronized (this) {
                        if (sb.length()>0){
                            sb.append(",").append(messageid);
                        }else {
                            sb.append(messageid);
                        }
                    }
                    readMsg();
                }
                break;
            case "echo":
                //收到心跳+1
                timers++;
                lastRcvTime=System.currentTimeMillis();
                // Every fourth echo reply refreshes the lists; with the 20-second heartbeat and
                // every echo answered, that is about every 80 s.
                if (timers%4==0){
                    timers=0;
                    //1:心跳，2,更新列表
                    LiveEventBus.get("update_list_by_heart", String.class).post("echo");
                }
                break;
            case "morelogin":
                // The logout event goes out first, then leaveRoom closes the socket and stops the
                // heartbeat, so no reconnect follows.
                LiveEventBus.get("tokenInvalid").post("");//先退出
                leaveRoom();
                break;
            case "updatePwd":
                if (jsonMsg.has("msg")){
                    // Posts the server's text or a fixed fallback; unlike "morelogin", the socket
                    // is not closed here.
                    LiveEventBus.get("tokenInvalid").post(jsonMsg.getString("msg"));
                }else {
                    LiveEventBus.get("tokenInvalid").post("Pwd update");
                }
                break;
            case "discuss":
                LiveEventBus.get("key_store_reply", Integer.class).post(1);
                break;
            default:
        }
    }
    /**
     * 延迟10秒后批量上报已读消息
     */
    private void  readMsg(){
        // The first id schedules a report in 10 s and later ids only join sb, so ids 5, 6 and 8
        // arriving within those 10 s go out as one call with "5,6,8".
        if (readMsgLock){
            return;
        }
        readMsgLock=true;

        // One Timer is reused for every report task.
        if (readTime==null){
            readTime=new Timer();
        }

        TimerTask timerTask=new TimerTask(){
            @Override
            public void run() {
                debug("readMsg run");
                if (sb.length()>0){
                    String str_ids;
                    synchronized (SocketManage.this) {
                        str_ids = sb.toString();
                        sb=new StringBuffer();
                    }
                    // The server's reply is ignored.
                    myModel.readMsg(str_ids, new MyObserver<HttpResultBean>() {
                        @Override
                        public void onResult(HttpResultBean httpResultBean) {}
                    });
                    //读取完成后迅速开启下一个定时器
                    readMsgLock=false;
                }
            }
        };
        readTime.schedule(timerTask,10*1000);
    }

    /**
     * Cancels only the heartbeat; the read-report timer is left alone.
     */
    public void releaseTimer(){
        if (heartTimer!=null){
            heartTimer.cancel();
            heartTimer=null;
        }
    }

    /**
     * Counter sent with each echo, starting at 1.
     */
    long echoId=1;
    private void startTimer() {
        if(heartTimer ==null){
            heartTimer = new Timer();
            // The first tick runs at once, then every 20 s; each tick is both heartbeat and
            // reconnect trigger, and a failed send also calls initConncet.
            heartTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        if(mySocket!=null&&socketState==SOKCET_STATE_CONNECTTED){
                            sendEcho(echoId);
                        }else{
                            initConncet();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        initConncet();
                    }
                }
            },0, 20000L);
        }
    }

    @Override
    public void sendMsg(String msg) {
        // This listener callback only logs the outgoing text.
        Log.e(TAG, "send:"+msg);
    }

    //发送登陆
    public void sendLogin(String sellerId) {
        // Sends seller id, device id and a device name such as "brand:model", prefixed "Pad:" on
        // tablets; mySocket must be non-null, which holds when called from open.
        JSONObject jo = new JSONObject();
        try {
            jo.put("type", "login");
            jo.put("uid", sellerId);
            jo.put("device", MyApp.getInstance().getDevId());
            if (DevUtils.isPad(MyApp.getInstance())) {
                jo.put("deviceName", "Pad:"+ Build.BRAND + ":" + Build.MODEL);
            } else {
                jo.put("deviceName", Build.BRAND + ":" + Build.MODEL);
            }
            jo.put("platform", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mySocket.send(jo.toString());
    }

    public void sendEcho(long echoId) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("type", "echo");
            jo.put("echoId", echoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mySocket.send(jo.toString());
        // At Long.MAX_VALUE-100 the counter resets to 0 and the increment makes it 1, so it never
        // overflows.
        if (this.echoId==Long.MAX_VALUE-100){
            this.echoId=0;
        }
        this.echoId++;
    }


    /**
     * The socket's hashCode prefix tells log lines of successive sockets apart; null or empty
     * messages are skipped.
     */
    private void  debug(String msg){
        if (!TextUtils.isEmpty(msg)){
            if (mySocket!=null){
                Log.e(TAG, mySocket.hashCode()+"::"+msg);
            }else {
                Log.e(TAG, ""+msg);
            }

        }
    }

}
