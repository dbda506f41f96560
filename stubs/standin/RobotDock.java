/*
 * Stand-in for the robot's docking service (the ROM's docking_service behind IDockingManager), a device that
 * is not rebuilt here. It has three motors and reports the dock state. setAllMotor takes one array per motor,
 * {enabled, direction, speed in degrees per second, target angle}, as MainActivity's calls give them; an
 * enabled motor turns toward its target at its speed, with status 0 while it moves and 1 once it stands.
 */
package standin;

import android.os.dratavia.IDockingManager;

public class RobotDock implements IDockingManager {
    private final int dockState;
    private final int[] from = new int[3];
    private final int[] target = new int[3];
    private final int[] speed = new int[3];
    private final long[] startedAt = new long[3];

    public RobotDock(int dockState, int... angles) {
        this.dockState = dockState;
        for (int i = 0; i < 3; i++) {
            from[i] = target[i] = angles[i];
        }
    }

    private synchronized int angle(int motor) {
        double turned = speed[motor] * (System.currentTimeMillis() - startedAt[motor]) / 1000.0;
        int distance = Math.abs(target[motor] - from[motor]);
        return turned >= distance ? target[motor] : from[motor] + (int) Math.signum(target[motor] - from[motor]) * (int) turned;
    }

    @Override
    public synchronized int[] getMotorAngle() {
        return new int[]{angle(0), angle(1), angle(2)};
    }

    @Override
    public synchronized int[] getMotorStatus() {
        int[] status = new int[3];
        for (int i = 0; i < 3; i++) {
            status[i] = angle(i) == target[i] ? 1 : 0;
        }
        return status;
    }

    @Override
    public synchronized void setAllMotor(int[] motor0, int[] motor1, int[] motor2) {
        int[][] motors = {motor0, motor1, motor2};
        for (int i = 0; i < 3; i++) {
            if (motors[i][0] == 1) {
                from[i] = angle(i);
                target[i] = motors[i][3];
                speed[i] = motors[i][2];
                startedAt[i] = System.currentTimeMillis();
            }
        }
    }

    @Override
    public int getDockState() {
        return dockState;
    }

    @Override
    public synchronized boolean Reset() {
        setAllMotor(new int[]{1, 0, 150, 0}, new int[]{1, 0, 150, 0}, new int[]{1, 0, 150, 0});
        return true;
    }

    @Override
    public int getBatteryLevel() {
        return 100;
    }

    // The robot's other functions are not used by the game.
    @Override
    public boolean moveHorizontalAbsoluteAngle(int anglePerSec, int horizental) {
        return false;
    }

    @Override
    public boolean moveHorizontalRelativeAngle(int anglePerSec, int horizental) {
        return false;
    }

    @Override
    public void setPreset(int presetId, int[] anglePerSec, int[] angle, int[] delay) {
    }

    @Override
    public void setPresetTime(int presetId, int time) {
    }

    @Override
    public void gotoPreset(int id) {
    }

    @Override
    public void setCruise(int cruiseId, int[] presetId) {
    }

    @Override
    public void doCruise(int cruiseId, int cycle) {
    }

    @Override
    public void finishCruise() {
    }

    @Override
    public void singleMotor(int[] motor) {
    }

    @Override
    public void moveToSound(int speed) {
    }

    @Override
    public void setFactoryInitPosition() {
    }

    @Override
    public boolean startMainBoardUpdate() {
        return false;
    }

    @Override
    public boolean startPowerBoardUpdate() {
        return false;
    }

    @Override
    public boolean setUpdateFileLength(int fileLength) {
        return false;
    }

    @Override
    public boolean sendUpdateData(byte[] data) {
        return false;
    }
}
