/*
 * Base for account menu sections: a title resource, a title key that may be null, and a mutable
 * list of entries, all public and non-final.
 */
package account.deletion;

import java.util.ArrayList;

public abstract class AccountSection {
    public int titleResId;
    public ArrayList items;
    public String titleKey;

    public AccountSection(int titleResId, String titleKey, ArrayList items) {
        this.titleResId = titleResId;
        this.items = items;
        this.titleKey = titleKey;
    }
}
