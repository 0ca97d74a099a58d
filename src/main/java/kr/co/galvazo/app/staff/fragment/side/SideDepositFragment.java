/*
 * A side menu of four radio buttons that selects a deposit screen (Info, List, Out, Setting) and
 * reports user choices to the hosting activity. onAttach takes the activity as the listener, and
 * onCreateView binds the radios with change events switched on. On first creation,
 * onActivityCreated checks the menu from the arguments while events are still on, so checking it
 * can notify the host. The public selectDepositMenu instead detaches the listeners around the
 * change, so selections made by the host are not echoed back to it.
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
import kr.co.galvazo.app.staff.app.AppConstants.DepositMenu;
import kr.co.galvazo.app.staff.base.BaseSimpleFragment;

public class SideDepositFragment extends BaseSimpleFragment implements CompoundButton.OnCheckedChangeListener
{
	private static final String ARG_DEPOSIT_MENU_ID = "ARG_DEPOSIT_MENU_ID";
	private static final String KEY_DEPOSIT_MENU_ID = "KEY_DEPOSIT_MENU_ID";

	public interface SideDepositListener
	{
		void onSideDepositSelected(DepositMenu depositMenu);
	}

	public SideDepositFragment()
	{
	}

	private Context context;

	private RadioButton infoRadio;
	private RadioButton searchRadio;
	private RadioButton outRadio;
	private RadioButton settingRadio;
	private DepositMenu depositMenu;
	public SideDepositListener listener;

	public static SideDepositFragment newInstance(DepositMenu depositMenu)
	{
		SideDepositFragment fragment = new SideDepositFragment();
		Bundle args = new Bundle();
		args.putSerializable(ARG_DEPOSIT_MENU_ID, depositMenu);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		try
		{
			// The host activity must implement SideDepositListener; otherwise attaching fails with
			// a ClassCastException naming the context.
			listener = (SideDepositListener) context;
		} catch (ClassCastException e)
		{
			throw new ClassCastException(context.toString() + " must implement " + SideDepositListener.class.getSimpleName());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_side_deposit, container, false);

		infoRadio = (RadioButton) rootView.findViewById(R.id.radio_info);
		searchRadio = (RadioButton) rootView.findViewById(R.id.radio_search);
		outRadio = (RadioButton) rootView.findViewById(R.id.radio_out);
		settingRadio = (RadioButton) rootView.findViewById(R.id.radio_setting);

		context = getContext();

		enableSelectedEvent(true);

		// Only the field is restored here; this code does not set any radio's checked state from
		// it.
		if (savedInstanceState != null)
		{
			depositMenu = (DepositMenu) savedInstanceState.getSerializable(KEY_DEPOSIT_MENU_ID);
		}

		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Returns null unless Info, List, Out or Setting is checked; then no key is saved.
		DepositMenu depositMenu = getDepositMenu();
		if (depositMenu != null)
		{
			outState.putSerializable(KEY_DEPOSIT_MENU_ID, depositMenu);
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// On recreation the arguments are not applied again, so no radio is checked by code and no
		// event is fired.
		if (savedInstanceState == null)
		{
			depositMenu = (DepositMenu) getArguments().getSerializable(ARG_DEPOSIT_MENU_ID);
			selectDepositMenu(depositMenu, true);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		// Unchecks arrive with isChecked false and are ignored, so a switch reports only the newly
		// checked menu.
		if (isChecked)
		{
			if (button == infoRadio)
			{
				listener.onSideDepositSelected(DepositMenu.Info);
			} else if (button == searchRadio)
			{
				listener.onSideDepositSelected(DepositMenu.List);
			} else if (button == outRadio)
			{
				listener.onSideDepositSelected(DepositMenu.Out);
			} else if (button == settingRadio)
			{
				listener.onSideDepositSelected(DepositMenu.Setting);
			}
		}
	}

	public DepositMenu getDepositMenu()
	{
		// Checked in the order Info, List, Out, Setting. None checked maps to null.
		return infoRadio.isChecked() ? DepositMenu.Info : searchRadio.isChecked() ? DepositMenu.List : outRadio.isChecked() ? DepositMenu.Out : settingRadio.isChecked() ? DepositMenu.Setting : null;
	}

	public void selectDepositMenu(DepositMenu depositMenu)
	{
		selectDepositMenu(depositMenu, false);
	}

	/**
	 * isEvent true keeps the change listeners attached so the host hears the change; false mutes
	 * them until the check is done. A null or unmatched menu checks nothing.
	 */
	private void selectDepositMenu(DepositMenu depositMenu, boolean isEvent)
	{
		if (!isEvent)
		{
			enableSelectedEvent(false);
		}

		if (depositMenu == DepositMenu.Info)
		{
			infoRadio.setChecked(true);
		}

		if (depositMenu == DepositMenu.List)
		{
			searchRadio.setChecked(true);
		}

		if (depositMenu == DepositMenu.Out)
		{
			outRadio.setChecked(true);
		}

		if (depositMenu == DepositMenu.Setting)
		{
			settingRadio.setChecked(true);
		}

		if (!isEvent)
		{
			enableSelectedEvent(true);
		}
	}

	/**
	 * Setting the listener to null is how the events are muted.
	 */
	private void enableSelectedEvent(boolean isEnabled)
	{
		infoRadio.setOnCheckedChangeListener(isEnabled ? this : null);
		searchRadio.setOnCheckedChangeListener(isEnabled ? this : null);
		outRadio.setOnCheckedChangeListener(isEnabled ? this : null);
		settingRadio.setOnCheckedChangeListener(isEnabled ? this : null);
	}
}
