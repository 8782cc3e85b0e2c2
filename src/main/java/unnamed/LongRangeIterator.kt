/*
 * Returns first, then adds step each time until the value equals last, which is returned once
 * before hasNext becomes false. An empty range, such as first 5, last 1 and step 1, starts with
 * hasNext false.
 */
package unnamed

import kotlin.collections.LongIterator

class LongRangeIterator(first: Long, last: Long, val step: Long) : LongIterator() {
    private val finalElement = last
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextLong(): Long {
        val value = next
        if (value == finalElement) {
            if (!hasNext) throw kotlin.NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
