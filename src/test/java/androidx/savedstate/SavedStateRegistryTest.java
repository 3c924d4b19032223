/*
 * Checks SavedStateRegistry through its public calls. performRestore takes a saved Bundle whose
 * components sit under KEY. consumeRestoredStateForKey hands out each component once, and
 * saveState writes back only what was never consumed. The registry refuses a consume before any
 * restore and refuses a second restore. Its savingAllowed flag follows the lifecycle passed to
 * performRestore.
 */
package androidx.savedstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedStateRegistryTest {
    private static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    /**
     * The owner lambda reads the field only when it is called, so it can return the registry being
     * built here.
     */
    private LifecycleRegistry lifecycle = new LifecycleRegistry(() -> this.lifecycle);
    private final SavedStateRegistry registry = new SavedStateRegistry();

    /**
     * A saved state with two components, "a" holding x = 1 and an empty "b", both under KEY as
     * performRestore expects.
     */
    private static Bundle saved() {
        Bundle a = new Bundle();
        a.putInt("x", 1);
        Bundle components = new Bundle();
        components.putBundle("a", a);
        components.putBundle("b", new Bundle());
        Bundle saved = new Bundle();
        saved.putBundle(KEY, components);
        return saved;
    }

    @Test
    public void restoredStateIsConsumedOnceAndWhatIsLeftIsSavedAgain() {
        registry.performRestore(lifecycle, saved());

        assertEquals(1, registry.consumeRestoredStateForKey("a").getInt("x"));
        assertNull(registry.consumeRestoredStateForKey("a"));
        // With "a" consumed, only "b" is left, so the saved components bundle has size 1.
        Bundle out = new Bundle();
        registry.saveState(out);
        assertEquals(1, out.getBundle(KEY).size());
        assertTrue(out.getBundle(KEY).containsKey("b"));

        registry.consumeRestoredStateForKey("b");
        // "c" was never saved, so after a restore it gives null rather than throwing.
        assertNull(registry.consumeRestoredStateForKey("c"));
    }

    @Test
    public void restoringTwiceAndConsumingBeforeRestoringAreRefused() {
        assertThrows(IllegalStateException.class, () -> registry.consumeRestoredStateForKey("a"));
        // A null bundle still counts as the restore: consumes now return null, and any further
        // restore throws.
        registry.performRestore(lifecycle, null);
        assertNull(registry.consumeRestoredStateForKey("a"));
        assertThrows(IllegalStateException.class, () -> registry.performRestore(lifecycle, saved()));
    }

    @Test
    public void savingIsAllowedOffAfterStopAndOnAfterStart() {
        registry.performRestore(lifecycle, null);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertTrue(registry.savingAllowed);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        assertFalse(registry.savingAllowed);
        // A later ON_START turns saving back on, so the flag follows each start and stop, not only
        // the first.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertTrue(registry.savingAllowed);
    }
}
