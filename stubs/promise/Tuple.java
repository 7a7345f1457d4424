// Stand-in for the video-ad SDK's pair of results.
package promise;

public class Tuple<A, B> {
    public A first;
    public B second;
}
