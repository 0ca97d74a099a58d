/*
 * Keeps the app's display choices as enums for theme, font scale and memo color, and turns them
 * into Korean labels, a color int, or changes to an Activity. onCreateReload reads the saved theme
 * and font size from PreferenceHelper. It layers an AppCompat light or dark overlay onto the
 * activity theme and rewrites the resources' font scale, so it must run before the layout is
 * inflated. The name methods return an empty string for a null or unmatched kind, and none of the
 * methods here read their Context parameter.
 */
package kr.co.galvazo.app.common.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;

/**
 * 테마 색상, 글자 크기, 메모 색상
 */
public class StyleHelper {

    /**
     * 테마 색상 (선언 순서 = 설정 화면의 순서)
     */
    public enum ThemeColorKind {
        Light,
        Dark,
    }

    /**
     * 글자 크기 (선언 순서 = 설정 화면의 순서)
     */
    public enum FontSizeKind {
        /**
         * Each constant carries the multiplier written into Configuration.fontScale; Medium is
         * 1.0, so ExtremeSmall draws text at 70% of the base size.
         */
        ExtremeSmall(0.7f),
        MoreSmall(0.8f),
        Small(0.9f),
        Medium(1.0f),
        Large(1.1f),
        MoreLarge(1.2f),
        ExtremeLarge(1.3f);

        private final float scale;

        FontSizeKind(float scale) {
            this.scale = scale;
        }

        public float getScale() {
            return scale;
        }
    }

    /**
     * 메모 색상 (선언 순서 = 설정 화면의 순서)
     */
    public enum MemoColorKind {
        /**
         * Each color is parsed once, when the enum class loads; a six-digit hex string gives an
         * opaque color.
         */
        Red(Color.parseColor("#FF5252")),
        Yello(Color.parseColor("#FFEB3B")),
        Green(Color.parseColor("#69F0AE"));

        private final int color;

        MemoColorKind(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    /**
     * 저장된 테마 색상과 글자 크기를 화면에 적용한다. super.onCreate 다음, setContentView 전에 부른다.
     */
    public static void onCreateReload(Activity activity) {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(activity);

        // theme
        ThemeColorKind themeColorKind = preferenceHelper.getThemeColor();
        int overlay = themeColorKind == ThemeColorKind.Dark
                ? android.support.v7.appcompat.R.style.ThemeOverlay_AppCompat_Dark
                : android.support.v7.appcompat.R.style.ThemeOverlay_AppCompat_Light;
        // force=true makes the overlay's attributes replace any the activity theme already set.
        activity.getTheme().applyStyle(overlay, true);

        // font
        FontSizeKind fontSizeKind = preferenceHelper.getFontSize();
        Resources resources = activity.getResources();
        // Works on a copy, so the live configuration is only changed through updateConfiguration.
        Configuration configuration = new Configuration(resources.getConfiguration());
        // Skips the update when the scale already matches, e.g. Medium (1.0) on a device whose
        // font scale is already 1.0.
        if (configuration.fontScale != fontSizeKind.getScale()) {
            configuration.fontScale = fontSizeKind.getScale();
            // Views inflated after this call use the new scale; views created earlier keep their
            // sizes.
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    public static String getThemeColorName(Context context, ThemeColorKind kind) {
        if (kind == ThemeColorKind.Light) {
            return "밝은 테마";
        } else if (kind == ThemeColorKind.Dark) {
            return "어두운 테마";
        }
        return "";
    }

    public static String getFontSizeName(Context context, FontSizeKind kind) {
        // Needed because a switch on a null enum throws NullPointerException.
        if (kind == null) {
            return "";
        }
        switch (kind) {
            case ExtremeSmall:
                return "아주 작게";
            case MoreSmall:
                return "더 작게";
            case Small:
                return "작게";
            case Medium:
                return "보통";
            case Large:
                return "크게";
            case MoreLarge:
                return "더 크게";
            case ExtremeLarge:
                return "아주 크게";
            default:
                return "";
        }
    }

    public static String getMemoColorName(Context context, MemoColorKind kind) {
        if (kind == MemoColorKind.Red) {
            return "빨강";
        } else if (kind == MemoColorKind.Yello) {
            return "노랑";
        } else if (kind == MemoColorKind.Green) {
            return "초록";
        }
        return "";
    }

    /**
     * 메모 글자 색상
     */
    public static int getMemoColorStyle(Context context, MemoColorKind kind) {
        // A null kind falls back to Red, so callers always get a color.
        return (kind == null ? MemoColorKind.Red : kind).getColor();
    }
}
