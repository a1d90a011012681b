/*
 * Declares the one method that injects a PremiumPlanFragment instance.
 */
package premium;

import com.gardania.starnews.hin.ui.premium.PremiumPlanFragment;

public interface PremiumPlanInjector {
   void injectPremiumPlanFragment(PremiumPlanFragment fragment);
}
