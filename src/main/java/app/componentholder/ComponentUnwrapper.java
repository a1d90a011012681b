/*
 * Resolves a Hilt component holder to its generated component. A GeneratedComponent is cast to the
 * requested class, and a GeneratedComponentManager is asked for its component, which is then
 * resolved again; anything else fails with IllegalStateException.
 */
package app.componentholder;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ComponentUnwrapper {
    public static Object unwrapComponent(Object componentHolder, Class componentHolderClass) {
        if (componentHolder instanceof GeneratedComponent) {
            // Class.cast throws ClassCastException when the component is not an instance of
            // componentHolderClass.
            return componentHolderClass.cast(componentHolder);
        } else if (componentHolder instanceof GeneratedComponentManager) {
            // Owners hand out their generated component, which is unwrapped in turn
            return unwrapComponent(((GeneratedComponentManager) componentHolder).generatedComponent(), componentHolderClass);
        } else {
            throw new IllegalStateException(String.format("Given component holder %s does not implement %s or %s",
                    componentHolder.getClass(), GeneratedComponent.class, GeneratedComponentManager.class));
        }
    }
}
