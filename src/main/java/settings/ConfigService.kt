package settings

/** Holds the latest remote config values ([snapshot]). */
class ConfigService(@JvmField val snapshot: VersionInfo)
