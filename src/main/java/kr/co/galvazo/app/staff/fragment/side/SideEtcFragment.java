/*
 * A side menu of two radio buttons, Shop and Deliver, that picks an EtcMenu and reports user
 * choices to the hosting activity through onSideEtcSelected. On first creation, the menu from the
 * arguments is checked with change events on. The public selectOrderMenu mutes the listeners, so
 * selections made by the host are not reported back to it.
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
import kr.co.galvazo.app.staff.app.AppConstants.EtcMenu;
import kr.co.galvazo.app.staff.app.AppConstants.MessageMenu;
import kr.co.galvazo.app.staff.base.BaseSimpleFragment;

public class SideEtcFragment extends BaseSimpleFragment implements CompoundButton.OnCheckedChangeListener
{
	private static final String ARG_ETC_MENU_ID = "ARG_ETC_MENU_ID";
	private static final String KEY_ETC_MENU_ID = "KEY_ETC_MENU_ID";

	public interface SideEtcListener
	{
		void onSideEtcSelected(EtcMenu etcMenu);

		void onSideMessageSelected(MessageMenu messageMenu);
	}

	public SideEtcFragment()
	{
	}

	private Context context;

	private RadioButton shopRadio;
	private RadioButton deliverRadio;
	private EtcMenu etcMenu;
	private SideEtcListener listener;

	public static SideEtcFragment newInstance(EtcMenu etcMenu)
	{
		SideEtcFragment fragment = new SideEtcFragment();
		Bundle args = new Bundle();
		args.putSerializable(ARG_ETC_MENU_ID, etcMenu);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		try
		{
			// Attaching fails with a ClassCastException unless the host context implements
			// SideEtcListener.
			listener = (SideEtcListener) context;
		} catch (ClassCastException e)
		{
			throw new ClassCastException(context.toString() + " must implement " + SideEtcListener.class.getSimpleName());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_side_etc, container, false);

		shopRadio = (RadioButton) rootView.findViewById(R.id.radio_shop);
		deliverRadio = (RadioButton) rootView.findViewById(R.id.radio_deliver);

		context = getContext();

		enableSelectedEvent(true);

		if (savedInstanceState != null)
		{
			etcMenu = (EtcMenu) savedInstanceState.getSerializable(KEY_ETC_MENU_ID);
		}

		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Null when neither radio is checked; then no key is written, and a restore leaves etcMenu
		// null.
		EtcMenu etcMenu = getEtcMenu();
		if (etcMenu != null)
		{
			outState.putSerializable(KEY_ETC_MENU_ID, etcMenu);
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// First creation only: checks the argument menu with the listeners attached, which can
		// report it to the host; recreation skips this step.
		if (savedInstanceState == null)
		{
			etcMenu = (EtcMenu) getArguments().getSerializable(ARG_ETC_MENU_ID);
			selectOrderMenu(etcMenu, true);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		// Only the newly checked radio is reported; unchecks are ignored.
		if (isChecked)
		{
			if (button == shopRadio)
			{
				listener.onSideEtcSelected(EtcMenu.Shop);
			} else if (button == deliverRadio)
			{
				listener.onSideEtcSelected(EtcMenu.Deliver);
			}
		}
	}

	public EtcMenu getEtcMenu()
	{
		// Shop takes precedence if both are checked; if neither is checked the result is null.
		return shopRadio.isChecked() ? EtcMenu.Shop : deliverRadio.isChecked() ? EtcMenu.Deliver : null;
	}

	public void selectOrderMenu(EtcMenu etcMenu)
	{
		selectOrderMenu(etcMenu, false);
	}

	/**
	 * With isEvent false the listeners are detached during setChecked and attached again
	 * afterwards, so no callback fires; a null menu checks nothing.
	 */
	private void selectOrderMenu(EtcMenu etcMenu, boolean isEvent)
	{
		if (!isEvent)
		{
			enableSelectedEvent(false);
		}

		if (etcMenu == EtcMenu.Shop)
		{
			shopRadio.setChecked(true);
		}

		if (etcMenu == EtcMenu.Deliver)
		{
			deliverRadio.setChecked(true);
		}

		if (!isEvent)
		{
			enableSelectedEvent(true);
		}
	}

	private void enableSelectedEvent(boolean isEnabled)
	{
		shopRadio.setOnCheckedChangeListener(isEnabled ? this : null);
		deliverRadio.setOnCheckedChangeListener(isEnabled ? this : null);
	}
}
