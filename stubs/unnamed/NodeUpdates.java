/* Stand-in for a renamed androidx Compose runtime helper (Updater.set, Updater.reconcile(ApplyOnDeactivatedNodeAssertion)); see os. */
package unnamed;

public final class NodeUpdates {
    private NodeUpdates() {}

    public static void set(ComposerEngine composer, NodeSetter setter, Object value) {
        os.N(composer, setter.real, value);
    }

    public static void applyKeyHash(ComposerEngine composer) {
        os.M(composer);
    }
}
