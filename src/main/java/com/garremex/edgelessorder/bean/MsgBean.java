package com.garremex.edgelessorder.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A message of the message centre (seller/main/get_msg_list). status 1 is unread; sno is the
 * order number, or the goods id for underStock; addtime is in seconds.
 */
public class MsgBean {
    private String id;
    private int status;
    private String type;
    private String sno;
    private String content;
    private String econtent;
    private long addtime;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getSno() {
        return sno;
    }

    public String getContent() {
        return content;
    }

    public String getEcontent() {
        return econtent;
    }

    public String getTimeStr() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(addtime * 1000));
    }
}
