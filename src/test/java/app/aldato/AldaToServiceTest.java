/*
 * Checks the AldaToService AIDL stub against GameService. One test makes calls through the
 * Parcel-based proxy, one checks how asInterface chooses between a proxy and the local object, and
 * one checks that an exception written by the service is rethrown on the client side.
 */
package app.aldato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.enhance.gameservice.GameService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AldaToServiceTest {

    @Test
    public void proxySendsEachCallToTheServiceAndReturnsItsAnswer() throws RemoteException {
        GameService service = new GameService();
        AldaToService client = AldaToService.Stub.asInterface(service);
        // The service has no local interface attached, so asInterface wraps it in a proxy and
        // every call below goes through a Binder transaction.
        assertNotSame(service, client);

        // The first call of each setter returns 0. Each later call returns the value given to the
        // previous call of the same kind: for example, setLevel(4) returns 3 and
        // setBoostEnabled(false) returns 1 for the earlier true.
        assertEquals(0, client.setLevel(3));
        assertEquals(0, client.applyProfile(7));
        assertEquals(0, client.setMode(2));
        assertEquals(0, client.setBoostEnabled(true));
        // getStatus is checked at two points, giving 3 here and 0 at the end, so both of these
        // numbers are fixed by the test.
        assertEquals(3, client.getStatus());
        assertEquals(3, client.setLevel(4));
        assertEquals(7, client.applyProfile(8));
        assertEquals(2, client.setMode(1));
        assertEquals(1, client.setBoostEnabled(false));
        assertEquals(0, client.getStatus());
    }

    @Test
    public void asInterfaceGivesNullOrTheLocalObject() {
        assertNull(AldaToService.Stub.asInterface(null));
        GameService service = new GameService();
        // Attaching the service under the descriptor lets queryLocalInterface find it, so
        // asInterface returns the same object and no proxy is made.
        service.attachInterface(service, GameService.DESCRIPTOR);
        assertSame(service, AldaToService.Stub.asInterface(service));
    }

    @Test
    public void proxyRethrowsTheExceptionTheServiceWrote() throws RemoteException {
        Binder busy = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // writeException puts the exception into the reply, and the proxy's readException
                // re-creates an IllegalStateException from it on the calling side.
                reply.writeException(new IllegalStateException("busy " + code));
                return true;
            }
        };
        try {
            AldaToService.Stub.asInterface(busy).getStatus();
            fail("no exception");
        } catch (IllegalStateException e) {
            // The message carries the transaction code, so getStatus is sent as code 4.
            assertEquals("busy 4", e.getMessage());
        }
    }
}
