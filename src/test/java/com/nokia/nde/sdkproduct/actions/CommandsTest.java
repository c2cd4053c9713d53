/*
 * Tests the SDK product commands by running them through the stub Workbench and checking what they
 * leave behind. The class setup builds a temporary folder of SDKs, points the "mtj.sdks" property
 * at it for the stub registry, and starts the platform once for all tests. Each test runs a
 * command through execute, which closes every dialog and reports the last title. The emulator
 * tests first set the defaultSdk preference. Effects are checked through log files that stub
 * executables write, which waitFor polls for.
 */
package com.nokia.nde.sdkproduct.actions;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.junit.BeforeClass;
import org.junit.Test;

import workbench.Workbench;

public class CommandsTest {

    private static Path sdks;

    @BeforeClass
    public static void start() throws Exception {
        sdks = Files.createTempDirectory( "sdks" );
        // Holds no executable files, so it lists as an SDK without devices for the error test.
        Files.createDirectory( sdks.resolve( "Empty" ) );
        System.setProperty( "mtj.sdks", sdks.toString() );
        Workbench.start();
    }

    @Test
    public void adExchangeOpensThePageInTheExternalBrowser() throws Exception {
        Path log = Path.of( "stubs/bin/firefox.log" );
        // Deleting first means waitFor can only find a log written by this run.
        Files.deleteIfExists( log );
        execute( "com.nokia.nde.sdkproduct.adExchange" );
        // waitFor returns the path even on timeout, so a missing log makes readString throw.
        assertEquals( "http://www.devportal.example/Distribute/NAX/\n", Files.readString( waitFor( log ) ) );
    }

    @Test
    public void emulatorLaunchStartsTheFirstEmulatorOfTheDefaultSdk() throws Exception {
        Path other = emulator( "Asha/a" ), first = emulator( "Nokia/a" ), second = emulator( "Nokia/b" );
        // Null means no dialog opened; the padded, mixed-case name is still expected to pick the
        // Nokia SDK.
        assertNull( launchEmulator( " nOKIA \t" ) );
        assertTrue( Files.exists( waitFor( first ) ) );
        // Asha/a sorts before everything but belongs to another SDK, and Nokia/b is the second
        // device, so neither may start.
        assertFalse( Files.exists( second ) || Files.exists( other ) );
    }

    @Test
    public void emulatorLaunchShowsTheErrorForAnUnknownSdkOrOneWithoutDevices() throws Exception {
        assertEquals( "Emulator Launch Error", launchEmulator( "Unknown" ) );
        assertEquals( "Emulator Launch Error", launchEmulator( "Empty" ) );
    }

    // Returns the log that the emulator writes when started
    private static Path emulator( String path ) throws Exception {
        Path emulator = sdks.resolve( path );
        Files.createDirectories( emulator.getParent() );
        // Files.copy returns the target, so for "Nokia/a" the log is sdks/Nokia/a.log.
        return Path.of( Files.copy( Path.of( "stubs/sdks/Asha/emulator" ), emulator ) + ".log" );
    }

    private static Path waitFor( Path log ) throws InterruptedException {
        // Polls at most 100 times at 100 ms, about ten seconds, then returns regardless.
        for( int i = 0; i < 100 && !Files.exists( log ); i++ ) {
            Thread.sleep( 100 );
        }
        return log;
    }

    private static String launchEmulator( String defaultSdk ) throws Exception {
        InstanceScope.INSTANCE.getNode( "com.nokia.nde.core.process.arguments" ).put( "defaultSdk", defaultSdk );
        return execute( "com.nokia.nde.sdkproduct.emulatorLaunch" );
    }

    // Runs the command, closing each dialog that it opens; returns the last one's title
    private static String execute( String commandId ) throws Exception {
        Display display = Display.getDefault();
        // A one-element array lets the lambda record the title, since captured locals must be
        // effectively final.
        String[] dialog = { null };
        Listener closer = event -> {
            dialog[0] = ( (Shell) event.widget ).getText();
            // Closing is posted with asyncExec rather than done inside the Show event.
            display.asyncExec( ( (Shell) event.widget )::close );
        };
        display.addFilter( SWT.Show, closer );
        Workbench.execute( commandId );
        // Removing the filter stops listeners from piling up across calls.
        display.removeFilter( SWT.Show, closer );
        return dialog[0];
    }
}
