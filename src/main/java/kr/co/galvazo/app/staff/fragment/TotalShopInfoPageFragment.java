/*
 * Shows a shop summary page that switches between an all-shops view and one shop picked by name.
 * onCreateView must run first because every other method works through the binding. The host calls
 * setShops and then setTotalShopView, which stores the all-shops view and the raw lists and hands
 * the current shop list to the autocomplete. A search is started by the button or by hiding the
 * keyboard. It matches the typed name exactly, builds that shop's view with TotalListConverter and
 * unchecks the "all" radio. Tapping the radio puts the stored all-shops view back.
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
import kr.co.galvazo.app.common.databinding.view.TotalShopView;
import kr.co.galvazo.app.common.model.dto.DepositLogDto;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.common.model.dto.ShopSearchDto;
import kr.co.galvazo.app.common.model.dto.TotalDepositDto;
import kr.co.galvazo.app.common.model.dto.TotalShopDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseSimpleFragment;
import kr.co.galvazo.app.staff.databinding.FragmentTotalShopPageInfoBinding;

public class TotalShopInfoPageFragment extends BaseSimpleFragment implements HangeulInitialSearchAutoCompleteTextView.HangeulInitialSearchAutoCompleteTextViewListener {

    // SEARCH BY HANGEUL
    private final String HANGEUL_CHOSUNG_FIELD_NAME = "name"; //$NON-NLS-1$

    private Context context;
    private FragmentTotalShopPageInfoBinding binding;
    /**
     * Kept so the "all" radio can restore it. It is null until setTotalShopView runs, and
     * setRadioButton does nothing while it is null.
     */
    private TotalShopView allTotalShopView;

    /**
     * Only passed into the layout through binding.setMaxTextSize.
     */
    private final int maxTextSize = 8;

    /**
     * These raw lists are held only so setShopSearch can build a view for a single shop. They stay
     * null until setTotalShopView is called.
     */
    private List<TotalShopDto> totalShops;
    private List<TotalDepositDto> totalDeposits;
    private List<OrderSummaryDto> orders;
    private List<DepositLogDto> deposits;

    /**
     * Search candidates set by setShops. setShopSearch loops over this list without a null check.
     */
    private List<ShopSearchDto> shops;

    public static TotalShopInfoPageFragment newInstance() {

        Bundle args = new Bundle();

        TotalShopInfoPageFragment fragment = new TotalShopInfoPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_total_shop_page_info, container, false);
        binding.setFragment(this);
        binding.setMaxTextSize(maxTextSize);
        // The autocomplete view is registered as its own editor-action listener.
        binding.actvShop.setOnEditorActionListener(binding.actvShop);
        // The search area stays hidden until setTotalShopView supplies data.
        binding.layoutShopSearch.setVisibility(View.GONE);

        setRadioAllCheck(true);

        // Cached for building the toast in setShopSearch.
        context = getContext();

        return binding.getRoot();
    }

    /**
     * Click handler reached through binding.setFragment. It compares the clicked view with the
     * bound views by identity.
     */
    public void onClickView(View view) {

        if(view == binding.radioAll) {
            setRadioButton();
        } else if(view == binding.buttonShopSearch) {
            setShopSearch();
        }

    }

    /**
     * Typing alone changes nothing; a search runs only from the button or onHideKeyboard.
     */
    @Override
    public void onChangeText(String text) {

    }

    /**
     * The autocomplete calls this after setTotalShopView registers this fragment. It hides the
     * keyboard and then searches with the current text.
     */
    @Override
    public void onHideKeyboard() {
        UiUtils.hideKeyboard(getActivity());
        setShopSearch();
    }

    /**
     * Each call resets the page: it shows the given view, checks "all", clears the typed name and
     * reveals the search area.
     */
    public void setTotalShopView(TotalShopView totalShopView, List<TotalShopDto> totalShops, List<TotalDepositDto> totalDeposits,
                              List<OrderSummaryDto> orders, List<DepositLogDto> deposits) {
        this.allTotalShopView = totalShopView;

        this.totalShops = totalShops;
        this.totalDeposits = totalDeposits;
        this.orders = orders;
        this.deposits = deposits;

        setTotalShopView(totalShopView);

        setRadioAllCheck(true);

        binding.actvShop.setText("");
        binding.layoutShopSearch.setVisibility(View.VISIBLE);
        // Passes whatever shop list is set at this moment, so setShops has to be called before
        // this.
        binding.actvShop.setSuperClassList(shops, HANGEUL_CHOSUNG_FIELD_NAME, this);
    }

    private void setTotalShopView(TotalShopView totalShop) {
        binding.setTotalShopView(totalShop);
    }

    public void setShops(List<ShopSearchDto> shops) {
        this.shops = shops;
    }

    private void setRadioButton() {

        if(allTotalShopView != null) {
            setTotalShopView(allTotalShopView);
            setRadioAllCheck(true);

            binding.actvShop.setText("");
        }

    }

    /**
     * The name must equal a shop name exactly, and the first match wins. With shops [A#1, A#2],
     * typing "A" shows only #1. If nothing matches, an empty TotalShopView replaces the current
     * one rather than keeping it.
     */
    private void setShopSearch() {

        String name = binding.actvShop.getText().toString();
        if(!TextUtils.isEmpty(name)) {

            TotalShopView totalShop = null;

            for(ShopSearchDto shop : shops) {
                if(name.equals(shop.getName())) {
                    totalShop = TotalListConverter.getTotalShopView(totalShops, totalDeposits, orders, deposits, shop.getNo());
                    break;
                }
            }

            if(totalShop == null) {
                totalShop = new TotalShopView();
            }

            setTotalShopView(totalShop);
            // Unchecking "all" marks that a single shop is being shown.
            setRadioAllCheck(false);

            UiUtils.hideKeyboard(getActivity());
        } else {

            // With empty text, two string resources are joined with the Korean object particle 을
            // between them.
            String message = String.format("%s을 %s", context.getString(R.string.name), context.getString(R.string.please_enter));
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

    }

    private void setRadioAllCheck(boolean isCheck) {
        binding.radioAll.setChecked(isCheck);
    }

}
