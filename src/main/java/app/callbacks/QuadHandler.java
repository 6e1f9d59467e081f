/*
 * CallbackBase subtype with one method taking four Objects and returning an Object.
 */
package app.callbacks;

import base.CallbackBase;

/**
 * 四参数函数式接口
 */
public interface QuadHandler extends CallbackBase {
    Object invoke(Object p1, Object p2, Object p3, Object p4);
}
