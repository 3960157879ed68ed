/*
 * Client-side binder proxy for AccountService. Each call writes its single argument into a Parcel
 * from the inherited obtainData and sends it with its own transaction code.
 */
package app.accounts;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.auth.zza;

public final class AccountServiceProxy extends zza implements AccountService
{
    public AccountServiceProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }

    @Override
    public void setAccount(Account account) {
        Parcel data = obtainData();
        data.writeTypedObject(account, 0);
        // setAccount uses the first call code and setSyncEnabled the next one, so the receiving
        // side must number them the same way.
        transact(IBinder.FIRST_CALL_TRANSACTION, data);
    }

    @Override
    public void setSyncEnabled(boolean enabled) {
        Parcel data = obtainData();
        // Binder interfaces carry a boolean as an int.
        data.writeInt(enabled ? 1 : 0);
        transact(IBinder.FIRST_CALL_TRANSACTION + 1, data);
    }
}
