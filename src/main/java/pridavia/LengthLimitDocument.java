/*
 * Caps a plain text document at the length given to the constructor; a null insert is ignored.
 */
package pridavia;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public final class LengthLimitDocument
        extends PlainDocument {

    private int maxLength;

    LengthLimitDocument(int n) {
        maxLength = n;
    }

    @Override
    public final void insertString(int offs,
            String str, AttributeSet a) throws BadLocationException {
        if (str == null) {
            return;
        }
        // An insert that would pass the cap is dropped whole, not cut: limit 4 with 3 held,
        // inserting "ab" (5) adds nothing.
        if ((getLength() + str.length()) <= maxLength) {
            super.insertString(offs, str, a);
        }
    }
}
