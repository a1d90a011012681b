package paywall;

/** The paywall layouts' bindable variable ids, which the DataBinding compiler generates; 0 stands for all. */
public class BR {
  public static final int _all = 0;
  public static final int config = 1;
  public static final int couponCode = 2;
  public static final int priceData = 3;
  public static final int submitBtn = 4;
  public static final int submitBtnExtra = 5;
  public static final int submitButton = 6;
  public static final int subtitle = 7;
  public static final int titleData = 8;
}
