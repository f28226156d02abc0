// Stand-in for android.arch.lifecycle:livedata-core 1.1.1, which the registry does not serve; only the members that
// support 28 calls. Observers are told of each value on the thread that sets it.
package android.arch.lifecycle;

import java.util.ArrayList;
import java.util.List;

public abstract class LiveData<T> {
    private final List<Observer<T>> observers = new ArrayList<>();
    private T value;

    /**
     * The owner is ignored, unlike the library, which follows its lifecycle.
     */
    public void observe(LifecycleOwner owner, Observer<T> observer) {
        observers.add(observer);
        if (observers.size() == 1) {
            onActive();
        }
    }

    public void removeObserver(Observer<T> observer) {
        if (observers.remove(observer) && observers.isEmpty()) {
            onInactive();
        }
    }

    public T getValue() {
        return value;
    }

    public boolean hasActiveObservers() {
        return !observers.isEmpty();
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }

    protected void postValue(T value) {
        setValue(value);
    }

    protected void setValue(T value) {
        this.value = value;
        for (Observer<T> observer : new ArrayList<>(observers)) {
            observer.onChanged(value);
        }
    }
}
