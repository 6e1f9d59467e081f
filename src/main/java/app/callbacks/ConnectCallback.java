/*
 * Marker interface that extends CallbackBase and contributes no methods of its own.
 */
package app.callbacks;

import base.CallbackBase;

public interface ConnectCallback extends CallbackBase {
}
