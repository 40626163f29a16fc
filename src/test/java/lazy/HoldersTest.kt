/*
 * Runs under Robolectric to check two small holders: DeltaCounter, which is equal to another
 * counter with the same count, and the lazyNull composition local, read in a composition with no
 * provider above it.
 */
package lazy

import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.Composition
import androidx.compose.runtime.Recomposer
import counter.DeltaCounter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class HoldersTest {
    @Test
    fun counterCountsAndComparesByItsCount() {
        val counter = DeltaCounter()
        counter.count += 3
        assertEquals(DeltaCounter(3), counter)
        assertEquals(DeltaCounter(4), counter.copy(count = counter.count + 1))
    }

    @Test
    fun nullHolderGivesNullWhereNothingIsProvided() {
        // Starts as a non-null value, so the assert proves that the content ran and wrote null.
        var seen: Any? = "unset"
        // The Recomposer is never run; setContent composes once right away, which is enough to
        // read the local.
        val composition = Composition(NoNodes(), Recomposer(EmptyCoroutineContext))
        composition.setContent { seen = LazyNullHolder.lazyNull.current }
        composition.dispose()
        assertNull(seen)
    }

    /**
     * An applier whose node operations do nothing, because the content emits no nodes and only
     * reads a local.
     */
    private class NoNodes : AbstractApplier<Unit>(Unit) {
        override fun insertTopDown(index: Int, instance: Unit) {}
        override fun insertBottomUp(index: Int, instance: Unit) {}
        override fun remove(index: Int, count: Int) {}
        override fun move(from: Int, to: Int, count: Int) {}
        override fun onClear() {}
    }
}
