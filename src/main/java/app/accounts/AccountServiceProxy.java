package app.accounts;

import android.os.IBinder;

import com.google.android.gms.internal.auth.zza;

public final class AccountServiceProxy extends zza implements WorkAccountService
{
    /**
     * The binder and descriptor go to the base class unchanged.
     */
    public AccountServiceProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
