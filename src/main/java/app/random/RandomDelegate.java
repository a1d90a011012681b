package app.random;

import kotlin.random.Random;

/**
 * Only the two nextInt overloads reach the delegate; other Random methods are not forwarded here.
 */
public abstract class RandomDelegate extends Random {
  @Override
  public int nextInt() {
    return getDelegate().nextInt();
  }

  @Override
  public int nextInt(int until) {
    return getDelegate().nextInt(until);
  }

  abstract public java.util.Random getDelegate();
}
