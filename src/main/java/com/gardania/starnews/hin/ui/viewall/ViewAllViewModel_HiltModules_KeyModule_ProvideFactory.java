package com.gardania.starnews.hin.ui.viewall;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewAllViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
    @Override
    public String get() {
        return provide();
    }

    public static String provide() {
        return Preconditions.checkNotNullFromProvides(ViewAllViewModel_HiltModules.KeyModule.provide());
    }
}
