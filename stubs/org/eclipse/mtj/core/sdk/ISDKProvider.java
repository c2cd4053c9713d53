package org.eclipse.mtj.core.sdk;

import java.util.List;

/** Stand-in for MTJ's SDK provider. */
public interface ISDKProvider {

    List<ISDK> getSDKs();
}
