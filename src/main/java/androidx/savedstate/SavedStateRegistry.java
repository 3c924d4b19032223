/*
 * Collects per-key Bundles from registered providers into one nested Bundle on save, and hands
 * restored Bundles back to callers one key at a time. performRestore must run once before any
 * consumeRestoredStateForKey call. saveState carries forward restored entries that no caller
 * consumed, so such state survives repeated save cycles until it is claimed.
 */
package androidx.savedstate;

import android.os.Bundle;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.Iterator;
import java.util.Map;

/**
 *  概述
 *  SavedStateRegistry用来保存和恢复组件的数据状态。
 *
 * 成员变量
 * components 各个SavedStateProvider，按键名存储
 * restoredState 保存的数据
 * isRestored 标识
 * savingAllowed 是否允许数据保存，组件停止(ON_STOP)后为false，重新开始(ON_START)后为true
 *
 */
public final class SavedStateRegistry {
    private boolean isRestored;
    private Bundle restoredState;
    private SafeIterableMap<String,SavedStateProvider> components=new SafeIterableMap<>();
    boolean savingAllowed=true;

    /**
     * 在这里进行数据保存
     * 这里先新建一个Bundle，如果restoredState存在的话将它的数据添加进新建的Bundle；
     * 接着遍历components，将每个provider返回的Bundle按键名存进Bundle；
     * 最后向外部Bundle存入这一个Bundle对象，键名是：androidx.lifecycle.BundlableSavedStateRegistry.key。
     * @param outBundle
     */
    void saveState(Bundle outBundle) {
        // restoredState is copied in first, so a provider under the same key overwrites the older
        // restored entry.
        Bundle components = new Bundle();
        if (restoredState != null) {
            components.putAll(restoredState);
        }

        // iteratorWithAdditions also visits providers added during the iteration, so a
        // registration made from inside a provider's saveState is still saved.
        Iterator<Map.Entry<String, SavedStateProvider>> iterator = this.components.iteratorWithAdditions();
        while (iterator.hasNext()) {
            Map.Entry<String, SavedStateProvider> entry = iterator.next();
            components.putBundle(entry.getKey(), entry.getValue().saveState());
        }

        outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
    }

    /**
     * 用来恢复数据
     * 首先判断是否已经恢复过，如果是则抛出异常；
     * 如果传入的Bundle非空，从中取出保存数据时加入的Bundle对象。
     * 再给lifecycle添加一个监听器：ON_STOP时savingAllowed = false，ON_START时savingAllowed = true。
     * 结束操作。
     * @param lifecycle
     * @param savedState
     */
    void performRestore(Lifecycle lifecycle, Bundle savedState) {
        if (isRestored) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }

        if (savedState != null) {
            // restoredState stays null when savedState is null or lacks the key, and later
            // consumeRestoredStateForKey calls then return null.
            restoredState = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }

        lifecycle.addObserver(new GenericLifecycleObserver() {
            @Override
            public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_START) {
                    savingAllowed = true;
                } else if (event == Lifecycle.Event.ON_STOP) {
                    savingAllowed = false;
                }
            }
        });

        // consumeRestoredStateForKey refuses to run until this flag is set.
        isRestored = true;
    }

    /**
     * Returns the Bundle under key at most once, because the entry is removed. Example: restored
     * keys {a, b}; consuming a returns its Bundle and leaves {b}; consuming b empties the map and
     * resets restoredState to null, so the next saveState copies nothing restored.
     */
    public Bundle consumeRestoredStateForKey(String key) {
        if (!isRestored) {
            throw new IllegalStateException("You can consumeRestoredStateForKey only after super.onCreate of corresponding component");
        } else if (restoredState != null) {
            Bundle result = restoredState.getBundle(key);
            restoredState.remove(key);
            if (restoredState.isEmpty()) {
                restoredState = null;
            }

            return result;
        } else {
            return null;
        }
    }

    /**
     * Package-private, so instances can only be built from inside androidx.savedstate.
     */
    SavedStateRegistry() {
    }

    //提供要存储到Bundle中的数据，saveState()时对每个provider调用
    public interface SavedStateProvider {
        Bundle saveState();
    }

    public interface SavedStateRecreateListener {
        void onRecreated(SavedStateRegistryOwner owner);
    }
}
