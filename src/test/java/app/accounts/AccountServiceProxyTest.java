/*
 * Checks that AccountServiceProxy turns each call into its own binder transaction, in call order,
 * by pointing it at a local Binder that records what arrives. It also checks that asBinder returns
 * that same Binder, and that WorkAccountApi.API carries the expected name.
 */
package app.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.accounts.Account;
import android.os.Binder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountServiceProxyTest {
    private static final String DESCRIPTOR = "app.accounts.AccountService";

    @Test
    public void theProxySendsEachCallAsItsOwnTransaction() {
        List<String> received = new ArrayList<>();
        // The Binder plays the remote side: it checks the interface token, reads the first call
        // code as an Account and any other code as an int, and replies with no exception.
        Binder binder = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(DESCRIPTOR);
                // setAccount is expected on FIRST_CALL_TRANSACTION; the sync flag arrives as an
                // int, so true is recorded as 1 and false as 0.
                if (code == FIRST_CALL_TRANSACTION) {
                    Account account = data.readTypedObject(Account.CREATOR);
                    received.add("account " + account.name + " " + account.type);
                } else {
                    received.add("sync " + data.readInt());
                }
                reply.writeNoException();
                return true;
            }
        };
        AccountServiceProxy proxy = new AccountServiceProxy(binder, DESCRIPTOR);
        proxy.setAccount(new Account("me@work.example", "com.example.work"));
        proxy.setSyncEnabled(true);
        proxy.setSyncEnabled(false);
        assertEquals(List.of("account me@work.example com.example.work", "sync 1", "sync 0"), received);
        assertSame(binder, proxy.asBinder());
    }

    @Test
    public void theApiIsNamedWorkAccount() {
        assertEquals("WorkAccount.API", WorkAccountApi.API.getName());
    }
}
