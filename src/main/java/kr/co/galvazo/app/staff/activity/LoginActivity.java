/*
 * Runs the staff sign-in screen: a server version check and a sign-in session must both finish
 * before the user moves on to MainActivity. onResume starts the version request, and
 * responseVersion either asks the user to upgrade or marks the version as accepted. The sign-in
 * session comes back through staffsServiceListener once StaffsServiceHelper connects or signs in.
 * complete() is called from both paths, so whichever result arrives last saves the credentials and
 * moves on. A separate dialog path signs in directly through StaffService to get a token for a
 * device reset, then signs out.
 */
package kr.co.galvazo.app.staff.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.StaffService;
import kr.co.galvazo.app.common.api.service.VersionService;
import kr.co.galvazo.app.common.common.EnvironmentUtils;
import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.common.StyleHelper;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.StaffDeviceResetRequest;
import kr.co.galvazo.app.common.packet.request.StaffLoginRequest;
import kr.co.galvazo.app.common.packet.request.VersionRequest;
import kr.co.galvazo.app.common.packet.response.StaffDeviceResetResponse;
import kr.co.galvazo.app.common.packet.response.StaffLoginResponse;
import kr.co.galvazo.app.common.packet.response.VersionResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.fragment.dialog.AgreementStartDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ModifyPasswordDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ResetDeviceDialogFragment;
import kr.co.galvazo.app.staff.service.StaffsServiceAdapter;
import kr.co.galvazo.app.staff.service.StaffsServiceHelper;

import retrofit2.Call;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener
        , ResetDeviceDialogFragment.ResetDeviceDialogListener, ConfirmDialogFragment.ConfirmDialogListener, ModifyPasswordDialogFragment.ModifyPasswordDialogListener {
    /**
     * Ties the battery-optimization settings screen started in login() to its result in
     * onActivityResult.
     */
    private final int IGNORE_BATTERY_OPTIMIZATIONS_REQUEST_CODE=1234;
    private TextView versionText;
    private ImageView bgImage;
    private EditText idEdit;
    private EditText pwdEdit;
    private Button loginButton;
    private Button resetDevideButton;

    private View loginLayout;
    private View progress;

    private PreferenceHelper preferenceHelper;
    private VersionService versionService;
    private StaffService staffService;

    /**
     * Becomes true once the version check passes, either directly or after a recommended upgrade
     * is postponed; complete() needs it before it shows the form or navigates.
     */
    private boolean isVersion;
    /**
     * Set by completeSession when the service reports a non-null session, and cleared in
     * intentMain; together with isVersion it gates navigation.
     */
    private TokenInfo session;
    private StaffsServiceHelper serviceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleHelper.onCreateReload(this);
        setContentView(R.layout.activity_login);

        versionText = findViewById(R.id.text_version);
        bgImage = findViewById(R.id.image_bg);
        idEdit = findViewById(R.id.edit_id);
        pwdEdit = findViewById(R.id.edit_pwd);
        loginButton = findViewById(R.id.button_login);
        resetDevideButton = findViewById(R.id.button_reset_device);
        loginLayout = findViewById(R.id.layout_login);
        progress = findViewById(R.id.progress);

        // The form stays hidden until complete() sees isVersion, so no one can sign in before the
        // version check succeeds.
        loginLayout.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);

        bgImage.setOnClickListener(this);
        pwdEdit.setOnEditorActionListener(this);
        loginButton.setOnClickListener(this);
        resetDevideButton.setOnClickListener(this);
        resetDevideButton.setVisibility(View.GONE);

        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        versionService = serviceUtils.getService(VersionService.class);
        staffService = serviceUtils.getService(StaffService.class);

        preferenceHelper = PreferenceHelper.getInstance(this);

        // staffsServiceListener is a field initializer, so it already exists here: field
        // initializers run when the instance is built, before onCreate.
        serviceHelper = new StaffsServiceHelper(this, staffsServiceListener);
        serviceHelper.serviceCreate(this);

        // The agreement dialog is shown over the screen and does not block the version check or
        // the service setup below.
        if(!preferenceHelper.isAgreement()) {
            AgreementStartDialogFragment dialog = AgreementStartDialogFragment.newInstance();
            dialog.show(getSupportFragmentManager(), LoginActivity.class.getName());
        }

        String versionName = EnvironmentUtils.getAppVersionName(this);
        versionText.setText(String.format("Version %s", versionName));

        // The stored id is the one complete() saves after a successful sign-in; the password field
        // always starts empty.
        idEdit.setText(preferenceHelper.getId());
        pwdEdit.setText("");

        GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        // Any result other than SUCCESS shows Google's own error dialog and closes the activity.
        if(code != ConnectionResult.SUCCESS) {
            googleApi.getErrorDialog(this, code, 0).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        serviceHelper.serviceDestroy(this);
        serviceHelper.tryDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        serviceHelper.serviceResume(this);

        // The version check runs on every resume, not only at creation, so coming back to this
        // screen asks the server again.
        requestVersion();
    }

    @Override
    protected void onPause() {
        super.onPause();

        serviceHelper.servicePause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code is handled. OK retries login(), which now gets past the battery
        // check if the exemption was granted; any other result for this code just shows a message
        // and stays on the form.
        if(requestCode == IGNORE_BATTERY_OPTIMIZATIONS_REQUEST_CODE && resultCode == RESULT_OK) {
            login();
        } else if(requestCode == IGNORE_BATTERY_OPTIMIZATIONS_REQUEST_CODE) {
            Toast.makeText(this, getString(R.string.battery_optimizations_message), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        if(requestCode == 0
            && grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false below leaves the editor's default handling of the action in place after
        // login() starts.
        if(UiUtils.isEditActionDone(actionId, event)) {
            login();
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == bgImage) {
            UiUtils.hideKeyboard(this);
        } else if(v == loginButton) {
            login();
            UiUtils.hideKeyboard(this);
        } else if (v == resetDevideButton) {
            resetDeviceDialog();
        }
    }

    @Override
    public void onResetDeviceDialogPositiveClick(String id, String pwd) {
        requestResetDeviceLogin(id, pwd);
    }

    @Override
    public void onConfirmDialogCallback(boolean isOk, String data) {
        // data is the "Y|url" or "N|url" string built in responseVersion; TextUtils.split takes a
        // regex, hence the escaped pipe. For "Y|x", arr[0] is "Y" and arr[1] is "x".
        String[] arr = TextUtils.split(data, "\\|");
        boolean isRecommend = TextUtils.equals(arr[0], "Y");
        String upgradeUrl = arr[1];

        // Confirming opens the upgrade link and closes this screen. Declining a recommended
        // upgrade carries on as if the version passed. Declining a required one closes the app
        // screen.
        if(isOk) {
            Uri uri = Uri.parse(upgradeUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);

            finish();
        } else if(isRecommend) {
            completeVersion();
        } else {
            finish();
        }
    }

    @Override
    public void continueUsingPassword() {
        intentMain();
    }

    /**
     * Called from both the version path and the session path; it does nothing further until both
     * isVersion and session are set.
     */
    private void complete() {
        if(isVersion) {
            loginLayout.setVisibility(View.VISIBLE);
        }

        if(isVersion && session != null) {
            // The id is always saved, but the password only when the field is non-empty. A session
            // restored by the service with a blank field keeps the previously stored password.
            preferenceHelper.setPwdSave(true);

            String password = pwdEdit.getText().toString();
            preferenceHelper.setId(idEdit.getText().toString());
            if(!TextUtils.isEmpty(password)) {
                preferenceHelper.setPwd(password);
            }

            // A pending password-change flag sends the user through ModifyPasswordDialogFragment
            // first; continueUsingPassword later leads to intentMain.
            if(preferenceHelper.isPwdChange()) {
                changePasswordDialog();
            } else {
                intentMain();
            }
        }
    }

    private void completeVersion() {
        isVersion = true;
        complete();
    }

    private void completeSession(TokenInfo session) {
        this.session = session;

        complete();
    }

    private void changePasswordDialog() {
        ModifyPasswordDialogFragment dialog = ModifyPasswordDialogFragment.newInstance(staffsServiceListener, session, this);
        dialog.show(getSupportFragmentManager(), ModifyPasswordDialogFragment.class.getName());
    }

    private void intentMain() {
        // Clearing the flag and the session means a later complete() on this instance will not
        // navigate again.
        preferenceHelper.setPwdChange(false);
        session = null;

        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        finish();
        // Called after finish(), so the fade is applied to this screen's exit and MainActivity's
        // entry.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void requestVersion() {
        VersionRequest.Form form = new VersionRequest.Form();
        // Asks for the version record of the "A_Staff" kind; the reply's min, max and upgrade URL
        // drive responseVersion.
        form.setVersionKind("A_Staff");

        VersionRequest request = new VersionRequest(form);

        Call<VersionResponse> call = versionService.info(request);
        call.enqueue(new ServiceCallback<VersionResponse>(LoginActivity.this, staffsServiceListener) {
            @Override
            public void onSuccess(VersionResponse response) {
                VersionResponse.Data version = response.getBody();
                responseVersion(version);
            }
        });
    }

    private void responseVersion(VersionResponse.Data version) {
        int versionCode = EnvironmentUtils.getAppVersionCode(this);

        // Example: installed code 5 with min 4 and max 7 gives 5 < 7, and 5 >= 4 makes it
        // recommended ("Y", negative button "late"). Code 3 gives "N" and "quit". Code 7 or higher
        // skips the dialog and calls completeVersion.
        if(versionCode < version.getMaxVersionCode()) {
            boolean isRecommend = versionCode >= version.getMinVersionCode() ? true : false;
            String upgradeUrl = version.getUpgradeUrl();

            String data = String.format("%s|%s"
                    , isRecommend ? "Y" : "N"
                    , upgradeUrl);

            String title = getString(R.string.upgrade);
            String message = version.getUpgradeMessage();
            String s = isRecommend ? getString(R.string.late) : getString(R.string.quit);
            String yes = getString(R.string.upgrade_now);
            // The recommend flag and URL travel in data and come back through
            // onConfirmDialogCallback.
            ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(false, title, message, s, yes, data, this);
            dialog.show(getSupportFragmentManager(), ConfirmDialogFragment.class.getName());

        } else {
            completeVersion();
        }
    }

    private void login() {
        // Asks for the battery-optimization permission with request code 0 before checking the
        // exemption below; onRequestPermissionsResult receives that code.
        EnvironmentUtils.requestPermission(this, 0
            , android.Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            , null);

        Intent i = new Intent();
        String packageName = getPackageName();
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // On API 23 and above, sign-in is held back until the app is exempt from battery
        // optimization. The system prompt is opened instead, and onActivityResult calls login()
        // again. Below API 23 it proceeds at once.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && !pm.isIgnoringBatteryOptimizations(packageName)) {
            i.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            i.setData(Uri.parse("package:" + packageName));
            startActivityForResult(i, IGNORE_BATTERY_OPTIMIZATIONS_REQUEST_CODE);
        } else {
            String id = idEdit.getText().toString();
            String pwd = pwdEdit.getText().toString();
            String deviceId = EnvironmentUtils.getDeviceId(this);
            String memo = memo();

            StaffLoginRequest.Form form = new StaffLoginRequest.Form();
            form.setId(id);
            form.setPwd(pwd);
            form.setDeliver(false);
            form.setDeviceId(deviceId);
            // memo carries device details to the server along with the sign-in.
            form.setMemo(memo);

            // The session from this sign-in comes back through
            // staffsServiceListener.onStaffsServiceSession, not as a return value.
            serviceHelper.login(form);
        }
    }

    private String memo() {
        // Each value passes through memoException, which returns it unchanged.
        String manufacturer = memoException(Build.MANUFACTURER);
        String model = memoException(Build.MODEL);
        String version = memoException(Build.VERSION.RELEASE);
        String sdk = memoException(Build.VERSION.SDK_INT + "");
        String appVersion = memoException(EnvironmentUtils.getAppVersionName(this));
        // Builds one comma-separated line of labelled fields for manufacturer, model, OS release,
        // SDK level and app version, e.g. "제조사:X,모델명:Y,버전:9,sdk:28,앱버전:1.0".
        String memo = "제조사:" + manufacturer
                    + ",모델명:" + model
                    + ",버전:" + version
                    + ",sdk:" + sdk
                    + ",앱버전:" + appVersion;
        return memo;
    }

    private String memoException(String data) {
        return data;
    }

    private void resetDeviceDialog() {
        // The dialog reports back through onResetDeviceDialogPositiveClick with the id and
        // password that were entered.
        ResetDeviceDialogFragment dialog = ResetDeviceDialogFragment.newInstance(this, null);
        dialog.show(getSupportFragmentManager(), ResetDeviceDialogFragment.class.getName());
        UiUtils.hideKeyboard(this);

    }

    private void requestResetDeviceLogin(String id, String pwd) {
        String deviceId = EnvironmentUtils.getDeviceId(this);

        // This sign-in goes straight to StaffService rather than through serviceHelper, and sends
        // no memo. It only gets a token for the reset and does not set the session field.
        StaffLoginRequest.Form form = new StaffLoginRequest.Form();
        form.setId(id);
        form.setPwd(pwd);
        form.setDeliver(false);
        form.setDeviceId(deviceId);

        StaffLoginRequest request = new StaffLoginRequest(form);

        Call<StaffLoginResponse> call = staffService.login(request);
        call.enqueue(new ServiceCallback<StaffLoginResponse>(LoginActivity.this, staffsServiceListener) {
            @Override
            public void onSuccess(StaffLoginResponse response) {
                // 토큰.
                String token = response.getHeader().getToken();
                StaffSummaryDto staff = response.getBody();

                // The reset request needs the token from the response header and the staff number
                // from the body, so it can only start after this sign-in succeeds.
                requestResetDevice(token, staff, pwd);
            }
        });
    }

    private void requestResetDevice(String token, StaffSummaryDto staff, String pwd) {
        StaffDeviceResetRequest.Form form = new StaffDeviceResetRequest.Form();
        form.setNo(staff.getNo());
        // The same password is sent again with the reset request.
        form.setPwd(pwd);

        StaffDeviceResetRequest request = new StaffDeviceResetRequest(token, form);

        Call<StaffDeviceResetResponse> call = staffService.resetDevice(request);
        call.enqueue(new ServiceCallback<StaffDeviceResetResponse>(LoginActivity.this, staffsServiceListener){
            @Override
            public void onSuccess(StaffDeviceResetResponse response) {
                responseResetDevice();
            }
        });
    }

    private void responseResetDevice() {
        Toast.makeText(this, R.string.reset_device_success, Toast.LENGTH_SHORT).show();

        // After the device binding is reset, the helper is told to sign out.
        serviceHelper.logout();
    }

    /**
     * Shared by StaffsServiceHelper, the ServiceCallback requests and the password dialog. It
     * turns service events into session handling, error toasts and the progress spinner.
     */
    private StaffsServiceAdapter staffsServiceListener = new StaffsServiceAdapter(getClass().getSimpleName()) {
        @Override
        public void onStaffsServiceConnected(boolean isConnected) {
            super.onStaffsServiceConnected(isConnected);

            // Each time the connection state is reported, the current session is asked for. The
            // answer arrives in onStaffsServiceSession.
            serviceHelper.session();
        }

        @Override
        public void onStaffsServiceSession(TokenInfo session) {
            super.onStaffsServiceSession(session);

            // A null session is ignored, so the user stays on the form until a real session is
            // reported.
            if(session != null) {
                completeSession(session);
            }
        }

        @Override
        public void onStaffsServiceError(String message, Throwable throwable) {
            super.onStaffsServiceError(message, throwable);

            Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCallbackBegin() {
            super.onCallbackBegin();

            progress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCallbackEnd(boolean isSuccess, int code, String message, Throwable throwable) {
            super.onCallbackEnd(isSuccess, code, message, throwable);

            // Hides the spinner shown in onCallbackBegin and leaves it to
            // ServiceCallback.toastCallback to show the outcome message.
            progress.setVisibility(View.GONE);
            ServiceCallback.toastCallback(LoginActivity.this, isSuccess, message, throwable);
        }
    };
}
