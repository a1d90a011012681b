package com.gardania.starnews.hin.ui.viewall;

import com.gardania.starnews.hin.network.repository.HomeRepository;

import i7.c_2;

import j7.a_2;

/**
 * Provider-backed factory. The repository is read from the provider on every get(), and each call
 * builds a new ViewAllViewModel.
 */
public final class ViewAllViewModel_Factory implements c_2 {
    private final a_2 homeRepositoryProvider;

    public ViewAllViewModel_Factory(a_2 provider) {
        this.homeRepositoryProvider = provider;
    }

    @Override
    public ViewAllViewModel get() {
        return newInstance((HomeRepository) this.homeRepositoryProvider.get());
    }

    public static ViewAllViewModel_Factory create(a_2 provider) {
        return new ViewAllViewModel_Factory(provider);
    }

    public static ViewAllViewModel newInstance(HomeRepository homeRepository) {
        return new ViewAllViewModel(homeRepository);
    }
}
