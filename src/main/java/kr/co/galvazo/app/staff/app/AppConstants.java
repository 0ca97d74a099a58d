package kr.co.galvazo.app.staff.app;

/**
 * Menus and modes shared by the screens. They travel in intents and bundles as Serializable.
 * Where a pager or a tab row indexes values(), the declaration order is the tab order.
 */
public class AppConstants {

    /**
     * Drawer menus of the main screen.
     */
    public enum Menu {
        Order,
        Message,
        Deposit,
        Etc,
        Setting,
    }

    /**
     * Order list tabs, in tab order.
     */
    public enum OrderMenu {
        Ready,
        Accept,
        Complete,
        Map,
    }

    /**
     * Message list tabs, in tab order.
     */
    public enum MessageMenu {
        Shop,
        Deliver,
        All,
        Staff,
    }

    /**
     * Tabs of the common message dialog, in tab order.
     */
    public enum MessageCommonMenu {
        Deliver,
        Shop,
        Common,
        Staff,
    }

    /**
     * Deposit items of the drawer.
     */
    public enum DepositMenu {
        Info,
        List,
        Out,
        Setting,
    }

    /**
     * Deposit statistics pages, in page order.
     */
    public enum DepositMode {
        TranCompany,
        Shop,
        Staff,
    }

    /**
     * Etc items of the drawer.
     */
    public enum EtcMenu {
        Shop,
        Deliver,
    }

    /**
     * Total information pages, in page order.
     */
    public enum TotalInfoMenu {
        TranCompany,
        Shop,
        Staff,
    }
}
