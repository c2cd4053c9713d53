/*
 * Boots an Atomos OSGi framework, then runs each command by instantiating the handler class that
 * plugin.xml declares and calling execute with an empty event.
 */
package workbench;

import java.util.HashMap;

import javax.xml.xpath.XPathFactory;

import org.apache.felix.atomos.Atomos;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.osgi.framework.launch.Framework;
import org.xml.sax.InputSource;

/** Stand-in for the Eclipse workbench: starts the platform, then runs each command id given. */
public class Workbench {

    public static void main( String[] commandIds ) throws Exception {
        Framework framework = start();
        try {
            for( String commandId : commandIds ) {
                execute( commandId );
            }
        } finally {
            framework.stop();
        }
    }

    public static Framework start() throws Exception {
        Framework framework = Atomos.newAtomos().newFramework( new HashMap<>() );
        framework.start();
        return framework;
    }

    // Runs the defaultHandler that plugin.xml names for the command
    public static Object execute( String commandId ) throws Exception {
        String handler = XPathFactory.newInstance().newXPath().evaluate( "//command[@id='" + commandId
                + "']/@defaultHandler", new InputSource( Workbench.class.getResourceAsStream( "/plugin.xml" ) ) );
        return ( (IHandler) Class.forName( handler ).getConstructor().newInstance() ).execute( new ExecutionEvent() );
    }
}
