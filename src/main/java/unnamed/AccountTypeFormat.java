package unnamed;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Writes the account type code P as the house account and C as the client account; any other
 * value as it is.
 */
public class AccountTypeFormat extends Format {

    public StringBuffer format(Object value, StringBuffer to, FieldPosition pos) {
        if ("P".equals(value)) {
            return to.append(LocalizationUtil.getString("HOUSE"));
        }
        if ("C".equals(value)) {
            return to.append(LocalizationUtil.getString("CLIENT"));
        }
        return value == null ? to : to.append(value);
    }

    public Object parseObject(String source, ParsePosition pos) {
        pos.setIndex(source.length());
        return source;
    }
}
