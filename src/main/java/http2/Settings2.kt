/*
 * Stores up to 10 HTTP/2 setting values by id, with a bitmask marking which ids were set. When a
 * bit is clear, the getters fall back to -1, 65535, Int.MAX_VALUE or the caller's default.
 */
package http2

class Settings2 {

    companion object {
        const val HEADER_TABLE_SIZE = 1
        const val MAX_CONCURRENT_STREAMS = 4
        const val INITIAL_WINDOW_SIZE = 7
        const val MAX_FRAME_SIZE = 5
        private const val COUNT = 10
        private const val DEFAULT_INITIAL_WINDOW_SIZE = 65535
    }

    /**
     * Bit id set means values[id] is valid. For example, set(4, 100) sets bit 1 shl 4 = 16, so
     * presentFlags becomes 16, getMaxConcurrentStreams() returns 100 and size() returns 1.
     */
    private var presentFlags = 0
    private val values = IntArray(COUNT)

    fun getHeaderTableSize(): Int =
        if (presentFlags and (1 shl HEADER_TABLE_SIZE) != 0) values[HEADER_TABLE_SIZE] else -1

    fun getInitialWindowSize(): Int =
        if (presentFlags and (1 shl INITIAL_WINDOW_SIZE) != 0) values[INITIAL_WINDOW_SIZE]
        else DEFAULT_INITIAL_WINDOW_SIZE

    fun getMaxConcurrentStreams(): Int =
        if (presentFlags and (1 shl MAX_CONCURRENT_STREAMS) != 0) values[MAX_CONCURRENT_STREAMS]
        else Int.MAX_VALUE

    fun getMaxFrameSize(defaultValue: Int): Int =
        if (presentFlags and (1 shl MAX_FRAME_SIZE) != 0) values[MAX_FRAME_SIZE] else defaultValue

    fun isSet(id: Int): Boolean =
        presentFlags and (1 shl id) != 0

    fun merge(other: Settings2) {
        for (i in 0 until COUNT) {
            // Only ids set in other are copied; ids set only here keep their values.
            if (other.isSet(i)) set(i, other.getValue(i))
        }
    }

    fun set(id: Int, value: Int): Settings2 {
        // Ids outside 0 to 9 are ignored without error, and the call still returns this for
        // chaining.
        if (id >= 0 && id < values.size) {
            presentFlags = presentFlags or (1 shl id)
            values[id] = value
        }
        return this
    }

    fun size(): Int = Integer.bitCount(presentFlags)

    /**
     * No range check here, so ids outside 0 to 9 throw, and unset ids read the array's zero.
     */
    fun getValue(id: Int): Int = values[id]
}
