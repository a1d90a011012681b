package app.componentholder;

import components.ComponentHolder;
import components.ComponentOwner;

public abstract class ComponentUnwrapper {
    /**
     * Follows owners until a holder turns up; the cast throws ClassCastException if that holder is
     * not an instance of componentHolderClass.
     */
    public static Object unwrapComponent(Object componentHolder, Class componentHolderClass) {
        if (componentHolder instanceof ComponentHolder) {
            return componentHolderClass.cast(componentHolder);
        } else if (componentHolder instanceof ComponentOwner) {
            // Owners hand out their generated component, which is unwrapped in turn
            return unwrapComponent(((ComponentOwner) componentHolder).generatedComponent(), componentHolderClass);
        } else {
            // A null argument fails both checks, so getClass() throws NullPointerException here.
            throw new IllegalStateException(String.format("Given component holder %s does not implement %s or %s",
                    componentHolder.getClass(), ComponentHolder.class, ComponentOwner.class));
        }
    }
}
