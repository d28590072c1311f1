package lighthouse.nz.com.lighthouseeducator.rest.model;

/**
 * A centre portfolio page of one date; its random token completes the page's URL.
 */
public class Portfolio {

    private String for_date;
    private CentrePage centre_page;

    public String getFor_date() {
        return for_date;
    }

    public CentrePage getCentre_page() {
        return centre_page;
    }

    public static class CentrePage {
        /**
         * Completes the page's URL, so it must be kept exactly as received.
         */
        private String random_token;

        public String getRandom_token() {
            return random_token;
        }
    }
}
