package com.garremex.edgelessorder.base.net;

import java.io.IOException;

/** A reply whose code is not a success, or a request that could not be sent. */
public class HttpFailException extends IOException {
    private final int errCode;
    private final String errMsg;

    public HttpFailException(int errCode, String errMsg) {
        super(errMsg);
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
