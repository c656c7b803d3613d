package bd.utils

/**
 * The app-wide cache, one instance shared through the registry.
 */
class Cache
