// Stand-in for RxJava 2's AppendOnlyLinkedArrayList under the name its callers use (p9.a_2):
// chunks of `capacity` entries from the head `a`, each chunk's last slot linking to the next;
// a(x) appends.
package p9;

public class a_2<T> {
    public final int capacity;
    public final Object[] a;
    private Object[] tail;
    private int offset;

    public a_2(int capacity) {
        this.capacity = capacity;
        this.a = new Object[capacity + 1];
        this.tail = a;
    }

    public void a(T value) {
        if (offset == capacity) {
            Object[] next = new Object[capacity + 1];
            tail[capacity] = next;
            tail = next;
            offset = 0;
        }
        tail[offset++] = value;
    }
}
