/*
 * Wraps the Universal Image Loader singleton with one set of display presets. init must run once
 * before any display call, because it loads the placeholder drawables, builds four option sets and
 * configures the library's caches and queue. Each instance display method appends a size suffix to
 * the URL and passes it to the library with a matching option set. displayDefault and
 * displayPlaceholder instead build new options on every call, and displayWithCallback also
 * attaches listeners that reuse this object's loadingAnimation.
 */
package com.calnotor.staff.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.calnotor.staff.R;

import java.util.regex.Pattern;

/**
 * Shows images in views with shared display options.
 */
public final class ImageLoader {

    /**
     * Created lazily by getInstance.
     */
    private static ImageLoader instance = null;
    private Pattern urlExtensionPattern;

    // size suffixes appended to image URLs

    public static String smallSuffix1 = "!s1";

    /**
     * These suffixes are public and non-final, so reassigning one changes the URL that every later
     * display call builds.
     */
    public static String smallSuffix2 = "!s2";

    /**
     * Appended by displayWithCallback.
     */
    public static String smallSuffix3 = "!s3";

    /**
     * Appended by displayMedium.
     */
    public static String smallSuffix4 = "!s4";

    /**
     * Appended by displayCover.
     */
    public static String smallSuffix5 = "!s5";

    /**
     * Appended by displayDetail, so photo.jpg becomes photo.jpg!d1.
     */
    public static String drawableSuffix1 = "!d1";

    public static String drawableSuffix2 = "!d2";

    /**
     * Appended by displayThumbnail.
     */
    public static String listSuffix1 = "!l1";

    public static String listSuffix3 = "!l3";

    private boolean initialized = false;
    /**
     * All four option sets stay null until init builds them.
     */
    private DisplayImageOptions avatarOptions = null; // !d1
    private DisplayImageOptions thumbOptions = null; // !l1
    private DisplayImageOptions photoOptions = null; // !s4, !s5

    private DisplayImageOptions listOptions = null; // !s3

    /**
     * All three placeholders are loaded from resources in init. Thumbnails use failDrawable as
     * their loading and empty-URI image, not only when a load fails.
     */
    private Drawable loadingDrawable = null;

    private Drawable failDrawable = null;

    private Drawable emptyDrawable = null;
    private int screenWidth = 0;

    /**
     * Package-private so that LoadingAnimationListener can read it. A single AnimationDrawable is
     * shared by every listener.
     */
    AnimationDrawable loadingAnimation = null;

    private ImageLoader() {
    }

    /**
     * Goes through the library singleton, which init configures.
     */
    private static void showImage(String uri, ImageView imageView, DisplayImageOptions options) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView, options);
    }

    /** 直接加载默认传参 */
    public static void displayDefault(String url, final ImageView imageView) {
        // Static and independent of init's drawables. It builds new options on each call, shows
        // the default image for empty and failed URIs, skips the memory cache but uses the disk
        // cache, and loads the URL without a suffix.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(R.drawable.default_image);
        builder.showImageOnFail(R.drawable.default_image);
        DisplayImageOptions.Builder builder2 = builder.displayer(new SimpleBitmapDisplayer());
        builder2.cacheInMemory(false);
        DisplayImageOptions.Builder builder3 = builder2.bitmapConfig(Bitmap.Config.ARGB_8888);
        builder3.cacheOnDisk(true);
        DisplayImageOptions options = builder3.build();
        showImage(url, imageView, options);
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();

        }
        return instance;
    }

    /**
     * loading2 must be an AnimationDrawable, or the cast below throws ClassCastException.
     */
    public void init(Context context) {
        failDrawable = context.getResources()
                .getDrawable(R.drawable.loadfail_img);
        emptyDrawable = context.getResources().getDrawable(
                R.drawable.default_image);
        loadingDrawable = context.getResources().getDrawable(R.drawable.loading);
        loadingAnimation = (AnimationDrawable) context.getResources()
                .getDrawable(R.drawable.loading2);

        // Avatar and detail preset: the image is subsampled, cached in memory and on disk, shows
        // the loading drawable both while loading and for an empty URI, and has its EXIF
        // orientation applied.
        DisplayImageOptions.Builder avatarBuilder = new DisplayImageOptions.Builder();
        avatarBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        avatarBuilder.cacheInMemory(true);
        avatarBuilder = avatarBuilder.bitmapConfig(Bitmap.Config.ARGB_8888);
        avatarBuilder.cacheOnDisk(true);
        avatarBuilder.showImageOnLoading(loadingDrawable);
        avatarBuilder = avatarBuilder.displayer(new SimpleBitmapDisplayer());
        avatarBuilder.showImageForEmptyUri(loadingDrawable);
        avatarBuilder.showImageOnLoading(loadingDrawable);
        avatarBuilder.considerExifParams(true);
        avatarOptions = avatarBuilder.build();

        // Thumbnail preset: like the avatar preset, but it shows failDrawable while loading or for
        // an empty URI and ignores EXIF.
        DisplayImageOptions.Builder thumbBuilder = new DisplayImageOptions.Builder();
        thumbBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        thumbBuilder.showImageOnLoading(failDrawable);
        thumbBuilder.showImageForEmptyUri(failDrawable);
        thumbBuilder = thumbBuilder.displayer(new SimpleBitmapDisplayer());
        thumbBuilder.showImageOnLoading(failDrawable);
        thumbBuilder.cacheInMemory(true);
        thumbBuilder = thumbBuilder.bitmapConfig(Bitmap.Config.ARGB_8888);
        thumbBuilder.cacheOnDisk(true);
        thumbBuilder.considerExifParams(false);
        thumbOptions = thumbBuilder.build();

        // Photo preset, also installed as the library-wide default options in the configuration
        // below.
        DisplayImageOptions.Builder photoBuilder = new DisplayImageOptions.Builder();
        photoBuilder.showImageOnLoading(emptyDrawable);
        photoBuilder.showImageForEmptyUri(emptyDrawable);
        photoBuilder.showImageOnLoading(emptyDrawable);
        photoBuilder = photoBuilder.displayer(new SimpleBitmapDisplayer());
        photoBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        photoBuilder.cacheInMemory(true);
        photoBuilder = photoBuilder.bitmapConfig(Bitmap.Config.ARGB_8888);
        photoBuilder.cacheOnDisk(true);
        photoBuilder.considerExifParams(true);
        photoOptions = photoBuilder.build();

        // not cached in memory
        DisplayImageOptions.Builder listBuilder = new DisplayImageOptions.Builder();
        listBuilder.cacheInMemory(false);
        listBuilder.showImageOnLoading(emptyDrawable);
        listBuilder.showImageForEmptyUri(emptyDrawable);
        listBuilder.showImageOnLoading(emptyDrawable);
        // No imageScaleType is set, so this preset keeps the library's own scaling. Disk caching
        // stays on.
        listBuilder = listBuilder.bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new SimpleBitmapDisplayer());
        listBuilder.cacheOnDisk(true);
        listBuilder.considerExifParams(false);
        listOptions = listBuilder.build();

        // Captures the last dot segment that has no slash after it, for example .jpg in
        // a/b/photo.jpg, and nothing in a/b.dir/photo.
        urlExtensionPattern = Pattern.compile("(\\.[^/]+$)");
        final DisplayMetrics displayMetrics = context.getResources()
                .getDisplayMetrics();
        final int w = displayMetrics.widthPixels;
        final int h = displayMetrics.heightPixels;
        screenWidth = w;
        // Bitmaps kept in memory are capped at the screen size and files saved to disk at twice
        // that, so a 1080x1920 screen gives 2160x3840. The memory cache holds weak references,
        // keeps only one size per URL, runs its threads at priority 3 (NORM_PRIORITY 5 minus 2)
        // and loads the newest request first because of LIFO.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(w, h).threadPriority(Thread.NORM_PRIORITY - 2).memoryCache(new WeakMemoryCache())
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheExtraOptions(w * 2, h * 2, null).defaultDisplayImageOptions(photoOptions)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
    }


    /** 缩略图 */
    public void displayThumbnail(String url, ImageView imageView) {
        DisplayImageOptions options = thumbOptions;

        // String concatenation turns a null url into "null!l1", so the library receives a
        // non-empty URI rather than an empty one.
        url += listSuffix1;
        showImage(url, imageView, options);
    }

    /** 较小和较清晰的图 */
    public void displayMedium(String url, ImageView imageView) {
        DisplayImageOptions options = photoOptions;
        url += smallSuffix4;
        showImage(url, imageView, options);
    }

    /** detail */
    public void displayDetail(String url, ImageView imageView) {
        // Uses the avatar preset, so a detail image with an empty URI shows the loading drawable.
        url += drawableSuffix1;
        showImage(url, imageView, avatarOptions);
    }

    /** cover */
    public void displayCover(String url, ImageView imageView) {
        url += smallSuffix5;
        showImage(url, imageView, photoOptions);
    }

    /** 不加尺寸后缀直接加载 */
    public void displayPlaceholder(String url, ImageView imageView) {
        // Adds no size suffix. The options are rebuilt on every call, use emptyDrawable for the
        // loading, empty and failed states, and cache only in memory, so the image is fetched
        // again once it leaves memory.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(emptyDrawable);
        builder.showImageForEmptyUri(emptyDrawable);
        builder.showImageOnFail(emptyDrawable);
        builder.cacheInMemory(true);
        DisplayImageOptions.Builder builder2 = builder.displayer(new SimpleBitmapDisplayer())
                .bitmapConfig(Bitmap.Config.ARGB_8888);
        builder2.considerExifParams(true);
        builder2.cacheOnDisk(false);
        DisplayImageOptions options = builder2.build();
        showImage(url, imageView, options);
    }


    /** 带加载动画和进度回调 */
    public void displayWithCallback(String url, ImageView imageView) {

        // List preset with the !s3 suffix. The first listener shows the shared loading animation
        // while the image loads, and the second steps a LevelListDrawable as the download
        // progresses.
        DisplayImageOptions options = listOptions;
        String suffix = smallSuffix3;
        url += suffix;
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, options,
                new LoadingAnimationListener(this, imageView), new LevelProgressListener(this));

    }
}
