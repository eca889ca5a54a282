package com.calnotor.staff.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.b.a.b.f_2;
import com.calnotor.staff.R;

import java.util.regex.Pattern;

/**
 * Shows images in views with shared display options.
 */
public final class ImageLoader {

    /**
     * Lazy singleton without synchronization; it should only be created from one thread.
     */
    private static ImageLoader instance = null;
    private Pattern urlExtensionPattern;

    // size suffixes appended to image URLs

    public static String smallSuffix1 = "!s1";

    public static String smallSuffix2 = "!s2";

    public static String smallSuffix3 = "!s3";

    public static String smallSuffix4 = "!s4";

    public static String smallSuffix5 = "!s5";

    public static String drawableSuffix1 = "!d1";

    public static String drawableSuffix2 = "!d2";

    public static String listSuffix1 = "!l1";

    public static String listSuffix3 = "!l3";

    /**
     * Never set, so it does not guard against init running more than once.
     */
    private boolean initialized = false;
    /**
     * Trailing comments name the URL suffix each options set goes with.
     */
    private d_2 avatarOptions = null; // !d1
    private d_2 thumbOptions = null; // !l1
    private d_2 photoOptions = null; // !s4, !s5

    private d_2 listOptions = null; // !s3

    private Drawable loadingDrawable = null;

    private Drawable failDrawable = null;

    private Drawable emptyDrawable = null;
    private int screenWidth = 0;

    AnimationDrawable loadingAnimation = null;

    private ImageLoader() {
    }

    private static void showImage(String uri, ImageView imageView, d_2 options) {
        f_2.a().a(uri, imageView, options);
    }

    /** 直接加载默认传参 */
    public static void displayDefault(String url, final ImageView imageView) {
        e_2 builder = new e_2();
        builder.b = R.drawable.default_image;
        builder.c = R.drawable.default_image;
        e_2 builder2 = builder.a(new com.b.a.b.c.b());
        builder2.h = false;
        e_2 builder3 = builder2.a(Bitmap.Config.ARGB_8888);
        builder3.i = true;
        d_2 options = builder3.a();
        showImage(url, imageView, options);
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();

        }
        return instance;
    }

    /**
     * Must run before the instance display methods. Until then every options field is null and the
     * library is not configured.
     */
    public void init(Context context) {
        failDrawable = context.getResources()
                .getDrawable(R.drawable.loadfail_img);
        emptyDrawable = context.getResources().getDrawable(
                R.drawable.default_image);
        loadingDrawable = context.getResources().getDrawable(R.drawable.loading);
        loadingAnimation = (AnimationDrawable) context.getResources()
                .getDrawable(R.drawable.loading2);

        e_2 avatarBuilder = new e_2();
        avatarBuilder.j = com.b.a.b.a.e.IN_SAMPLE_INT;
        avatarBuilder.h = true;
        avatarBuilder = avatarBuilder.a(Bitmap.Config.ARGB_8888);
        avatarBuilder.i = true;
        avatarBuilder.d = loadingDrawable;
        avatarBuilder = avatarBuilder.a(new com.b.a.b.c.b());
        avatarBuilder.e_3 = loadingDrawable;
        avatarBuilder.d = loadingDrawable;
        avatarBuilder.m = true;
        avatarOptions = avatarBuilder.a();

        e_2 thumbBuilder = new e_2();
        thumbBuilder.j = com.b.a.b.a.e.IN_SAMPLE_INT;
        thumbBuilder.d = failDrawable;
        thumbBuilder.e_3 = failDrawable;
        thumbBuilder = thumbBuilder.a(new com.b.a.b.c.b());
        thumbBuilder.d = failDrawable;
        thumbBuilder.h = true;
        thumbBuilder = thumbBuilder.a(Bitmap.Config.ARGB_8888);
        thumbBuilder.i = true;
        thumbBuilder.m = false;
        thumbOptions = thumbBuilder.a();

        e_2 photoBuilder = new e_2();
        photoBuilder.d = emptyDrawable;
        photoBuilder.e_3 = emptyDrawable;
        photoBuilder.d = emptyDrawable;
        photoBuilder = photoBuilder.a(new com.b.a.b.c.b());
        photoBuilder.j = com.b.a.b.a.e.IN_SAMPLE_INT;
        photoBuilder.h = true;
        photoBuilder = photoBuilder.a(Bitmap.Config.ARGB_8888);
        photoBuilder.i = true;
        photoBuilder.m = true;
        photoOptions = photoBuilder.a();

        // not cached in memory
        e_2 listBuilder = new e_2();
        listBuilder.h = false;
        listBuilder.d = emptyDrawable;
        listBuilder.e_3 = emptyDrawable;
        listBuilder.d = emptyDrawable;
        listBuilder = listBuilder.a(Bitmap.Config.ARGB_8888).a(new com.b.a.b.c.b());
        listBuilder.i = true;
        listBuilder.m = false;
        listOptions = listBuilder.a();

        urlExtensionPattern = Pattern.compile("(\\.[^/]+$)");
        final DisplayMetrics displayMetrics = context.getResources()
                .getDisplayMetrics();
        final int w = displayMetrics.widthPixels;
        final int h = displayMetrics.heightPixels;
        screenWidth = w;
        // Passes the screen size and twice the screen size to the loader config, with photoOptions
        // as the default options.
        com.b.a.b.h config = new com.b.a.b.i(context)
                .a(w, h).a().a(new com.b.a.a.b.a.c())
                .b()
                .b(w * 2, h * 2).a(photoOptions)
                .c()
                .d();
        f_2.a().a(config);
    }


    /** 缩略图 */
    public void displayThumbnail(String url, ImageView imageView) {
        d_2 options = thumbOptions;

        // Appends the suffix to the whole string, so a URL that already has a query string or
        // suffix ends up with two.
        url += listSuffix1;
        showImage(url, imageView, options);
    }

    /** 较小和较清晰的图 */
    public void displayMedium(String url, ImageView imageView) {
        d_2 options = photoOptions;
        url += smallSuffix4;
        showImage(url, imageView, options);
    }

    /** detail */
    public void displayDetail(String url, ImageView imageView) {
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
        // Loads the URL as given and builds fresh options each call; the view falls back to
        // emptyDrawable in every state.
        e_2 builder = new e_2();
        builder.d = emptyDrawable;
        builder.e_3 = emptyDrawable;
        builder.f = emptyDrawable;
        builder.h = true;
        e_2 builder2 = builder.a(new com.b.a.b.c.b())
                .a(Bitmap.Config.ARGB_8888);
        builder2.m = true;
        builder2.i = false;
        d_2 options = builder2.a();
        showImage(url, imageView, options);
    }


    /** 带加载动画和进度回调 */
    public void displayWithCallback(String url, ImageView imageView) {

        d_2 options = listOptions;
        String suffix = smallSuffix3;
        url += suffix;
        // Only this path adds the animation and progress listeners.
        f_2.a().a(url, imageView, options,
                new LoadingAnimationListener(this, imageView), new LevelProgressListener(this));

    }
}
