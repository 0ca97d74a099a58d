/*
 * Wraps one private SharedPreferences file with typed getters and setters for app settings. These
 * cover agreement, login fields, notice tracking, selected order groups, sort order, display
 * style, map and navigation defaults, alert options and the fallback device UUID. Every write goes
 * through apply(), so a read in the same process sees the new value at once while the disk write
 * may finish later. Enums are stored by name and sound choices by array index, and both read back
 * as a default when the stored value is missing or no longer valid.
 */
package kr.co.galvazo.app.common.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import kr.co.galvazo.app.common.domain.DomainType;

/**
 * 앱 설정 저장소 (SharedPreferences)
 */
public class PreferenceHelper {
    /**
     * Renaming the file would leave every value already saved on devices unreadable.
     */
    private static final String PREF_NAME = "galvazo_preferences";

    /**
     * These key strings are persisted on devices. Renaming one makes its getter fall back to the
     * default.
     */
    private static final String KEY_AGREEMENT = "agreement";
    private static final String KEY_ID = "id";
    private static final String KEY_PWD = "pwd";
    private static final String KEY_PWD_SAVE = "pwdSave";
    private static final String KEY_PWD_CHANGE = "pwdChange";
    private static final String KEY_MY_NOTICE_NO = "myNoticeNo";
    private static final String KEY_MY_NOTICE_NO_CHECK = "myNoticeNoCheck";
    private static final String KEY_SELECTED_ORDER_GROUP_NOS = "selectedOrderGroupNos";
    private static final String KEY_ORDER_SORT = "orderSort";
    private static final String KEY_ORDER_SORT_ORDER_BY = "orderSortOrderBy";
    private static final String KEY_THEME_COLOR = "themeColor";
    private static final String KEY_FONT_SIZE = "fontSize";
    private static final String KEY_MEMO_COLOR = "memoColor";
    private static final String KEY_DEFAULT_MAP = "defaultMap";
    private static final String KEY_DEFAULT_NAVI = "defaultNavi";
    private static final String KEY_TTS = "tts";
    private static final String KEY_VIBRATE = "vibrate";
    private static final String KEY_ORDER_SOUND_INDEX = "orderSoundIndex";
    private static final String KEY_ORDER_SOUND_CANCEL_INDEX = "orderSoundCancelIndex";
    private static final String KEY_MESSAGE_SOUND_INDEX = "messageSoundIndex";
    private static final String KEY_DEVICE_UUID = "deviceUuid";

    /**
     * A single shared instance, replaced only inside the synchronized getInstance.
     */
    private static PreferenceHelper instance;

    private final Context appContext;
    private final SharedPreferences prefs;

    private PreferenceHelper(Context appContext) {
        this.appContext = appContext;
        // MODE_PRIVATE keeps the file readable only by this app.
        prefs = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 앱(Application) 단위로 하나의 인스턴스를 쓴다.
     */
    public static synchronized PreferenceHelper getInstance(Context context) {
        // The application context is kept so the static instance does not hold an Activity. If it
        // is null, the passed context is used as is.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        // A new instance is built when none exists or when a different application context is
        // passed. Otherwise the same one is reused.
        if (instance == null || instance.appContext != appContext) {
            instance = new PreferenceHelper(appContext);
        }
        return instance;
    }

    // 약관 동의
    public boolean isAgreement() {
        return prefs.getBoolean(KEY_AGREEMENT, false);
    }

    public void setAgreement(boolean agreement) {
        prefs.edit().putBoolean(KEY_AGREEMENT, agreement).apply();
    }

    // 로그인 정보
    public String getId() {
        return prefs.getString(KEY_ID, "");
    }

    public void setId(String id) {
        prefs.edit().putString(KEY_ID, id).apply();
    }

    /**
     * 저장된 비밀번호, 없으면 null
     */
    public String getPwd() {
        // Unlike getId, which defaults to an empty string, this returns null when nothing is
        // stored, so callers must check for null.
        return prefs.getString(KEY_PWD, null);
    }

    public void setPwd(String pwd) {
        prefs.edit().putString(KEY_PWD, pwd).apply();
    }

    public void setPwdSave(boolean pwdSave) {
        prefs.edit().putBoolean(KEY_PWD_SAVE, pwdSave).apply();
    }

    /**
     * 로그인 후 비밀번호 변경 요구 여부
     */
    public boolean isPwdChange() {
        return prefs.getBoolean(KEY_PWD_CHANGE, false);
    }

    public void setPwdChange(boolean pwdChange) {
        prefs.edit().putBoolean(KEY_PWD_CHANGE, pwdChange).apply();
    }

    // 공지
    public long getMyNoticeNo() {
        // 0 means no notice number has been stored yet.
        return prefs.getLong(KEY_MY_NOTICE_NO, 0L);
    }

    public void setMyNoticeNo(long noticeNo) {
        prefs.edit().putLong(KEY_MY_NOTICE_NO, noticeNo).apply();
    }

    public boolean isMyNoticeNoCheck() {
        return prefs.getBoolean(KEY_MY_NOTICE_NO_CHECK, false);
    }

    public void setMyNoticeNoCheck(boolean check) {
        prefs.edit().putBoolean(KEY_MY_NOTICE_NO_CHECK, check).apply();
    }

    /**
     * 선택한 오더 그룹 번호, 선택이 없으면 null
     */
    public Set<Long> getSelectedOrderGroupNos() {
        // Null marks "never chosen", as opposed to an empty selection, which the setter stores as
        // an empty set.
        Set<String> values = prefs.getStringSet(KEY_SELECTED_ORDER_GROUP_NOS, null);
        if (values == null) {
            return null;
        }
        // Builds a new set and drops entries that do not parse as a long. For example, {"3","x"}
        // reads back as {3}.
        Set<Long> groupNos = new HashSet<>();
        for (String value : values) {
            try {
                groupNos.add(Long.valueOf(value));
            } catch (NumberFormatException e) {
                // skip
            }
        }
        return groupNos;
    }

    public void setSelectedOrderGroupNos(Set<Long> groupNos) {
        // Null removes the key so the getter returns null again, not an empty set.
        if (groupNos == null) {
            prefs.edit().remove(KEY_SELECTED_ORDER_GROUP_NOS).apply();
            return;
        }
        // Null elements are skipped. For example, {5L, null} is stored as {"5"}.
        Set<String> values = new HashSet<>();
        for (Long groupNo : groupNos) {
            if (groupNo != null) {
                values.add(String.valueOf(groupNo));
            }
        }
        prefs.edit().putStringSet(KEY_SELECTED_ORDER_GROUP_NOS, values).apply();
    }

    // 주문 정렬
    public DomainType.OrderSort getOrderSort() {
        // Defaults to TIME when nothing is stored or the stored name is unknown.
        return getEnum(KEY_ORDER_SORT, DomainType.OrderSort.class, DomainType.OrderSort.TIME);
    }

    public void setOrderSort(DomainType.OrderSort orderSort) {
        putEnum(KEY_ORDER_SORT, orderSort);
    }

    /**
     * true: 오름차순, false: 내림차순
     */
    public boolean isOrderSortOrderBy() {
        // Ascending (true) until the user changes it.
        return prefs.getBoolean(KEY_ORDER_SORT_ORDER_BY, true);
    }

    public void setOrderSortOrderBy(boolean orderBy) {
        prefs.edit().putBoolean(KEY_ORDER_SORT_ORDER_BY, orderBy).apply();
    }

    // 화면
    public StyleHelper.ThemeColorKind getThemeColor() {
        // Each style getter falls back to its default (Light, Medium, Red) when the stored name is
        // missing or matches no constant.
        return getEnum(KEY_THEME_COLOR, StyleHelper.ThemeColorKind.class, StyleHelper.ThemeColorKind.Light);
    }

    public void setThemeColor(StyleHelper.ThemeColorKind themeColor) {
        putEnum(KEY_THEME_COLOR, themeColor);
    }

    public StyleHelper.FontSizeKind getFontSize() {
        return getEnum(KEY_FONT_SIZE, StyleHelper.FontSizeKind.class, StyleHelper.FontSizeKind.Medium);
    }

    public void setFontSize(StyleHelper.FontSizeKind fontSize) {
        putEnum(KEY_FONT_SIZE, fontSize);
    }

    public StyleHelper.MemoColorKind getMemoColor() {
        return getEnum(KEY_MEMO_COLOR, StyleHelper.MemoColorKind.class, StyleHelper.MemoColorKind.Red);
    }

    public void setMemoColor(StyleHelper.MemoColorKind memoColor) {
        putEnum(KEY_MEMO_COLOR, memoColor);
    }

    // 지도, 내비
    public MapUtils.MapKindCode getDefaultMap() {
        // DAUM and KAKAO are the map and navigation defaults on first run.
        return getEnum(KEY_DEFAULT_MAP, MapUtils.MapKindCode.class, MapUtils.MapKindCode.DAUM);
    }

    public void setDefaultMap(MapUtils.MapKindCode mapKind) {
        putEnum(KEY_DEFAULT_MAP, mapKind);
    }

    public MapUtils.NaviKindCode getDefaultNavi() {
        return getEnum(KEY_DEFAULT_NAVI, MapUtils.NaviKindCode.class, MapUtils.NaviKindCode.KAKAO);
    }

    public void setDefaultNavi(MapUtils.NaviKindCode naviKind) {
        putEnum(KEY_DEFAULT_NAVI, naviKind);
    }

    // 알림
    public boolean isTts() {
        // Spoken alerts and vibration are on by default.
        return prefs.getBoolean(KEY_TTS, true);
    }

    public void setTts(boolean tts) {
        prefs.edit().putBoolean(KEY_TTS, tts).apply();
    }

    public boolean isVibrate() {
        return prefs.getBoolean(KEY_VIBRATE, true);
    }

    public void setVibrate(boolean vibrate) {
        prefs.edit().putBoolean(KEY_VIBRATE, vibrate).apply();
    }

    /**
     * SoundHelper.ORDER_SOUND_RESOURCES 의 위치
     */
    public int getOrderSoundIndex() {
        // The stored index is checked against the current array length. If the sound list shrinks,
        // an out-of-range index reads as 0.
        return getIndex(KEY_ORDER_SOUND_INDEX, SoundHelper.ORDER_SOUND_RESOURCES.length);
    }

    public void setOrderSoundIndex(int index) {
        // The setter stores any int. Range is enforced only on read, by getIndex.
        prefs.edit().putInt(KEY_ORDER_SOUND_INDEX, index).apply();
    }

    public int getOrderSoundCancelIndex() {
        return getIndex(KEY_ORDER_SOUND_CANCEL_INDEX, SoundHelper.ORDER_SOUND_CANCEL_RESOURCES.length);
    }

    public void setOrderSoundCancelIndex(int index) {
        prefs.edit().putInt(KEY_ORDER_SOUND_CANCEL_INDEX, index).apply();
    }

    public int getMessageSoundIndex() {
        return getIndex(KEY_MESSAGE_SOUND_INDEX, SoundHelper.MESSAGE_SOUND_RESOURCES.length);
    }

    public void setMessageSoundIndex(int index) {
        prefs.edit().putInt(KEY_MESSAGE_SOUND_INDEX, index).apply();
    }

    // 기기 식별값 (ANDROID_ID 가 없는 기기용)
    String getDeviceUuid() {
        // Package-private, so only classes in this package can reach it; EnvironmentUtils uses it
        // for its device-id fallback. Null means no UUID has been generated yet.
        return prefs.getString(KEY_DEVICE_UUID, null);
    }

    void setDeviceUuid(String uuid) {
        prefs.edit().putString(KEY_DEVICE_UUID, uuid).apply();
    }

    private int getIndex(String key, int count) {
        // A missing key reads as 0. With count 3, a stored 5 returns 0 and a stored 2 returns 2.
        int index = prefs.getInt(key, 0);
        return (index < 0 || index >= count) ? 0 : index;
    }

    private <E extends Enum<E>> E getEnum(String key, Class<E> type, E defaultValue) {
        // Values are stored as the constant's name(). Reordering constants keeps saved choices,
        // but renaming one resets it to the default.
        String name = prefs.getString(key, null);
        if (name == null) {
            return defaultValue;
        }
        try {
            // valueOf throws IllegalArgumentException for a name not in the enum, and that case
            // returns the default.
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    private void putEnum(String key, Enum<?> value) {
        // Null removes the key, so the next read returns the default.
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value.name()).apply();
        }
    }
}
