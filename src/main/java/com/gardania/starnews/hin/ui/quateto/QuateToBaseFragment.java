/*
 * An abstract subclass of BaseFragment that adds no members; HiltFragmentQuateTo and
 * HiltQuateToPlayerFragment extend it.
 */
package com.gardania.starnews.hin.ui.quateto;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.viewbinding.ViewBinding;

import com.gardania.starnews.hin.baseClasses.BaseFragment;

@StabilityInferred(parameters = 2)
public  abstract class QuateToBaseFragment<VB extends ViewBinding> extends BaseFragment<VB> {
}
