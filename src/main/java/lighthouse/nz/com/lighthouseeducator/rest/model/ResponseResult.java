package lighthouse.nz.com.lighthouseeducator.rest.model;

/**
 * The envelope of every answer: error_code 0 means success, data holds what the endpoint returns,
 * and the two version strings name the newest app versions when the server sends them.
 */
public class ResponseResult {

    private int error_code;
    private DataBean data;
    private String version_android;
    private String version_android_google;

    /**
     * Check this for 0 before reading data; any other code means the call failed.
     */
    public int getError_code() {
        return error_code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Null when the server omits it.
     */
    public String getVersion_android() {
        return version_android;
    }

    public String getVersion_android_google() {
        return version_android_google;
    }
}
