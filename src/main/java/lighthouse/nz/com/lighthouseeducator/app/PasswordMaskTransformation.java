package lighthouse.nz.com.lighthouseeducator.app;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Masks a field's text like a password field when mask is true, and shows it plain otherwise.
 */
public class PasswordMaskTransformation extends PasswordTransformationMethod {

    private final boolean mask;

    /**
     * The mask is fixed at construction; switching it means setting a new instance on the field.
     */
    public PasswordMaskTransformation(boolean mask) {
        this.mask = mask;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // Unmasked, the text is returned unchanged.
        return mask ? super.getTransformation(source, view) : source;
    }
}
