/*
 * Stand-in for the robot ROM's docking service interface (android.os.dratavia.IDockingManager),
 * which the ROM provides and DockingManager wraps.
 */
package android.os.dratavia;

import android.os.RemoteException;

public interface IDockingManager {
    boolean Reset() throws RemoteException;

    boolean moveHorizontalAbsoluteAngle(int anglePerSec, int horizental) throws RemoteException;

    boolean moveHorizontalRelativeAngle(int anglePerSec, int horizental) throws RemoteException;

    int getBatteryLevel() throws RemoteException;

    int[] getMotorAngle() throws RemoteException;

    int[] getMotorStatus() throws RemoteException;

    void setAllMotor(int[] anglePerSec, int[] angle, int[] delay) throws RemoteException;

    void setPreset(int presetId, int[] anglePerSec, int[] angle, int[] delay) throws RemoteException;

    void setPresetTime(int presetId, int time) throws RemoteException;

    void gotoPreset(int id) throws RemoteException;

    void setCruise(int cruiseId, int[] presetId) throws RemoteException;

    void doCruise(int cruiseId, int cycle) throws RemoteException;

    void finishCruise() throws RemoteException;

    void singleMotor(int[] motor) throws RemoteException;

    void moveToSound(int speed) throws RemoteException;

    void setFactoryInitPosition() throws RemoteException;

    int getDockState() throws RemoteException;

    boolean startMainBoardUpdate() throws RemoteException;

    boolean startPowerBoardUpdate() throws RemoteException;

    boolean setUpdateFileLength(int fileLength) throws RemoteException;

    boolean sendUpdateData(byte[] data) throws RemoteException;
}
