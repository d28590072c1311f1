/*
 * Wraps one list of integer media ids, given to the constructor or setter and returned unchanged.
 */
package lighthouse.nz.com.lighthouseeducator.rest.model;

import java.util.List;

public class MediaIds {

    private List<Integer> media_ids;

    public List<Integer> getMedia_ids() {
        return media_ids;
    }

    public MediaIds(List<Integer> media_ids) {
        this.media_ids = media_ids;
    }

    @Override
    public String toString() {
        // Yields the list's own text, e.g. [3, 7]; a null list yields the text null.
        return "" + media_ids ;
    }

    public void setMedia_ids(List<Integer> media_ids) {
        this.media_ids = media_ids;
    }
}
