package rx.subject;

import b9.d_2;
import b9.f_2;

/**
 * Represents an Observer and an Observable at the same time.
 */
public abstract class SubjectBase<T> extends d_2<T> implements f_2<T> {

}
