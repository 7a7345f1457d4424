// Stand-in for the video-ad SDK's promise step.
package promise;

public interface PromiseFunction {
    Object apply(Object value) throws Exception;
}
