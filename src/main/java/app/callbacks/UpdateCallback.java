/*
 * Empty subtype of CallbackBase that declares no members of its own.
 */
package app.callbacks;

import base.CallbackBase;

public interface UpdateCallback extends CallbackBase {
}
