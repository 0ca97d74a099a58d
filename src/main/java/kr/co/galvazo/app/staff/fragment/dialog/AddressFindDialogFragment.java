/*
 * Dialog for searching an address and returning one result to a listener. The caller's address
 * parts prefill the edit box. When both the address and the bunji were supplied, a search first
 * asks the location service for stored matches. It falls back to the external lookup of the typed
 * text if that query returns nothing or fails, or if either part is missing. Each result list
 * replaces the recycler adapter. A single result is returned at once and closes the dialog, while
 * several wait for the user to pick one and press select. The listener is held only in a field set
 * by newInstance, and every use checks it for null.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.ExternApiService;
import kr.co.galvazo.app.common.api.service.LocationService;
import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.model.dto.AddressDto;
import kr.co.galvazo.app.common.model.dto.AddressLocationDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.model.params.AddressLocationSearchParams;
import kr.co.galvazo.app.common.packet.request.AddressFindRequest;
import kr.co.galvazo.app.common.packet.request.AddressLocationSearchRequest;
import kr.co.galvazo.app.common.packet.response.AddressFindResponse;
import kr.co.galvazo.app.common.packet.response.AddressLocationSearchResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.AddressFindRecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;

import retrofit2.Call;

public class AddressFindDialogFragment extends BaseDialogFragment implements
        AddressFindRecyclerAdapter.AddressFindRecyclerListener,
        View.OnClickListener,
        TextView.OnEditorActionListener {

    /**
     * Argument keys, so the caller's address parts are kept in the arguments bundle.
     */
    private static final String ARG_ADDRESS = "ARG_ADDRESS";
    private static final String ARG_ADDRESS_BUNJI = "ARG_ADDRESS_BUNJI";
    private static final String ARG_ADDRESS_DETAIL = "ARG_ADDRESS_DETAIL";

    private EditText addressEdit;
    private Button selectButton;
    private Button closeButton;
    private Button searchButton;

    private RecyclerView addressRecyclerView;
    private AddressFindRecyclerAdapter addressAdapter;

    /**
     * Not kept in the arguments, so it is null after the system recreates the fragment. Both
     * callers check for null before use.
     */
    private AddressFindDialogListener listener;

    /**
     * Taken from the arguments and never updated by typing. requestAddressLocationSearch therefore
     * queries with the original values even after the text is edited.
     */
    private String address;
    private String addressBunji;

    /**
     * Both services are obtained in onCreateDialog, before any button can trigger a request.
     */
    private ExternApiService externApiService;
    private LocationService locationService;

    private Context context;

    public static AddressFindDialogFragment newInstance(String address, String addressBunji, String addressDetail, @NonNull AddressFindDialogListener listener) {
        AddressFindDialogFragment fragment = new AddressFindDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ADDRESS, address);
        args.putString(ARG_ADDRESS_BUNJI, addressBunji);
        args.putString(ARG_ADDRESS_DETAIL, addressDetail);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the AlertDialog supplies the container.
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_address_find, null);

        context = getContext();

        createRootView(rootView);

        // Runs against the empty initial adapter, so select starts hidden.
        updateControls();

        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        externApiService = serviceUtils.getService(ExternApiService.class);
        locationService = serviceUtils.getService(LocationService.class);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setView(rootView);

        AlertDialog dialog = builder.create();
        // Only close, select or a one-result search dismisses the dialog; outside taps do not.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read here rather than in onCreateDialog; addressEdit already exists by now.
        Bundle args = getArguments();
        address = args.getString(ARG_ADDRESS);
        addressBunji = args.getString(ARG_ADDRESS_BUNJI);
        String addressDetail = args.getString(ARG_ADDRESS_DETAIL);

        // Prefill only on first creation, so text restored after recreation is not overwritten.
        if (savedInstanceState == null) {

            CharSequence shortAddress = CodeUtils.getShortAddress(address, addressBunji, addressDetail);
            // The short address is shown when any part is present, even if others are null. With
            // all three null the box stays empty.
            if(address != null || addressBunji != null || addressDetail != null) {
                addressEdit.setText(shortAddress);
            }
        }
    }

    @Override
    public void onClick(View view) {

        if(view == closeButton) {
            close();
        } else if(view == selectButton) {
            selectAddress();
        } else if(view == searchButton) {
            requestAddressLocationSearch();
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if(UiUtils.isEditActionDone(actionId, event)) {
            requestAddressLocationSearch();
        }

        // Returning false leaves the action unconsumed, so default handling still runs after the
        // search starts.
        return false;
    }

    @Override
    public void onAddressFindRecyclerCheck(AddressDto address) {
        updateControls();
    }

    private void createRootView(View rootView) {

        addressRecyclerView = rootView.findViewById(R.id.list_address);
        addressEdit = rootView.findViewById(R.id.edit_address);
        closeButton = rootView.findViewById(R.id.button_close);
        selectButton = rootView.findViewById(R.id.button_select);
        searchButton = rootView.findViewById(R.id.button_search);

        addressEdit.setOnEditorActionListener(this);
        closeButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // Starts with an empty list so updateControls can query getSelectedAddress before any
        // search.
        List<AddressDto> addresses = new ArrayList<>();
        addressAdapter = new AddressFindRecyclerAdapter(addresses, this);
        addressRecyclerView.setAdapter(addressAdapter);
    }

    /**
     * The final visibility follows only the adapter's selection: select is shown when an address
     * is selected and hidden otherwise.
     */
    private void updateControls() {

        CharSequence addressText = addressEdit.getText();
        int visibility = (TextUtils.isEmpty(addressText)) ? View.GONE : View.VISIBLE;
        selectButton.setVisibility(visibility);

        AddressDto address = addressAdapter.getSelectedAddress();
        visibility = (address != null) ? View.VISIBLE : View.GONE;
        selectButton.setVisibility(visibility);
    }

    /**
     * Does nothing without a session.
     */
    private void requestAddressLocationSearch() {
        TokenInfo session = getSession();
        if(session != null) {
            String token = session.getToken();
            int compnayNo = session.getCompanyNo();

            // The stored-location query needs both parts. For example, an address with an empty
            // bunji goes straight to requestFind.
            if(!TextUtils.isEmpty(address) && !TextUtils.isEmpty(addressBunji)) {
                // 서버에 있는 주소 찾아오기
                AddressLocationSearchParams params = new AddressLocationSearchParams();
                params.setAddress(address);
                params.setAddressBunji(addressBunji);
                params.setCompanyNo(compnayNo);

                AddressLocationSearchRequest request = new AddressLocationSearchRequest(token, params);
                Call<AddressLocationSearchResponse> call = locationService.searchAddressLocation(request);
                call.enqueue(new ServiceCallback<AddressLocationSearchResponse>(context, getBaseActivity()) {
                    @Override
                    public void onSuccess(AddressLocationSearchResponse response) {
                        // Location results are copied field by field into AddressDto so both
                        // search paths feed responseFind the same type.
                        AddressLocationSearchResponse.Data data = response.getBody();
                        List<AddressLocationDto> addressList = data.getList();
                        // An empty stored result falls back to the external lookup of the typed
                        // text.
                        if(addressList.size() > 0) {
                            // 찾는 목록이 있다
                            List<AddressDto> addresses = new ArrayList<>();
                            for(AddressLocationDto addressLocation : addressList) {
                                AddressDto addressDto = new AddressDto();
                                addressDto.setAddress(addressLocation.getAddress());
                                addressDto.setAddressBunji(addressLocation.getAddressBunji());
                                addressDto.setAddressDetail(addressLocation.getAddressDetail());
                                addressDto.setAddressStreet(addressLocation.getAddressStreet());
                                addressDto.setAddressBuilding(addressLocation.getAddressBuilding());
                                addressDto.setLng(addressLocation.getLng());
                                addressDto.setLat(addressLocation.getLat());
                                addressDto.setX(addressLocation.getX());
                                addressDto.setY(addressLocation.getY());

                                addresses.add(addressDto);
                            }

                            responseFind(addresses);
                        } else {
                            // 찾는 목록이 없다
                            requestFind();
                        }

                    }

                    @Override
                    public void onFailure(Call<AddressLocationSearchResponse> call, Throwable t) {
                        // The base callback handles the failure first, then the external lookup is
                        // tried.
                        super.onFailure(call, t);
                        requestFind();
                    }
                });
            } else {
                requestFind();
            }
        }

    }

    /**
     * Searches by the current typed text, not the stored argument parts, and shows the reply
     * through responseFind.
     */
    private void requestFind() {
        TokenInfo session = getSession();
        if(session != null) {
            String token = session.getToken();

            AddressFindRequest.Form form = new AddressFindRequest.Form();
            form.setAddress(addressEdit.getText().toString());

            AddressFindRequest request = new AddressFindRequest(token, form);
            Call<AddressFindResponse> call = externApiService.findAddress(request);
            call.enqueue(new ServiceCallback<AddressFindResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(AddressFindResponse response) {
                    AddressFindResponse.Data data = response.getBody();
                    List<AddressDto> addresses = data.getList();

                    responseFind(addresses);
                }
            });
        }

    }

    private void responseFind(List<AddressDto> addresses) {
        // A new adapter is created per search, replacing the previous list and its selection;
        // updateControls then re-reads the new adapter.
        addressAdapter = new AddressFindRecyclerAdapter(addresses, this);
        addressRecyclerView.setAdapter(addressAdapter);

        UiUtils.hideKeyboard(getBaseActivity());

        updateControls();

        // Zero results show a toast and keep the dialog open. One result is reported and the
        // dialog closes. Three results stay listed until the user picks one and presses select.
        int count = addresses.size();
        if(count == 0) {
            Toast.makeText(context, R.string.address_find_empty, Toast.LENGTH_SHORT).show();
        } else if(count == 1) {
            if(listener != null) {
                listener.onAddressFindDialogSelected(addresses.get(0));
            }
            dismiss();
        }
    }

    private void selectAddress() {

        // Pressing select with nothing chosen does nothing.
        AddressDto address = addressAdapter.getSelectedAddress();
        if(address != null) {
            if(listener != null) {
                listener.onAddressFindDialogSelected(address);
            }
            dismiss();
        }

    }

    private void close() {
        dismiss();
    }

    /**
     * Receives the chosen address just before the dialog dismisses itself.
     */
    public interface AddressFindDialogListener {
        void onAddressFindDialogSelected(AddressDto address);
    }

}
