/*
 * Exposes only an SDK's name and device list.
 */
package org.eclipse.mtj.core.sdk;

import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.mtj.core.sdk.device.IDevice;

/** Stand-in for MTJ's SDK. */
public interface ISDK {

    String getName();

    List<IDevice> getDeviceList() throws CoreException;
}
