/*
 * Declares the one method that fills in a ViewAllFragment's dependencies.
 */
package com.gardania.starnews.hin.ui.viewall;

public interface ViewAllFragment_GeneratedInjector {
    void injectViewAllFragment(ViewAllFragment viewAllFragment);
}
