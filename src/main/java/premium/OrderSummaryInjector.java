/*
 * Declares the one method that injects an OrderSummeryFragment instance.
 */
package premium;

import com.gardania.starnews.hin.ui.premium.OrderSummeryFragment;

public interface OrderSummaryInjector {
   void injectOrderSummaryFragment(OrderSummeryFragment fragment);
}
