// Stand-in for an encoder library's typed consumer: a type only.
package consumers;

public interface TypedConsumer<T> {
}
