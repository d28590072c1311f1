package lighthouse.nz.com.lighthouseeducator.rest.model;

/**
 * The "media_file" an upload answers with: the same id, path and preview as a moment's media.
 */
public class MediaFile extends Moments.MediaFilesBean {
}
