/*
 * Configures a PictureSelector picking session in a dark WeChat-like theme, for either one file or
 * up to nine items. On the first call, initPictureSelector builds the album and crop style objects
 * through getWeChatStyle and keeps them in the instance fields for later calls. It then chains the
 * selection, preview, compression and crop options onto the caller's model. Colours are resolved
 * against the context returned by getContext. The method only configures the model and returns
 * nothing, so launching the picker is left to the caller.
 */
package com.garremex.edgelessorder.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.R;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;

public class PictureSelectorUtils {
    /**
     * Built by getWeChatStyle on first use and reused for every later call on this instance, so a
     * new PictureSelectorUtils builds its own pair.
     */
    PictureParameterStyle mPictureParameterStyle;
    /**
     * Paired with mPictureParameterStyle and always replaced in the same getWeChatStyle run.
     */
    PictureCropParameterStyle mCropParameterStyle;


    /**
     * isFile chooses single selection capped at one item; false chooses multiple selection capped
     * at nine, with at least one required and at most one video. isEnableCrop only toggles
     * cropping, and the crop frame is fixed at a 1:1 ratio. For example, isFile=false with
     * isEnableCrop=true allows picking up to 9 items, each cropped square.
     */
    public void initPictureSelector(PictureSelectionModel pictureSelectionModel, boolean isFile, boolean isEnableCrop) {
        // If either field is null, both are rebuilt, so the album and crop styles always come from
        // the same run.
        if (mPictureParameterStyle == null || mCropParameterStyle == null)
            getWeChatStyle();

        // The Glide engine and the style pair are set on every call. Apart from selection mode,
        // the maximum count and cropping, which follow the two flags, all options are fixed
        // values.
        pictureSelectionModel.loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .isWeChatStyle(true)// 是否使用微信图片选择风格
                .setPictureStyle(mPictureParameterStyle)// 动态自定义相册主题
                .setPictureCropStyle(mCropParameterStyle)// 动态自定义裁剪主题
                .isUseCustomCamera(false)// 是否使用自定义相机
                .isWithVideoImage(true)
                .setLanguage(-1)// 跟随系统语言
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 横屏 ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ：竖屏 ActivityInfo.SCREEN_ORIENTATION_PORTRAIT   不限制 ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                .isOriginalImageControl(false)// 是否显示原图控制按钮
                .selectionMode(isFile ? PictureConfig.SINGLE : PictureConfig.MULTIPLE) //PictureConfig.SINGLE单选 PictureConfig.MULTIPLE多选
                .isSingleDirectReturn(true)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false) // 是显示拍照按钮
                .maxVideoSelectNum(1)// 视频最大选择数量
                .maxSelectNum(isFile ? 1 : 9)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .synOrAsy(true)//同步true或异步false 压缩
                .showCropFrame(true) // 是否显示裁剪框
                .showCropGrid(true)  // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false) // 是否开启点击声音
                .cutOutQuality(90)//精确度
                .minimumCompressSize(100)// 小于该值的图片，不会被进行压缩
                .isZoomAnim(true) // 图片列表点击 缩放效果
                .enableCrop(isEnableCrop)// 是否裁剪
                .compress(true)// 是否压缩
                .withAspectRatio(1, 1)// 裁剪比列
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 自由拖拽裁剪框
                .circleDimmedLayer(false);
    }


    /**
     * Creates a fresh album style and then a crop style instead of mutating the old objects. The
     * crop style must be built second because it reads isChangeStatusBarFontColor from the album
     * style. Building it first would read a null field on the first run.
     */
    private void getWeChatStyle() {
        // 相册主题
        mPictureParameterStyle = new PictureParameterStyle();
        // 是否改变状态栏字体颜色(黑白切换)
        mPictureParameterStyle.isChangeStatusBarFontColor = false;
        // 是否开启右下角已完成(0/9)风格
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        // 是否开启类似QQ相册带数字选择风格
        mPictureParameterStyle.isOpenCheckNumStyle = true;
        // 状态栏背景色
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
        // 相册列表标题栏背景色
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
        // 相册父容器背景色
        mPictureParameterStyle.pictureContainerBackgroundColor = ContextCompat.getColor(getContext(), R.color.picture_color_black);
        // 相册列表标题栏右侧上拉箭头
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_wechat_up;
        // 相册列表标题栏右侧下拉箭头
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_wechat_down;
        // 相册文件夹列表选中图标
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        // 相册返回箭头
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_close;
        // 标题栏字体颜色
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_white);
        // 相册右侧取消按钮字体颜色
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_53575e);
        // 相册列表勾选图片文字颜色
        mPictureParameterStyle.pictureRightDefaultTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_53575e);
        // 右侧按钮选中时字体颜色
        mPictureParameterStyle.pictureRightSelectedTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_white);
        // 相册列表底部背景样式
        mPictureParameterStyle.pictureUnCompleteBackgroundStyle = R.drawable.picture_send_button_default_bg;
        // 相册列表底部可点击背景样式
        mPictureParameterStyle.pictureCompleteBackgroundStyle = R.drawable.picture_send_button_bg;
        // 相册列表勾选图片样式
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_wechat_num_selector;
        // 相册标题背景样式 ,PS:建议使用States的Drawable
        mPictureParameterStyle.pictureWeChatTitleBackgroundStyle = R.drawable.picture_album_bg;
        // 微信样式 选择框样式
        mPictureParameterStyle.pictureWeChatChooseStyle = R.drawable.picture_wechat_select_cb;
        // 微信-设置相册页面左边返回样式
        mPictureParameterStyle.pictureWeChatLeftBackStyle = R.drawable.picture_icon_back;
        // 相册列表底部背景色
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(getContext(), R.color.picture_color_grey);
        // 设置微信样式图片选择数字背景样式
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        // 微信样式预览右下角完成按钮底下(即可点击状态)字体颜色
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_white);
        // 微信样式预览右下角完成按钮底下(禁用状态)的字体颜色
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_9b);
        // 相册右下角完成按钮字体颜色
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_white);
        // 相册列表右下角完成按钮(不可点击状态)字体颜色
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_53575e);
        //微信预览界面底部背景色
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(getContext(), R.color.picture_color_half_grey);
        //微信预览界面删除按钮样式
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;
        //原图按钮选择样式
        mPictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox;
        //原图文字颜色
        mPictureParameterStyle.pictureOriginalFontColor = ContextCompat.getColor(getContext(), R.color.white);
        //微信预览界面是否显示删除按钮
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
        // 系统底部着底条背景色
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e");


        // 裁剪主题
        mCropParameterStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(getContext(), R.color.picture_color_grey),
                ContextCompat.getColor(getContext(), R.color.picture_color_grey),
                Color.parseColor("#393a3e"),
                Color.parseColor("#ffffff"),
                mPictureParameterStyle.isChangeStatusBarFontColor);
    }

    /**
     * Colours come from the object returned by MyApp.getInstance(), which must already return a
     * usable Context by the time getWeChatStyle first runs.
     */
    private Context getContext() {
        return MyApp.getInstance();
    }
}
