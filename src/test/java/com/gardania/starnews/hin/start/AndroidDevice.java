package com.gardania.starnews.hin.start;

import android.content.pm.PermissionInfo;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What a device does for an app and Robolectric leaves out, set before each Application is created (a Robolectric
 * plugin: META-INF/services): the framework defines its permissions (android.permission.*), which an app's code may
 * look up (the push SDK's init does), where Robolectric's package manager knows only those a test adds; and a bound
 * service the app declares is created and bound, where Robolectric connects it with no binder unless told otherwise;
 * each Application starts in a process of its own, where Robolectric runs all the tests of a JVM in one: the push
 * SDK, which its init sets up once a process (context, database, session, queued events, retries), starts without the
 * singletons an earlier test's Application left behind; and the app's host setting is in place before the
 * Application starts its SDKs.
 */
public class AndroidDevice implements TestEnvironmentLifecyclePlugin {

    @Override
    @SuppressWarnings("unchecked")
    public void onSetupApplicationState() {
        System.setProperty("robolectric.bindRealServices", "true");
        // no named host: until a test points the app's host setting at its stand-in, it names a loopback port where
        // nothing answers, so the SDKs the Application starts send their first calls nowhere else
        System.getProperties().putIfAbsent("starnews.host", "127.0.0.1:9");
        try {
            Field field = ShadowPackageManager.class.getDeclaredField("extraPermissions");
            field.setAccessible(true);
            Map<String, PermissionInfo> permissions = (Map<String, PermissionInfo>) field.get(null);
            Matcher uses = Pattern.compile("uses-permission android:name=\"(android\\.permission\\.\\w+)\"")
                    .matcher(Files.readString(Paths.get("src/main/AndroidManifest.xml")));
            while (uses.find()) {
                PermissionInfo permission = new PermissionInfo();
                permission.name = uses.group(1);
                permission.packageName = "android";
                permissions.put(permission.name, permission);
            }
            com.elveto.ElvetoTestSdk.reset();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
