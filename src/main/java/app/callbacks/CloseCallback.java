/*
 * Marker interface that extends CallbackBase and adds no methods of its own.
 */
package app.callbacks;

import base.CallbackBase;

public interface CloseCallback extends CallbackBase {
}
