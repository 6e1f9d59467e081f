/*
 * Empty subtype of CallbackBase that adds no methods or constants of its own.
 */
package app.callbacks;

import base.CallbackBase;

public interface RetryCallback extends CallbackBase {
}
