// Stand-in for the Play Store's in-app billing service interface (IInAppBillingService): its Stub
// turns the bound service's binder into the service.
package com.android.vending.billing;

import android.os.IBinder;
import android.os.IInterface;

public interface IInAppBillingService extends IInterface {
    class Stub {
        public static IInAppBillingService asInterface(IBinder binder) {
            return binder == null ? null : () -> binder;
        }
    }
}
