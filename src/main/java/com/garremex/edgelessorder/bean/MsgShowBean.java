/*
 * Serializable holder for two integer status values, msg_status and discuss_status, with plain
 * accessors and no logic.
 */
package com.garremex.edgelessorder.bean;

import java.io.Serializable;

public class MsgShowBean implements Serializable {
    private int msg_status;
    private int discuss_status;

    public int getMsg_status() {
        return msg_status;
    }

    public void setMsg_status(int msg_status) {
        this.msg_status = msg_status;
    }

    public int getDiscuss_status() {
        return discuss_status;
    }

    public void setDiscuss_status(int discuss_status) {
        this.discuss_status = discuss_status;
    }
}
