package app.random

import java.util.Random

/**
 * Supplies the [Random] held per thread by [localRandom] as the delegate.
 */
internal class ThreadLocalRandomProvider : RandomDelegate() {

    private val localRandom = LocalRandom()

    /**
     * Returns the instance held for whichever thread calls this.
     */
    override fun getDelegate(): Random {
        return localRandom.get()
    }
}
