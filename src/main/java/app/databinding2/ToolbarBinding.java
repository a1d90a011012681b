/*
 * Declares the toolbar binding's four public view references, which a subclass fills from its
 * mapped views and passes up along with the local field count.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {

    protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton actionButton, ImageView imageView, FrameLayout containerFrame,
            ConstraintLayout rootLayout) {
        super( _bindingComponent,  _root,  _localFieldCount);
        this.actionButton = actionButton;
        this.imageView = imageView;
        this.containerFrame = containerFrame;
        this.rootLayout = rootLayout;
    }
    /**
     * actionButton, imageView and containerFrame are child views; rootLayout is the layout's root
     * view.
     */
    public final ImageButton actionButton;
    public final ImageView imageView;
    public final FrameLayout containerFrame;
    public final ConstraintLayout rootLayout;
}
