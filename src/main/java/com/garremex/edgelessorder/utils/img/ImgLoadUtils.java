/*
 * Static wrappers around Glide that build a RequestOptions and start a load of a URL or resource
 * id into an ImageView or a caller-supplied Target. The options usually set placeholder and error
 * drawables, dontAnimate, normal priority and an automatic disk-cache strategy. The overloads
 * differ in which of these they set, whether they force a decode type (GIF, File, Bitmap,
 * Drawable), and whether they add a listener or a circle or rounded-corner transformation. Almost
 * all of them return silently when the context or destination is null, so a skipped load gives the
 * caller no signal. No state is kept between calls, and each call builds fresh options.
 */
package com.garremex.edgelessorder.utils.img;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class ImgLoadUtils {

    public static void load(Context context, ImageView imageView, String path) {
        if (context != null && imageView != null) {
            // Uses Glide's defaults only: no placeholder, no error drawable and no explicit cache
            // strategy.
            Glide.with(context).load(path).into(imageView);
        }
    }

    /**
     * 加载图片，占位图用的MipMap资源的Id
     *
     * @param img       加载到的view
     * @param url       图片路径
     * @param drawabled 本地占位图
     */
    public static void load(Context context, ImageView img, String url, int drawabled) {
        if (context != null && img != null) {
            // The same resource id is the placeholder while loading and the error image on
            // failure. dontAnimate turns off Glide's animated decoders, so a GIF url shows as a
            // still image. AUTOMATIC lets Glide decide what to write to the disk cache based on
            // the data source.
            RequestOptions options = new RequestOptions()
                    .placeholder(drawabled)
                    .error(drawabled)
                    .dontAnimate()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(context).load(url).apply(options).into(img);
        }
    }

    /**
     * 加载图片，占位图用的普通Drawable对象
     *
     * @param img       加载到的view
     * @param url       图片路径
     * @param drawabled 本地占位图
     */
    public static void load(Context context, ImageView img, String url, Drawable drawabled) {
        if (context != null && img != null) {
            // Same options as the int overload, but the placeholder and error image come as a
            // Drawable object instead of a resource id.
            RequestOptions options = new RequestOptions()
                    .placeholder(drawabled)
                    .error(drawabled)
                    .dontAnimate()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(context).load(url).apply(options).into(img);
        }
    }

    public static void loadDefaleId(Context context, ImageView imgView, String url) {
        if (context != null && imgView != null) {
            // Sets no placeholder or error image, so this options object supplies nothing to show
            // while the load runs or after it fails.
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(context).load(url).apply(options).into(imgView);
        }
    }

    public static void loadDefaleId(Context context, ImageView imgView, String url, int defaultDrawableId) {
        if (context != null && imgView != null) {
            // Glide refuses to start a load for a destroyed Activity. A finishing or destroyed
            // host therefore returns here, before Glide.with is reached.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
            }
            RequestOptions options = new RequestOptions()
                    .placeholder(defaultDrawableId)
                    .error(defaultDrawableId)
                    .dontAnimate()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(context).load(url).apply(options).into(imgView);
        }
    }

    public static void loadDefaleId(Context context, ImageView imgView, int drawableRes, int defaultDrawableId) {
        if (context != null && imgView != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(defaultDrawableId)
                    .error(defaultDrawableId)
                    .dontAnimate()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            // The source is a drawable resource id rather than a URL, loaded through Glide so it
            // gets the same placeholder, error and caching handling.
            Glide.with(context).load(drawableRes).apply(options).into(imgView);
        }
    }

    /**
     * loading the gif image
     */
    public static void loadGifId(Context context, ImageView imgView, String url, int defaultDrawableId) {
        if (context != null && imgView != null) {
            // This omits dontAnimate, so an animated GIF at the url keeps playing. RESOURCE caches
            // only the decoded result on disk, not the original download.
            RequestOptions options = new RequestOptions()
                    .placeholder(defaultDrawableId)
                    .error(defaultDrawableId)
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // Both callbacks return false, which leaves the event unconsumed. Glide still sets the
            // resource or the error drawable on the view itself.
            Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).apply(options).into(imgView);
        }
    }

    public static void loadGifId(Context context, ImageView imgView, String url, int defaultDrawableId, RequestListener listener) {
        if (context != null && imgView != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(defaultDrawableId)
                    .error(defaultDrawableId)
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // The caller's listener is raw-typed. If its callbacks return true, Glide will not set
            // the result or the error drawable on the view.
            Glide.with(context).load(url).listener(listener).apply(options).into(imgView);
        }
    }

    public static void loadGifId(Context context, ImageView imgView, String url, int defaultDrawableId, int deDrawableId) {
        if (context != null && imgView != null) {
            // A zero id means none. For example, defaultDrawableId 0 with a non-zero deDrawableId
            // gives no placeholder but an error image. The placeholder and error calls change this
            // options object itself, so their discarded return values do not matter.
            RequestOptions options = new RequestOptions();
            if (defaultDrawableId != 0) {
                options.placeholder(defaultDrawableId);
            }
            if (deDrawableId != 0) {
                options.error(deDrawableId);
            }
            options.priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(context).load(url).
                    apply(options).into(imgView);
        }
    }

    public static void loadGifIds(Context context, ImageView imgView, String url, int defaultDrawableId) {
        if (context != null && imgView != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(defaultDrawableId)
                    .error(defaultDrawableId)
                    .dontAnimate()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // asGif forces GIF decoding, so a url whose data is not a GIF fails and shows the
            // error drawable.
            Glide.with(context).asGif().load(url).apply(options).into(imgView);
        }
    }

    public static void loadDefaleId(Context context, ImageView imgView, String url, int defaultDrawableId, int deDrawableId) {
        if (context != null && imgView != null) {
            // Unlike the four-argument overload, the loading placeholder and the failure image can
            // be different resources.
            RequestOptions options = new RequestOptions()
                    .placeholder(defaultDrawableId)
                    .error(deDrawableId)
                    .dontAnimate()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(context).
                    load(url).
                    apply(options).
                    into(imgView);
        }
    }

    public static void loadDefaleToTarget(Context context, String url, int defaultDrawableId, Target mViewTarget) {
        // The null check is on the Target, not on a view. asDrawable hands the decoded Drawable,
        // and the placeholder and error drawables, to the Target's own callbacks.
        if (context != null && mViewTarget != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(defaultDrawableId)
                    .error(defaultDrawableId)
                    .dontAnimate()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(context).asDrawable().load(url).apply(options).into(mViewTarget);
        }
    }

    public static void load(Context context, ImageView imgView, String url, int defaultDrawableId, int deDrawableId) {
        if (context != null && imgView != null) {
            // Same options as the five-argument loadDefaleId: separate placeholder and error ids.
            RequestOptions options = new RequestOptions()
                    .placeholder(defaultDrawableId)
                    .error(deDrawableId)
                    .dontAnimate()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(context).
                    load(url).
                    apply(options).
                    into(imgView);
        }
    }

    public static void loadCircle(Context context, ImageView imgView, String url, int defaultDrawableId) {
        if (context != null && imgView != null) {
            // CircleCrop crops the loaded image to a circle before display; the placeholder and
            // error drawables are shown untransformed.
            RequestOptions options = new RequestOptions()
                    .placeholder(defaultDrawableId)
                    .error(defaultDrawableId)
                    .dontAnimate()
                    .transform(new CircleCrop())
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(context).load(url).apply(options).into(imgView);
        }
    }

    public static void loadDrawableToGifTarget(Context context, String url, int defaultDrawableId, Target mViewTarget) {
        // The log line runs before the null check, so it is written even when nothing is loaded.
        Log.d("vfdvbhdfvdfvf", "loadDrawableToGifTarget");
        if (context != null && mViewTarget != null) {
            // No error drawable is set. fitCenter scales the GIF to fit inside the target without
            // cropping.
            RequestOptions options = new RequestOptions()
                    .placeholder(defaultDrawableId)
                    .fitCenter()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(context).asGif().load(url).apply(options).into(mViewTarget);
        }
    }

    public static void loadDefaleToFileTarget(Context context, String url, int defaultDrawableId, Target mViewTarget) {
        if (context != null && mViewTarget != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(defaultDrawableId)
                    .error(defaultDrawableId)
                    .dontAnimate()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            // asFile delivers a File holding the downloaded data instead of a decoded image, so
            // the placeholder and error ids only reach the Target's lifecycle callbacks.
            Glide.with(context).asFile().load(url).apply(options).into(mViewTarget);
        }
    }

    public static void loadGifToFileTarget(Context context, String url, int defaultDrawableId, int deDrawableId, Target mViewTarget) {
        if (context != null && mViewTarget != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(defaultDrawableId)
                    .error(deDrawableId)
                    .dontAnimate()
                    .fitCenter()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            // Same as loadDefaleToFileTarget, but with separate placeholder and error ids.
            Glide.with(context).asFile().load(url).apply(options).into(mViewTarget);
        }
    }

    public static void loadDefaleToBitmapTarget(Context context, String url, int defaultDrawableId, Target<Bitmap> mViewTarget) {
        if (context != null && mViewTarget != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(defaultDrawableId)
                    .error(defaultDrawableId)
                    .dontAnimate()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            // asBitmap decodes to a Bitmap to match the Target<Bitmap> type; for a GIF source that
            // is a single frame.
            Glide.with(context).asBitmap().load(url).apply(options).into(mViewTarget);
        }
    }

    /**
     * loading the gif image
     */
    public static void loadDefaleToGifTarget(Context context, String url, ImageView imgView) {
        if (context != null && imgView != null) {
            // No options and no forced type, so Glide picks the decoder from the data and a GIF
            // url still plays. There is no placeholder or error image.
            Glide.with(context).
                    load(url).
                    into(imgView);
        }
    }

    public static void load(Context context, ImageView imageView, int resId) {
        if (context != null && imageView != null) {
            // The try covers only exceptions thrown while the load is being started; it logs their
            // message instead of letting them propagate to the caller.
            try {
                Glide.with(context).load(resId).into(imageView);
            } catch (Exception e) {
                Log.e("ImgLoadUtils", "load:" + e.getMessage());
            }
        }
    }

    public static void loadCircleWithNoError(Context context, ImageView imageView, String url, int defaultDrawableId) {
        if (context != null && imageView != null) {
            // Sets a placeholder but no error drawable, priority or disk-cache strategy, so
            // Glide's defaults apply to those.
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .transform(new CircleCrop())
                    .placeholder(defaultDrawableId);
            // The listener only logs each outcome under the tag glide and returns false, so Glide
            // still handles what the view displays.
            Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    Log.e("glide", "filed");
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    Log.e("glide", "resourceReady");
                    return false;
                }
            }).apply(options).into(imageView);
        }
    }

    public static void loadRoundImage(Context context, ImageView imageView, String url,
                                      int roundingRadius, int defaultResourceId, int errorResourceId) {
        if (context == null) {
            return;
        }

        // A null url is logged and skipped before any options are built or Glide is touched.
        if (url == null) {
            Log.e("glideutil", "loadRoundImage url null");
            return;
        }

        // getDefaultOption already sets error to defaultResourceId; the error call on the next
        // line replaces it with errorResourceId.
        RequestOptions options = getDefaultOption(defaultResourceId);
        // CenterCrop runs first to fill the view's bounds, then RoundedCorners rounds that cropped
        // result by roundingRadius pixels. For example, a radius of 40 rounds each corner of a
        // 200x200 crop.
        options.transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(roundingRadius))).error(errorResourceId);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void loadRoundImage(Context context, ImageView imageView, String url,
                                      int roundingRadius, int defaultResourceId) {
        // Passes defaultResourceId as both the placeholder and the error image.
        loadRoundImage(context, imageView, url, roundingRadius, defaultResourceId, defaultResourceId);
    }

    private static RequestOptions getDefaultOption(int defaultResourceId) {
        // A new instance on each call, so the transform and error that loadRoundImage adds never
        // leak into other loads.
        return new RequestOptions()
                .placeholder(defaultResourceId)
                .error(defaultResourceId)
                .dontAnimate()
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }
}
