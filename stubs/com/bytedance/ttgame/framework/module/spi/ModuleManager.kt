// Stand-in for the game SDK framework's service registry: it finds each service through
// java.util.ServiceLoader (META-INF/services) and keeps one instance per type.
package com.bytedance.ttgame.framework.module.spi

import java.util.ServiceLoader

object ModuleManager {

    private val services = HashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> getService(clazz: Class<T>): T? =
        (services[clazz] ?: ServiceLoader.load(clazz, clazz.classLoader).firstOrNull()?.also { services[clazz] = it }) as T?
}
