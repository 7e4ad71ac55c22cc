/*
 * Holds one order evaluation: store and order ids, text, image URLs, an overall score plus taste
 * and packaging scores, two timestamps, a read flag and its replies. Fields are read and written
 * only through plain accessors, and getStartString turns the overall score into a localized label.
 * Because the class implements Serializable, Java serialization of an instance also needs the
 * runtime list objects and every ReplyBean they hold to be serializable.
 */
package com.garremex.edgelessorder.bean;

import android.content.Context;

import com.garremex.edgelessorder.R;

import java.io.Serializable;
import java.util.List;

public class OrderEvaluationBean implements Serializable {
    private int id;
    private int storeid;
    private String ordersno;
    private String content;
    /**
     * Reached through getImageurl and setImageurl, whose names differ from this field's.
     */
    private List<String > imgurl;
    private int score;
    private int taste_score;
    private int pack_score;
    private long top_time;
    private long createtime;
    /**
     * Kept as an int rather than a boolean, so any value can be stored; the accessors do not check
     * it.
     */
    private int is_read;
    private List<ReplyBean> reply_list;

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public int getStoreid() {
        return storeid;
    }

    public void setStoreid(int storeid) {
        this.storeid = storeid;
    }

    public String getOrdersno() {
        return ordersno;
    }

    public void setOrdersno(String ordersno) {
        this.ordersno = ordersno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImageurl() {
        return imgurl;
    }

    public void setImageurl(List<String> imgurl) {
        this.imgurl = imgurl;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getTaste_score() {
        return taste_score;
    }

    public void setTaste_score(int taste_score) {
        this.taste_score = taste_score;
    }

    public int getPack_score() {
        return pack_score;
    }

    public void setPack_score(int pack_score) {
        this.pack_score = pack_score;
    }

    public long getTop_time() {
        return top_time;
    }

    public void setTop_time(long top_time) {
        this.top_time = top_time;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public List<ReplyBean> getReply_list() {
        return reply_list;
    }

    public void setReply_list(List<ReplyBean> reply_list) {
        this.reply_list = reply_list;
    }
    /**
     * Maps the overall score (not taste or packaging) to a string resource through a fixed 1 to 5
     * ladder, for example a score of 4 returns the text of R.string.satisfied and 5 returns
     * R.string.verysatisfied.
     */
    public String getStartString(Context context){
        if (getScore() == 1) {
            return context.getString(R.string.very_bad);
        } else if (getScore() == 2) {
            return context.getString(R.string.bad);
        } else if (getScore() == 3) {
            return context.getString(R.string.commonly);
        } else if (getScore() == 4) {
            return context.getString(R.string.satisfied);
        } else if (getScore() == 5) {
            return context.getString(R.string.verysatisfied);
        }
        // Any score outside 1 to 5, including the default 0 or a negative value, falls through to
        // an empty string instead of throwing.
        return "";
    }

}
