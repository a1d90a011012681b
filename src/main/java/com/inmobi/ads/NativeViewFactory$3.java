/*
 * Supplies the inline RenderView variant of NativeViewFactory.BaseViewFactory. It creates a
 * RenderView on the application context, binds assets first through the base class and then
 * through NativeViewFactory.access$5500, and accepts only RenderView instances.
 */
package com.inmobi.ads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.inmobi.rendering.RenderView;

final class NativeViewFactory$3 extends NativeViewFactory.BaseViewFactory
{
    final NativeViewFactory nativeViewFactory;

    NativeViewFactory$3(NativeViewFactory nativeViewFactory)
    {
        // BaseViewFactory is an inner class, so its constructor must be bound to the enclosing
        // NativeViewFactory instance.
        nativeViewFactory.super();
        this.nativeViewFactory = nativeViewFactory;
    }

    @Override
    protected final View createView(@NonNull Context context)
    {
        // Uses the application context rather than the caller's, always with an inline placement;
        // the last two constructor arguments are null.
        return new RenderView(context.getApplicationContext(), new AdContainer.RenderingProperties(AdContainer.RenderingProperties.PlacementType.PLACEMENT_TYPE_INLINE), null, null);
    }

    @Override
    protected final void bindView(@NonNull View view, @NonNull NativeAsset nativeAsset, @NonNull NativeAssetBinder nativeAssetBinder)
    {
        super.bindView(view, nativeAsset, nativeAssetBinder);
        // The cast expects a view from createView; any other View type throws ClassCastException
        // here.
        NativeViewFactory.access$5500((RenderView)view, nativeAsset, nativeAssetBinder);
    }

    @Override
    public final boolean isRenderView(@NonNull View view)
    {
        // Both checks must pass, so the base class's own test still applies to RenderView
        // instances.
        return (view instanceof RenderView) && super.isRenderView(view);
    }
}
