// Stand-in for RxJava 2's Observable under the name rx.subject uses (b9.d_2): b subscribes an
// observer through f.
package b9;

public abstract class d_2<T> {
    public final void b(f_2<? super T> observer) {
        f(observer);
    }

    protected abstract void f(f_2<? super T> observer);
}
