/*
 * Host part, not app code: a Robolectric plugin that readies the stand-ins before Robolectric
 * creates the Application (IMSApplication.onCreate opens the encrypted preferences): it registers
 * the AndroidKeyStore stand-in and makes sure the stand-in server runs. Listed in
 * META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 */
package stub;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

public final class HostStandInsPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        AndroidKeyStoreProvider.register();
        StubServer.ensureRunning();
    }
}
