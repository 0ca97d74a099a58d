package kr.co.galvazo.app.staff.base;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import kr.co.galvazo.app.common.model.foundation.TokenInfo;

/**
 * Base of the dialogs. Shown over a BaseActivity they use its session and report their requests
 * to it; shown over another activity (the login screen) both are null.
 */
public class BaseDialogFragment extends DialogFragment {

    private BaseActivity baseActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        baseActivity = null;
    }

    public BaseActivity getBaseActivity() {
        return baseActivity;
    }

    public TokenInfo getSession() {
        return baseActivity != null ? baseActivity.getSession() : null;
    }

    /**
     * The last fragment of the given type in the dialog's own manager, or null. An opener that
     * shows a dialog on its own manager sits there beside it, so a recreated dialog, whose
     * listener field is gone, finds its opener this way.
     */
    public static <T> T openerBeside(Fragment dialog, Class<T> type) {
        T opener = null;
        for (Fragment fragment : dialog.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                opener = type.cast(fragment);
            }
        }
        return opener;
    }
}
