/*
 * Carries one timing lookup from LyricRenderer.findLinePosition: state 0, 1 or 2, entry index and
 * elapsed fraction.
 */
package unnamed;

final class LyricPosition {
    int state;
    int lineIndex;
    float fraction;
    final LyricRenderer owner;

    LyricPosition(LyricRenderer renderer) {
        this(renderer, (byte) 0);
    }

    private LyricPosition(LyricRenderer renderer, byte p) {
        this.owner = renderer;
    }
}
