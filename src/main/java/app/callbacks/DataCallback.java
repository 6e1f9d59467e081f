/*
 * Empty subtype of CallbackBase that declares no methods or constants of its own.
 */
package app.callbacks;

import base.CallbackBase;

public interface DataCallback extends CallbackBase {
}
