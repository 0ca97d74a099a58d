/*
 * Pager adapter with one MessageCommonListPageFragment page per MessageCommonMenu constant, titled
 * from a string resource chosen by menu. fragmentMap holds the current fragment for each menu. It
 * is filled both when getItem creates a page and when instantiateItem returns a restored one, and
 * getMessages, getSelectedMessage and changeMessages look pages up through it. When a page reports
 * a chosen message, the adapter passes it to its listener and clears every other mapped page,
 * keeping a single selection across tabs.
 */
package kr.co.galvazo.app.staff.adapter.pager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.galvazo.app.common.model.dto.MessageCustomDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.app.AppConstants.MessageCommonMenu;
import kr.co.galvazo.app.staff.fragment.MessageCommonListPageFragment;

public class MessageCommonPagerAdapter extends FragmentStatePagerAdapter implements MessageCommonListPageFragment.MessageCommonListPageFragmentListener {
    private Context                             context;
    private MessageCommonMenu[]                 messageCommonMenus;
    private MessageCommonPagerAdapterListener   listener;
    /**
     * Keyed by menu; each put replaces the earlier entry, so a menu always maps to the latest
     * fragment shown for it.
     */
    private Map<MessageCommonMenu, MessageCommonListPageFragment> fragmentMap;

    public MessageCommonPagerAdapter(FragmentManager fm,  Context context, @NonNull MessageCommonPagerAdapterListener listener) {
        super(fm);
        this.context = context;
        this.messageCommonMenus = MessageCommonMenu.values();
        this.listener = listener;
        this.fragmentMap = new HashMap<>();
    }

    @Override
    public Fragment getItem(int position) {
        MessageCommonMenu messageCommonMenu = this.messageCommonMenus[position];
        // newInstance is given this adapter, so the new page reports selections here.
        MessageCommonListPageFragment fragment = MessageCommonListPageFragment.newInstance(messageCommonMenu, this);
        this.fragmentMap.put(messageCommonMenu, fragment);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page restored from saved state does not pass through getItem, so it is mapped here
        // and reports to this adapter again.
        Object fragment = super.instantiateItem(container, position);
        this.fragmentMap.put(this.messageCommonMenus[position], (MessageCommonListPageFragment) fragment);
        ((MessageCommonListPageFragment) fragment).setListener(this);
        return fragment;
    }

    @Override
    public int getCount() { return this.messageCommonMenus.length; }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        MessageCommonMenu messageCommonMenu = this.messageCommonMenus[position];
        // A menu without a matching branch gets an empty title.
        CharSequence title = messageCommonMenu == MessageCommonMenu.Deliver ? context.getString(R.string.message_common_menu_deliver) :
                messageCommonMenu == MessageCommonMenu.Shop ? context.getString(R.string.message_common_menu_shop) :
                messageCommonMenu == MessageCommonMenu.Common ? context.getString(R.string.message_common_menu_common) : 
                messageCommonMenu == MessageCommonMenu.Staff ? context.getString(R.string.message_common_menu_staff) : "";
        return title;
    }

    @Override
    public void onSelectedMessageCommon(MessageCustomDto message, MessageCommonMenu messageCommonMenu) {
        listener.onSelectedMessageCommon(message, messageCommonMenu);

        // Only pages already in the map are cleared. For example, a selection on Shop clears
        // whichever of Deliver, Common and Staff have been instantiated.
        for(MessageCommonMenu key : this.fragmentMap.keySet()) {
            if(key != messageCommonMenu) {
                this.fragmentMap.get(key).clear();
            }
        }
    }

    public List<MessageCustomDto> getMessages(MessageCommonMenu messageCommonMenu) {
        // A null menu returns null. Otherwise the menu's page must already have been instantiated.
        return messageCommonMenu == null ? null : this.fragmentMap.get(messageCommonMenu).getMessages();
    }

    public MessageCustomDto getSelectedMessage(MessageCommonMenu messageCommonMenu) {
        // Returns null both for a null menu and for a menu whose page has not been mapped yet.
        MessageCommonListPageFragment fragment = messageCommonMenu == null ? null : this.fragmentMap.get(messageCommonMenu);
        return fragment == null ? null : fragment.getSelectedMessage();
    }

    public void changeMessages(List<MessageCustomDto> myMessage, MessageCommonMenu messageCommonMenu) {
        // A null menu, or one whose page is not in the map, is ignored.
        MessageCommonListPageFragment fragment = messageCommonMenu == null ? null : this.fragmentMap.get(messageCommonMenu);
        if(fragment != null) {
            fragment.changeMessages(myMessage);
        }
    }




    /**
     * Implemented by the adapter's owner, which receives the chosen message and the menu of the
     * page it came from.
     */
    public interface MessageCommonPagerAdapterListener  {
        void onSelectedMessageCommon(MessageCustomDto message, MessageCommonMenu messageCommonMenu);
    }

}
