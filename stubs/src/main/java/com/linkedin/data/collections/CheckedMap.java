// Stand-in for the rest.li data library: written from this project's callers, not the real library.
package com.linkedin.data.collections;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A map that tells its change listeners the key and the new value (null on removal) after each put
 * and remove. Listeners are held weakly, so a record that wraps a map goes away with its last use.
 */
public class CheckedMap<K, V> extends HashMap<K, V> {

    public interface ChangeListener<K, V> {
        void onUnderlyingMapChanged(K key, V value);
    }

    private List<WeakReference<ChangeListener<K, V>>> _changeListeners;

    public CheckedMap(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
    }

    public void addChangeListener(ChangeListener<K, V> listener) {
        if (_changeListeners == null) {
            _changeListeners = new ArrayList<>();
        }
        // Records made only to read the map add listeners without writing; dropping the cleared
        // ones here keeps the list from growing under reads alone.
        _changeListeners.removeIf(reference -> reference.get() == null);
        _changeListeners.add(new WeakReference<>(listener));
    }

    @Override
    public V put(K key, V value) {
        V previous = super.put(key, value);
        notifyListeners(key, value);
        return previous;
    }

    @Override
    @SuppressWarnings("unchecked")
    public V remove(Object key) {
        V previous = super.remove(key);
        notifyListeners((K) key, null);
        return previous;
    }

    /** A copy made with clone() starts with no listeners of its own. */
    protected void clearChangeListeners() {
        _changeListeners = null;
    }

    private void notifyListeners(K key, V value) {
        if (_changeListeners == null) {
            return;
        }
        _changeListeners.removeIf(reference -> {
            ChangeListener<K, V> listener = reference.get();
            if (listener != null) {
                listener.onUnderlyingMapChanged(key, value);
            }
            return listener == null;
        });
    }
}
