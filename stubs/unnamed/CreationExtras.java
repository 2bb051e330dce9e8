/* Stand-in for a renamed androidx lifecycle type (CreationExtras): hands on to the real extras. */
package unnamed;

public final class CreationExtras extends androidx.lifecycle.viewmodel.CreationExtras {
    private final androidx.lifecycle.viewmodel.CreationExtras real;

    CreationExtras(androidx.lifecycle.viewmodel.CreationExtras real) {
        this.real = real;
    }

    @Override
    public <T> T get(Key<T> key) {
        return real.get(key);
    }
}
