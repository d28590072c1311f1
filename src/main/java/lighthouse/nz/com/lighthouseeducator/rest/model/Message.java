package lighthouse.nz.com.lighthouseeducator.rest.model;

/**
 * A fortnight-contact message ("contacts"); it carries the same fields as an office message.
 */
public class Message extends OfficeMessage {
}
