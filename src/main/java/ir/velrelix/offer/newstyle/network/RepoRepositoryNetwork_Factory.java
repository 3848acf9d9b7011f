/*
 * Supplies RepoRepositoryNetwork instances for dependency injection. Each get asks the held
 * provider for a MainAPIInterface at that moment and passes it to a new RepoRepositoryNetwork.
 */
package ir.velrelix.offer.newstyle.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepoRepositoryNetwork_Factory implements Factory<RepoRepositoryNetwork> {
    private final Provider<MainAPIInterface> mainAPIInterfaceProvider;

    public RepoRepositoryNetwork_Factory(Provider<MainAPIInterface> mainAPIInterfaceProvider) {
        this.mainAPIInterfaceProvider = mainAPIInterfaceProvider;
    }

    @Override
    public RepoRepositoryNetwork get() {
        // Returns a new instance on every call, so whether the interface is shared depends only on
        // the provider.
        return new RepoRepositoryNetwork(mainAPIInterfaceProvider.get());
    }

    public static RepoRepositoryNetwork_Factory create(Provider<MainAPIInterface> mainAPIInterfaceProvider) {
        return new RepoRepositoryNetwork_Factory(mainAPIInterfaceProvider);
    }
}
