/*
 * Side panel of order-status radio buttons that reports picks to the host through
 * SideOrderListener. It also has a color-help button that opens an explanatory dialog when
 * clicked. The lifecycle follows SideMessageFragment: onAttach captures the host, onCreateView
 * wires the buttons, and on a fresh start onActivityCreated checks the newInstance menu with
 * listeners active so the host hears it. The public selectOrderMenu changes the check silently.
 * getOrderMenu reads the choice from the buttons, and onSaveInstanceState stores that value.
 */
package kr.co.galvazo.app.staff.fragment.side;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.app.AppConstants.MessageMenu;
import kr.co.galvazo.app.staff.app.AppConstants.OrderMenu;
import kr.co.galvazo.app.staff.base.BaseSimpleFragment;
import kr.co.galvazo.app.staff.fragment.dialog.OrderColorHelpDialogFragment;

public class SideOrderFragment extends BaseSimpleFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
  private final static String ARG_ORDER_MENU_ID = "ARG_ORDER_MENU_ID";
  private final static String KEY_ORDER_MENU_ID = "KEY_ORDER_MENU_ID";

  private Context context;

  // last selected menu
  private OrderMenu orderMenu;

  private RadioButton readyRadio;
  private RadioButton acceptRadio;
  private RadioButton completeRadio;
  private RadioButton colorHelpRadio;

  /**
   * Host activity, cast in onAttach; it receives each order pick through onSideOrderSelected.
   */
  public SideOrderListener listener;

  public interface SideOrderListener {
    void onSideOrderSelected(OrderMenu menu);
    void onSideMessageSelected(MessageMenu menu);
  }

  /**
   * The initial menu travels in the arguments bundle; null leaves all buttons unchecked on a fresh
   * start.
   */
  public static SideOrderFragment newInstance(OrderMenu menu) {
    SideOrderFragment fragment = new SideOrderFragment();
    Bundle args = new Bundle();
    args.putSerializable(ARG_ORDER_MENU_ID, menu);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      this.listener = (SideOrderListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + " must implement " + SideOrderListener.class.getSimpleName());
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View rootView = inflater.inflate(R.layout.fragment_side_order, container, false);

    readyRadio = (RadioButton) rootView.findViewById(R.id.radio_ready);
    acceptRadio = (RadioButton) rootView.findViewById(R.id.radio_accept);
    completeRadio = (RadioButton) rootView.findViewById(R.id.radio_complete);
    colorHelpRadio = (RadioButton) rootView.findViewById(R.id.radio_color_help);

    context = getContext();

    // Attaches both the check and click listeners before onActivityCreated applies the initial
    // menu.
    enableSelectedEvent(true);

    if (savedInstanceState != null) {
      orderMenu = (OrderMenu) savedInstanceState.getSerializable(KEY_ORDER_MENU_ID);
    }
    return rootView;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // getOrderMenu has no branch for color help, so when that button is the checked one nothing is
    // saved.
    OrderMenu menu = getOrderMenu();
    if (menu != null) {
      outState.putSerializable(KEY_ORDER_MENU_ID, menu);
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Fresh start only: isEvent true keeps the listeners attached, so the host is notified of the
    // argument menu.
    if(savedInstanceState == null) {
      orderMenu = (OrderMenu) getArguments().getSerializable(ARG_ORDER_MENU_ID);
      selectOrderMenu(orderMenu, true);
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Uncheck events are dropped, and the color-help button maps to null, so the host must accept
    // a null menu.
    if (isChecked) {
      if (buttonView == readyRadio) {
        listener.onSideOrderSelected(OrderMenu.Ready);
      } else if (buttonView == acceptRadio) {
        listener.onSideOrderSelected(OrderMenu.Accept);
      } else if (buttonView == completeRadio) {
        listener.onSideOrderSelected(OrderMenu.Complete);
      } else if (buttonView == colorHelpRadio) {
        listener.onSideOrderSelected(null);
      }
    }
  }

  /**
   * The click arrives separately from the checked-change callback. Tapping color help while it is
   * unchecked both reports null and opens the dialog; tapping it again only opens the dialog,
   * since a checked RadioButton does not toggle off.
   */
  @Override
  public void onClick(View v) {
    if(v == colorHelpRadio) {
      showOrderColorHelpDialog();
    }
  }

  // accessors

  public OrderMenu getOrderMenu() {
    // The first checked of the three status buttons wins; color help or no selection both give
    // null.
    return readyRadio.isChecked() ? OrderMenu.Ready :
            acceptRadio.isChecked() ? OrderMenu.Accept :
                    completeRadio.isChecked() ? OrderMenu.Complete : null;
  }

  // modifiers

  public void selectOrderMenu(OrderMenu menu) {
    // Silent update for the host: listeners are muted, so it gets no callback for its own change.
    selectOrderMenu(menu, false);
  }

  /**
   * No OrderMenu value maps to the color-help button, so only the user can check it.
   */
  private void selectOrderMenu(OrderMenu menu, boolean isEvent) {
    if (!isEvent) {
      enableSelectedEvent(false);
    }
    if (menu == OrderMenu.Ready) readyRadio.setChecked(true);
    if (menu == OrderMenu.Accept) acceptRadio.setChecked(true);
    if (menu == OrderMenu.Complete) completeRadio.setChecked(true);
    if (!isEvent) {
      enableSelectedEvent(true);
    }
  }

  /**
   * Also toggles the click listener, so the help dialog cannot open during a programmatic change.
   */
  private void enableSelectedEvent(boolean enabled) {
    readyRadio.setOnCheckedChangeListener(enabled ? this : null);
    acceptRadio.setOnCheckedChangeListener(enabled ? this : null);
    completeRadio.setOnCheckedChangeListener(enabled ? this : null);
    colorHelpRadio.setOnCheckedChangeListener(enabled ? this : null);
    colorHelpRadio.setOnClickListener(enabled ? this : null);
  }

  // helpers

  private void showOrderColorHelpDialog() {
    // The dialog is shown through the fragment manager, with its class name as the tag.
    OrderColorHelpDialogFragment dialog = OrderColorHelpDialogFragment.newInstance();
    dialog.show(getFragmentManager(), OrderColorHelpDialogFragment.class.getName());
  }
}
