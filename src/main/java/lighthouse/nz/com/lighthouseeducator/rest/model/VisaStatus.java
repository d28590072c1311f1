package lighthouse.nz.com.lighthouseeducator.rest.model;

/**
 * A visa status of the configurations, matched by id against an educator's m_visa_status.
 */
public class VisaStatus {

    /**
     * Compared with an educator's m_visa_status to find its visa_type.
     */
    private int id;
    private String visa_type;

    public int getId() {
        return id;
    }

    public String getVisa_type() {
        return visa_type;
    }
}
