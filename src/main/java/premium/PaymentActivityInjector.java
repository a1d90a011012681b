/*
 * Declares the one method that injects a PaymentActivity instance.
 */
package premium;

import com.gardania.starnews.hin.ui.premium.PaymentActivity;

public interface PaymentActivityInjector {
   void injectPaymentActivity(PaymentActivity activity);
}
