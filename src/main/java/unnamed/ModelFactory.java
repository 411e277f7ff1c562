package unnamed;

import javax.inject.Provider;

public final class ModelFactory implements Provider {

    public final Provider sessionProvider;
    public final Provider userProvider;
    public final Provider settingsProvider;
    public final Provider playlistProvider;
    public final Provider serviceProvider;
    public final Provider cacheProvider;
    public final Provider preferenceProvider;
    public final Provider configProvider;

    public ModelFactory(Provider sessionProvider, Provider userProvider, Provider settingsProvider, Provider playlistProvider, Provider serviceProvider, Provider cacheProvider, Provider preferenceProvider, Provider configProvider) {
        this.sessionProvider = sessionProvider;
        this.userProvider = userProvider;
        this.settingsProvider = settingsProvider;
        this.playlistProvider = playlistProvider;
        this.serviceProvider = serviceProvider;
        this.cacheProvider = cacheProvider;
        this.preferenceProvider = preferenceProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        SessionData session = (SessionData) this.sessionProvider.get();
        UserData user = (UserData) this.userProvider.get();
        SettingsData settings = (SettingsData) this.settingsProvider.get();
        PlaylistData playlist = (PlaylistData) this.playlistProvider.get();
        // Resolved but not injected into the bundle
        this.serviceProvider.get();
        CacheStore cache = (CacheStore) this.cacheProvider.get();
        PreferenceStore preferences = (PreferenceStore) this.preferenceProvider.get();
        ConfigData config = (ConfigData) this.configProvider.get();
        // The bundle is filled only after every provider has returned, so a failing provider
        // leaves no partly filled bundle behind.
        ModelBundle bundle = new ModelBundle();
        bundle.session = session;
        bundle.user = user;
        bundle.settings = settings;
        bundle.playlist = playlist;
        bundle.cache = cache;
        bundle.preferences = preferences;
        bundle.config = config;
        return bundle;
    }
}
