/*
 * Starts the emulator of the SDK chosen in preferences. It reads the "defaultSdk" preference,
 * falling back to "Nokia Asha SDK 1.0", and searches the SDKs of each registered provider for that
 * name. It then takes the executable of the matching SDK's first device and runs it as a separate
 * process. When no executable path is found, an error dialog is shown on the UI thread instead.
 */
package com.nokia.nde.sdkproduct.actions;

import java.io.IOException;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.IPreferencesService;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.mtj.core.sdk.ISDK;
import org.eclipse.mtj.core.sdk.ISDKProvider;
import org.eclipse.mtj.core.sdk.device.IDevice;
import org.eclipse.mtj.internal.core.sdk.SDKProviderRegistry;
import org.eclipse.mtj.internal.core.sdk.device.AbstractMIDPDevice;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class NokiaEmulatorLaunch extends AbstractHandler {

    public Object execute( ExecutionEvent event ) throws ExecutionException {

        IPreferencesService eclipsePrefs = Platform.getPreferencesService();
        String nodeName = "com.nokia.nde.core.process.arguments";

        String sdkForDefaultLaunch = eclipsePrefs.getString( nodeName, "defaultSdk", "Nokia Asha SDK 1.0", null );
        if( sdkForDefaultLaunch != null ) {
            // Trimming lets a stored name with stray spaces still match an SDK name.
            sdkForDefaultLaunch = sdkForDefaultLaunch.trim();
        }

        // 1. Get the SDK named in the preference "defaultSdk"
        SDKProviderRegistry reg = SDKProviderRegistry.getInstance();
        List<ISDKProvider> providers = reg.getSDKProviders();

        List<IDevice> devices = null;
        ISDK foundsdk = null;
        String execLocation = null; // for now only launch the first emulator

        try {
            if( sdkForDefaultLaunch != null ) {
                // Get the named SDK from the list of SDK providers
                for( ISDKProvider provider : providers ) {
                    List<ISDK> sdklist = provider.getSDKs();

                    for( ISDK sdk : sdklist ) {
                        // The match ignores case, so "nokia asha sdk 1.0" selects an SDK named
                        // "Nokia Asha SDK 1.0".
                        if( sdkForDefaultLaunch.equalsIgnoreCase( sdk.getName() ) ) {

                            foundsdk = sdk;
                            devices = foundsdk.getDeviceList();

                            // Only the first device of the SDK is used
                            for( IDevice dev : devices ) {
                                // The cast assumes each device is an AbstractMIDPDevice; any other
                                // type throws a ClassCastException, which the CoreException
                                // handler does not catch.
                                AbstractMIDPDevice midDev = (AbstractMIDPDevice) dev;
                                execLocation = midDev.getExecutable().getAbsolutePath();
                                break;
                            }
                            // This break leaves only the current provider's list, so later
                            // providers are still searched and a later match replaces the found
                            // path.
                            break;
                        }
                    }
                }
            }
        } catch( CoreException ce ) {
            ce.printStackTrace();
        }

        // The path is still null when no SDK matched, the SDK had no devices, or a CoreException
        // came before any match.
        if( execLocation != null ) {
            try {
                // 2. Launch the emulator
                ProcessBuilder pb = new ProcessBuilder( execLocation );
                // The emulator shares this process's console streams, and start returns without
                // waiting for it to exit.
                pb.inheritIO().start();

            } catch( IOException ioe ) {
                ioe.printStackTrace();
            }
        } else {
            // syncExec runs the dialog on the UI thread and blocks until it is closed.
            Display.getDefault().syncExec( new Runnable() {
                public void run() {

                    // The temporary shell parents the dialog and is disposed once the dialog
                    // returns.
                    Shell activeShell = new Shell( Display.getDefault() );
                    MessageDialog.openError( activeShell, "Emulator Launch Error",
                            "Error occured while launching Nokia emulator" );
                    activeShell.dispose();
                }
            } );
        }

        return null;
    }

}
