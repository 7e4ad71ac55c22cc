/*
 * Shows a QR code for one table, with a logo in its centre and the table name beneath it. The user
 * can save the code to the gallery, rename the table or ask for it to be deleted. getBitmap gets
 * the store id and logo from the logged-in user, or from a server call when no user is stored.
 * loadLogo then keeps the base URL and fetches the logo, and setQrMsg and setQrImage encode the
 * URL plus the table id. Rename and delete are only reported to the OnResultListener: a rename
 * sends a JSON array, and a delete sends the value "DeleteTable".
 */
package com.garremex.edgelessorder.ui.dialog;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.base.net.MyObserver;
import com.garremex.edgelessorder.base.net.RetrofitHelp;
import com.garremex.edgelessorder.base.net.RxUtils;
import com.garremex.edgelessorder.base.net.bean.HttpResultBean;
import com.garremex.edgelessorder.bean.TableBean;
import com.garremex.edgelessorder.http.entity.UserEntity;
import com.garremex.edgelessorder.ui.dialog.inter.OnResultListener;
import com.garremex.edgelessorder.utils.MyToast;
import com.garremex.edgelessorder.utils.QRCodeUtil;
import com.garremex.edgelessorder.utils.img.BitmapUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class ShowQrDialog extends BaseDialog {

    private TableBean tableBean;
    private EditText etName;
    private ImageView qr_image;
    private ImageView change_table;
    private TextView qr_text;
    private TextView click_refash;
    private ProgressBar progress_image;
    private String name;
    private TextView tvSave;
    private View llEdit;
    private View llBottom;
    private TextView tvTitle;
    View line;
    /**
     * The logo drawn into the code. It starts as the app logo and is replaced by the store logo
     * once that loads.
     */
    private Bitmap bitmap;
    /**
     * The base link ending in tablenum=. It is null until loadLogo runs, and setQrImage draws
     * nothing while it is null.
     */
    private String url;
    private OnResultListener<String> resultListener;


    public ShowQrDialog(TableBean tableBean, Context context, String name, OnResultListener<String> resultListener) {
        super(context, R.style.DialogThemes);
        this.tableBean = tableBean;
        this.name = name;
        this.resultListener = resultListener;

    }

    public void setResultListener(OnResultListener<String> resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.qr_dialog;
    }

    @Override
    protected void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setCancelable(true); // 点击物理按钮关闭
        setCanceledOnTouchOutside(true); // 点击外层关闭

    }




    @Override
    protected void initData() {


    }

    @Override
    protected void initView() {

        line = findViewById(R.id.line);
        llBottom = findViewById(R.id.llBottom);
        qr_image = findViewById(R.id.qr_image);
        qr_text = findViewById(R.id.qr_text);
        etName = findViewById(R.id.etName);
        llEdit = findViewById(R.id.llEdit);
        change_table = findViewById(R.id.change_table);
        // The edit icon starts visible and is hidden only while the rename panel is open.
        change_table.setVisibility(View.VISIBLE);
        progress_image = findViewById(R.id.progress_image);
        click_refash = findViewById(R.id.click_re);
        click_refash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Retrying restarts the whole load, including showing the spinner again.
                getBitmap();
            }
        });
        tvTitle = findViewById(R.id.tvTitle);
        if (!TextUtils.isEmpty(name))
            tvTitle.setText(name);
        tvSave = findViewById(R.id.tvSave);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without storage write permission nothing is saved. The listener gets
                // onResult(false, null) and the dialog stays open; with no listener the dialog
                // just closes.
                if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    saveQrcodeToGallery();
                    dismiss();
                } else {
                    if (resultListener != null)
                        resultListener.onResult(false, null);
                    else dismiss();
                }
            }
        });

        findViewById(R.id.tvDel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A delete request is reported as a false result whose value is the marker
                // "DeleteTable". This handler does not dismiss the dialog.
                if (resultListener != null)
                    resultListener.onResult(false, "DeleteTable");
            }
        });
        change_table.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters edit mode: shows the name field and hides the bottom actions, the divider
                // and the edit icon.
                llEdit.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                change_table.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled while the result is built and enabled again on every
                // exit, including the empty-name return.
                v.setEnabled(false);
                // An empty name shows a hint and returns without calling the listener.
                if (etName.length() < 1) {
                    MyToast.shortShow(getContext(), getContext().getString(R.string.input_table_name));
                    v.setEnabled(true);
                    return;
                }
                if (resultListener != null) {
                    // The rename is sent as an array holding one object with the table's id and
                    // the typed name.
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    try {
                        jsonObject.put("id", tableBean.getId());
                        jsonObject.put("name", etName.getText().toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If a put throws, the object is still added with whichever fields were set
                    // before the failure.
                    jsonArray.put(jsonObject);
                    // The dialog closes only when a listener exists; without one, the tap has no
                    // effect.
                    resultListener.onResult(true, jsonArray.toString());
                    dismiss();
                }
                v.setEnabled(true);
            }
        });
        findViewById(R.id.llCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the code area leaves edit mode only if edit mode is open; otherwise the
                // tap does nothing.
                if (llEdit.getVisibility() == View.VISIBLE) {
                    llEdit.setVisibility(View.GONE);
                    llBottom.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    change_table.setVisibility(View.VISIBLE);
                }
            }
        });
        llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                llEdit.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                change_table.setVisibility(View.VISIBLE);
            }
        });
        getBitmap();


    }

    private void getBitmap() {
        progress_image.setVisibility(View.VISIBLE);
        // The app logo is the fallback centre image, used when the store has no logo or the logo
        // fails to load.
        bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.app_logo);
        // With a stored user, the store comes straight from it. If that user has no store entity,
        // nothing is loaded and the spinner stays visible.
        if (MyApp.getInstance().getLoginUserInfo() != null) {

            UserEntity userEntity = MyApp.getInstance().getLoginUserInfo();
            if (userEntity.getStoreEntity() != null) {
                // The store id fills the path; setQrImage later appends the table id after
                // tablenum=.
                loadLogo(String.format("https://order.example/%s?type=code&sourcetype=3&tablenum=", userEntity.getStoreEntity().getId()), userEntity.getStoreEntity().getLogo());
            }


        } else {
            RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().storeMsg("seller"), new MyObserver<HttpResultBean<UserEntity>>() {
                @Override
                public void onResult(HttpResultBean<UserEntity> bean) {
                    // Only status 200 counts as success. Any other status shows the retry text,
                    // hides the spinner and dims the current image to 20% opacity.
                    if (bean.getStatus() == 200) {
                        loadLogo(String.format("https://order.example/%s?type=code&sourcetype=3&tablenum=", bean.getData().getStoreEntity().getId()), bean.getData().getStoreEntity().getLogo());
                    } else {
                        click_refash.setVisibility(View.VISIBLE);
                        progress_image.setVisibility(View.GONE);
                        qr_image.setAlpha(0.2f);
                    }
                }
            });
        }
    }

    private void loadLogo(String u, String logo) {
        url = u;
        if (!TextUtils.isEmpty(logo)) {
            logo = logo.replace("//", "/").replace(":/", "://");
            Glide.with(getContext())
                    .asBitmap()
                    .load(logo)
                    .into(new SimpleTarget<Bitmap>() {
                        // When the logo fails to load, the code is still drawn, using the app
                        // logo.
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            setQrMsg();
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The loaded store logo replaces the fallback before the code is
                            // drawn.
                            bitmap = resource;
                            setQrMsg();
                        }
                    });
        } else {
            setQrMsg();
        }
    }

    public TableBean getTableBean() {
        return tableBean;
    }

    /**
     * Switches the dialog to another table. It redraws the code with the current url and logo,
     * clears the name field and leaves edit mode.
     */
    public void setQr(TableBean tableBean) {
        this.tableBean = tableBean;
        setQrMsg();
        llEdit.setVisibility(View.GONE);
        etName.setText("");
        llBottom.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        change_table.setVisibility(View.VISIBLE);
    }

    private void setQrMsg() {

        // The table name is shown even when url is still null and no code can be drawn yet.
        qr_text.setText(tableBean.getName());
        setQrImage(bitmap);
    }


    private void setQrImage(Bitmap bitmap) {

        Log.d("dcgyudsgcdscsdcsdc", "url+table_num: " + url + tableBean.getId());
        if (url != null) {
            // The encoded text is url plus the table id, drawn at 480 by 480 pixels with the
            // current logo bitmap passed in.
            Bitmap bitmapCode = QRCodeUtil.createQrCodeAddLogo(url + tableBean.getId(), 480, 480, bitmap, 40, 0xFF7885DE);
            qr_image.setImageBitmap(bitmapCode);
            // Restores full opacity after a failed server lookup has dimmed the image.
            qr_image.setAlpha(1f);
            progress_image.setVisibility(View.GONE);
            click_refash.setVisibility(View.GONE);
        }
    }

    private void saveQrcodeToGallery() {
        View view = findViewById(R.id.llCode);
        // Renders the llCode area at its current on-screen width and height into a new bitmap.
        Bitmap bitmap = BitmapUtils.generateImageFromView(view, view.getWidth(), view.getHeight());
        boolean result = BitmapUtils.saveImageToGallery(getContext(), bitmap);
        // The bitmap is recycled right after saving, so nothing may use it afterwards.
        bitmap.recycle();
        if (result) {
            Toast.makeText(getContext(), getContext().getString(R.string.save_xc_success), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.save_xc_error), Toast.LENGTH_SHORT).show();
        }
    }
}
