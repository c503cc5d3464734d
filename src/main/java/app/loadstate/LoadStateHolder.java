/*
 * Declares LoadState, a two-value enum: NOT_READY or READY.
 */
package app.loadstate;

public interface LoadStateHolder {
    enum LoadState {
        NOT_READY,
        READY
    }
}
