/*
 * Holds two non-instantiable nested modules: one binds ViewAllViewModel as a ViewModel, and the
 * other supplies the class's fully qualified name as its key string.
 */
package com.gardania.starnews.hin.ui.viewall;

import androidx.lifecycle.ViewModel;

public final class ViewAllViewModel_HiltModules {

    public static abstract class BindsModule {
        public abstract ViewModel binds(ViewAllViewModel viewAllViewModel);

        private BindsModule() {
        }
    }

    private ViewAllViewModel_HiltModules() {
    }

    public static final class KeyModule {
        public static String provide() {
            return "com.gardania.starnews.hin.ui.viewall.ViewAllViewModel";
        }

        private KeyModule() {
        }
    }
}
