package androidx.savedstate;

/**
 * A component that owns a {@link SavedStateRegistry}; SavedStateRegistry.SavedStateRecreateListener
 * is handed one when that component is recreated.
 */
public interface SavedStateRegistryOwner {
}
