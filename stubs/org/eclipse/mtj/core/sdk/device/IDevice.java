package org.eclipse.mtj.core.sdk.device;

/** Stand-in for MTJ's device. */
public interface IDevice {
}
