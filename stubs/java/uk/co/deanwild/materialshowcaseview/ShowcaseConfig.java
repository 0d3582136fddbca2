// Stand-in for MaterialShowcaseView (uk.co.deanwild.materialshowcaseview, not served): sequence settings.
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {
    long delay;

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
