// Stand-in for android.arch.lifecycle:viewmodel 1.1.1, which the registry does not serve; only the members that
// support 28 and Room 1.1.1 call.
package android.arch.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
