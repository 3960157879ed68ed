/*
 * Binder interface that sets an account and switches sync on or off.
 */
package app.accounts;

import android.accounts.Account;
import android.os.IInterface;

public interface AccountService extends IInterface
{
    void setAccount(Account account);

    void setSyncEnabled(boolean enabled);
}
