/* Stand-in for the ad SDK's record of the host app's launcher activity. */
package net.show.sdk.entities;

public class ActivityInfoRecord {
    private String launcherActivityClasspath;

    public void setLauncherActivityClasspath(String classpath) {
        launcherActivityClasspath = classpath;
    }

    public String getLauncherActivityClasspath() {
        return launcherActivityClasspath;
    }
}
