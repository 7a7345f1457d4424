/*
 * Binds a TypedConsumer of U or a supertype to Class<U>, returning the self type T.
 */
package dispatch;

import consumers.TypedConsumer;

public interface TypedConsumerBinder<T extends TypedConsumerBinder<T>> {

    <U> T bindType(Class<U> klass, TypedConsumer<? super U> consumer);
}
