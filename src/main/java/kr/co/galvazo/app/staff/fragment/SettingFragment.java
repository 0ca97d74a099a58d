/*
 * Settings screen for a staff user that mirrors two sources of truth in its controls: the staff
 * record's device kind, obtained from the host through SettingListener, and local display, map,
 * alert and sound choices held in PreferenceHelper. createRootView builds spinners whose positions
 * line up with parallel key arrays, responseStaff loads the stored values into them, and every
 * change runs updateControls, which enables the apply button only while some control differs from
 * what is stored. requestApply sends a changed device kind to the server, writes every local
 * choice, and asks the host to reload when theme or font changed. Password change and device reset
 * run through dialogs whose callbacks chain Retrofit calls.
 */
package kr.co.galvazo.app.staff.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.Arrays;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.StaffService;
import kr.co.galvazo.app.common.api.service.StaffSettingService;
import kr.co.galvazo.app.common.common.EnvironmentUtils;
import kr.co.galvazo.app.common.common.MapUtils;
import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.common.SoundHelper;
import kr.co.galvazo.app.common.common.StyleHelper;
import kr.co.galvazo.app.common.common.VanUtils;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.StaffDetailDto;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.StaffDeviceResetRequest;
import kr.co.galvazo.app.common.packet.request.StaffLoginRequest;
import kr.co.galvazo.app.common.packet.request.StaffPasswordResetRequest;
import kr.co.galvazo.app.common.packet.request.StaffSettingEditRequest;
import kr.co.galvazo.app.common.packet.response.StaffDeviceResetResponse;
import kr.co.galvazo.app.common.packet.response.StaffLoginResponse;
import kr.co.galvazo.app.common.packet.response.StaffPasswordResetResponse;
import kr.co.galvazo.app.common.packet.response.StaffSettingEditResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.fragment.dialog.AgreementDetailDialog;
import kr.co.galvazo.app.staff.fragment.dialog.ResetDeviceDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ResetPasswordDialogFragment;

import retrofit2.Call;

/**
 * 설정 화면 Fragment
 */
public class SettingFragment extends BaseFragment implements
    View.OnClickListener,
    CompoundButton.OnCheckedChangeListener,
    AdapterView.OnItemSelectedListener,
    ResetPasswordDialogFragment.ResetPasswordDialogListener,
    ResetDeviceDialogFragment.ResetDeviceDialogListener {

    /**
     * Callbacks the hosting activity must provide; onAttach casts the context to this type, so no
     * other host works.
     */
    public interface SettingListener {
        /**
         * Every call in this class passes false, and the result is treated as possibly null, in
         * which case staff-dependent steps are skipped.
         */
        StaffDetailDto onSettingRequestStaff(boolean force);

        /**
         * Called by requestApply after a theme or font change is saved, so the host can rebuild
         * with the new style.
         */
        void onSettingRequestReload();

        /**
         * Called after a successful device reset, since this device is no longer the registered
         * one.
         */
        void onSettingLogout();
    }

    /**
     * Set once in onAttach and used from every flow that needs the staff record or host action.
     */
    private SettingListener listener;
    private Spinner themeColorSpin;
    private Spinner fontSizeSpin;
    private Spinner memoColorSpin;
    private Spinner deviceKindSpin;
    private Button smartroExchangeKeyButton;
    private Spinner defaultMapSpin;
    private Spinner defaultNaviSpin;
    private CheckBox ttsCheck;
    private CheckBox vibrateCheck;
    private Spinner orderSoundSpin;
    private Spinner orderSoundCancelSpin;
    private Spinner messageSoundSpin;
    private Button agreementButton;
    private Button changePasswordButton;
    private Button resetDeviceButton;
    private Button applyButton;
    /**
     * The key arrays hold the domain values behind each spinner, position by position, and each
     * names array holds the labels shown at the same positions.
     */
    private StyleHelper.ThemeColorKind[] themeColorKeys;
    private StyleHelper.FontSizeKind[] fontSizeKeys;
    private StyleHelper.MemoColorKind[] memoColorKeys;
    private DomainType.DeviceKindCode[] deviceKindKeys;
    private MapUtils.MapKindCode[] mapKindKeys;
    private MapUtils.NaviKindCode[] naviKindKeys;
    private String[] themeColorNames;
    private String[] fontSizeNames;
    private String[] memoColorNames;
    private String[] deviceKindNames;
    private String[] mapKindNames;
    private String[] naviKindNames;
    private String[] orderSoundNames;
    private String[] orderSoundCancelNames;
    private String[] messageSoundNames;
    /**
     * Captured in onCreateView; the spinner labels, toasts and service callbacks all use it.
     */
    private Context context;
    private PreferenceHelper preferenceHelper;
    /**
     * Kept so the password-reset success callback can dismiss the dialog it belongs to.
     */
    private ResetPasswordDialogFragment resetPasswordDialogFragment;

    private StaffService staffService;
    private StaffSettingService staffSettingService;

    /**
     * Takes no arguments, so all state is loaded later from the listener and preferences.
     */
    public static SettingFragment newInstance() {
        SettingFragment fragment = new SettingFragment();
        return fragment;
    }

    public SettingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement SettingListener fails here with a message naming the
            // required interface, rather than at a later call.
            listener = (SettingListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + SettingListener.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        // context and preferenceHelper must be set before createRootView, which builds spinner
        // labels from context and wires listeners whose updateControls reads preferenceHelper.
        context = getContext();
        preferenceHelper = PreferenceHelper.getInstance(context);
        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        staffService = serviceUtils.getService(StaffService.class);
        staffSettingService = serviceUtils.getService(StaffSettingService.class);
        createRootView(rootView);
        setTitle(R.string.setting);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On a fresh creation the staff record is requested once; on a restore this call is
        // skipped and responseStaff still fills the controls from whatever the listener returns.
        if (savedInstanceState == null) {
            listener.onSettingRequestStaff(false);
        }
        responseStaff();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the fields set in createRootView; a click from
        // any other view does nothing.
        if (v == smartroExchangeKeyButton) {
            smartroExchangeKey();
        } else if (v == agreementButton) {
            showAgreementDetail();
        } else if (v == changePasswordButton) {
            changePasswordDialog();
        } else if (v == resetDeviceButton) {
            resetDeviceDialog();
        } else if (v == applyButton) {
            requestApply();
            // The toast is shown right after requestApply, whether or not a session was found.
            Toast.makeText(context, getString(R.string.setting_apply), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Each control change, including a programmatic setChecked, recomputes whether the apply
        // button should be enabled.
        updateControls();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        updateControls();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        updateControls();
    }

    /**
     * Finds each control, registers this fragment as the listener, then fills each spinner from a
     * keys array and a parallel names array.
     */
    private void createRootView(View v) {
        // find view
        themeColorSpin = (Spinner) v.findViewById(R.id.spin_theme_color);
        fontSizeSpin = (Spinner) v.findViewById(R.id.spin_font_size);
        memoColorSpin = (Spinner) v.findViewById(R.id.spin_memo_color);
        deviceKindSpin = (Spinner) v.findViewById(R.id.spin_device_kind);
        smartroExchangeKeyButton = (Button) v.findViewById(R.id.button_smartro_exchange_key);
        defaultMapSpin = (Spinner) v.findViewById(R.id.spin_default_map);
        defaultNaviSpin = (Spinner) v.findViewById(R.id.spin_default_navi);
        ttsCheck = (CheckBox) v.findViewById(R.id.check_tts);
        vibrateCheck = (CheckBox) v.findViewById(R.id.check_vibrate);
        orderSoundSpin = (Spinner) v.findViewById(R.id.spin_order_sound);
        orderSoundCancelSpin = (Spinner) v.findViewById(R.id.spin_order_cancel_sound);
        messageSoundSpin = (Spinner) v.findViewById(R.id.spin_message_sound);
        agreementButton = (Button) v.findViewById(R.id.button_agreement);
        changePasswordButton = (Button) v.findViewById(R.id.button_change_password);
        resetDeviceButton = (Button) v.findViewById(R.id.button_reset_device);
        applyButton = (Button) v.findViewById(R.id.button_apply);
        // set event
        themeColorSpin.setOnItemSelectedListener(this);
        fontSizeSpin.setOnItemSelectedListener(this);
        memoColorSpin.setOnItemSelectedListener(this);
        deviceKindSpin.setOnItemSelectedListener(this);
        smartroExchangeKeyButton.setOnClickListener(this);
        defaultMapSpin.setOnItemSelectedListener(this);
        defaultNaviSpin.setOnItemSelectedListener(this);
        ttsCheck.setOnCheckedChangeListener(this);
        vibrateCheck.setOnCheckedChangeListener(this);
        orderSoundSpin.setOnItemSelectedListener(this);
        orderSoundCancelSpin.setOnItemSelectedListener(this);
        messageSoundSpin.setOnItemSelectedListener(this);
        agreementButton.setOnClickListener(this);
        changePasswordButton.setOnClickListener(this);
        resetDeviceButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        // theme color
        themeColorKeys = new StyleHelper.ThemeColorKind[]{
            StyleHelper.ThemeColorKind.Light,
            StyleHelper.ThemeColorKind.Dark,
        };
        // Each label is built from the key at the same index, so spinner position i always stands
        // for themeColorKeys[i].
        themeColorNames = new String[]{
            StyleHelper.getThemeColorName(context, themeColorKeys[0]),
            StyleHelper.getThemeColorName(context, themeColorKeys[1]),
        };
        ArrayAdapter<String> themeColorAdapter = new ArrayAdapter<>(context, R.layout.item_spinner_setting, themeColorNames);
        themeColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        themeColorSpin.setAdapter(themeColorAdapter);
        // font size
        fontSizeKeys = new StyleHelper.FontSizeKind[]{
            StyleHelper.FontSizeKind.ExtremeSmall,
            StyleHelper.FontSizeKind.MoreSmall,
            StyleHelper.FontSizeKind.Small,
            StyleHelper.FontSizeKind.Medium,
            StyleHelper.FontSizeKind.Large,
            StyleHelper.FontSizeKind.MoreLarge,
            StyleHelper.FontSizeKind.ExtremeLarge,
        };
        // Seven labels for seven keys; selectedFontSize falls back to the middle of these when
        // nothing is selected.
        fontSizeNames = new String[]{
            StyleHelper.getFontSizeName(context, fontSizeKeys[0]),
            StyleHelper.getFontSizeName(context, fontSizeKeys[1]),
            StyleHelper.getFontSizeName(context, fontSizeKeys[2]),
            StyleHelper.getFontSizeName(context, fontSizeKeys[3]),
            StyleHelper.getFontSizeName(context, fontSizeKeys[4]),
            StyleHelper.getFontSizeName(context, fontSizeKeys[5]),
            StyleHelper.getFontSizeName(context, fontSizeKeys[6]),
        };
        ArrayAdapter<String> fontSizeAdapter = new ArrayAdapter<>(context, R.layout.item_spinner_setting, fontSizeNames);
        fontSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontSizeSpin.setAdapter(fontSizeAdapter);
        // memo color
        memoColorKeys = new StyleHelper.MemoColorKind[]{
            StyleHelper.MemoColorKind.Red,
            StyleHelper.MemoColorKind.Yello,
            StyleHelper.MemoColorKind.Green,
        };
        memoColorNames = new String[]{
            StyleHelper.getMemoColorName(context, memoColorKeys[0]),
            StyleHelper.getMemoColorName(context, memoColorKeys[1]),
            StyleHelper.getMemoColorName(context, memoColorKeys[2]),
        };
        ArrayAdapter<String> memoColorAdapter = new ArrayAdapter<>(context, R.layout.item_spinner_setting, memoColorNames);
        // This dropdown uses the support library's dropdown layout, while the other spinners use
        // the platform one.
        memoColorAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        memoColorSpin.setAdapter(memoColorAdapter);
        // device kind
        deviceKindKeys = new DomainType.DeviceKindCode[]{
            null,
            DomainType.DeviceKindCode.S1,
            DomainType.DeviceKindCode.S2,
            DomainType.DeviceKindCode.S3,
            DomainType.DeviceKindCode.S4,
            DomainType.DeviceKindCode.S5,
            DomainType.DeviceKindCode.S6,
        };
        deviceKindNames = new String[]{
            getString(R.string.device_kind_no),
            VanUtils.getDeviceKindName(context, deviceKindKeys[1]),
            VanUtils.getDeviceKindName(context, deviceKindKeys[2]),
            VanUtils.getDeviceKindName(context, deviceKindKeys[3]),
            VanUtils.getDeviceKindName(context, deviceKindKeys[4]),
            VanUtils.getDeviceKindName(context, deviceKindKeys[5]),
            VanUtils.getDeviceKindName(context, deviceKindKeys[6]),
        };
        ArrayAdapter<String> deviceKindAdapter = new ArrayAdapter<>(context, R.layout.item_spinner_setting, deviceKindNames);
        deviceKindAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        deviceKindSpin.setAdapter(deviceKindAdapter);
        // default map
        mapKindKeys = new MapUtils.MapKindCode[]{
            MapUtils.MapKindCode.DAUM,
            MapUtils.MapKindCode.NAVER,
        };
        mapKindNames = new String[]{
            MapUtils.getMapKindName(context, mapKindKeys[0]),
            MapUtils.getMapKindName(context, mapKindKeys[1]),
        };
        ArrayAdapter<String> mapKindAdapter = new ArrayAdapter<>(context, R.layout.item_spinner_setting, mapKindNames);
        mapKindAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        defaultMapSpin.setAdapter(mapKindAdapter);
        // default navi
        naviKindKeys = new MapUtils.NaviKindCode[]{
            MapUtils.NaviKindCode.KAKAO,
            MapUtils.NaviKindCode.TMAP,
        };
        naviKindNames = new String[]{
            MapUtils.getNaviKindName(context, naviKindKeys[0]),
            MapUtils.getNaviKindName(context, naviKindKeys[1]),
        };
        ArrayAdapter<String> naviKindAdapter = new ArrayAdapter<>(context, R.layout.item_spinner_setting, naviKindNames);
        naviKindAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        defaultNaviSpin.setAdapter(naviKindAdapter);
        // order sound
        int orderSoundCount = SoundHelper.ORDER_SOUND_RESOURCES.length;
        orderSoundNames = new String[orderSoundCount];
        for (int i = 0; i < orderSoundCount; ++i) {
            orderSoundNames[i] = SoundHelper.getOrderSoundName(context, i);
        }
        ArrayAdapter<String> orderSoundAdapter = new ArrayAdapter<>(context, R.layout.item_spinner_setting, orderSoundNames);
        orderSoundAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        orderSoundSpin.setAdapter(orderSoundAdapter);
        // order sound cancel
        int orderSoundCancelCount = SoundHelper.ORDER_SOUND_CANCEL_RESOURCES.length;
        orderSoundCancelNames = new String[orderSoundCancelCount];
        for (int i = 0; i < orderSoundCancelCount; ++i) {
            orderSoundCancelNames[i] = SoundHelper.getOrderSoundCancelName(context, i);
        }
        ArrayAdapter<String> orderSoundCancelAdadpter = new ArrayAdapter<>(context, R.layout.item_spinner_setting, orderSoundCancelNames);
        orderSoundCancelAdadpter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        orderSoundCancelSpin.setAdapter(orderSoundCancelAdadpter);
        // message sound
        int messageSoundCount = SoundHelper.MESSAGE_SOUND_RESOURCES.length;
        messageSoundNames = new String[messageSoundCount];
        for (int i = 0; i < messageSoundCount; ++i) {
            messageSoundNames[i] = SoundHelper.getMessageSoundName(context, i);
        }
        ArrayAdapter<String> messageSoundAdapter = new ArrayAdapter<>(context, R.layout.item_spinner_setting, messageSoundNames);
        messageSoundAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        messageSoundSpin.setAdapter(messageSoundAdapter);
    }

    /**
     * Only the device kind is compared, because it is the one setting kept on the staff record
     * rather than in preferences. With no staff loaded the result is false, so the device kind
     * alone never enables apply.
     */
    private boolean isChangedStatus() {
        boolean changed = false;
        StaffDetailDto staff = listener.onSettingRequestStaff(false);
        int deviceKindIndex = deviceKindSpin.getSelectedItemPosition();
        // A position of -1 means nothing is selected; it is treated as position 0, the null "no
        // device" entry.
        if (deviceKindIndex < 0) {
            deviceKindIndex = 0;
        }
        DomainType.DeviceKindCode deviceKindCode = deviceKindKeys[deviceKindIndex];
        // Enum values compared by reference: a staff code S2 against a selection of position 2
        // (S2) gives no change, position 0 (null) gives a change.
        if (staff != null && staff.getSetting().getDeviceKindCode() != deviceKindCode) {
            changed = true;
        }
        return changed;
    }

    /**
     * Maps the spinner position onto ThemeColorKind.values() order rather than onto
     * themeColorKeys; an empty selection falls back to position 0.
     */
    private StyleHelper.ThemeColorKind selectedThemeColor() {
        int themeColorIndex = themeColorSpin.getSelectedItemPosition();
        if (themeColorIndex < 0) {
            themeColorIndex = 0;
        }
        return StyleHelper.ThemeColorKind.values()[themeColorIndex];
    }

    private StyleHelper.FontSizeKind selectedFontSize() {
        int fontSizeIndex = fontSizeSpin.getSelectedItemPosition();
        if (fontSizeIndex < 0) {
            // With seven font size keys the fallback is 7 / 2 = 3, the middle position, and it is
            // then looked up in FontSizeKind.values() order.
            fontSizeIndex = fontSizeKeys.length / 2;
        }
        return StyleHelper.FontSizeKind.values()[fontSizeIndex];
    }

    /**
     * Like the theme, the position is looked up in MemoColorKind.values() order, defaulting to 0.
     */
    private StyleHelper.MemoColorKind selectedMemoColor() {
        int memoColorIndex = memoColorSpin.getSelectedItemPosition();
        if (memoColorIndex < 0) {
            memoColorIndex = 0;
        }
        return StyleHelper.MemoColorKind.values()[memoColorIndex];
    }

    /**
     * Unlike the style selectors, map and navi selections are read through their own key arrays,
     * defaulting to the first entry.
     */
    private MapUtils.MapKindCode selectedDefaultMap() {
        int defaultMapIndex = defaultMapSpin.getSelectedItemPosition();
        if (defaultMapIndex < 0) {
            defaultMapIndex = 0;
        }
        return mapKindKeys[defaultMapIndex];
    }

    private MapUtils.NaviKindCode selectedDefaultNavi() {
        int defaultNaviIndex = defaultNaviSpin.getSelectedItemPosition();
        if (defaultNaviIndex < 0) {
            defaultNaviIndex = 0;
        }
        return naviKindKeys[defaultNaviIndex];
    }

    /**
     * ORs together one comparison per setting, so the apply button is enabled when at least one
     * control differs from its stored value and disabled once all match again. For example, stored
     * TTS on and the box cleared gives true.
     */
    private void updateControls() {
        boolean isChanged = false;
        isChanged |= isChangedStatus();
        isChanged |= preferenceHelper.getThemeColor() != selectedThemeColor();
        isChanged |= preferenceHelper.getFontSize() != selectedFontSize();
        isChanged |= preferenceHelper.getMemoColor() != selectedMemoColor();
        isChanged |= preferenceHelper.getDefaultMap() != selectedDefaultMap();
        isChanged |= preferenceHelper.getDefaultNavi() != selectedDefaultNavi();
        isChanged |= preferenceHelper.isTts() != ttsCheck.isChecked();
        isChanged |= preferenceHelper.isVibrate() != vibrateCheck.isChecked();
        // Sound indices are compared with the raw spinner position, without the -1 fallback the
        // other selectors use.
        isChanged |= preferenceHelper.getOrderSoundIndex() != orderSoundSpin.getSelectedItemPosition();
        isChanged |= preferenceHelper.getOrderSoundCancelIndex() != orderSoundCancelSpin.getSelectedItemPosition();
        isChanged |= preferenceHelper.getMessageSoundIndex() != messageSoundSpin.getSelectedItemPosition();
        applyButton.setEnabled(isChanged);
    }

    /**
     * Uses the device kind saved on the staff record, not the one currently chosen in the spinner,
     * so an unapplied selection has no effect here.
     */
    private void smartroExchangeKey() {
        StaffDetailDto staff = listener.onSettingRequestStaff(false);
        // Nothing happens until a staff is loaded, since the setting is read from the staff record.
        if (staff == null) {
            return;
        }
        DomainType.DeviceKindCode deviceKindCode = staff.getSetting().getDeviceKindCode();
        VanUtils.smartroExchangeKey(this, deviceKindCode);
    }

    /**
     * Title and address both come from string resources; the dialog is tagged with this fragment's
     * class name.
     */
    private void showAgreementDetail() {
        String title = context.getString(R.string.agreement_title);
        String url = context.getString(R.string.agreement_url);
        AgreementDetailDialog dialog = AgreementDetailDialog.newInstance(title, url);
        dialog.show(getChildFragmentManager(), getClass().getName());
    }

    private void changePasswordDialog() {
        // The dialog is created with this fragment as its listener, so a confirm arrives in
        // onResetPasswordDialogPositiveClick.
        resetPasswordDialogFragment = ResetPasswordDialogFragment.newInstance(this);
        resetPasswordDialogFragment.show(getChildFragmentManager(), ResetPasswordDialogFragment.class.getName());
        UiUtils.hideKeyboard(getBaseActivity());
    }

    private void resetDeviceDialog() {
        // Passes this fragment as listener and null as the second argument; confirming calls
        // onResetDeviceDialogPositiveClick.
        ResetDeviceDialogFragment dialog = ResetDeviceDialogFragment.newInstance(this, null);
        dialog.show(getChildFragmentManager(), ResetDeviceDialogFragment.class.getName());
        UiUtils.hideKeyboard(getBaseActivity());
    }

    /**
     * 비밀번호 변경 후 갱신
     */
    @Override
    public void onResetPasswordDialogPositiveClick(String pwd, String resetPwd) {
        requestStaffPasswordReset(pwd, resetPwd);
    }

    /**
     * 기기 재설정 로그인 후 갱신
     */
    @Override
    public void onResetDeviceDialogPositiveClick(String id, String pwd) {
        // resetPwd is null here, so requestResetLogin finds it empty and takes the device-reset
        // branch.
        requestResetLogin(id, pwd, null);
    }

    /**
     * Uses the current session's token and staff number; without a session nothing is sent and the
     * dialog stays open.
     */
    private void requestStaffPasswordReset(String pwd, String resetPwd) {
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            int staffNo = session.getNo();
            StaffPasswordResetRequest.Form form = new StaffPasswordResetRequest.Form();
            form.setNo(staffNo);
            form.setPwd(pwd);
            form.setResetPwd(resetPwd);
            StaffPasswordResetRequest request = new StaffPasswordResetRequest(token, form);
            Call<StaffPasswordResetResponse> call = staffService.resetPassword(request);
            // On success a toast appears and the saved dialog is dismissed and cleared; on failure
            // the base callback runs first and then the failure toast.
            call.enqueue(new ServiceCallback<StaffPasswordResetResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(StaffPasswordResetResponse response) {
                    successToast();
                    if (resetPasswordDialogFragment != null) {
                        resetPasswordDialogFragment.dismiss();
                    }
                    resetPasswordDialogFragment = null;
                }

                @Override
                public void onFailure(Call<StaffPasswordResetResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    failureToast();
                }
            });
        }
    }

    /**
     * Logs in again with the credentials typed in the dialog and this device's id to get a fresh
     * token and staff summary, then chains to a device or password reset. It does not depend on
     * the current session.
     */
    private void requestResetLogin(final String id, final String pwd, final String resetPwd) {
        String deviceId = EnvironmentUtils.getDeviceId(context);
        StaffLoginRequest.Form form = new StaffLoginRequest.Form();
        form.setId(id);
        form.setPwd(pwd);
        form.setDeliver(true);
        form.setDeviceId(deviceId);
        StaffLoginRequest request = new StaffLoginRequest(form);
        Call<StaffLoginResponse> call = staffService.login(request);
        call.enqueue(new ServiceCallback<StaffLoginResponse>(context, getBaseActivity()) {
            @Override
            public void onSuccess(StaffLoginResponse response) {
                String token = response.getHeader().getToken();
                StaffSummaryDto staff = response.getBody();
                // An empty or null resetPwd selects the device reset and reuses the login
                // password; any other value selects a password reset to resetPwd.
                if (TextUtils.isEmpty(resetPwd)) {
                    requestResetDevice(token, staff, pwd);
                } else {
                    requestResetPassword(token, staff, resetPwd);
                }
            }
        });
    }

    /**
     * Sends the staff number and password with the token from the fresh login; on success the user
     * is told and the host is asked to log out.
     */
    private void requestResetDevice(String token, StaffSummaryDto staff, String pwd) {
        StaffDeviceResetRequest.Form form = new StaffDeviceResetRequest.Form();
        form.setNo(staff.getNo());
        form.setPwd(pwd);
        StaffDeviceResetRequest request = new StaffDeviceResetRequest(token, form);
        Call<StaffDeviceResetResponse> call = staffService.resetDevice(request);
        call.enqueue(new ServiceCallback<StaffDeviceResetResponse>(context, getBaseActivity()) {
            @Override
            public void onSuccess(StaffDeviceResetResponse response) {
                Toast.makeText(context, R.string.reset_device_success, Toast.LENGTH_SHORT).show();
                listener.onSettingLogout();
            }
        });
    }

    /**
     * Uses the token and staff number from the fresh login and sends resetPwd as the form's
     * password; success shows only a toast.
     */
    private void requestResetPassword(String token, StaffSummaryDto staff, String resetPwd) {
        StaffPasswordResetRequest.Form form = new StaffPasswordResetRequest.Form();
        form.setNo(staff.getNo());
        form.setPwd(resetPwd);
        StaffPasswordResetRequest request = new StaffPasswordResetRequest(token, form);
        Call<StaffPasswordResetResponse> call = staffService.resetPassword(request);
        call.enqueue(new ServiceCallback<StaffPasswordResetResponse>(context, getBaseActivity()) {
            @Override
            public void onSuccess(StaffPasswordResetResponse response) {
                Toast.makeText(context, R.string.reset_password_success, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 갱신 요청
     */
    public void responseStaff() {
        // staff
        StaffDetailDto staff = listener.onSettingRequestStaff(false);
        // Controls are filled only when the listener can supply a staff record; otherwise they
        // keep whatever they currently show.
        if (staff != null) {
            // theme
            StyleHelper.ThemeColorKind themeColorKind = preferenceHelper.getThemeColor();
            // indexOf on the key list turns a stored value into its spinner position, which keeps
            // the selection consistent with the arrays built in createRootView.
            int themeColorIndex = Arrays.asList(themeColorKeys).indexOf(themeColorKind);
            themeColorSpin.setSelection(themeColorIndex, false);
            // font
            StyleHelper.FontSizeKind fontSizeKind = preferenceHelper.getFontSize();
            int fontSizeIndex = Arrays.asList(fontSizeKeys).indexOf(fontSizeKind);
            fontSizeSpin.setSelection(fontSizeIndex, false);
            // memo
            StyleHelper.MemoColorKind memoColorKind = preferenceHelper.getMemoColor();
            int memoColorIndex = Arrays.asList(memoColorKeys).indexOf(memoColorKind);
            memoColorSpin.setSelection(memoColorIndex, false);
            // device
            DomainType.DeviceKindCode deviceKindCode = staff.getSetting().getDeviceKindCode();
            // List.indexOf matches null elements, so a staff with no device kind code selects
            // position 0, the "no device" entry.
            int deviceKindIndex = Arrays.asList(deviceKindKeys).indexOf(deviceKindCode);
            deviceKindSpin.setSelection(deviceKindIndex, false);
            // map
            MapUtils.MapKindCode defaultMapCode = preferenceHelper.getDefaultMap();
            int defaultMapIndex = Arrays.asList(mapKindKeys).indexOf(defaultMapCode);
            defaultMapSpin.setSelection(defaultMapIndex, false);
            // navi
            MapUtils.NaviKindCode defaultNaviCode = preferenceHelper.getDefaultNavi();
            int defaultNaviIndex = Arrays.asList(naviKindKeys).indexOf(defaultNaviCode);
            defaultNaviSpin.setSelection(defaultNaviIndex, false);
            // tts
            ttsCheck.setChecked(preferenceHelper.isTts());
            // vibrate
            vibrateCheck.setChecked(preferenceHelper.isVibrate());
            // order sound
            orderSoundSpin.setSelection(preferenceHelper.getOrderSoundIndex(), false);
            // order sound cancel
            orderSoundCancelSpin.setSelection(preferenceHelper.getOrderSoundCancelIndex(), false);
            // message sound
            messageSoundSpin.setSelection(preferenceHelper.getMessageSoundIndex(), false);
            // Runs once after all controls are filled, so the apply button starts disabled when
            // every control matches its stored value.
            updateControls();
        }
    }

    /**
     * Requires a session, then pushes a device kind change to the server and writes all local
     * choices to preferences.
     */
    private void requestApply() {
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            int staffNo = session.getNo();
            // status
            if (isChangedStatus()) {
                // Reads the spinner position directly, without the -1 fallback that
                // isChangedStatus applies.
                DomainType.DeviceKindCode deviceKindCode = deviceKindKeys[deviceKindSpin.getSelectedItemPosition()];
                StaffSettingEditRequest.Form form = new StaffSettingEditRequest.Form();
                form.setStaffNo(staffNo);
                form.setDeviceKindCode(deviceKindCode);
                StaffSettingEditRequest request = new StaffSettingEditRequest(token, form);
                Call<StaffSettingEditResponse> call = staffSettingService.edit(request);
                // The base ServiceCallback is used without overrides, so nothing here reacts to
                // the server's reply.
                call.enqueue(new ServiceCallback<StaffSettingEditResponse>(context, getBaseActivity()));
            }
            // local
            boolean requiredReload = false;
            if (preferenceHelper.getThemeColor() != selectedThemeColor()) {
                requiredReload = true;
            }
            if (preferenceHelper.getFontSize() != selectedFontSize()) {
                requiredReload = true;
            }
            preferenceHelper.setThemeColor(selectedThemeColor());
            preferenceHelper.setFontSize(selectedFontSize());
            preferenceHelper.setMemoColor(selectedMemoColor());
            preferenceHelper.setDefaultMap(selectedDefaultMap());
            preferenceHelper.setDefaultNavi(selectedDefaultNavi());
            preferenceHelper.setTts(ttsCheck.isChecked());
            preferenceHelper.setVibrate(vibrateCheck.isChecked());
            preferenceHelper.setOrderSoundIndex(orderSoundSpin.getSelectedItemPosition());
            preferenceHelper.setOrderSoundCancelIndex(orderSoundCancelSpin.getSelectedItemPosition());
            preferenceHelper.setMessageSoundIndex(messageSoundSpin.getSelectedItemPosition());
            // A theme or font change hands over to the host's reload; otherwise updateControls
            // runs, and since the preferences now equal the controls, it disables apply, unless a
            // device kind change is still reported by the staff record.
            if (requiredReload) {
                listener.onSettingRequestReload();
            } else {
                updateControls();
            }
        }
    }

    /**
     * Used by the password-change flow from the settings dialog; the login-based reset flow shows
     * its own toast instead.
     */
    private void successToast() {
        Toast.makeText(context, context.getString(R.string.reset_password_success), Toast.LENGTH_SHORT).show();
    }

    private void failureToast() {
        Toast.makeText(context, context.getString(R.string.reset_password_failure), Toast.LENGTH_SHORT).show();
    }

}
