// Stand-in for an encoder library's typed consumer (shrunk package kept): a type only.
package consumers;

public interface TypedConsumer<T> {
}
