// Stand-in for RxJava 2's Observable under the name its callers use (b9.d_2), as rx.subject uses it:
// b subscribes an observer through f.
package b9;

public abstract class d_2<T> {
    public final void b(f_2<? super T> observer) {
        f(observer);
    }

    protected abstract void f(f_2<? super T> observer);
}
