/*
 * Marker interface that extends CallbackBase and adds no methods of its own.
 */
package app.callbacks;

import base.CallbackBase;

public interface ProgressCallback extends CallbackBase {
}
