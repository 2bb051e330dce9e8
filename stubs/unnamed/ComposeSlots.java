/* Stand-in for an R8 outline of androidx Compose code: Updater.set(hash, SetCompositeKeyHash) then reconcile. */
package unnamed;

public final class ComposeSlots {
    private ComposeSlots() {}

    public static void setKeyHash(int hash, ComposerEngine composer, NodeSetter setter, ComposerEngine same) {
        NodeUpdates.set(composer, setter, hash);
        NodeUpdates.applyKeyHash(composer);
    }
}
