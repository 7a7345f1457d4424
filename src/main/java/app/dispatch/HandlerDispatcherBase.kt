/*
 * Sealed base that lets HandlerDispatcher serve as a main coroutine dispatcher.
 */
package app.dispatch

public sealed class HandlerDispatcherBase : kotlinx.coroutines.MainCoroutineDispatcher()
