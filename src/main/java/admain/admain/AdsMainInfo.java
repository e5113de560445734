/*
 * Plain data holder that JsonUtils.getJsonInfo fills from the bundled ad config.
 */
package admain.admain;

/** The ad config asset: the splash countdown in seconds and the three ad switches. */
public class AdsMainInfo {
    public int time;
    public boolean FL;
    public boolean FS;
    public boolean HB;
}
