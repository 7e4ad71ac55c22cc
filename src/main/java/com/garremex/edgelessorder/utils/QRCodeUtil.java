/*
 * Renders text into QR code bitmaps with ZXing and can stamp a logo in the middle. Every public
 * entry point ends in one of the two createQRCodeBitmap overloads that take the full hint list.
 * The logo overload first builds the black-and-white pixel array, then hands the bitmap to
 * addLogo, which draws a scaled logo over a fresh copy. The context-based variant reads the saved
 * login through UserSharePrence and builds a code with the bundled logo at once. It then lets
 * Glide redraw the given ImageView once the store logo arrives.
 */
package com.garremex.edgelessorder.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.http.entity.StoreEntity;
import com.garremex.edgelessorder.http.entity.UserEntity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

// 二维码工具类
public class QRCodeUtil {

  /**
   * Uses the defaults UTF-8, error correction "H" and a 2-module margin, drawn black on white.
   * Returns null for empty content or a size that is not positive.
   */
  public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix) {
    return createQRCodeBitmap(content, widthPix, heightPix, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
  }

  /**
   * Empty hint strings leave that hint out of the table, so ZXing falls back to its own defaults.
   * An encoding failure is logged and yields null.
   */
  public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix,
                                          String character_set, String error_correction, String margin, int color_black, int color_white) {
    if (TextUtils.isEmpty(content)) {
      return null;
    }
    // Zero or negative sizes are rejected here, as no bitmap can be created for them.
    if (widthPix <= 0 || heightPix <= 0) {
      return null;
    }
    try {
      Hashtable<EncodeHintType, String> hst = new Hashtable<>();
      // 字符转码格式设置
      if (!TextUtils.isEmpty(character_set)) {
        hst.put(EncodeHintType.CHARACTER_SET, character_set);
      }
      // 容错级别设置
      if (!TextUtils.isEmpty(error_correction)) {
        hst.put(EncodeHintType.ERROR_CORRECTION, error_correction);
      }
      // 空白边距设置
      if (!TextUtils.isEmpty(margin)) {
        hst.put(EncodeHintType.MARGIN, margin);
      }
      // Hints go in as strings; ZXing parses the error-correction level name and the margin count
      // from them.
      BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);
      // BitMatrix is read as get(x, y), so j is the column and i the row. The pixel array is
      // row-major: at width 300, the module at x=5, y=2 lands at index 2*300+5 = 605.
      int[] pixels = new int[widthPix * heightPix];
      for (int i = 0; i < heightPix; i++) {
        for (int j = 0; j < widthPix; j++) {
          if (matrix.get(j, i)) {
            pixels[i * widthPix + j] = color_black;
          } else {
            pixels[i * widthPix + j] = color_white;
          }
        }
      }
      // ARGB_8888 keeps the caller's colours exactly, alpha included. setPixels uses widthPix as
      // the stride because each array row is one bitmap row.
      Bitmap bm = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
      bm.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
      return bm;
    } catch (WriterException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 制作带LOGO的二维码
   *
   * @param widthPix  二维码图片宽度
   * @param heightPix 二维码图片高度
   * @param logoBm    logo图片
   *
   * @return 二维码图片
   */
  public static Bitmap createQrCodeAddLogo(String content, int widthPix, int heightPix, Bitmap logoBm, float logopret) {
    return createQRCodeBitmap(content, widthPix, heightPix, "UTF-8", "H", "2", Color.BLACK,
                              Color.WHITE, logoBm, logopret);
  }

  /**
   * Same as the overload above, but with a caller-chosen foreground colour; the background stays
   * white.
   */
  public static Bitmap createQrCodeAddLogo(String content, int widthPix, int heightPix, Bitmap logoBm, float logopret,
                                           int color) {
    return createQRCodeBitmap(content, widthPix, heightPix, "UTF-8", "H", "2", color,
                              Color.WHITE, logoBm, logopret);
  }

  /**
   * The returned bitmap uses the bundled app_logo unless Glide has the store logo at hand; a store
   * logo that Glide loads later is drawn into a new code that imageView then shows. The
   * one-element arrays let the anonymous callback write to these locals.
   */
  public static Bitmap createQrCodeAddLogo(final Context context, final ImageView imageView, final String content, final int widthPix, final int heightPix, final float
      logopret) {
    final UserEntity loginResult = UserSharePrence.getUserSharePrence(context).getLoginResult();
    // The bundled logo is decoded first, so a code exists even with no login, no store, an empty
    // logo URL or a failed load.
    final Bitmap[] bitmap = {BitmapFactory.decodeResource(context.getResources(),
                                                          R
                                                              .mipmap
                                                              .app_logo)};
    final Bitmap[] showBitmap = {QRCodeUtil.createQRCodeBitmap(content, widthPix, heightPix, "UTF-8", "H", "2", Color.BLACK,
                                                               Color.WHITE, bitmap[0], logopret)};
    if (loginResult != null) {
      StoreEntity storeEntity = loginResult.getStoreEntity();
      if (storeEntity != null) {
        String logo = storeEntity.getLogo();
        if (!TextUtils.isEmpty(logo)) {
          String logoP = logo.replace("//", "/");
          String logoPath = logoP.replace(":/", "://");
          Glide.with(context).asBitmap().load(logoPath).into(new SimpleTarget<Bitmap>() {
            // On failure only the default handling runs, so the app_logo code built above remains
            // the result.
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
              super.onLoadFailed(errorDrawable);
            }

            @Override
            public void onResourceReady(Bitmap bm, Transition<? super Bitmap> transition) {
              bitmap[0] = bm;
              // Falls back to app_logo if Glide hands over no bitmap.
              if (bitmap[0] == null) {
                bitmap[0] = BitmapFactory.decodeResource(context.getResources(),
                                                         R
                                                             .mipmap
                                                             .app_logo);
              }
              showBitmap[0] = QRCodeUtil.createQRCodeBitmap(content, widthPix, heightPix, "UTF-8", "H", "2", Color.BLACK,
                                                            Color.WHITE, bitmap[0], logopret);
              // The view is set directly here because this callback can run after the method has
              // already returned the app_logo code.
              imageView.setImageBitmap(showBitmap[0]);
            }
          });
        }
      }
    }
    return showBitmap[0];
  }

  /**
   * Same pipeline as the eight-argument overload, with the finished code passed through addLogo
   * when a logo bitmap is given. A null logo returns the plain code.
   */
  public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix,
                                          String character_set, String error_correction, String margin, int color_black, int color_white, Bitmap bitmap,
                                          float logopret) {
    if (TextUtils.isEmpty(content)) {
      return null;
    }
    if (widthPix <= 0 || heightPix <= 0) {
      return null;
    }
    try {
      Hashtable<EncodeHintType, String> hst = new Hashtable<>();
      // 字符转码格式设置
      if (!TextUtils.isEmpty(character_set)) {
        hst.put(EncodeHintType.CHARACTER_SET, character_set);
      }
      // 容错级别设置
      if (!TextUtils.isEmpty(error_correction)) {
        hst.put(EncodeHintType.ERROR_CORRECTION, error_correction);
      }
      // 空白边距设置
      if (!TextUtils.isEmpty(margin)) {
        hst.put(EncodeHintType.MARGIN, margin);
      }
      BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);
      int[] pixels = new int[widthPix * heightPix];
      for (int i = 0; i < heightPix; i++) {
        for (int j = 0; j < widthPix; j++) {
          if (matrix.get(j, i)) {
            pixels[i * widthPix + j] = color_black;
          } else {
            pixels[i * widthPix + j] = color_white;
          }
        }
      }
      Bitmap bm = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
      bm.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
      // 如果有logo图片，则合并
      if (bitmap != null) {
        bm = addLogo(bm, bitmap, logopret);
      }
      return bm;
    } catch (WriterException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 根据二维码原图和logo图片 生成新的二维码
   *
   * @param qrcodeBm 二维码原图
   * @param logoBm   logo图片
   * @param logoPart logo大小比例
   */
  private static Bitmap addLogo(Bitmap qrcodeBm, Bitmap logoBm, float logoPart) {
    if (qrcodeBm == null) {
      return null;
    }
    if (logoBm == null) {
      return qrcodeBm;
    }
    // A logo fraction outside 0..1 falls back to 0.2, one fifth of the code's width and height.
    if (logoPart < 0.0f || logoPart > 1.0f) {
      logoPart = 0.2f;
    }
    int qrcodeWidth = qrcodeBm.getWidth();
    int qrcodeHeight = qrcodeBm.getHeight();
    int logoWidth = logoBm.getWidth();
    int logoHeight = logoBm.getHeight();
    // The code is drawn onto a new bitmap, so the logo is painted over that copy and qrcodeBm is
    // left as it was.
    Bitmap blankBm = Bitmap.createBitmap(qrcodeWidth, qrcodeHeight, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(blankBm);
    // 二维码原图
    canvas.drawBitmap(qrcodeBm, 0, 0, null);
    // logo缩放，进行二维码合并绘制
    float sx = ((float) qrcodeWidth * logoPart / logoWidth);
    float sy = ((float) qrcodeHeight * logoPart / logoHeight);
    // Scaling about the centre and then drawing the logo centred in unscaled coordinates makes it
    // land centred at logoPart of the code size. For example, a 400x400 code, a 100x100 logo and
    // 0.2 give sx = sy = 0.8 and a draw at 150,150, which ends up covering 80x80 from 160,160.
    canvas.scale(sx, sy, qrcodeWidth / 2, qrcodeHeight / 2);
    canvas.drawBitmap(logoBm, qrcodeWidth / 2 - logoWidth / 2, qrcodeHeight / 2 - logoHeight / 2, null);
    return blankBm;
  }

}
