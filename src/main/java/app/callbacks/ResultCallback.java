/*
 * Marker interface that extends CallbackBase and declares no methods of its own.
 */
package app.callbacks;

import base.CallbackBase;

public interface ResultCallback extends CallbackBase {
}
