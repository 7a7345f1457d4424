// Stand-in for RxJava 2's Disposable under the name its callers use (d9.b_2): b = dispose.
package d9;

public interface b_2 {
    void b();
}
