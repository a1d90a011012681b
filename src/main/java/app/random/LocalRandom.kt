package app.random

/**
 * One [java.util.Random] per thread, made on a thread's first [get].
 */
internal class LocalRandom : ThreadLocal<java.util.Random>() {
    override fun initialValue(): java.util.Random = java.util.Random()
}
