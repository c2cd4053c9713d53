package com.nokia.nde.sdkproduct.actions;

import java.net.URL;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.ui.browser.IWebBrowser;
import org.eclipse.ui.internal.browser.WorkbenchBrowserSupport;

/**
 * A handler to open the Ad Exchange developer page in the external browser.
 */
public class NokiaAdExchange extends AbstractHandler implements IHandler {

    /**
     * The URL of the Ad Exchange developer page
     */
    private static final String NOKIA_AD_EXCHANGE = "http://www.devportal.example/Distribute/NAX/"; //$NON-NLS-1$

    /*
     * (non-Javadoc)
     * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.
     * ExecutionEvent)
     */
    @Override
    public Object execute( ExecutionEvent event ) throws ExecutionException {
        // Any failure, from getting the external browser to opening the URL, is only printed, and
        // the user sees no dialog.
        try {
            IWebBrowser browser = WorkbenchBrowserSupport.getInstance().getExternalBrowser();
            browser.openURL( new URL(NOKIA_AD_EXCHANGE ) );
        } catch( Exception e ) {
            e.printStackTrace();
        }

        // The handler has no result to report, so null is returned on success and failure alike.
        return null;
    }
}
