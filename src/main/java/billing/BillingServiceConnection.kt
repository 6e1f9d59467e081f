/*
 * Converts the bound binder into a billing service object by calling the Stub's asInterface
 * through reflection, then stores the result in PurchaseTracker.billingService.
 */
package billing

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import com.facebook.FacebookSdk

import safety.CrashGuard

class BillingServiceConnection : ServiceConnection {

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        val context = FacebookSdk.getApplicationContext()
        var billingService: Any? = null
        if (!CrashGuard.isCrashing(ReflectionUtils::class.java)) {
            try {
                billingService = ReflectionUtils.invokeMethod(
                    context,
                    "com.android.vending.billing.IInAppBillingService\$Stub",
                    "asInterface",
                    null,
                    arrayOf<Any?>(service)
                )
            } catch (e: Throwable) {
                CrashGuard.handle(ReflectionUtils::class.java, e)
            }
        }
        // This assignment runs even when the call was skipped or threw, so a failed connection
        // stores null over any earlier service.
        PurchaseTracker.billingService = billingService
    }

    override fun onServiceDisconnected(name: ComponentName) {
    }
}
