/*
 * Side drawer that shows the app version, company name and kind, staff name, deposit total and a
 * notice line. Staff use it to switch the main menu, open settings, read the notice or log out.
 * Data comes from the host through SideProfileListener. The public responseStaff and
 * responseCompanySetting fill the views from the host's answers; this class calls them itself only
 * on recreation. The four radios and the settings button behave as one exclusive group, because
 * resetMenus unchecks the others with listeners muted. Logout and notice go through
 * ConfirmDialogFragment, whose tag string routes the answer back to onConfirmDialogCallback.
 */
package kr.co.galvazo.app.staff.fragment.side;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.StaffSettingService;
import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.EnvironmentUtils;
import kr.co.galvazo.app.common.domain.DomainType.Role;
import kr.co.galvazo.app.common.model.dto.CompanySettingDto;
import kr.co.galvazo.app.common.model.dto.CompanySummaryDto;
import kr.co.galvazo.app.common.model.dto.DepositDto;
import kr.co.galvazo.app.common.model.dto.StaffDetailDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.app.AppConstants.Menu;
import kr.co.galvazo.app.staff.base.BaseSimpleFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;

public class SideProfileFragment extends BaseSimpleFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        ConfirmDialogFragment.ConfirmDialogListener {
  private final static String ARG_MENU = "ARG_MENU";
  private final static String KEY_MENU = "KEY_MENU";

  private Context context;
  private StaffSettingService staffSettingService;

  private TextView versionText;
  private TextView companyNameText;
  private TextView staffNameText;
  private TextView depositPriceText;
  private TextView noticeText;
  private View settingButton;
  private View logoutButton;

  private RadioButton menuOrderRadio;
  private RadioButton menuMessageRadio;
  private RadioButton menuDepositRadio;
  private RadioButton menuEtcRadio;

  // last selected menu
  private Menu menu;

  /**
   * Host activity, cast in onAttach; it supplies staff and company data and receives menu and
   * logout events.
   */
  public SideProfileListener listener;

  public interface SideProfileListener {
    /**
     * Both lookups are called with isRefresh false throughout this class; responseStaff and
     * responseCompanySetting blank their views on a null result.
     */
    StaffDetailDto onSideProfileRequestStaff(boolean isRefresh);
    CompanySettingDto onSideProfileRequestCompanySetting(boolean isRefresh);
    void onSideProfileLogout();
    void onSideProfileMenuSelected(Menu menu);
  }

  /**
   * The initial menu travels in the arguments and is applied once, on a fresh start, by
   * onActivityCreated.
   */
  public static SideProfileFragment newInstance(Menu menu) {
    SideProfileFragment fragment = new SideProfileFragment();
    Bundle args = new Bundle();
    args.putSerializable(ARG_MENU, menu);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      this.listener = (SideProfileListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + " must implement " + SideProfileListener.class.getSimpleName());
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_side_profile, container, false);

    versionText = (TextView) rootView.findViewById(R.id.text_version);
    companyNameText = (TextView) rootView.findViewById(R.id.text_company_name);
    staffNameText = (TextView) rootView.findViewById(R.id.text_staff_name);
    depositPriceText = (TextView) rootView.findViewById(R.id.text_deposit_price);
    noticeText = (TextView) rootView.findViewById(R.id.text_notice);
    settingButton = rootView.findViewById(R.id.button_setting);
    logoutButton = rootView.findViewById(R.id.button_logout);

    menuOrderRadio = (RadioButton) rootView.findViewById(R.id.radio_order);
    menuMessageRadio = (RadioButton) rootView.findViewById(R.id.radio_message);
    menuDepositRadio = (RadioButton) rootView.findViewById(R.id.radio_deposit);
    menuEtcRadio = (RadioButton) rootView.findViewById(R.id.radio_etc);

    noticeText.setOnClickListener(this);
    settingButton.setOnClickListener(this);
    logoutButton.setOnClickListener(this);

    // Listeners are attached before onActivityCreated, so the radio check made by changeMenu
    // notifies the host.
    menuOrderRadio.setOnCheckedChangeListener(this);
    menuMessageRadio.setOnCheckedChangeListener(this);
    menuDepositRadio.setOnCheckedChangeListener(this);
    menuEtcRadio.setOnCheckedChangeListener(this);

    context = getContext();

    ServiceUtils service = ServiceUtils.getInstance();
    staffSettingService = service.getService(StaffSettingService.class);

    String version = EnvironmentUtils.getAppVersionName(context);
    // For a version name of 1.2.0 the label reads Version 1.2.0.
    versionText.setText(String.format("Version %s", version));

    // On a fresh start the returned values are discarded here; on recreation only the menu field
    // is restored, and onActivityCreated refills the text views.
    if(savedInstanceState == null) {
      listener.onSideProfileRequestCompanySetting(false);
      listener.onSideProfileRequestStaff(false);
    } else {
      menu = (Menu) savedInstanceState.getSerializable(KEY_MENU);
    }
    return rootView;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves the menu field, which only the argument or a previous save ever sets; picks made in
    // the panel do not change it.
    outState.putSerializable(KEY_MENU, menu);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // On a fresh start, changeMenu checks a radio, which fires onCheckedChanged and so the host
    // callback. On recreation the labels and notice are refilled from the host instead.
    if(savedInstanceState == null) {
      menu = (Menu) getArguments().getSerializable(ARG_MENU);
      changeMenu(menu);
    } else {
      responseStaff();
      responseCompanySetting();
    }
  }

  @Override
  public void onClick(View v) {
    if (v == noticeText) {
      noticeDialog();
    } else if (v == settingButton) {
      // Settings is not a radio, so resetMenus matches nothing to keep and unchecks every radio
      // before Setting is reported.
      resetMenus(v);
      listener.onSideProfileMenuSelected(Menu.Setting);
    } else if (v == logoutButton) {
      logoutConfirmDialog();
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton v, boolean isChecked) {
    // The checked radio is passed as ignore, so it stays checked while the others are cleared with
    // listeners muted, and no nested callbacks fire.
    if(isChecked) {
      resetMenus(v);
      if(v == menuOrderRadio) {
        listener.onSideProfileMenuSelected(Menu.Order);
      } else if(v == menuMessageRadio) {
        listener.onSideProfileMenuSelected(Menu.Message);
      } else if(v == menuDepositRadio) {
        listener.onSideProfileMenuSelected(Menu.Deposit);
      } else if(v == menuEtcRadio) {
        listener.onSideProfileMenuSelected(Menu.Etc);
      }
    }
  }

  @Override
  public void onConfirmDialogCallback(boolean isOk, String data) {
    // A cancel answer is dropped; the tag string given to the dialog identifies which one
    // answered, and only logout needs action.
    if(!isOk) return;
    if("notice".equals(data)) {
      // nothing to do for the notice dialog
    } else if("logout".equals(data)) {
      listener.onSideProfileLogout();
    }
  }

  // helpers

  private void noticeDialog() {
    // The notice text is fetched from the host again rather than taken from the view.
    CompanySettingDto companySetting = listener.onSideProfileRequestCompanySetting(false);
    String title = getString(R.string.notice);
    String message = companySetting.getDeliverNotice();
    String okButton = getString(R.string.ok);
    // Tagged notice, so onConfirmDialogCallback takes no action on its OK; no cancel label is
    // passed.
    ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(true, title, message, null, okButton, "notice", this);
    dialog.show(getChildFragmentManager(), ConfirmDialogFragment.class.getName());
  }

  private void logoutConfirmDialog() {
    String title = getString(R.string.logout);
    String message = getString(R.string.logout_confirm_message);
    String cancelButton = getString(R.string.no);
    String okButton = getString(R.string.yes);
    // Tagged logout; only a positive answer carrying this tag reaches onSideProfileLogout.
    ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(false, title, message, cancelButton, okButton, "logout", this);
    dialog.show(getChildFragmentManager(), ConfirmDialogFragment.class.getName());
  }

  /**
   * Setting has no radio, so all radios are cleared and the host is told directly. For the other
   * menus, setChecked fires onCheckedChanged, which does the reporting, but only if that radio was
   * not already checked. Null changes nothing.
   */
  public void changeMenu(Menu menu) {
    if(menu == Menu.Setting) {
      resetMenus(settingButton);
      listener.onSideProfileMenuSelected(Menu.Setting);
    } else if(menu == Menu.Order) {
      menuOrderRadio.setChecked(true);
    } else if(menu == Menu.Message) {
      menuMessageRadio.setChecked(true);
    } else if(menu == Menu.Deposit) {
      menuDepositRadio.setChecked(true);
    } else if(menu == Menu.Etc) {
      menuEtcRadio.setChecked(true);
    }
  }

  private void enableSelectedEvent(boolean enabled) {
    menuOrderRadio.setOnCheckedChangeListener(enabled ? this : null);
    menuMessageRadio.setOnCheckedChangeListener(enabled ? this : null);
    menuDepositRadio.setOnCheckedChangeListener(enabled ? this : null);
    menuEtcRadio.setOnCheckedChangeListener(enabled ? this : null);
  }

  /**
   * Unchecks every radio except ignore; listeners are detached first, so these setChecked(false)
   * calls raise no callbacks, and they are reattached at the end.
   */
  private void resetMenus(View ignore) {
    enableSelectedEvent(false);

    if(ignore != menuOrderRadio) {
      menuOrderRadio.setChecked(false);
    }
    if(ignore != menuMessageRadio) {
      menuMessageRadio.setChecked(false);
    }
    if(ignore != menuDepositRadio) {
      menuDepositRadio.setChecked(false);
    }
    if(ignore != menuEtcRadio) {
      menuEtcRadio.setChecked(false);
    }

    enableSelectedEvent(true);
  }

  public void responseStaff() {
    StaffDetailDto staff = listener.onSideProfileRequestStaff(false);
    // A null staff blanks the three labels and leaves the deposit radio's visibility as it was.
    if(staff == null) {
      companyNameText.setText("");
      staffNameText.setText("");
      depositPriceText.setText("");
    } else {
      CompanySummaryDto company = staff.getCompany();
      String companyName = company.getName();
      String companyKindName = CodeUtils.getCompanyKind(context, company.getKindCode());
      // Name and kind label are joined with a space; for example, the name North and the kind
      // label Branch give North Branch.
      String companyText = String.format("%s %s", companyName, companyKindName);
      String depositText = CodeUtils.price(staff.getDeposit().getTotalPrice());
      companyNameText.setText(companyText);
      staffNameText.setText(staff.getName());
      depositPriceText.setText(depositText);

      // Deposit menu visibility follows the staff's roles on each refresh.
      visibilityMenu(staff);
    }
  }

  public void responseCompanySetting() {
    CompanySettingDto companySetting = listener.onSideProfileRequestCompanySetting(false);
    String notice = companySetting == null? null : companySetting.getDeliverNotice();
    // An empty or missing notice hides the view entirely; the selected state is set so the text
    // can scroll if the layout uses marquee.
    noticeText.setVisibility(TextUtils.isEmpty(notice)? View.GONE : View.VISIBLE);
    noticeText.setText(notice == null? "" : notice);
    noticeText.setSelected(true);
  }

  public void responseDepositChanged(DepositDto deposit) {
    // Without a session nothing changes; otherwise the total is shown only when the deposit's
    // company number matches the session's, so other companies' updates are ignored.
    TokenInfo session = getSession();
    if(session != null) {
      int companyNo = session.getCompanyNo();
      if(deposit.getCompanyNo() == companyNo) {
        String depositText = CodeUtils.price(deposit.getTotalPrice());
        depositPriceText.setText(depositText);
      }
    }
  }

  public void visibilityMenu(StaffDetailDto staff) {
    if(staff == null) return;
    // Null roles leave visibility unchanged; otherwise the deposit radio shows only for staff
    // holding MANAGER_DEPOSIT.
    if(staff.getRoles() != null) {
      boolean isManagerDeposit = staff.getRoles().contains(Role.MANAGER_DEPOSIT);

      menuDepositRadio.setVisibility(isManagerDeposit ? View.VISIBLE : View.GONE);
    }
  }
}
