/*
 * provider() always returns the DefaultDispatcherProvider object held in defaultImpl.
 */
package unnamed

object SingletonHolder {
    internal val defaultImpl: DefaultDispatcherProvider = DefaultDispatcherProvider

    fun provider(): DispatcherProvider = defaultImpl
}
