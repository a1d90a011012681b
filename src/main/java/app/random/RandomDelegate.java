package app.random;

import kotlin.random.Random;

/**
 * The two nextInt overloads and nextBits reach the delegate; Random's other methods build on nextBits.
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

  /** The upper bitCount bits of the delegate's next int (0 for a bitCount of 0). */
  @Override
  public int nextBits(int bitCount) {
    return (getDelegate().nextInt() >>> (32 - bitCount)) & (-bitCount >> 31);
  }

  abstract public java.util.Random getDelegate();
}
