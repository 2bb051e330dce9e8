/* Stand-in for a renamed androidx Compose runtime type (MutableState): a readable, writable snapshot state. */
package unnamed;

public interface StateHolder {
    Object getValue();

    void setValue(Object value);
}
