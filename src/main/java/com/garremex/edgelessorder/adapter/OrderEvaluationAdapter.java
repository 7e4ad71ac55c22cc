/*
 * Binds each order evaluation into a list row with its order number, formatted time, star rating,
 * score label, text, a pin marker, an image grid and one inflated line per reply. A single
 * adapter-wide flag decides whether a row with more than four replies lists all of them or only
 * the first four. setMore toggles that flag and setNoMore clears it, and the flag applies to every
 * row rather than to one item. Reply lines come from addReplayView, which reads the label strings
 * and color spans that convert refreshes at the start of each bind, so convert has to run first.
 */
package com.garremex.edgelessorder.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.bean.OrderEvaluationBean;
import com.garremex.edgelessorder.bean.ReplyBean;
import com.garremex.edgelessorder.ui.order.OrderEvaluationActivity;
import com.garremex.edgelessorder.ui.view.NineImgView;
import com.garremex.edgelessorder.utils.DateUtil;

import java.util.List;

import per.wsj.library.AndRatingBar;

public class OrderEvaluationAdapter extends BaseQuickAdapter<OrderEvaluationBean, BaseViewHolder> {

    /**
     * Shared by all rows: when true, rows with more than four replies draw every reply and the
     * toggle shows the collapse text; when false they draw four.
     */
    private boolean isMore = false;
    /**
     * Label strings and color spans are assigned at the start of each convert call and read by
     * addReplayView; they stay null until the first bind.
     */
    private String shopkeeper;
    private String reply;
    private String buyer;
    private ForegroundColorSpan buylerColorSpan;
    private ForegroundColorSpan shopkeeperColorSpan;

    public OrderEvaluationAdapter(List<OrderEvaluationBean> data) {
        super(R.layout.order_evaluation_item, data);
    }

    /**
     * Flips the shared flag and rebinds only the given position; other visible rows keep their old
     * reply count until they are rebound.
     */
    public void setMore(int position) {
        isMore = isMore ? false : true;
        notifyItemChanged(position);
    }

    /**
     * Clears the flag without notifying the adapter, so rows already drawn change only when they
     * are next rebound.
     */
    public void setNoMore() {
        isMore = false;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, OrderEvaluationBean item) {
        // Reloaded on every bind so addReplayView builds reply text and colors from the current
        // context's resources.
        shopkeeper = getContext().getString(R.string.shopkeeper);
        reply = getContext().getString(R.string.reply_min);
        buyer = getContext().getString(R.string.buyer);
        buylerColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.blue_e7c));
        shopkeeperColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.blue_d6b));

        viewHolder.setText(R.id.tv_ordersno, item.getOrdersno());
        viewHolder.setText(R.id.order_time, DateUtil.getStandardTime(item.getCreatetime()));
        ((AndRatingBar) viewHolder.getView(R.id.ratingBar)).setRating(item.getScore());
        viewHolder.setText(R.id.tv_startname, item.getStartString(getContext()));
        viewHolder.setText(R.id.tv_content, item.getContent());
        // The pin image and top button are first reset to the unpinned look, because a recycled
        // holder may still carry a pinned row's state.
        viewHolder.setGone(R.id.img_order_top, true);
        TextView top_tv = viewHolder.getView(R.id.tv_top);
        top_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(getContext().getDrawable(R.drawable.blcak_top),
                null, null, null);
        top_tv.setText(getContext().getString(R.string.overhead));
        //置顶显示
        if (item.getTop_time() != 0) {// 已经置顶
            top_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(getContext().getDrawable(R.drawable.order_cancel_top),
                    null, null, null);
            top_tv.setText(getContext().getString(R.string.cancel_overhead));
            viewHolder.setGone(R.id.img_order_top, false);
            viewHolder.setImageResource(R.id.img_order_top, R.mipmap.order_top);
        }
        NineImgView nineImgView = viewHolder.getView(R.id.img);
        // Visibility is restored before the check, since a recycled holder may have hidden the
        // grid for an item without images.
        nineImgView.setVisibility(View.VISIBLE);
        if (item.getImageurl() != null && item.getImageurl().size() != 0) {
            nineImgView.setImgs(item.getImageurl());
        } else {
            nineImgView.setVisibility(View.GONE);
        }
        // The click handler casts the context to OrderEvaluationActivity, so this adapter must be
        // shown inside that activity or a tap throws ClassCastException.
        nineImgView.setNineImageClickListener(new NineImgView.NineImageOnClickListener() {
            @Override
            public void onClick(int position, List<String> peopleUrls) {
                ((OrderEvaluationActivity) getContext()).showBigPic(position,
                        peopleUrls);
            }
        });
        LinearLayout re_replay = viewHolder.getView(R.id.re_replay);
        // Reply views from the previous bind are removed first; without this a recycled row would
        // stack old replies under new ones.
        re_replay.removeAllViews();
        // The show-more toggle starts hidden and is revealed only when there are more than four
        // replies; its text follows the shared flag.
        viewHolder.setGone(R.id.tv_showmore, true);
        viewHolder.setText(R.id.tv_showmore, isMore ? getContext().getString(R.string.put_away) : getContext().getString(R.string.expand_more));
        List<ReplyBean> reply_list = item.getReply_list();
        // With no replies the method returns here, leaving the toggle hidden and the reply area
        // empty.
        if (reply_list == null || reply_list.size() == 0) return;
        int length = reply_list.size();
        length = reply_list.size();
        // More than four replies shows the toggle and cuts length to 4 unless expanded; e.g. 6
        // replies collapsed gives length 4, expanded keeps 6.
        if (reply_list.size() > 4) {
            viewHolder.setGone(R.id.tv_showmore, false);
            if (isMore) {

            } else {
                length = 4;
            }
        }
        // Finds the largest index with type 1; replies at or before it get is_shop true, and
        // replies are drawn in ascending order.
        if (isMore || reply_list.size() <= 4) {// 显示所有回复的时候 或者评论回复的数量小于4

            int last_shop = -1;
            // The loop stops at the first type 1 found from the end, because last_shop < 0 is part
            // of its condition.
            for (int i = reply_list.size() - 1; i >= 0 && last_shop < 0; i--) {
                if (reply_list.get(i).getType() == 1) {
                    last_shop = i;
                }
            }
            // E.g. types [2,1,2,1,2] give last_shop 3, so replies 0 to 3 pass true and reply 4
            // passes false; with no type 1 it stays -1 and every reply passes false.
            for (int i = 0; i < length; i++) {
                addReplayView(re_replay, reply_list.get(i), i <= last_shop);
            }
        } else {
            // Scans indexes 4 down to 0 (size is above 4 here) and keeps the smallest index with
            // type 1; stays -1 if none is found.
            int last_shop = -1;  // 默认显示的前4个 包不包含商家
            // E.g. types [2,1,2,1,2,2] scanned from index 4 down set last_shop to 3 and then to 1,
            // ending at 1.
            for (int j = length; j >= 0; j--) {
                if (reply_list.get(j).getType() == 1) {
                    last_shop = j;  // 下标最小的商家回复
                }
            }
            boolean is_shop = false;
            // Only indexes 0 to 3 are drawn. When last_shop is below 4, replies up to it pass true
            // and later ones false, so last_shop 1 marks rows 0 and 1. When last_shop is 4 the
            // check is skipped and is_shop stays false for all four.
            for (int i = 0; i < 4; i++) {// 最多显示4行
                if (last_shop < 4) {
                    if (i <= last_shop) {
                        is_shop = true;
                    } else {
                        is_shop = false;
                    }
                }
                addReplayView(re_replay, reply_list.get(i), is_shop);
            }
        }
    }

    /**
     * Inflates one reply line and appends it to re_replay; a null reply adds nothing, and a reply
     * whose type is neither 1 nor 2 still adds the view with no text set.
     */
    private void addReplayView(LinearLayout re_replay, ReplyBean replyBean, boolean is_shop) {
        if (replyBean == null) return;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.add_textview_layout, null);
        TextView tv_reply = view.findViewById(R.id.tv_reply);
        if (replyBean.getType() == 1) {
            // Type 1 text joins shopkeeper, reply and buyer with single spaces; the buyer span
            // starts after shopkeeper, reply and two spaces, e.g. labels of 3, 2 and 2 characters
            // put it at 7 to 9.
            String content = shopkeeper + " " + reply + " " + buyer + " : " + replyBean.getContent();
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(shopkeeperColorSpan, 0, shopkeeper.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(buylerColorSpan, shopkeeper.length() + 2 + reply.length(), shopkeeper.length() + 2 + reply.length() + buyer.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv_reply.setText(spannableString);
        } else if (replyBean.getType() == 2) {
            // Type 2 text names the shopkeeper after buyer and reply only when is_shop is true;
            // otherwise it is buyer, two spaces, a colon and the content.
            String content = is_shop ? buyer + " " + reply + " " + shopkeeper + " : " + replyBean.getContent() : buyer + "  : " + replyBean.getContent();
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(shopkeeperColorSpan, 0, buyer.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            if (is_shop) {
                spannableString.setSpan(buylerColorSpan, buyer.length() + 2 + reply.length(), shopkeeper.length() + 2 + reply.length() + buyer.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            tv_reply.setText(spannableString);
        }
        re_replay.addView(view);
    }
}
