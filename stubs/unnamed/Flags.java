/*
 * Helper for the stand-ins (no library counterpart): moves a parameter's 3 change bits from its slot
 * in the real function's $changed to its slot in a bridge with fewer parameters.
 */
package unnamed;

final class Flags {
    private Flags() {}

    /** Bit 0 (force) plus the bits of slots first..last, in place. */
    static int keep(int changed, int first, int last) {
        int mask = 1;
        for (int slot = first; slot <= last; slot++) {
            mask |= 7 << (1 + 3 * slot);
        }
        return changed & mask;
    }

    static int move(int changed, int from, int to) {
        return ((changed >> (1 + 3 * from)) & 7) << (1 + 3 * to);
    }
}
