/*
 * Holds the app configuration that DesUtils stores and restores as Gson JSON under a single
 * preference key.
 */
package android.support.design.widget.kernel;

import android.support.design.widget.BaseBean;

public class HelpBean extends BaseBean {
    public String content;
    public boolean isForce = false;
    public String app = "";
    public String uversion;
    public String ad;
    public String more;
    /**
     * Gson builds this class through its no-argument constructor, so these initial values stay
     * when the stored JSON lacks a field. loadad and fbclickbig start true, and content, uversion,
     * ad and more start null.
     */
    public boolean loadad = true;
    public boolean isturnad = false;
    public boolean fbtemplate = false;
    public boolean fbbig = false;
    public boolean fbclickbig = true;
    public String ver = "";
    public int level = 0;
    public boolean isweb = false;
    public boolean bg = false;
    public boolean two = false;
    public boolean three = false;
    public boolean isAd = false;

    @Override
    public String toString() {
        return "HelpBean{" +
                "content='" + content + '\'' +
                ", isForce=" + isForce +
                ", app='" + app + '\'' +
                ", uversion='" + uversion + '\'' +
                ", ad='" + ad + '\'' +
                ", more='" + more + '\'' +
                ", loadad=" + loadad +
                ", isturnad=" + isturnad +
                ", fbtemplate=" + fbtemplate +
                ", fbbig=" + fbbig +
                ", fbclickbig=" + fbclickbig +
                ", ver='" + ver + '\'' +
                ", level=" + level +
                ", isweb=" + isweb +
                ", bg=" + bg +
                ", two=" + two +
                ", three=" + three +
                ", isAd=" + isAd +
                '}';
    }
}
