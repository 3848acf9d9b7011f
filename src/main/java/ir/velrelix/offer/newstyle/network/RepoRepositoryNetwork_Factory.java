package ir.velrelix.offer.newstyle.network;

import dagger.a.b;

import javax.a.a_2;

/**
 * Builds a new RepoRepositoryNetwork on every get(), and nothing is cached here.
 */
public final class RepoRepositoryNetwork_Factory implements b<RepoRepositoryNetwork> {
    private final a_2<MainAPIInterface> mainAPIInterfaceProvider;

    public RepoRepositoryNetwork_Factory(a_2<MainAPIInterface> mainAPIInterfaceProvider) {
        this.mainAPIInterfaceProvider = mainAPIInterfaceProvider;
    }

    @Override
    public RepoRepositoryNetwork get() {
        // The MainAPIInterface is fetched from the provider on each call, not at construction.
        return new RepoRepositoryNetwork(mainAPIInterfaceProvider.get());
    }

    public static RepoRepositoryNetwork_Factory create(a_2<MainAPIInterface> mainAPIInterfaceProvider) {
        return new RepoRepositoryNetwork_Factory(mainAPIInterfaceProvider);
    }
}
