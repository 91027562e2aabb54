package settings

/** The remote config as the view models read it, through its [source]. */
class ConfigProvider(@JvmField val source: ConfigService)
