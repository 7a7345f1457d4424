/*
 * Reward name and amount, fixed at construction, passed to RewardedListener.onRewarded.
 */
package quavitro;

public class Reward {
    public final String name;
    public final int amount;

    public Reward(String name, int amount) {
        this.name = name;
        this.amount = amount;
    }
}
