package com.huawei.bone;

import android.content.Intent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import server.LocalServers;

/**
 * The host's part of the start, as Android would do it: the app comes up from its manifest and
 * opens the launcher screen, or the screen named by -Dstart.activity; a user's steps given by
 * -Dstart.steps walk it ({@link Walker}), printing at each step the screen and the texts it shows;
 * at the end a picture of the screen is written to target/start.png (and of a dialog over it to
 * target/start-dialog.png). -Dstart.qualifiers gives the phone's language and region as
 * Robolectric's qualifiers (zh-rCN: a phone in China). -Dstart.servers=DATA.json starts the replacement servers alongside.
 * Bound services and sounds get Android's part from {@link Host}, as in every test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Walker.ServiceStarts.class)
public class Start {
    @Test
    public void start() throws Exception {
        String data = System.getProperty("start.servers", "");
        LocalServers servers = data.isEmpty() ? null
                : LocalServers.start(new String(Files.readAllBytes(Paths.get(data)), StandardCharsets.UTF_8));
        try {
            // The phone's screen is the picture's size; -Dstart.qualifiers adds to it.
            RuntimeEnvironment.setQualifiers("+w480dp-h800dp");
            String qualifiers = System.getProperty("start.qualifiers", "");
            if (!qualifiers.isEmpty()) {
                RuntimeEnvironment.setQualifiers("+" + qualifiers);
            }
            String name = System.getProperty("start.activity", "");
            Intent intent;
            if (name.isEmpty()) {
                intent = RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            } else {
                intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
            }
            Walker walker = new Walker(intent);
            try {
                walker.walk(System.getProperty("start.steps", ""));
            } finally {
                walker.picture("target/start");
            }
        } finally {
            if (servers != null) {
                servers.stop();
            }
        }
    }
}
