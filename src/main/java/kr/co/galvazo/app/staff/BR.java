package kr.co.galvazo.app.staff;

/**
 * A generated class to help keep track of all the variables which might change in a layout file.
 * 레이아웃 파일에서 바뀔 수 있는 모든 변수를 추적하는데 도움이 되는 생성 된 클래스.
 */
public class BR {
  /**
   * Id 0 is reserved for _all, meaning every bindable property at once. The other ids are layout
   * variable names, numbered in alphabetical order.
   */
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int content = 2;

  public static final int depositView = 3;

  public static final int dialog = 4;

  public static final int fragment = 5;

  public static final int group = 6;

  public static final int holder = 7;

  public static final int invisible = 8;

  public static final int maxTextSize = 9;

  public static final int onClickView = 10;

  public static final int shopSummaryView = 11;

  public static final int staffSummaryView = 12;

  public static final int title = 13;

  public static final int totalCompanyView = 14;

  public static final int totalShopView = 15;

  public static final int totalStaffView = 16;
}
