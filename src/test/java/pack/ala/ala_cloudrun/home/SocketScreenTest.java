package pack.ala.ala_cloudrun.home;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pack.ala.ala_cloudrun.AppTest;
import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.SocketForTest;
import standin.socket.SocketTestPeer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * The socket test screen against its stand-in peer on the host its setting names.
 */
public class SocketScreenTest extends AppTest {

    @Test
    public void theScreenReadsThePeersLinesAndSaysGoodbyeWhenClosed() throws Exception {
        ActivityController<SocketForTest> screen;
        // The peer is closed by try-with-resources, so the connection ends with the test even if
        // an assertion fails.
        try (SocketTestPeer peer = new SocketTestPeer(getHost())) {
            screen = Robolectric.buildActivity(SocketForTest.class).setup();
            waitUntil("the connection", peer::isConnected);
            peer.send("status:{\"speed\":8.5,\"incline\":2}");
            peer.send("{\"distance\":120}");
            Thread.sleep(200);
            assertFalse(screen.get().isFinishing());
            // Destroying the screen makes it send one JSON line and close the socket; nextLine
            // then returns null because the stream has ended.
            screen.pause().stop().destroy();
            assertEquals("{\"key\":\"value\"}", peer.nextLine(5_000));
            assertNull("the screen should close the connection", peer.nextLine(5_000));
        }
    }

    @Test
    public void aLineWithoutJsonOrNoPeerClosesTheScreen() throws Exception {
        try (SocketTestPeer peer = new SocketTestPeer(getHost())) {
            SocketForTest screen = Robolectric.buildActivity(SocketForTest.class).setup().get();
            waitUntil("the connection", peer::isConnected);
            // A line with no JSON in it closes the screen.
            peer.send("hello");
            waitUntil("the screen to close", screen::isFinishing);
        }
        // The peer is closed by now and nothing is listening, so the connection fails and the
        // screen closes by itself.
        SocketForTest alone = Robolectric.buildActivity(SocketForTest.class).setup().get();
        waitUntil("the screen to close", alone::isFinishing);
    }

    private static String getHost() {
        return RuntimeEnvironment.getApplication().getString(R.string.socket_test_host);
    }
}
