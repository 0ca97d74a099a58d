/*
 * Lets staff choose how the order list is sorted and in which direction. It reads the current
 * choice from PreferenceHelper and writes the new one back when OK is pressed. Each option is a
 * row layout paired with a radio in sortMap or orderByMap. The radios are made unclickable so taps
 * land on the rows, and onClick uses the maps to check the paired radio and clear its siblings.
 * okButtonClick turns the checked radios into an OrderSort value and an ascending flag, saves
 * both, shows a toast and tells the listener.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;

public class OrderSortDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private View timeLayout, dongLayout, distanceLayout, shopLayout, staffLayout,
                 ascLayout, descLayout;
    private RadioButton timeRadio, dongRadio, distanceRadio, shopRadio, staffRadio,
                        ascRadio, descRadio;
    private Button closeButton, okButton;

    /**
     * Row layout to radio, for the sort field rows; filled in rootView.
     */
    private Map<View, RadioButton> sortMap;
    /**
     * Row layout to radio, for the ascending and descending rows.
     */
    private Map<View, RadioButton> orderByMap;

    /**
     * Set only by newInstance and not kept in the arguments, so it is null after recreation until
     * okButtonClick finds one on the host.
     */
    private OrderSortDialogFragmentListener listener;
    private PreferenceHelper preferenceHelper;
    private Context context;

    public static OrderSortDialogFragment newInstance(@NonNull OrderSortDialogFragmentListener listener) {
        Bundle args = new Bundle();
        OrderSortDialogFragment fragment = new OrderSortDialogFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_order_sort, null);
        context = getContext();
        preferenceHelper = PreferenceHelper.getInstance(context);

        // Views must be bound before myCheckRadio checks the saved choice.
        rootView(rootView);
        myCheckRadio();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setView(rootView);

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Map lookups match only the row layouts registered in rootView; the buttons fall through
        // to the checks below.
        if(sortMap.containsKey(v)) {
            sortRadioCheck(sortMap.get(v));
        } else if(orderByMap.containsKey(v)) {
            orderByCheck(orderByMap.get(v));
        } else if(v == closeButton) {
            dismiss();
        } else if(v == okButton) {
            okButtonClick();
        }
    }

    private void myCheckRadio() {
        DomainType.OrderSort orderSort = preferenceHelper.getOrderSort();
        // A saved DISTANCE choice checks the time radio, and the distance row is hidden. TIME and
        // any other value also land on time.
        if(orderSort == DomainType.OrderSort.ADDRESS) {
            dongRadio.setChecked(true);
        } else if(orderSort == DomainType.OrderSort.DISTANCE) {
            timeRadio.setChecked(true);
        } else if(orderSort == DomainType.OrderSort.SHOP) {
            shopRadio.setChecked(true);
        } else if(orderSort == DomainType.OrderSort.STAFF) {
            staffRadio.setChecked(true);
        } else {
            timeRadio.setChecked(true);
        }

        // A true order-by flag means ascending.
        if(preferenceHelper.isOrderSortOrderBy()) {
            ascRadio.setChecked(true);
        } else {
            descRadio.setChecked(true);
        }
    }

    /**
     * Sets every sort radio to whether it is the tapped one, so exactly one stays checked.
     */
    private void sortRadioCheck(RadioButton radio) {
        timeRadio.setChecked(radio == timeRadio);
        dongRadio.setChecked(radio == dongRadio);
        distanceRadio.setChecked(radio == distanceRadio);
        shopRadio.setChecked(radio == shopRadio);
        staffRadio.setChecked(radio == staffRadio);
    }

    private void orderByCheck(RadioButton radio) {
        ascRadio.setChecked(radio == ascRadio);
        descRadio.setChecked(radio == descRadio);
    }


    /**
     * 정렬 설정
     */
    private void okButtonClick() {
        DomainType.OrderSort orderSort;
        // Falls back to TIME when no sort radio is checked.
        if(timeRadio.isChecked()) {
            orderSort = DomainType.OrderSort.TIME;
        } else if(dongRadio.isChecked()) {
            orderSort = DomainType.OrderSort.ADDRESS;
        } else if(distanceRadio.isChecked()) {
            orderSort = DomainType.OrderSort.DISTANCE;
        } else if(shopRadio.isChecked()) {
            orderSort = DomainType.OrderSort.SHOP;
        } else if(staffRadio.isChecked()) {
            orderSort = DomainType.OrderSort.STAFF;
        } else {
            orderSort = DomainType.OrderSort.TIME;
        }

        // Defaults to ascending; a checked descending radio overrides it.
        boolean orderSortOrderBy = true;
        if(ascRadio.isChecked()) {
            orderSortOrderBy = true;
        }

        if(descRadio.isChecked()) {
            orderSortOrderBy = false;
        }

        // Preferences are written before the toast and the callback, so they are saved even when
        // no listener is found.
        preferenceHelper.setOrderSort(orderSort);
        preferenceHelper.setOrderSortOrderBy(orderSortOrderBy);

        Toast.makeText(context, context.getString(R.string.order_sort_success_message), Toast.LENGTH_SHORT).show();
        // After recreation the listener is gone; the host is used when it implements the interface.
        if(listener == null) {
            // The parent fragment is tried before the activity.
            if(getParentFragment() instanceof OrderSortDialogFragmentListener) {
                listener = (OrderSortDialogFragmentListener) getParentFragment();
            } else if(getActivity() instanceof OrderSortDialogFragmentListener) {
                listener = (OrderSortDialogFragmentListener) getActivity();
            }
        }
        if(listener != null) {
            listener.orderSortSuccess();
        }
        dismiss();
    }

    private void rootView(View rootView) {
        timeLayout = rootView.findViewById(R.id.layout_time);
        dongLayout = rootView.findViewById(R.id.layout_dong);
        distanceLayout = rootView.findViewById(R.id.layout_distance);
        shopLayout = rootView.findViewById(R.id.layout_shop);
        staffLayout = rootView.findViewById(R.id.layout_staff);
        ascLayout = rootView.findViewById(R.id.layout_asc);
        descLayout = rootView.findViewById(R.id.layout_desc);

        timeRadio = (RadioButton) rootView.findViewById(R.id.radio_time);
        dongRadio = (RadioButton) rootView.findViewById(R.id.radio_dong);
        distanceRadio = (RadioButton) rootView.findViewById(R.id.radio_distance);
        shopRadio = (RadioButton) rootView.findViewById(R.id.radio_shop);
        staffRadio = (RadioButton) rootView.findViewById(R.id.radio_staff);
        ascRadio = (RadioButton) rootView.findViewById(R.id.radio_asc);
        descRadio = (RadioButton) rootView.findViewById(R.id.radio_desc);

        // Radios ignore taps, so every click reaches the row layout and its map entry; checked
        // state changes only in code.
        timeRadio.setClickable(false);
        dongRadio.setClickable(false);
        distanceRadio.setClickable(false);
        shopRadio.setClickable(false);
        staffRadio.setClickable(false);
        ascRadio.setClickable(false);
        descRadio.setClickable(false);

        closeButton = (Button) rootView.findViewById(R.id.button_close);
        okButton = (Button) rootView.findViewById(R.id.button_ok);

        closeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        dongLayout.setOnClickListener(this);
        distanceLayout.setOnClickListener(this);
        shopLayout.setOnClickListener(this);
        staffLayout.setOnClickListener(this);
        ascLayout.setOnClickListener(this);
        descLayout.setOnClickListener(this);

        // Both maps are rebuilt with each new dialog view, so they never hold views from an
        // earlier layout.
        sortMap = new HashMap<>();
        sortMap.put(timeLayout, timeRadio);
        sortMap.put(dongLayout, dongRadio);
        sortMap.put(distanceLayout, distanceRadio);
        sortMap.put(shopLayout, shopRadio);
        sortMap.put(staffLayout, staffRadio);

        orderByMap = new HashMap<>();
        orderByMap.put(ascLayout, ascRadio);
        orderByMap.put(descLayout, descRadio);

        // 거리는 미표시
        distanceLayout.setVisibility(View.GONE);

    }

    /**
     * Called only after OK has saved the sort; close sends nothing.
     */
    public interface OrderSortDialogFragmentListener {
        void orderSortSuccess();
    }
}
