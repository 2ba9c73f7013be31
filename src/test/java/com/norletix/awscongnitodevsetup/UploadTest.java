/*
 * Runs the app against a local BackendServer that is started fresh for each test. The server's
 * properties are copied into system properties before the test and removed after it, so the app
 * under test reaches that server. One test fetches credentials from CredentialsHolder's provider
 * on a worker thread. It then checks that the server, its access-key table and the provider's
 * cached id all agree on one identity. The other two tests start MainActivity with and without a
 * picture in the public Pictures directory, then wait on the server's stored objects or on the
 * threads the launch started.
 */
package com.norletix.awscongnitodevsetup;

import android.os.Environment;

import com.amazonaws.auth.AWSCredentials;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import lorrenia.com.gleawfamily.utils.PreferenceHelper;
import lorrenia.com.gleawfamily.utils.PreferenceHelper.PrefFile;
import lorrenia.com.gleawfamily.utils.PreferenceHelper.PrefKey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer(0);
        // Set before any activity is built in the test, so the values are in place whenever the
        // launch reads them.
        server.appProperties().forEach(System::setProperty);
    }

    @After
    public void stopServer() {
        // Clearing every key the server supplied keeps one test's server settings from leaking
        // into the next test in the same JVM.
        server.appProperties().keySet().forEach(System::clearProperty);
        server.stop();
    }

    @Test
    public void appStartGivesCognitoProviderCredentialsForDeveloperIdentity() throws Exception {
        PreferenceHelper.putBoolean(RuntimeEnvironment.getApplication(), PrefFile.STARTUPLICENCE, PrefKey.STARTUPLICENCE, false);
        Robolectric.buildActivity(lorrenia.com.gleawfamily.MainActivity.class).setup();
        // The provider talks to the network, so, as in the app, it is asked off the main thread.
        FutureTask<AWSCredentials> credentials = new FutureTask<>(() -> CredentialsHolder.getCredentialsProvider().getCredentials());
        new Thread(credentials).start();

        // Waits at most 30 seconds; a TimeoutException then fails the test instead of letting it
        // hang.
        String accessKey = credentials.get(30, TimeUnit.SECONDS).getAWSAccessKeyId();
        assertNotNull(server.identityId);
        // The server's access-key table must map the returned key back to the same identity the
        // server issued.
        assertEquals(server.identityId, server.accessKeys.get(accessKey));
        assertEquals(server.identityId, CredentialsHolder.getCredentialsProvider().getCachedIdentityId());
    }

    @Test
    public void screenUploadsTestPictureToItsBucket() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 26, '\n'};
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "test.png"))) {
            out.write(png);
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        // Polls every 50 ms for at most 600 rounds, about 30 seconds, because the upload runs on a
        // thread of its own.
        for (int i = 0; i < 600 && !server.objects.containsKey("sample-dev-bucket/test.png"); i++) {
            Thread.sleep(50);
        }
        // The stored bytes must equal the eight written; a missing object gives null and fails
        // here.
        assertArrayEquals(png, server.objects.get("sample-dev-bucket/test.png"));
    }

    @Test
    public void screenWithoutTestPictureLeavesNoExceptionOnItsUploadThread() throws Exception {
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "test.png").delete();
        List<Throwable> uncaught = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Any exception escaping a thread without a handler of its own lands in this list.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            for (Thread upload : Thread.getAllStackTraces().keySet()) {
                // Joins only threads that are new since the snapshot and carry the default
                // "Thread-" prefix of an unnamed Thread, each for up to 30 s, so the upload thread
                // has ended before the check.
                if (!before.contains(upload) && upload.getName().startsWith("Thread-")) upload.join(30000);
            }
        } finally {
            // Restored in finally, so a launch that throws still leaves the JVM's handler as it
            // was.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        // Comparing against an empty list, rather than checking isEmpty, puts any caught
        // exceptions into the failure message.
        assertEquals(new ArrayList<Throwable>(), uncaught);
    }
}
