package org.eclipse.mtj.internal.core.sdk.device;

import java.io.File;

import org.eclipse.mtj.core.sdk.device.IDevice;

/** Stand-in for MTJ's MIDP device. */
public abstract class AbstractMIDPDevice implements IDevice {

    public abstract File getExecutable();
}
