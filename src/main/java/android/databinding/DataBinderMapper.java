/*
 * Maps layout resources to binding classes for the data binding runtime in this package.
 * getDataBinder takes a layout id and an inflated root view, picks the binding class for that id
 * and hands the view to its static bind. getLayoutId goes the other way: it turns a root tag
 * string such as "layout/a_0" into a layout id of the kind getDataBinder switches on, so its
 * result can be passed straight in. convertBrIdToString turns a small integer variable id into a
 * name from a static string table. No method writes any field, so calls can come in any order on
 * any instance.
 */
package android.databinding;

import android.view.View;

import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.databinding.ABinding;
import kr.co.galvazo.app.staff.databinding.ActivityMainBinding;
import kr.co.galvazo.app.staff.databinding.DialogDaysEditBinding;
import kr.co.galvazo.app.staff.databinding.DialogDepositMoveBinding;
import kr.co.galvazo.app.staff.databinding.DialogMenuBinding;
import kr.co.galvazo.app.staff.databinding.DialogOrderChangeBinding;
import kr.co.galvazo.app.staff.databinding.DialogOrderGroupSettingBinding;
import kr.co.galvazo.app.staff.databinding.DialogOrderGroupsBinding;
import kr.co.galvazo.app.staff.databinding.DialogOrderGroupsSelectedBinding;
import kr.co.galvazo.app.staff.databinding.DialogShopSelectBinding;
import kr.co.galvazo.app.staff.databinding.DialogStaffPartnerSettingBinding;
import kr.co.galvazo.app.staff.databinding.DialogStaffSelectBinding;
import kr.co.galvazo.app.staff.databinding.FragmentPaymentListBinding;
import kr.co.galvazo.app.staff.databinding.FragmentShopEditStatusBinding;
import kr.co.galvazo.app.staff.databinding.FragmentShopGroupBinding;
import kr.co.galvazo.app.staff.databinding.FragmentShopListBinding;
import kr.co.galvazo.app.staff.databinding.FragmentStaffCreateBinding;
import kr.co.galvazo.app.staff.databinding.FragmentStaffEditBinding;
import kr.co.galvazo.app.staff.databinding.FragmentStaffGroupBinding;
import kr.co.galvazo.app.staff.databinding.FragmentStaffListBinding;
import kr.co.galvazo.app.staff.databinding.FragmentStaffLocationV2Binding;
import kr.co.galvazo.app.staff.databinding.FragmentTotalCompanyPageInfoBinding;
import kr.co.galvazo.app.staff.databinding.FragmentTotalInfoBinding;
import kr.co.galvazo.app.staff.databinding.FragmentTotalShopPageInfoBinding;
import kr.co.galvazo.app.staff.databinding.FragmentTotalStaffPageInfoBinding;
import kr.co.galvazo.app.staff.databinding.IncludeCommonTitleContentBinding;
import kr.co.galvazo.app.staff.databinding.ItemDaysEditBinding;
import kr.co.galvazo.app.staff.databinding.ItemOrderCheckBinding;
import kr.co.galvazo.app.staff.databinding.ItemOrderGroupBinding;
import kr.co.galvazo.app.staff.databinding.ItemOrderGroupSelectedBinding;
import kr.co.galvazo.app.staff.databinding.ItemPaymentListBinding;
import kr.co.galvazo.app.staff.databinding.ItemShopEditStatusBinding;
import kr.co.galvazo.app.staff.databinding.ItemShopGroupV2Binding;
import kr.co.galvazo.app.staff.databinding.ItemShopListBinding;
import kr.co.galvazo.app.staff.databinding.ItemShopSelectBinding;
import kr.co.galvazo.app.staff.databinding.ItemStaffGroupV2Binding;
import kr.co.galvazo.app.staff.databinding.ItemStaffListBinding;
import kr.co.galvazo.app.staff.databinding.ItemStaffNameCheckBinding;
import kr.co.galvazo.app.staff.databinding.ItemStaffPartnerSettingBinding;
import kr.co.galvazo.app.staff.databinding.ItemStaffSelectBinding;

/**
 * Package-private, so only code in android.databinding can reach it. Each lookup is a switch or an
 * array index with no loops or caching, so the cost of a call does not grow with the number of
 * layouts listed.
 */
class DataBinderMapper {
  
  /**
   * A static final int initialised with a literal is a compile-time constant, so code that reads
   * it has the value inlined. Changing it means recompiling those readers, not just this class.
   */
  final static int TARGET_MIN_SDK = 16;
  
  /**
   * Has no fields to set up. An instance carries no state, and one shared instance gives the same
   * answers as many.
   */
  public DataBinderMapper() {
  }
  
  /**
   * Returns the binding for a single-root layout, or null when layoutId is not one of the listed
   * layouts. The caller passes the id, for example one found by getLayoutId. The id decides which
   * binding class handles the view; the view itself is not checked here. Passing
   * R.layout.item_staff_list with a view inflated from another layout still calls
   * ItemStaffListBinding.bind on that view.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Java only accepts constant expressions as case labels, so every R.layout field used below
    // must be a static final compile-time constant. Two labels with the same value would also stop
    // the class from compiling, which guards against two layouts sharing an id.
    switch(layoutId) {
                    // Each case returns at once, so there is no fall-through between cases. Adding
                    // a layout means adding both its case here and its tag in getLayoutId, or one
                    // lookup will find it while the other returns null or 0.
                    case  R.layout.a:
                          return ABinding.bind(view, bindingComponent);
                case  R.layout.activity_main:
                          return ActivityMainBinding.bind(view, bindingComponent);
                case  R.layout.dialog_days_edit:
                          return DialogDaysEditBinding.bind(view, bindingComponent);
                case  R.layout.dialog_deposit_move:
                          return DialogDepositMoveBinding.bind(view, bindingComponent);
                case  R.layout.dialog_menu:
                          return DialogMenuBinding.bind(view, bindingComponent);
                case  R.layout.dialog_order_change:
                          return DialogOrderChangeBinding.bind(view, bindingComponent);
                case  R.layout.dialog_order_group_setting:
                          return DialogOrderGroupSettingBinding.bind(view, bindingComponent);
                case  R.layout.dialog_order_groups:
                          return DialogOrderGroupsBinding.bind(view, bindingComponent);
                case  R.layout.dialog_order_groups_selected:
                          return DialogOrderGroupsSelectedBinding.bind(view, bindingComponent);
                case  R.layout.dialog_shop_select:
                          return DialogShopSelectBinding.bind(view, bindingComponent);
                case  R.layout.dialog_staff_partner_setting:
                          return DialogStaffPartnerSettingBinding.bind(view, bindingComponent);
                case  R.layout.dialog_staff_select:
                          return DialogStaffSelectBinding.bind(view, bindingComponent);
                case  R.layout.fragment_payment_list:
                          return FragmentPaymentListBinding.bind(view, bindingComponent);
                case  R.layout.fragment_shop_edit_status:
                          return FragmentShopEditStatusBinding.bind(view, bindingComponent);
                case  R.layout.fragment_shop_group:
                          return FragmentShopGroupBinding.bind(view, bindingComponent);
                case  R.layout.fragment_shop_list:
                          return FragmentShopListBinding.bind(view, bindingComponent);
                case  R.layout.fragment_staff_create:
                          return FragmentStaffCreateBinding.bind(view, bindingComponent);
                case  R.layout.fragment_staff_edit:
                          return FragmentStaffEditBinding.bind(view, bindingComponent);
                case  R.layout.fragment_staff_group:
                          return FragmentStaffGroupBinding.bind(view, bindingComponent);
                case  R.layout.fragment_staff_list:
                          return FragmentStaffListBinding.bind(view, bindingComponent);
                case  R.layout.fragment_staff_location_v2:
                          return FragmentStaffLocationV2Binding.bind(view, bindingComponent);
                case  R.layout.fragment_total_company_page_info:
                          return FragmentTotalCompanyPageInfoBinding.bind(view, bindingComponent);
                case  R.layout.fragment_total_info:
                          return FragmentTotalInfoBinding.bind(view, bindingComponent);
                case  R.layout.fragment_total_shop_page_info:
                          return FragmentTotalShopPageInfoBinding.bind(view, bindingComponent);
                case  R.layout.fragment_total_staff_page_info:
                          return FragmentTotalStaffPageInfoBinding.bind(view, bindingComponent);
                case  R.layout.include_common_title_content:
                          return IncludeCommonTitleContentBinding.bind(view, bindingComponent);
                case  R.layout.item_days_edit:
                          return ItemDaysEditBinding.bind(view, bindingComponent);
                case  R.layout.item_order_check:
                          return ItemOrderCheckBinding.bind(view, bindingComponent);
                case  R.layout.item_order_group:
                          return ItemOrderGroupBinding.bind(view, bindingComponent);
                case  R.layout.item_order_group_selected:
                          return ItemOrderGroupSelectedBinding.bind(view, bindingComponent);
                case  R.layout.item_payment_list:
                          return ItemPaymentListBinding.bind(view, bindingComponent);
                case  R.layout.item_shop_edit_status:
                          return ItemShopEditStatusBinding.bind(view, bindingComponent);
                case  R.layout.item_shop_group_v2:
                          return ItemShopGroupV2Binding.bind(view, bindingComponent);
                case  R.layout.item_shop_list:
                          return ItemShopListBinding.bind(view, bindingComponent);
                case  R.layout.item_shop_select:
                          return ItemShopSelectBinding.bind(view, bindingComponent);
                case  R.layout.item_staff_group_v2:
                          return ItemStaffGroupV2Binding.bind(view, bindingComponent);
                case  R.layout.item_staff_list:
                          return ItemStaffListBinding.bind(view, bindingComponent);
                case  R.layout.item_staff_name_check:
                          return ItemStaffNameCheckBinding.bind(view, bindingComponent);
                case  R.layout.item_staff_partner_setting:
                          return ItemStaffPartnerSettingBinding.bind(view, bindingComponent);
                case  R.layout.item_staff_select:
                          return ItemStaffSelectBinding.bind(view, bindingComponent);
        }
    // Reached only when no case matched, for example for layoutId 0, the value getLayoutId returns
    // for an unknown tag. Callers must be ready for null here.
    return null;
  }

  /**
   * The overload for a set of root views returns null for any arguments, including a null array
   * and an id that the single-view method accepts. A layout that needs several roots therefore
   * gets no binding from this mapper.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    return null;
  }

  // Resolves a layout root tag to its layout id by hash first, then exact match; 0 if unknown.
  int getLayoutId(String tag) {
    // Returning early matters: tag.hashCode() on the next step would throw NullPointerException
    // for a null tag. A view with no tag thus maps to 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // String.hashCode is defined by the Java platform in terms of the characters alone, so the
    // same tag gives the same hash on any JVM and on every run. The case labels below depend on
    // that. The hash is worked out once, and then only strings in the matching bucket are compared
    // with equals.
    final int code = tag.hashCode();
    // Each case label stands for the hash of the string tested inside that case. The int switch
    // narrows the choice to one candidate in one step. The equals check then rejects any other
    // string that happens to share that hash. For example, "layout/a_0" is matched only at the
    // first case and returns R.layout.a.
    switch(code) {
            // Cases use braces and end in break rather than return, so a tag whose hash matches a
            // label but whose text differs leaves the switch and reaches the final return 0. It
            // does not fall through into the next case's check.
            case 340536173: {
                // The match must be exact, including the "layout/" prefix and the "_0" suffix.
                // "layout/a_1", "a_0" or "Layout/a_0" do not equal this string, so none of them
                // can return R.layout.a here.
                if(tag.equals("layout/a_0")) {
                    return R.layout.a;
            }
                        break;
                }case -1940123797: {
                if(tag.equals("layout/include_common_title_content_0")) {
                    return R.layout.include_common_title_content;
            }
                        break;
                }case 423753077: {
                // Each tag string ends in "_0" and is compared in full, so a tag with another
                // suffix for the same layout does not equal any string here. It returns 0 even
                // though its layout has a case in getDataBinder.
                if(tag.equals("layout/activity_main_0")) {
                    return R.layout.activity_main;
            }
                        break;
                }case -25809084: {
                if(tag.equals("layout/item_staff_partner_setting_0")) {
                    return R.layout.item_staff_partner_setting;
            }
                        break;
                }case 1581898005: {
                if(tag.equals("layout/item_staff_list_0")) {
                    return R.layout.item_staff_list;
            }
                        break;
                }case 721854003: {
                if(tag.equals("layout/item_staff_group_v2_0")) {
                    return R.layout.item_staff_group_v2;
            }
                        break;
                }case 308703746: {
                if(tag.equals("layout/dialog_menu_0")) {
                    return R.layout.dialog_menu;
            }
                        break;
                }case -1414062840: {
                if(tag.equals("layout/dialog_order_groups_0")) {
                    return R.layout.dialog_order_groups;
            }
                        break;
                }case -657764071: {
                if(tag.equals("layout/fragment_shop_edit_status_0")) {
                    return R.layout.fragment_shop_edit_status;
            }
                        break;
                }case -1406744501: {
                if(tag.equals("layout/fragment_total_shop_page_info_0")) {
                    return R.layout.fragment_total_shop_page_info;
            }
                        break;
                }case 557549814: {
                if(tag.equals("layout/item_shop_edit_status_0")) {
                    return R.layout.item_shop_edit_status;
            }
                        break;
                }case 344954532: {
                if(tag.equals("layout/fragment_total_info_0")) {
                    return R.layout.fragment_total_info;
            }
                        break;
                }case 1428089998: {
                if(tag.equals("layout/fragment_shop_list_0")) {
                    return R.layout.fragment_shop_list;
            }
                        break;
                }case 649469714: {
                if(tag.equals("layout/fragment_payment_list_0")) {
                    return R.layout.fragment_payment_list;
            }
                        break;
                }case 293628527: {
                if(tag.equals("layout/item_shop_group_v2_0")) {
                    return R.layout.item_shop_group_v2;
            }
                        break;
                }case -1895694754: {
                if(tag.equals("layout/dialog_order_group_setting_0")) {
                    return R.layout.dialog_order_group_setting;
            }
                        break;
                }case 1116883428: {
                if(tag.equals("layout/fragment_staff_edit_0")) {
                    return R.layout.fragment_staff_edit;
            }
                        break;
                }case -2109983541: {
                if(tag.equals("layout/item_staff_name_check_0")) {
                    return R.layout.item_staff_name_check;
            }
                        break;
                }case -2138963551: {
                if(tag.equals("layout/item_order_check_0")) {
                    return R.layout.item_order_check;
            }
                        break;
                }case 475908789: {
                if(tag.equals("layout/dialog_deposit_move_0")) {
                    return R.layout.dialog_deposit_move;
            }
                        break;
                }case 806109899: {
                if(tag.equals("layout/fragment_total_staff_page_info_0")) {
                    return R.layout.fragment_total_staff_page_info;
            }
                        break;
                }case -368786317: {
                // The order of cases here follows no pattern and has no effect on which id is
                // returned. Each label leads to at most one equals check, so a new case can go
                // anywhere as long as its hash label is not already used.
                if(tag.equals("layout/item_staff_select_0")) {
                    return R.layout.item_staff_select;
            }
                        break;
                }case 1322203000: {
                if(tag.equals("layout/fragment_staff_list_0")) {
                    return R.layout.fragment_staff_list;
            }
                        break;
                }case 1798856232: {
                if(tag.equals("layout/fragment_total_company_page_info_0")) {
                    return R.layout.fragment_total_company_page_info;
            }
                        break;
                }case -1849915161: {
                if(tag.equals("layout/fragment_staff_group_0")) {
                    return R.layout.fragment_staff_group;
            }
                        break;
                }case 1707118936: {
                if(tag.equals("layout/item_order_group_0")) {
                    return R.layout.item_order_group;
            }
                        break;
                }case 1606184879: {
                if(tag.equals("layout/item_shop_select_0")) {
                    return R.layout.item_shop_select;
            }
                        break;
                }case 1432581777: {
                if(tag.equals("layout/fragment_shop_group_0")) {
                    return R.layout.fragment_shop_group;
            }
                        break;
                }case 1439930804: {
                if(tag.equals("layout/dialog_order_groups_selected_0")) {
                    return R.layout.dialog_order_groups_selected;
            }
                        break;
                }case 1948254052: {
                if(tag.equals("layout/item_order_group_selected_0")) {
                    return R.layout.item_order_group_selected;
            }
                        break;
                }case -346267983: {
                if(tag.equals("layout/dialog_days_edit_0")) {
                    return R.layout.dialog_days_edit;
            }
                        break;
                }case -285096988: {
                if(tag.equals("layout/dialog_shop_select_0")) {
                    return R.layout.dialog_shop_select;
            }
                        break;
                }case 1108266351: {
                if(tag.equals("layout/item_payment_list_0")) {
                    return R.layout.item_payment_list;
            }
                        break;
                }case -488026140: {
                if(tag.equals("layout/dialog_order_change_0")) {
                    return R.layout.dialog_order_change;
            }
                        break;
                }case -2027216047: {
                if(tag.equals("layout/item_shop_list_0")) {
                    return R.layout.item_shop_list;
            }
                        break;
                }case 1131017950: {
                if(tag.equals("layout/dialog_staff_select_0")) {
                    return R.layout.dialog_staff_select;
            }
                        break;
                }case -198737386: {
                if(tag.equals("layout/fragment_staff_create_0")) {
                    return R.layout.fragment_staff_create;
            }
                        break;
                }case -646216391: {
                if(tag.equals("layout/dialog_staff_partner_setting_0")) {
                    return R.layout.dialog_staff_partner_setting;
            }
                        break;
                }case 111624878: {
                if(tag.equals("layout/fragment_staff_location_v2_0")) {
                    return R.layout.fragment_staff_location_v2;
            }
                        break;
                }case 366313788: {
                if(tag.equals("layout/item_days_edit_0")) {
                    return R.layout.item_days_edit;
            }
                        break;
                }
        }
    // Reached in two ways: the hash matched no label, or it matched one but the exact string check
    // failed. In both cases 0 is returned. getDataBinder has no case for 0 and returns null for
    // it.
    return 0;
  }

  /**
   * Uses the id directly as an index into InnerBrLookup.sKeys. Id 0 gives "_all", id 13 gives
   * "title" and id 16 gives "totalStaffView", the last of the 17 entries.
   */
  String convertBrIdToString(int id) {
    // Both bounds are needed, because indexing an array with a negative id or one past the end
    // would throw ArrayIndexOutOfBoundsException. For example, -1 and 17 both return null. Because
    // the upper bound reads sKeys.length, it follows the table if entries are added or removed.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    // Returns the array element itself. A caller compares or displays the name but gets no copy of
    // the table.
    return InnerBrLookup.sKeys[id];
  }

    /**
     * A private static nested class, so sKeys is only built the first time convertBrIdToString
     * touches InnerBrLookup, not when DataBinderMapper is loaded.
     */
    private static class InnerBrLookup {
    /**
     * Position is meaning here: an entry's index is the id that convertBrIdToString maps to that
     * name. Inserting or removing an entry shifts the name for every later id. For example, adding
     * a name before "title" would move it from 13 to 14. After "_all", the names run in ascending
     * order, which is also their order by character code.
     */
    static String[] sKeys = new String[]{
            "_all"
            ,"activity"
            ,"content"
            ,"depositView"
            ,"dialog"
            ,"fragment"
            ,"group"
            ,"holder"
            ,"invisible"
            ,"maxTextSize"
            ,"onClickView"
            ,"shopSummaryView"
            ,"staffSummaryView"
            ,"title"
            ,"totalCompanyView"
            ,"totalShopView"
            ,"totalStaffView"};
  }
}
