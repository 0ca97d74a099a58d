/*
 * Collects the numeric codes and Intent strings shared by the staff service: message codes, two
 * loop intervals, a foreground-service id, and pairs of an action with the extra key for its
 * payload. As interface fields they are implicitly public, static and final, so any class can read
 * them through the interface name.
 */
package kr.co.galvazo.app.staff.service;

public interface StaffsServiceConstants {
    /**
     * Message codes start at 1101, above FOREGROUND_SERVICE (1001), so the two kinds of id do not
     * collide in value.
     */
    int     MESSAGE_COMPANY_SETTING =   1101;
    int     MESSAGE_STAFF =             1102;
    int     MESSAGE_READY_ORDER_LIST =  1103;
    int     MESSAGE_LOCATION_START =    1104;
    int     MESSAGE_GET_READY_ORDER_LIST =      1105;
    int     MESSAGE_CHANGE_ORDER_SEARCHER =     1107;

    /**
     * Both intervals are written as products: 1000 * 10 gives 10,000, which is ten times the 1,000
     * of ORDER_LOOP_INTERVAL.
     */
    long    LOCATION_LOOP_INTERVAL =    1000 * 10;
    long    ORDER_LOOP_INTERVAL =       1000 * 1;

    int     FOREGROUND_SERVICE =        1001;

    String  ACTION_PREFIX = "kr.co.galvazo.app.staff";

    /**
     * Each action is ACTION_PREFIX plus a dot and a name, so ACTION_MAIN is
     * "kr.co.galvazo.app.staff.ACTION_MAIN". The EXTRA keys below carry no prefix.
     */
    String  ACTION_MAIN =           ACTION_PREFIX + ".ACTION_MAIN";
    String  ACTION_FOREGROUND_START =  ACTION_PREFIX + ".ACTION_FOREGROUND_START";
    String  ACTION_FOREGROUND_STOP =  ACTION_PREFIX + ".ACTION_FOREGROUND_STOP";
    String  ACTION_FOREGROUND_LOGOUT =  ACTION_PREFIX + ".ACTION_FOREGROUND_LOGOUT";

    String  ACTION_COMPANY_SETTING = ACTION_PREFIX + ".ACTION_COMPANY_SETTING";
    String  EXTRA_COMPANY_SETTING =  "EXTRA_COMPANY_SETTING";

    String  ACTION_STAFF = ACTION_PREFIX + ".ACTION_STAFF";
    String  EXTRA_STAFF = "EXTRA_STAFF";

    String  ACTION_MESSAGE = ACTION_PREFIX + ".ACTION_MESSAGE";
    String  EXTRA_MESSAGE = "EXTRA_MESSAGE";

    /**
     * Unlike its neighbours, this action has no EXTRA constant paired with it.
     */
    String  ACTION_ORDERS_CHANGED = ACTION_PREFIX + ".ACTION_ORDERS_CHANGED";

    /**
     * This is the one action paired with two extra keys, one for the order menu and one for the
     * order itself.
     */
    String  ACTION_ORDER_CHANGED = ACTION_PREFIX + ".ACTION_ORDER_CHANGED";
    String  EXTRA_ORDER_MENU = "EXTRA_ORDER_MENU";
    String  EXTRA_ORDER = "EXTRA_ORDER";

    String  ACTION_DEPOSIT_CHANGE = ACTION_PREFIX + ".ACTION_DEPOSIT_CHANGE";
    String  EXTRA_DEPOSIT_CHANGE = "EXTRA_DEPOSIT_CHANGE";

    String  ACTION_DEPOSIT_OUT = ACTION_PREFIX + ".ACTION_DEPOSIT_OUT";
    String  EXTRA_DEPOSIT_OUT = "EXTRA_DEPOSIT_OUT";

    String  ACTION_CONNECT_ON = ACTION_PREFIX + ".ACTION_CONNECT_ON";
    String  EXTRA_CONNECT_ON = "EXTRA_CONNECT_ON";

    String  ACTION_CONNECT_OFF = ACTION_PREFIX + ".ACTION_CONNECT_OFF";
    String  EXTRA_CONNECT_OFF = "EXTRA_CONNECT_OFF";

    String  ACTION_READY_ORDER_LIST = ACTION_PREFIX + ".ACTION_READY_ORDER_LIST";
    String  EXTRA_READY_ORDER_LIST = "EXTRA_READY_ORDER_LIST";

    String  ACTION_STAFF_LOCATION_CHANGE = ACTION_PREFIX + ".ACTION_STAFF_LOCATION_CHANGE";
    String  EXTRA_STAFF_LOCATION_CHANGE = "EXTRA_STAFF_LOCATION_CHANGE";

    String  ACTION_STAFF_EDIT = ACTION_PREFIX + ".ACTION_STAFF_EDIT";
    String  EXTRA_STAFF_EDIT = "EXTRA_STAFF_EDIT";

    String  ACTION_GET_READY_ORDER_LIST = ACTION_PREFIX + ".ACTION_GET_READY_ORDER_LIST";
    String  EXTRA_GET_READY_ORDER_LIST = "EXTRA_GET_READY_ORDER_LIST";

    String  ACTION_CHANGE_ORDER_SEARCHER = ACTION_PREFIX + ".ACTION_CHANGE_ORDER_SEARCHER";
    String  EXTRA_CHANGE_ORDER_SEARCHER = "EXTRA_CHANGE_ORDER_SEARCHER";
}
