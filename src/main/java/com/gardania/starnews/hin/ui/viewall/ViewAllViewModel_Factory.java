/*
 * Builds ViewAllViewModel instances from a HomeRepository provider. create wraps a provider, and
 * newInstance builds a model from an already obtained repository.
 */
package com.gardania.starnews.hin.ui.viewall;

import com.gardania.starnews.hin.network.repository.HomeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewAllViewModel_Factory implements Factory<ViewAllViewModel> {
    private final Provider<HomeRepository> homeRepositoryProvider;

    public ViewAllViewModel_Factory(Provider<HomeRepository> provider) {
        this.homeRepositoryProvider = provider;
    }

    @Override
    public ViewAllViewModel get() {
        // A repository is requested from the provider on each call, and each call builds a new
        // view model.
        return newInstance(this.homeRepositoryProvider.get());
    }

    public static ViewAllViewModel_Factory create(Provider<HomeRepository> provider) {
        return new ViewAllViewModel_Factory(provider);
    }

    public static ViewAllViewModel newInstance(HomeRepository homeRepository) {
        return new ViewAllViewModel(homeRepository);
    }
}
