/* Helper for the stand-ins (no library name): the receiver scope real code hands to an app content block, wrapped so the block's casts hold. */
package unnamed;

final class ReceiverScope implements RowContentScope, LayoutScope, ScreenReceiver, PageScope, RowReceiver {
    final Object real;

    ReceiverScope(Object real) {
        this.real = real;
    }
}
