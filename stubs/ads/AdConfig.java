// Stand-in for the ad service, which these machines lack: only what LinearX uses.
package ads;

/**
 * The settings an AdManager is built with; the app asks only for the defaults.
 */
public class AdConfig {

    public static final AdConfig DEFAULT = new AdConfig();
}
