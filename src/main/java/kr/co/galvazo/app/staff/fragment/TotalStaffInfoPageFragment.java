/*
 * Shows a staff summary page that switches between an all-staff view and one staff member picked
 * by name. onCreateView must run first since every method uses the binding. The host calls
 * setStaffs and then setTotalStaffView, which stores the all-staff view and the raw lists and
 * gives the staff list to the autocomplete. A search comes from the button or from hiding the
 * keyboard. It matches the typed name exactly, builds that person's view with TotalListConverter
 * and unchecks "all". Tapping the radio restores the stored view.
 */
package kr.co.galvazo.app.staff.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.List;

import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.common.widget.HangeulInitialSearchAutoCompleteTextView;
import kr.co.galvazo.app.common.databinding.converter.TotalListConverter;
import kr.co.galvazo.app.common.databinding.view.TotalStaffView;
import kr.co.galvazo.app.common.model.dto.DepositLogDto;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.common.model.dto.TotalDepositDto;
import kr.co.galvazo.app.common.model.dto.TotalStaffDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseSimpleFragment;
import kr.co.galvazo.app.staff.databinding.FragmentTotalStaffPageInfoBinding;

public class TotalStaffInfoPageFragment extends BaseSimpleFragment implements HangeulInitialSearchAutoCompleteTextView.HangeulInitialSearchAutoCompleteTextViewListener {

    // SEARCH BY HANGEUL
    private final String HANGEUL_CHOSUNG_FIELD_NAME = "name"; //$NON-NLS-1$

    private Context context;
    private FragmentTotalStaffPageInfoBinding binding;
    /**
     * Restored by the "all" radio. It is null until setTotalStaffView runs, and setRadioButton
     * ignores taps until then.
     */
    private TotalStaffView allTotalStaffView;

    /**
     * Only forwarded to the layout via binding.setMaxTextSize.
     */
    private final int maxTextSize = 8;

    /**
     * The raw lists exist so setStaffSearch can build a view for one staff member. They are null
     * until setTotalStaffView stores them.
     */
    private List<TotalStaffDto> totalStaffs;
    private List<TotalDepositDto> totalDeposits;
    private List<OrderSummaryDto> orders;
    private List<DepositLogDto> deposits;

    /**
     * Search candidates from setStaffs. setStaffSearch iterates this list with no null check.
     */
    private List<StaffSummaryDto> staffs;

    public static TotalStaffInfoPageFragment newInstance() {

        Bundle args = new Bundle();

        TotalStaffInfoPageFragment fragment = new TotalStaffInfoPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_total_staff_page_info, container, false);
        binding.setFragment(this);
        binding.setMaxTextSize(maxTextSize);
        // The autocomplete view listens to its own editor actions.
        binding.actvStaff.setOnEditorActionListener(binding.actvStaff);
        // Hidden until setTotalStaffView provides data.
        binding.layoutStaffSearch.setVisibility(View.GONE);

        setRadioAllCheck(true);

        // Kept for the toast shown when a search is made with no name.
        context = getContext();

        return binding.getRoot();
    }

    /**
     * Layout click handler, set via binding.setFragment. Views are compared by identity.
     */
    public void onClickView(View view) {

        if(view == binding.radioAll) {
            setRadioButton();
        } else if(view == binding.buttonStaffSearch) {
            setStaffSearch();
        }

    }

    /**
     * Text changes are ignored; only the button or onHideKeyboard searches.
     */
    @Override
    public void onChangeText(String text) {

    }

    /**
     * Invoked by the autocomplete once registered in setTotalStaffView. It hides the keyboard and
     * then runs the search.
     */
    @Override
    public void onHideKeyboard() {
        UiUtils.hideKeyboard(getActivity());
        setStaffSearch();
    }

    /**
     * Every call resets the page: it shows the given view, checks "all", clears the name field and
     * shows the search area.
     */
    public void setTotalStaffView(TotalStaffView totalStaffView, List<TotalStaffDto> totalStaffs, List<TotalDepositDto> totalDeposits,
                              List<OrderSummaryDto> orders, List<DepositLogDto> deposits) {
        this.allTotalStaffView = totalStaffView;

        this.totalStaffs = totalStaffs;
        this.totalDeposits = totalDeposits;
        this.orders = orders;
        this.deposits = deposits;

        setTotalStaffView(totalStaffView);

        setRadioAllCheck(true);

        binding.actvStaff.setText("");
        binding.layoutStaffSearch.setVisibility(View.VISIBLE);
        // Hands over the staff list current at this moment, so setStaffs must come first.
        binding.actvStaff.setList(staffs, HANGEUL_CHOSUNG_FIELD_NAME, this);
    }

    private void setTotalStaffView(TotalStaffView totalStaff) {
        binding.setTotalStaffView(totalStaff);
    }

    public void setStaffs(List<StaffSummaryDto> staffs) {
        this.staffs = staffs;
    }

    private void setRadioButton() {

        if(allTotalStaffView != null) {
            setTotalStaffView(allTotalStaffView);
            setRadioAllCheck(true);

            binding.actvStaff.setText("");
        }

    }

    /**
     * Only an exact name match counts, and the first one stops the loop. For staff [Kim#3, Kim#7],
     * typing "Kim" shows #3. No match shows an empty TotalStaffView instead of leaving the old
     * one.
     */
    private void setStaffSearch() {

        String name = binding.actvStaff.getText().toString();
        if(!TextUtils.isEmpty(name)) {

            TotalStaffView totalStaff = null;

            for(StaffSummaryDto staff : staffs) {
                if(name.equals(staff.getName())) {
                    totalStaff = TotalListConverter.getTotalStaffView(totalStaffs, totalDeposits, orders, deposits, staff.getNo());
                    break;
                }
            }

            if(totalStaff == null) {
                totalStaff = new TotalStaffView();
            }

            setTotalStaffView(totalStaff);
            // The "all" radio is unchecked because a single person is displayed.
            setRadioAllCheck(false);

            UiUtils.hideKeyboard(getActivity());
        } else {

            // Empty input: the message joins two string resources with the particle 을.
            String message = String.format("%s을 %s", context.getString(R.string.name), context.getString(R.string.please_enter));
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

    }

    private void setRadioAllCheck(boolean isCheck) {
        binding.radioAll.setChecked(isCheck);
    }

}
