/*
 * Side panel of four radio buttons that picks a message category and reports each user pick to the
 * host activity through SideMessageListener. onAttach captures the host and onCreateView looks up
 * and wires the buttons. On a fresh start, onActivityCreated checks the menu passed to newInstance
 * with the listener still attached, so the host hears about that first pick too. Later calls to
 * the public selectMessageMenu change the check silently. The current choice is read back from the
 * buttons themselves, and that is what onSaveInstanceState stores.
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
import kr.co.galvazo.app.staff.base.BaseSimpleFragment;

public class SideMessageFragment extends BaseSimpleFragment implements CompoundButton.OnCheckedChangeListener {
  /**
   * Bundle key for the menu given to newInstance; it is read back only on a fresh start, in
   * onActivityCreated.
   */
  private final static String ARG_MESSAGE_MENU_ID = "ARG_MESSAGE_MENU_ID";
  /**
   * Key under which onSaveInstanceState stores the checked menu and onCreateView reads it back.
   */
  private final static String KEY_MESSAGE_MENU_ID = "KEY_ORDER_MENU_ID";

  private Context context;

  // last selected menu
  private MessageMenu messageMenu;

  private RadioButton shopRadio;
  private RadioButton deliverRadio;
  private RadioButton allRadio;
  private RadioButton staffRadio;

  /**
   * Host activity, set in onAttach; every newly checked button is forwarded here.
   */
  public SideMessageListener listener;

  public interface SideMessageListener {
    void onSideMessageSelected(MessageMenu menu);
  }

  /**
   * The initial menu travels in the arguments bundle so it survives recreation; a null menu leaves
   * every button unchecked in onActivityCreated.
   */
  public static SideMessageFragment newInstance(MessageMenu menu) {
    SideMessageFragment fragment = new SideMessageFragment();
    Bundle args = new Bundle();
    args.putSerializable(ARG_MESSAGE_MENU_ID, menu);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // A host that does not implement the listener fails at once, rethrown with a message naming
    // the required interface.
    try {
      this.listener = (SideMessageListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + " must implement " + SideMessageListener.class.getSimpleName());
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View rootView = inflater.inflate(R.layout.fragment_side_message, container, false);

    shopRadio = (RadioButton) rootView.findViewById(R.id.radio_shop);
    deliverRadio = (RadioButton) rootView.findViewById(R.id.radio_deliver);
    allRadio = (RadioButton) rootView.findViewById(R.id.radio_all);
    staffRadio = (RadioButton) rootView.findViewById(R.id.radio_staff);

    context = getContext();

    // Listeners are attached before the initial selection, so the check made in onActivityCreated
    // reaches the host.
    enableSelectedEvent(true);

    // On recreation the saved menu only fills the field; no button is checked here, and
    // onActivityCreated skips its selection in this case.
    if (savedInstanceState != null) {
      messageMenu = (MessageMenu) savedInstanceState.getSerializable(KEY_MESSAGE_MENU_ID);
    }
    return rootView;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The saved value comes from the buttons rather than the field, so it reflects the latest user
    // pick; nothing is stored when no button is checked.
    MessageMenu menu = getMessageMenu();
    if (menu != null) {
      outState.putSerializable(KEY_MESSAGE_MENU_ID, menu);
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Only a fresh start applies the argument menu, and isEvent true keeps the listeners attached
    // so the host is told about it.
    if(savedInstanceState == null) {
      messageMenu = (MessageMenu) getArguments().getSerializable(ARG_MESSAGE_MENU_ID);
      selectMessageMenu(messageMenu, true);
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Uncheck events are ignored, so each pick reports only the newly checked button.
    if (isChecked) {
      if (buttonView == shopRadio) {
        listener.onSideMessageSelected(MessageMenu.Shop);
      } else if (buttonView == deliverRadio) {
        listener.onSideMessageSelected(MessageMenu.Deliver);
      } else if (buttonView == allRadio) {
        listener.onSideMessageSelected(MessageMenu.All);
      } else if (buttonView == staffRadio) {
        listener.onSideMessageSelected(MessageMenu.Staff);
      }
    }
  }

  // accessors

  public MessageMenu getMessageMenu() {
    // Buttons are tested in a fixed order and the first checked one wins; returns null when none
    // is checked.
    return shopRadio.isChecked() ? MessageMenu.Shop :
            deliverRadio.isChecked() ? MessageMenu.Deliver :
                    allRadio.isChecked() ? MessageMenu.All : 
                            staffRadio.isChecked() ? MessageMenu.Staff : null;
  }

  // modifiers

  public void selectMessageMenu(MessageMenu menu) {
    // Entry point for the host: it updates the buttons without a callback, so a host reacting to
    // its own change does not loop.
    selectMessageMenu(menu, false);
  }

  private void selectMessageMenu(MessageMenu menu, boolean isEvent) {
    // With isEvent false the listeners are detached around setChecked and reattached afterward,
    // making the change silent; with true the check fires onCheckedChanged. A menu matching none
    // of the four changes nothing.
    if (!isEvent) {
      enableSelectedEvent(false);
    }
    if (menu == MessageMenu.Shop) shopRadio.setChecked(true);
    if (menu == MessageMenu.Deliver) deliverRadio.setChecked(true);
    if (menu == MessageMenu.All) allRadio.setChecked(true);
    if (menu == MessageMenu.Staff) staffRadio.setChecked(true);
    if (!isEvent) {
      enableSelectedEvent(true);
    }
  }

  /**
   * Passing false sets a null listener on every button; selectMessageMenu uses this to mute
   * programmatic checks.
   */
  private void enableSelectedEvent(boolean enabled) {
    deliverRadio.setOnCheckedChangeListener(enabled ? this : null);
    shopRadio.setOnCheckedChangeListener(enabled ? this : null);
    allRadio.setOnCheckedChangeListener(enabled ? this : null);
    staffRadio.setOnCheckedChangeListener(enabled ? this : null);
  }
}
