/*
 * Shows a modal dialog where staff pick a partner category from a spinner, type a shop name and
 * search the partner service. The results fill a recycler list whose adapter reports the picked
 * row's code through partnerPosCode. A search starts from the search button or the keyboard Done
 * action, needs a session token, and replaces the list adapter on each success. Select hands the
 * last stored code to the listener and dismisses, and does nothing until a code has been picked.
 * After recreation the listener is looked up from the target fragment, parent fragment, activity
 * or an opener beside it, in that order.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.PartnerService;
import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.PartnerShopSearchRequest;
import kr.co.galvazo.app.common.packet.response.PartnerShopSearchResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.PartnerSearchRecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;

import retrofit2.Call;

public class PartnerFindDialogFragment extends BaseDialogFragment implements View.OnClickListener, TextView.OnEditorActionListener, PartnerSearchRecyclerAdapter.PartnerSearchAdapterListener {

    /**
     * Receives the code of the picked result row when Select is pressed.
     */
    public interface PartnerFindDialogListener {
        void onPartnerFindDialogSelected(String code);
    }

    /**
     * Set directly by newInstance rather than through arguments, so it is null after the system
     * recreates the fragment; onCreateDialog then looks it up again.
     */
    private PartnerFindDialogListener listener;

    private Context context;
    private PartnerService partnerService;

    private RecyclerView listPartner;
    private PartnerSearchRecyclerAdapter partnerSearchAdapter;
    private TextView textWarnEmpty;
    private Spinner partnerCodeSpin;
    private EditText etPartner;
    private Button btnClose;
    private Button btnSelect;
    private Button btnSearch;

    /**
     * Last code reported by the result adapter; it stays null until a row is picked, which keeps
     * Select from doing anything.
     */
    private String code;
    /**
     * Display names backing the spinner; the spinner's selected position indexes this array, so it
     * must hold the same entries as the spinner adapter.
     */
    private String[] partnerCodeNames;

    /**
     * The listener is kept in a field. After recreation it is taken from the host when the host
     * implements it. The arguments bundle stays empty.
     */
    public static PartnerFindDialogFragment newInstance(@NonNull PartnerFindDialogListener listener) {
        PartnerFindDialogFragment fragment = new PartnerFindDialogFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_partner_shop_find, null);
        context = getContext();

        // The lookup runs only when the listener was lost, so a listener passed to newInstance
        // takes precedence over every host.
        if(listener == null) {
            if(getTargetFragment() instanceof PartnerFindDialogListener) {
                listener = (PartnerFindDialogListener) getTargetFragment();
            } else if(getParentFragment() instanceof PartnerFindDialogListener) {
                listener = (PartnerFindDialogListener) getParentFragment();
            } else if(getActivity() instanceof PartnerFindDialogListener) {
                listener = (PartnerFindDialogListener) getActivity();
            } else {
                // The openers show this dialog in their own manager, so the opener sits beside it.
                listener = openerBeside(this, PartnerFindDialogListener.class);
            }
        }

        // The views are bound after context is set just above, because createRootView reads that
        // field to build the spinner adapter.
        createRootView(rootView);

        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        partnerService = serviceUtils.getService(PartnerService.class);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setView(rootView);

        AlertDialog dialog = builder.create();
        // A stray touch outside the dialog does not cancel it and lose the search.
        dialog.setCanceledOnTouchOutside(false);
        // Routes the dialog's dismissal to the fragment's own onDismiss, so the fragment is
        // removed together with the dialog.
        dialog.setOnDismissListener(this);

        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * OnClick listener
     */
    @Override
    public void onClick(View v) {
        // Buttons are matched by identity against the views bound in createRootView.
        if(v == btnClose) {
            close();
        } else if(v == btnSelect) {
            select();
        } else if(v == btnSearch) {
            selectPartner();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_DONE) {
            selectPartner();
        }
        // Returning false leaves the default handling of the editor action in place, so the action
        // is not consumed here.
        return false;
    }

    private void selectPartner() {
        final InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keypad is hidden before any check, so it closes even when no search is sent.
        imm.hideSoftInputFromWindow(etPartner.getWindowToken(), 0);  // hide keypad

        TokenInfo session = getSession();
        // Without a session no request is sent, and the list keeps its previous results.
        if(session == null) {
            return;
        }

        final String token = session.getToken();

        // Maps the spinner's visible name back to the partner code the service expects; a null
        // result stops the search.
        String partnerCode = CodeUtils.convertPartnerCode(context, partnerCodeNames[partnerCodeSpin.getSelectedItemPosition()]);
        if(partnerCode == null) {
            return;
        }

        PartnerShopSearchRequest.Form form = new PartnerShopSearchRequest.Form();
        form.setName(etPartner.getText().toString());
        form.setPartnerCode(partnerCode);
        PartnerShopSearchRequest request = new PartnerShopSearchRequest(token, form);
        Call<PartnerShopSearchResponse> call = partnerService.searchShop(request);
        // Only onSuccess is overridden here; other outcomes are left to ServiceCallback's own
        // handling.
        call.enqueue(new ServiceCallback<PartnerShopSearchResponse>(context, getBaseActivity()) {
            @Override
            public void onSuccess(PartnerShopSearchResponse response) {
                List<PartnerShopSearchResponse.Data.PartnerShopData> datas = response.getBody().getShops();
                // The empty warning shows only when zero shops come back; for example, 0 shops
                // makes it VISIBLE and 3 shops make it GONE.
                textWarnEmpty.setVisibility(datas.size() == 0 ? View.VISIBLE : View.GONE);
                // A new adapter per search drops the earlier rows, but the stored code is not
                // reset, so a row picked in an earlier search still counts for Select.
                partnerSearchAdapter = new PartnerSearchRecyclerAdapter(datas, PartnerFindDialogFragment.this, context);
                listPartner.setAdapter(partnerSearchAdapter);
                UiUtils.hideKeyboard(getBaseActivity());
            }
        });
    }

    private void createRootView(View rootView) {
        listPartner = (RecyclerView) rootView.findViewById(R.id.list_partner);
        textWarnEmpty = (TextView) rootView.findViewById(R.id.text_warn_empty);
        partnerCodeSpin = (Spinner) rootView.findViewById(R.id.spin_partner_code);
        etPartner = (EditText) rootView.findViewById(R.id.et_partner);
        btnSearch = (Button) rootView.findViewById(R.id.btn_search);
        btnClose = (Button) rootView.findViewById(R.id.btn_close);
        btnSelect = (Button) rootView.findViewById(R.id.btn_select);

        etPartner.setOnEditorActionListener(this);  // set key listener
        btnClose.setOnClickListener(this);
        btnSelect.setOnClickListener(this);
        btnSearch.setOnClickListener(this);

        partnerCodeNames = CodeUtils.getPartnerCodeArray(context);
        ArrayAdapter<String> partnerCodeAdapter = new ArrayAdapter<>(context, R.layout.item_spinner_setting, partnerCodeNames);
        partnerCodeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        partnerCodeSpin.setAdapter(partnerCodeAdapter);

        // The list starts empty and the warning hidden, so nothing shows before the first search.
        List<PartnerShopSearchResponse.Data.PartnerShopData> datas = new ArrayList<>();
        partnerSearchAdapter = new PartnerSearchRecyclerAdapter(datas, this, context);
        listPartner.setAdapter(partnerSearchAdapter);
        textWarnEmpty.setVisibility(View.GONE);
    }

    /**
     * Close dialog
     */
    private void close() {
        this.dismiss();
    }

    /**
     * Select partner
     */
    public void select() {
        // With no listener the dialog still closes; without a picked code it stays open.
        if(this.code != null) {
            if(listener != null) {
                listener.onPartnerFindDialogSelected(this.code);
            }
            this.dismiss();
        }
    }

    /**
     * Select partner code
     * @param code partner code
     */
    @Override
    public void partnerPosCode(String code) {
        // Only stores the code; the listener hears of it when Select is pressed.
        this.code = code;
    }

}
