package org.eclipse.mtj.internal.core.sdk;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.eclipse.mtj.core.sdk.ISDK;
import org.eclipse.mtj.core.sdk.ISDKProvider;
import org.eclipse.mtj.core.sdk.device.IDevice;
import org.eclipse.mtj.internal.core.sdk.device.AbstractMIDPDevice;

/**
 * Stand-in for MTJ's SDK registry: one provider, whose SDKs are the folders under the folder that
 * the system property "mtj.sdks" names, each executable file in them the emulator of a device.
 */
public class SDKProviderRegistry {

    public static SDKProviderRegistry getInstance() {
        return new SDKProviderRegistry();
    }

    public List<ISDKProvider> getSDKProviders() {
        return List.of( () -> list( new File( System.getProperty( "mtj.sdks", "" ) ), File::isDirectory, sdk -> new ISDK() {
            public String getName() {
                return sdk.getName();
            }

            public List<IDevice> getDeviceList() {
                return list( sdk, file -> file.isFile() && file.canExecute(), emulator -> new AbstractMIDPDevice() {
                    public File getExecutable() {
                        return emulator;
                    }
                } );
            }
        } ) );
    }

    private static <T> List<T> list( File folder, FileFilter filter, Function<File, T> entry ) {
        File[] files = folder.listFiles( filter );
        return files == null ? List.of() : Arrays.stream( files ).sorted().map( entry ).collect( Collectors.toList() );
    }
}
