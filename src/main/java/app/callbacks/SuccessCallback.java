/*
 * Empty interface that extends CallbackBase and contributes no methods of its own.
 */
package app.callbacks;

import base.CallbackBase;

public interface SuccessCallback extends CallbackBase {
}
