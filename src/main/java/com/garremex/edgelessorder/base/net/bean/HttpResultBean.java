/*
 * Generic result wrapper that Gson fills from the server's code, msg and data fields. It is also
 * built locally from a Throwable, so errors travel down the same path as results.
 */
package com.garremex.edgelessorder.base.net.bean;

import com.garremex.edgelessorder.base.net.HttpFailException;
import com.google.gson.annotations.SerializedName;

import java.net.SocketTimeoutException;

public class HttpResultBean<T> {
    //返回值
    private T data;
    //消息体
    @SerializedName("msg")
    private String msg;
    //状态码
    @SerializedName("code")
    private int status;

    public HttpResultBean() {
    }

    public HttpResultBean(int status, String msg) {

        this.status = status;
        this.msg = msg;
    }


    /**
     * Maps the throwable to a status. HttpFailException keeps its own code and message, and
     * SocketTimeoutException becomes 1004 with a fixed timeout message. Anything else becomes 2
     * with the exception's message, which may be null.
     */
    public HttpResultBean(Throwable t) {
        status = 2;
        msg = t.getMessage();

        //根据异常类型设置错误信息
        if (t instanceof HttpFailException) {
            HttpFailException exception = (HttpFailException) t;
            status = exception.getErrCode();
            msg = exception.getErrMsg();
        } else if (t instanceof SocketTimeoutException) {
            //请求超时
            status = 1004;
            msg = "请求超时";
        } else {
            status = 2;
            msg = t.getMessage();
        }
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public HttpResultBean<T> setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public HttpResultBean<T> setStatus(int status) {
        this.status = status;
        return this;
    }


    /**
     * Only 200 counts as success; 201, which GsonResponseBodyConverter lets through, does not.
     */
    public boolean isSuccess() {
        return getStatus() == 200;
    }

    @Override
    public String toString() {
        return "HttpResultBean{" +
                "data=" + data +
                ", msg='" + msg + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
