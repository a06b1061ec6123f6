// The README's start: starts the stand-in servers, launches the app's launcher activity under
// Robolectric and prints the screen it reaches with its texts.
package standin;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import score.ar.memoboard.activity.SplashScreen;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        StandIn servers = Screens.servers();
        System.out.println("stand-in servers: http " + servers.httpPort() + ", ftp " + servers.ftpPort()
                + ", smtp " + servers.smtpPort());
        Activity screen = Screens.next(Robolectric.buildActivity(SplashScreen.class).setup().get());
        System.out.println("== " + screen.getClass().getSimpleName() + "\n" + Screens.texts(screen));
    }
}
