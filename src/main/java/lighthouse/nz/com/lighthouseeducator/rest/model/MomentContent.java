package lighthouse.nz.com.lighthouseeducator.rest.model;

import com.google.gson.Gson;

/**
 * The text of a new moment; toString gives the JSON sent as its "content" part.
 */
public class MomentContent {

    private String content;
    private String title;

    public MomentContent(String content, String title) {
        this.content = content;
        this.title = title;
    }

    @Override
    public String toString() {
        // Gson uses the field names as keys, so renaming content or title changes the JSON sent.
        return new Gson().toJson(this);
    }
}
