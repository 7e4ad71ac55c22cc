/*
 * Renders and edits the current store's settings screen: table count, sales tax, opening hours,
 * time zone, app version and an ordering QR code with the store logo in its centre. The shared
 * userEntity is loaded from UserSharePrence in initView, refreshed by loadData from the store-info
 * request, and changed by the tax and table-count edits (editInfo), the hours picker (setDataTime)
 * and the table-selection result; each successful change is written back with saveLoginResult.
 * LiveEventBus channels let other screens push time zone, logo and user-info changes and
 * unread-count badges into this fragment. loadData fades the QR image and shows a spinner, and the
 * QR bitmap is built only after the logo load succeeds or falls back.
 */
package com.garremex.edgelessorder.ui.main.frag;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.ui.helper.navigation.KeyboardHelper;
import com.aries.ui.view.radius.RadiusEditText;
import com.aries.ui.view.radius.delegate.RadiusEditTextDelegate;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garremex.edgelessorder.Code;
import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.base.BaseFrg;
import com.garremex.edgelessorder.base.BasePresenter;
import com.garremex.edgelessorder.base.IBaseView;
import com.garremex.edgelessorder.base.net.MyObserver;
import com.garremex.edgelessorder.base.net.RetrofitHelp;
import com.garremex.edgelessorder.base.net.RxUtils;
import com.garremex.edgelessorder.base.net.bean.HttpResultBean;
import com.garremex.edgelessorder.http.entity.StoreEntity;
import com.garremex.edgelessorder.http.entity.TimeEntity;
import com.garremex.edgelessorder.http.entity.UserEntity;
import com.garremex.edgelessorder.ui.activity.ChangeStoreActivity;
import com.garremex.edgelessorder.ui.dialog.Confirm_Dia;
import com.garremex.edgelessorder.ui.dialog.MyUIAlertDialog;
import com.garremex.edgelessorder.ui.dialog.OnStringSureDialog;
import com.garremex.edgelessorder.ui.dialog.inter.IDialogListener;
import com.garremex.edgelessorder.ui.login.LoginActivity;
import com.garremex.edgelessorder.ui.mine.AboutAppAct;
import com.garremex.edgelessorder.ui.mine.ChooseTableAct;
import com.garremex.edgelessorder.ui.mine.MsgCenterAct;
import com.garremex.edgelessorder.ui.mine.PayChooseAct;
import com.garremex.edgelessorder.ui.mine.WifiPrintActivity;
import com.garremex.edgelessorder.ui.order.OrderEvaluationActivity;
import com.garremex.edgelessorder.util.DevUtils;
import com.garremex.edgelessorder.util.SizeUtil;
import com.garremex.edgelessorder.utils.MoneyValueFilter;
import com.garremex.edgelessorder.utils.QRCodeUtil;
import com.garremex.edgelessorder.utils.TimeUtils;
import com.garremex.edgelessorder.utils.UserSharePrence;
import com.garremex.edgelessorder.utils.dialog.TimeRangePickerDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.tools.ScreenUtils;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFrag extends BaseFrg {
    @BindView(R.id.tvTable)
    TextView tvTable;
    @BindView(R.id.img_store_red)
    View img_store_red;
    @BindView(R.id.tvTax)
    TextView tvTax;
    @BindView(R.id.tvTimeZone)
    TextView tvTimeZone;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvLogout)
    TextView tvLogout;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.change)
    FrameLayout change;
    @BindView(R.id.llWifi)
    FrameLayout llWifi;
    @BindView(R.id.flMsgCenter)
    View flMsgCenter;
    @BindView(R.id.progree_bar)
    ProgressBar progressBar;
    @BindView(R.id.click_re)
    TextView click_re;
    @BindView(R.id.imgMsgTip)
    View imgMsgTip;
    @BindView(R.id.time_picker)
    TextView time_picker;

    /**
     * Created on the first showTimePicer call and reused afterwards; later calls only pass it the
     * current hours label through setNewData.
     */
    TimeRangePickerDialog pickerDialog;

    @Override
    public void initView(View rootView) {
        // Binding must come first because every @BindView field used below is null until
        // ButterKnife.bind runs.
        ButterKnife.bind(this, rootView);
        imgMsgTip.setVisibility(View.GONE);
        img_store_red.setVisibility(View.GONE);
        Log.d("gbcuygsducygsdcyusdcsd", "img_store_red: ");
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ChangeStoreActivity.class);
                startActivity(intent);
            }
        });
        llWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WifiPrintActivity.class);
                startActivity(intent);
            }
        });
        // Label shows the device offset until loadData replaces it with the store's zone; for
        // example 8 gives "(GMT+8)", -5 gives "(GMT-5)" and 0 gives "(GMT0)", because the plus
        // sign is added only for values above zero.
        int timeZoneGMT = TimeUtils.getLocalGMT();
        tvTimeZone.setText("(GMT" + (timeZoneGMT > 0 ? "+" : "") + timeZoneGMT + ")");
        time_picker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicer();
            }
        });
        // Cached login result from preferences; the tax label is filled from it at once, before
        // any network reply.
        userEntity = UserSharePrence.getUserSharePrence(getContext()).getLoginResult();
        if (userEntity != null && userEntity.getStoreEntity() != null) {
            tvTax.setText(userEntity.getStoreEntity().getTax() + "%");
        }
        // On a pad the logout entry stays hidden and gets no click listener, so showLoginOutDia
        // can only be reached on phones.
        if (DevUtils.isPad(getContext())) {
            tvLogout.setVisibility(View.GONE);
        } else {
            tvLogout.setVisibility(View.VISIBLE);
            tvLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoginOutDia();
                }
            });
        }
        tvVersion.setText("v" + DevUtils.getVersionName(getContext()));

        initLiveEvent();
    }

    /**
     * Observers are bound to this fragment's lifecycle, so they stop delivering once it is
     * destroyed.
     */
    private void initLiveEvent() {
        LiveEventBus.get("changeStoreInfo", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // Messages carry a prefix: "zone:" and "img:" patch the cached store, "info:"
                // swaps in the app-level user and stops, and any other non-empty text only
                // reloads. String.replace removes every occurrence of the prefix text, not only
                // the leading one.
                if (s.startsWith("zone:")) {
                    String gmt = s.replace("zone:", "");
                    if (userEntity != null) {
                        // Only the in-memory store is changed here; preferences are updated when
                        // the loadData triggered below succeeds.
                        userEntity.getStoreEntity().setZnoe(gmt);
                        int timeZoneGMT = TimeUtils.getTimeZoneGMT(gmt);
                        tvTimeZone.setText("(GMT" + (timeZoneGMT > 0 ? "+" : "") + timeZoneGMT + ")");
                    }
                } else if (s.startsWith("img:")) {
                    String url = s.replace("img:", "");
                    if (userEntity != null && userEntity.getStoreEntity() != null) {
                        userEntity.getStoreEntity().setLogo(url);
                    }
                } else if (s.startsWith("info:")) {
                    // Returns early, so an "info:" message does not start a reload.
                    userEntity = MyApp.getInstance().getLoginUserInfo();
                    return;
                }
                // Reached for "zone:", "img:" and unprefixed messages, so the QR code and labels
                // are rebuilt from the server after each of these.
                loadData();
            }
        });
        // Unread-message badge: visible for any count above zero, hidden for zero or less. The
        // null check covers events that arrive before binding.
        LiveEventBus.get("show_msg_num", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (imgMsgTip != null) {
                    Log.d("gbcuygsducygsdcyusdcsd", "integer: " + integer);
                    if (integer > 0) {
                        imgMsgTip.setVisibility(View.VISIBLE);
                    } else {
                        imgMsgTip.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Same visibility rule as the message badge, applied to the change-store entry's red dot.
        LiveEventBus.get("key_store_reply", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (img_store_red != null) {
                    if (integer > 0) {
                        img_store_red.setVisibility(View.VISIBLE);
                    } else {
                        img_store_red.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * The current label text (for example "09:00-22:00") is handed to the picker so it opens on
     * the saved range.
     */
    public void showTimePicer() {
        String msg = time_picker.getText().toString();
        if (pickerDialog == null) {
            pickerDialog = new TimeRangePickerDialog(getContext(), msg, new TimeRangePickerDialog.ConfirmAction() {
                @Override
                public void onRightClick(String startTime, String endTime) {
                    // Builds a one-element JSON array, for example
                    // [{"date":"0","start_date":"09:00","end_date":"22:00"}], which is the string
                    // sent as the first argument of setEditStoreTime.
                    JsonArray jsonArray = new JsonArray();
                    JsonObject o = new JsonObject();
                    o.addProperty("date", "0");
                    o.addProperty("start_date", startTime);
                    o.addProperty("end_date", endTime);
                    jsonArray.add(o);
                    setDataTime(jsonArray.toString(), startTime, endTime);
                }

                @Override
                public void onLeftClick() {

                }
            });
        } else {
            pickerDialog.setNewData(msg);
        }
        pickerDialog.show();

    }

    /**
     * Does nothing when there is no cached store, because the request also needs the store's
     * country, province, city, county and address.
     */
    private void setDataTime(String msg, String startTime, String endTime) {
        if (userEntity != null && userEntity.getStoreEntity() != null) {
            RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().setEditStoreTime(msg, userEntity.getStoreEntity().getCountry(),
                    userEntity.getStoreEntity().getProvince(), userEntity.getStoreEntity().getCity(),
                    userEntity.getStoreEntity().getCounty(), userEntity.getStoreEntity().getAddress()
            ), new MyObserver<HttpResultBean<List<TimeEntity>>>() {
                @Override
                public void onResult(HttpResultBean<List<TimeEntity>> result) {
                    if (result.isSuccess()) {
                        // A successful reply with an empty or missing list leaves the label and
                        // cache unchanged.
                        if (result.getData() == null || result.getData().size() == 0) {
                            return;
                        }
                        // Only the first returned entry is copied into the cached store before it
                        // is saved; the label below is built from the times picked locally, not
                        // from the reply.
                        TimeEntity time = result.getData().get(0);
                        userEntity.getStoreEntity().setStart_date(time.getStart_date());
                        userEntity.getStoreEntity().setEnd_date(time.getEnd_date());
                        UserSharePrence.getUserSharePrence(getContext()).saveLoginResult(userEntity);
                        // A "00:00" end is shown as the end of the day, so picking 09:00 to 00:00
                        // displays "09:00-24:00".
                        if ("00:00".equals(endTime)) {
                            time_picker.setText(startTime + "-" + 24 + ":00");
                        } else {
                            time_picker.setText(startTime + "-" + endTime);
                        }
                    } else if (result.getStatus() == Code.NO_AREA) {
                        new OnStringSureDialog(getContext(), result.getMsg()).show();
                    } else {
                        shortShow(result.getMsg());
                    }
                }
            }, bindToLifecycle());
        }
    }

    @Override
    public void loadData() {
        // Loading state: spinner shown, retry text hidden and QR image faded to 0.2 alpha. setBimg
        // undoes all three on success; a failed reply below only swaps the spinner for the retry
        // text.
        progressBar.setVisibility(View.VISIBLE);
        click_re.setVisibility(View.GONE);
        img.setAlpha(0.2f);
        if (userEntity != null) {
            userEntity.getStoreEntity();
        }

        RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().storeMsg("seller"), new MyObserver<HttpResultBean<StoreEntity>>() {
            @Override
            public void onResult(HttpResultBean<StoreEntity> result) {
                // Success is tested against status 200 here, while setDataTime uses isSuccess().
                if (result.getStatus() == 200) {
                    if (userEntity != null) {
                        // The fresh store replaces the cached one and is persisted, so later edits
                        // read the server's values.
                        userEntity.setStoreEntity(result.getData());
                        UserSharePrence.getUserSharePrence(getContext()).saveLoginResult(userEntity);
                    }
                    tvTable.setText(result.getData().getTableNum());
                    // Same end-of-day display rule as setDataTime: an end of "00:00" is shown as
                    // "24:00".
                    if ("00:00".equals(result.getData().getEnd_date())) {
                        time_picker.setText(result.getData().getStart_date() + "-" + 24 + ":00");
                    } else {
                        time_picker.setText(result.getData().getStart_date() + "-" + result.getData().getEnd_date());
                    }
                    int timeZoneGMT = TimeUtils.getTimeZoneGMT(result.getData().getZnoe());
                    tvTimeZone.setText("(GMT" + (timeZoneGMT > 0 ? "+" : "") + timeZoneGMT + ")");
                    // Ordering address built from the store id with an empty table-number
                    // parameter; the share button copies the same string.
                    String url = String.format("https://eat.ordering.example/%s?type=code&sourcetype=3&tablenum=", result.getData().getId());
                    loadLogo(url, result.getData().getLogo());
                } else {
                    // Reached only on a non-200 status; tapping click_re calls loadData again.
                    progressBar.setVisibility(View.GONE);
                    click_re.setVisibility(View.VISIBLE);
                }
            }
        }, bindToLifecycle());
    }

    /**
     * Resolves a logo bitmap and then always calls setBimg once: with the downloaded image, or
     * with R.mipmap.app_logo when the URL is empty, the download fails or the bitmap is null.
     */
    private void loadLogo(String qrUrl, String logoUrl) {
        // One-element array so the anonymous Glide target can assign a local the method declared.
        Bitmap logoBitmap[] = new Bitmap[1];
        if (!TextUtils.isEmpty(logoUrl)) {
            String url = logoUrl.replace("//", "/").replace(":/", "://");
            // Glide is tied to the host activity, so the callbacks below run on the main thread
            // and setBimg can touch views directly.
            Glide.with(getActivity())
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            logoBitmap[0] = BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);
                            setBimg(qrUrl, logoBitmap[0]);
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            logoBitmap[0] = bitmap;
                            if (logoBitmap[0] == null) {
                                logoBitmap[0] = BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);
                            }
                            setBimg(qrUrl, logoBitmap[0]);
                        }
                    });
        } else {
            logoBitmap[0] = BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);
            setBimg(qrUrl, logoBitmap[0]);
        }
    }

    /**
     * Builds a 480 by 480 QR code for qrUrl with the logo inside it, passing 0.3 as the logo size
     * argument, then clears the loading state that loadData set.
     */
    private void setBimg(String qrUrl, Bitmap logoBitmap) {
        //生成二维码
        Bitmap mBitmap = QRCodeUtil.createQrCodeAddLogo(qrUrl, 480, 480, logoBitmap, 0.3f);
        img.setImageBitmap(mBitmap);
        img.setAlpha(1f);
        progressBar.setVisibility(View.GONE);
        click_re.setVisibility(View.GONE);
    }

    /**
     * Tax and table-count dialog, built once by showEditDialog and reused for both modes.
     */
    MyUIAlertDialog dialog;
    Confirm_Dia loginOutDialog;
    /**
     * Single shared input for that dialog; getDialogEt creates it once and returns the same
     * instance afterwards.
     */
    RadiusEditText editText;
    /**
     * Mode of the current edit: 0 is sales tax, anything else is table count. The reused dialog's
     * positive button reads this field, because its listener keeps the type from the first build.
     */
    int newType = 0;
    /**
     * Shared store and user state for the whole screen; every edit path mutates it and then
     * persists it with saveLoginResult.
     */
    private UserEntity userEntity;

    /**
     * One handler for all listed views; views with listeners set in initView are not routed here.
     */
    @OnClick({R.id.llAbout, R.id.flMsgCenter, R.id.flEvaluation, R.id.flTable, R.id.flTableSelect, R.id.flTax, R.id.tv_share, R.id.flPay, R.id.click_re})
    public void clickView(View view) {
        // The view is disabled only while the switch runs and re-enabled afterwards, including
        // after the early break in the table-select branch.
        view.setEnabled(false);
        switch (view.getId()) {
            case R.id.click_re:
                loadData();
                break;
            case R.id.flMsgCenter:
                startActivity(new Intent(getContext(), MsgCenterAct.class));
                break;
            case R.id.llAbout:
                startActivity(new Intent(getContext(), AboutAppAct.class));
                break;
            case R.id.flEvaluation:
                startActivity(new Intent(getContext(), OrderEvaluationActivity.class));
                break;
            case R.id.flTable:
                showEditDialog(1);
                break;
            case R.id.flTableSelect:
                // Table selection needs a table count first; an empty label shows a toast and
                // opens nothing.
                if (TextUtils.isEmpty(tvTable.getText().toString())) {
                    shortShow(getString(R.string.table_number_is_empty));
                    break;
                }
                Intent intent = new Intent(getContext(), ChooseTableAct.class);
                intent.putExtra("table_num", tvTable.getText().toString());
                // Request code 119 pairs this launch with the check in onActivityResult.
                startActivityForResult(intent, 119);
                break;
            case R.id.flPay: //选择支付方式
                startActivity(new Intent(getContext(), PayChooseAct.class));
                break;
            case R.id.flTax:
                showEditDialog(0);
                break;
            case R.id.tv_share:
                // Copies the ordering address only when a store is cached; otherwise the tap does
                // nothing.
                if (userEntity != null && userEntity.getStoreEntity() != null) {
                    String url = String.format("https://eat.ordering.example/%s?type=code&sourcetype=3&tablenum=", userEntity.getStoreEntity().getId());
                    copyText(url);
                }
                break;
        }
        view.setEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only an OK result for request 119. The chosen table comes back as an int extra
        // "tableNum", defaulting to 0, and is stored and shown as a string, so 7 becomes "7".
        if (resultCode == Activity.RESULT_OK && requestCode == 119) {
            userEntity.getStoreEntity().setTableNum(data.getIntExtra("tableNum", 0) + "");
            tvTable.setText(data.getIntExtra("tableNum", 0) + "");
            UserSharePrence.getUserSharePrence(getContext()).saveLoginResult(userEntity);
        }
    }

    /**
     * 复制到粘贴板
     *
     * @param content
     */
    private void copyText(String content) {
        // The clipboard service is looked up on the first copy and kept in manager for later
        // calls.
        if (manager == null) {
            //获取系统剪贴板
            manager = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
        }
        //实例化ClipData
        ClipData clipData = ClipData.newPlainText("Label", content); //(label自定义)
        //将ClipData内容放到系统剪贴板里。
        manager.setPrimaryClip(clipData);
        shortShow(getString(R.string.copied));
    }

    private ClipboardManager manager;//获取系统剪贴板

    /**
     * Sends a one-key change, either "tax" or "tableNum", with "storeid" added from the cached
     * store. Returns silently for a null map or when no store is cached.
     */
    private void editInfo(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        if (userEntity == null || userEntity.getStoreEntity() == null) {
            return;
        }
        MProgressDialog.showProgress(getContext(), getResources().getString(R.string.net_loading));
        map.put("storeid", userEntity.getStoreEntity().getId());
        RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().editStoreInfo(map), new MyObserver<HttpResultBean<UserEntity>>() {
            @Override
            public void onResult(HttpResultBean<UserEntity> result) {
                if (result.getStatus() == 200) {
                    // Tax is read back from the reply, so the label shows the server's stored
                    // value; the table count below uses the value that was submitted.
                    if (map.containsKey("tax")) {
                        userEntity.getStoreEntity().setTax(result.getData().getStoreEntity().getTax());
                        tvTax.setText(result.getData().getStoreEntity().getTax() + "%");
                    } else if (map.containsKey("tableNum")) {
                        userEntity.getStoreEntity().setTableNum(map.get("tableNum").toString());
                        tvTable.setText(map.get("tableNum").toString());
                    }
                    // Persists only on status 200; the progress dialog is closed and the server
                    // message is toasted in every case.
                    UserSharePrence.getUserSharePrence(getContext()).saveLoginResult(userEntity);
                }
                MProgressDialog.dismissProgress();
                MToast.makeTextShort(getContext(), result.getMsg());
            }
        }, bindToLifecycle());
    }

    /**
     * Builds the input on the first call only, using that call's type for its hint, input type and
     * filters. Later calls ignore type, so showEditDialog re-applies the hint, input type and text
     * on every show.
     */
    private RadiusEditText getDialogEt(int type) {
        if (editText == null) {
            ViewGroup.MarginLayoutParams di1 = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            editText = new RadiusEditText(getContext());
            RadiusEditTextDelegate delegate = (RadiusEditTextDelegate) editText.getDelegate();
            delegate.setTextColor(Color.BLACK)
                    .setRadius(6)//弧度
                    .setBackgroundColor(Color.WHITE)
                    .setStrokeColor(getResources().getColor(R.color.line_gray))//边框颜色
                    .setStrokeWidth(SizeUtil.dp2px(0.5f));//边框宽度
            editText.setMinHeight(ScreenUtils.dip2px(getContext(), 150));
            editText.setGravity(Gravity.CENTER_VERTICAL);
            editText.setPadding(SizeUtil.dp2px(12), 0, SizeUtil.dp2px(12), 8);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

            editText.setHint(getContext().getResources().getString(R.string.please_type_new_category_name));
            editText.setSingleLine();
            // Tax mode allows decimal numbers and adds a MoneyValueFilter with setDigits(4); table
            // mode allows whole numbers only.
            if (type == 0) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                editText.setHint(getString(R.string.sales_tax_rate));
                MoneyValueFilter moneyValueFilter = new MoneyValueFilter();
                moneyValueFilter.setDigits(4);//设置小数点保留
                editText.setFilters(new InputFilter[]{moneyValueFilter});
            } else {
                editText.setHint(getString(R.string.table_nums));
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            // Fixed 35dp height set through margin layout params, replacing the 150dp minimum
            // height set above.
            di1.height = SizeUtil.dp2px(35);
            editText.setLayoutParams(di1);
        }
        return editText;
    }

    /**
     * Records the mode in newType, builds and styles the dialog on the first call only, then fills
     * title, hint, input type and text for this mode before showing it and opening the keyboard.
     */
    private void showEditDialog(int type) {
        newType = type;
        if (dialog == null) {
            dialog = new MyUIAlertDialog.DividerIOSBuilder(getContext())
                    .setTitle(getString(type == 0 ? R.string.shui : R.string.table_nums))
                    .setTitleTextColorResource(R.color.colorAlertTitle)
                    .setView(getDialogEt(type))
                    .setBackgroundRadius(SizeUtil.dp2px(6))
                    .setMinWidth(SizeUtil.dp2px(DevUtils.isPad(getContext()) ? 360 : 260))//弹窗宽度
                    .setNegativeButton(R.string.dialog_cacle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int i) {
                            di.dismiss();
                        }
                    })
                    .setButtonClickDismissEnable(false)
                    .setPositiveButton(R.string._dialog_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Because buttons do not dismiss on click, each early return below
                            // keeps the dialog open so the user can correct the value.
                            String newName = getDialogEt(type).getText().toString();
                            if (newType == 0) {
                                // Tax must be non-blank, parse as a number and lie in [0, 100):
                                // "12.5" is sent, "100" is cleared with the maximum message, "-1"
                                // is cleared, and "abc" fails parsing and shows the prompt.
                                if (newName.length() < 1 || newName.replaceAll(" ", "").length() < 1) {
                                    shortShow(getString(R.string.sales_tax_rate));
                                    return;
                                }
                                try {
                                    Double d = Double.valueOf(newName);
                                    if (d < 0) {
                                        getDialogEt(type).setText("");
                                        shortShow(getString(R.string.sales_tax_rate));
                                        return;
                                    } else if (d >= 100) {
                                        getDialogEt(type).setText("");
                                        shortShow(getString(R.string.shui_max));
                                        return;
                                    }
                                } catch (Exception e) {
                                    shortShow(getString(R.string.sales_tax_rate));
                                    return;
                                }
                                Map<String, Object> map = new HashMap<>();
                                map.put("tax", newName);
                                editInfo(map);
                            } else {
                                // Empty table input is sent as "0"; values above 10000 are
                                // refused, so "10001" shows the limit and "10000" is accepted.
                                if (TextUtils.isEmpty(newName)) {
                                    newName = "0";
                                }
                                try {
                                    if (Double.valueOf(newName) > 10000) {
                                        shortShow(getString(R.string.table_max, 10000));
                                        return;
                                    }
                                } catch (Exception e) {
                                    // A value that fails to parse is only logged here and is still
                                    // sent as "tableNum" below.
                                    e.printStackTrace();
                                }
                                Map<String, Object> map = new HashMap<>();
                                map.put("tableNum", newName);
                                editInfo(map);
                            }
                            // Reached only after editInfo has been called; the progress dialog and
                            // toast from editInfo appear on top of the dismissal.
                            dialog.dismiss();
                        }
                    }).setPositiveButtonTextColor(getResources().getColor(R.color.white))
                    .setNegativeButtonTextColor(getResources().getColor(R.color.tv666))
                    .create();
            // Cancel and confirm buttons get rounded backgrounds and pixel margins; this runs only
            // when the dialog is first created, so the styling persists across shows.
            Button button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            LinearLayout.LayoutParams buParams = (LinearLayout.LayoutParams) button.getLayoutParams();
            buParams.setMargins(50, 20, 50, 20);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(SizeUtil.dp2px(6));
            gradientDrawable.setColor(getResources().getColor(R.color.dialog_cancle_bg));
            button.setBackground(gradientDrawable);
            button.setLayoutParams(buParams);

            Button button2 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            LinearLayout.LayoutParams buParams2 = (LinearLayout.LayoutParams) button2.getLayoutParams();
            buParams2.setMargins(50, 10, 50, 50);
            GradientDrawable gradientDrawable1 = new GradientDrawable();
            gradientDrawable1.setCornerRadius(SizeUtil.dp2px(6));
            gradientDrawable1.setColor(getResources().getColor(R.color.apptheme));
            button2.setBackground(gradientDrawable1);

            button2.setLayoutParams(buParams2);

        }
        // Tax mode pre-fills the cached tax; table mode pre-fills the current label, so the dialog
        // opens on the current value.
        if (type == 0) {
            getDialogEt(type).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            dialog.getTitle().setText(R.string.shui);
            getDialogEt(type).setHint(getString(R.string.sales_tax_rate));
            if (userEntity != null && userEntity.getStoreEntity() != null) {
                getDialogEt(type).setText(userEntity.getStoreEntity().getTax());
            } else {
                getDialogEt(type).setText("");
            }
        } else {
            dialog.getTitle().setText(R.string.table_nums);
            getDialogEt(type).setHint(getString(R.string.table_nums));
            if (tvTable.length() > 0) {
                getDialogEt(type).setText(tvTable.getText().toString());
            } else {
                getDialogEt(type).setText("");
            }
            getDialogEt(type).setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        dialog.setDimAmount(0.6f).setGravity(Gravity.CENTER).show();
        // Opens the soft keyboard on the shared input right after the dialog is shown.
        KeyboardHelper.openKeyboard(editText);
    }

    /**
     * A new confirm dialog is created on each call; on confirm the session is cleared, the login
     * screen opens and the host activity finishes.
     */
    private void showLoginOutDia() {
        loginOutDialog = new Confirm_Dia(getContext(), getString(R.string.logout_string));
        loginOutDialog.setiDialogListener(new IDialogListener() {
            @Override
            public void onConfirm() {
                logout();
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
            }

            @Override
            public void onCancle() {

            }
        });
        loginOutDialog.show();
    }

    /**
     * Reads the app-level user rather than the cached field; with an empty seller id it returns
     * before clearing anything or calling the server.
     */
    private void logout() {
        UserEntity userEntity = MyApp.getInstance().getLoginUserInfo();
        if (TextUtils.isEmpty(userEntity.getSellerid())) {
            return;
        }
        // Seller id and token are copied out before the app-level login info is cleared, because
        // the logout request still needs both.
        String userId = userEntity.getSellerid();
        String token = userEntity.getToken();
        MyApp.getInstance().setLoginUserInfo(null);

        // The logout reply is ignored, and the caller moves to the login screen without waiting
        // for it.
        RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().logout(userId, token), new MyObserver() {
            @Override
            public void onResult(Object result) {
            }
        });
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.frag_my;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter or base view is supplied; all requests in this screen go through
        // RetrofitHelp directly.
        return null;
    }

    @Override
    public IBaseView getIBaseView() {
        return null;
    }


}
