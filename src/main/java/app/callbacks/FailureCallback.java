/*
 * Empty subtype of CallbackBase that contributes no members of its own.
 */
package app.callbacks;

import base.CallbackBase;

public interface FailureCallback extends CallbackBase {
}
