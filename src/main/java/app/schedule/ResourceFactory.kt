package app.schedule

public object ResourceFactory : ResourceBuilderFactory<ResourceConfig> {
    override fun create(block: ResourceConfig.() -> Unit): Resource {
        // Each create call makes a fresh config, applies block to it, then wraps it.
        return ConfiguredResource(ResourceConfig().apply(block))
    }
}
