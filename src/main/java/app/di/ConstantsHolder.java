/*
 * Holds one public boxed Integer constant whose value is 1.
 */
package app.di;

public abstract class ConstantsHolder {
  public static final Integer NAHI_HAI = 1;
}
