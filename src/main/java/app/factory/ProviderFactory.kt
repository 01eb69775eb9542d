package app.factory

/** What the location picker creates its location providers with; [kind] picks the provider. */
class ProviderFactory(val kind: Int)
