/*
 * Shows the outcome of a deposit withdrawal, read from a DepositOutCallback.Data extra, in a
 * single-button dialog. It wakes the screen and shows over the lock screen, then closes itself
 * when the dialog button is pressed.
 */
package kr.co.galvazo.app.staff.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.StyleHelper;
import kr.co.galvazo.app.common.packet.callback.DepositOutCallback;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;

/**
 * <pre>
 * [kr.co.galvazo.app.staff.activity.DepositOutCallbackActivity]
 * Class for Call Back to User for Deposit out.
 * </pre>
 */
public class DepositOutCallbackActivity extends AppCompatActivity
        implements ConfirmDialogFragment.ConfirmDialogListener {

    public static final String EXTRA_DEPOSIT_OUT = "EXTRA_DEPOSIT_OUT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleHelper.onCreateReload(this);

        // These flags let the result appear on a locked, sleeping device and keep the screen on
        // while it is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        );

        String title = getString(R.string.deposit_menu_out);
        String closeTitle = getString(R.string.close);
        String messageSuccess = getString(R.string.deposit_out_dialog_success);
        String messageVTIM = getString(R.string.deposit_out_dialog_vtim);
        String messageFailure = getString(R.string.deposit_out_dialog_failure);
        DepositOutCallback.Data data = (DepositOutCallback.Data) getIntent().getSerializableExtra(EXTRA_DEPOSIT_OUT);
        boolean isVtim = "VTIM".equals(data.getResultCode());
        String price = CodeUtils.price(data.getPrice());
        // A success uses the success text with the formatted price, and a failure with result code
        // VTIM uses its own text. Any other failure also inserts the raw result code after the
        // price.
        String message = data.isSuccessYn() ? String.format(messageSuccess, price)
                : (isVtim ? String.format(messageVTIM, price)
                : String.format(messageFailure, price, data.getResultCode()));
        ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(false,
                title,
                message,
                closeTitle,
                null,
                null,
                this);
        // On recreation the fragment manager restores the dialog itself, so the dialog is shown
        // only on first creation to avoid a duplicate.
        if (savedInstanceState == null) {
            dialogFragment.show(getSupportFragmentManager(), ConfirmDialogFragment.class.getName());
        }
    }

    /**
     * Any button closes the activity, whatever isOk is.
     */
    @Override
    public void onConfirmDialogCallback(boolean isOk, String data) {
        finish();
    }
}
