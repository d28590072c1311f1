package lighthouse.nz.com.lighthouseeducator.rest.model;

/**
 * Why a timesheet was rejected, matched by id against TimeSheet.reject_reason_id, with its text in
 * English and Chinese.
 */
public class RejectReason {

    private int id;
    private Translations translations;

    public int getId() {
        return id;
    }

    public Translations getTranslations() {
        return translations;
    }

    public static class Translations {
        /**
         * Choose eng or chs by the display language; both describe the same reason.
         */
        private String eng;
        private String chs;

        public String getEng() {
            return eng;
        }

        public String getChs() {
            return chs;
        }
    }
}
