/*
 * Board kinds; ApplicationLaunchHelper uses the constant's name as the window title.
 */
package info.jalralor.mega.net;

public enum DeviceType {
    MEGA_BOARD
}
