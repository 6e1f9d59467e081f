/*
 * Marker interface that extends CallbackBase and declares no members of its own.
 */
package app.callbacks;

import base.CallbackBase;

public interface DisconnectCallback extends CallbackBase {
}
