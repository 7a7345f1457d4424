// Stand-in for RxJava 2's Observer under the name its callers use (b9.f_2): a = onSubscribe,
// d = onError, e = onComplete, g = onNext.
package b9;

public interface f_2<T> {
    void a(d9.b_2 disposable);

    void d(Throwable error);

    void e();

    void g(T value);
}
