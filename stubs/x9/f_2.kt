// Stand-in name: x9.f_2 is kotlin.coroutines.CoroutineContext under its shrunk name.
package x9

typealias f_2 = kotlin.coroutines.CoroutineContext
