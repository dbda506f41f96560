/*
 * Wraps an IDockingManager service for client code. Each public method logs its name, passes its
 * arguments unchanged to the matching call on the single service reference stored at construction,
 * and catches any Exception so that no failure reaches the caller. Methods that return a result
 * start from a fixed fallback value, and that value is returned whenever the call throws. Void
 * methods only log the failure. The class keeps no other state and checks no call order of its
 * own, so any sequencing between calls is left to the service.
 */
package android.os.dratavia;

import android.util.Log;

public final class DockingManager {
    private static final String TAG = "DockingManager";

    /**
     * This public name string is never read inside this class.
     */
    public static final String DOCKING_SERVICE = "docking_service";
    /**
     * This is the only collaborator. It is final and set once, so every call from every thread
     * goes to the same service object. A null here is not checked: each call then throws
     * NullPointerException inside its try block and takes the fallback path.
     */
    private final IDockingManager mService;

    public DockingManager(IDockingManager service){
        mService = service;
        Log.d(TAG, "DockingManager start");
    }

    /**
     * Returns false both when the service reports false and when the call throws, so a false
     * result does not tell the two cases apart.
     */
    public boolean Reset() {
        Log.d(TAG, "DockingManager Reset");
        boolean ret = false;
        try {
            ret = mService.Reset();
        } catch (Exception e) {
            Log.d(TAG, "DockingManager Reset failed, " + e);
        }
        return ret;
    }

    /**
     * The speed argument comes first and the target second. Both are forwarded without any range
     * check in this class.
     */
    public boolean moveHorizontalAbsoluteAngle(int anglePerSec, int horizental){
        Log.d(TAG, "DockingManager moveHorizontalAbsoluteAngle");
        boolean ret = false;
        try {
            ret =  mService.moveHorizontalAbsoluteAngle( anglePerSec, horizental);
        } catch (Exception e){
            Log.d(TAG, "DockingManager moveHorizontalAbsoluteAngle failed, " + e);
        }
        return ret;
    }

    /**
     * Delegates to the relative call, with the same argument order and no range check. A thrown
     * call is reported only as a false return.
     */
    public boolean moveHorizontalRelativeAngle(int anglePerSec, int horizental){
        Log.d(TAG, "DockingManager moveHorizontalAbsoluteAngle");
        boolean ret = false;
        try {
            ret = mService.moveHorizontalRelativeAngle( anglePerSec, horizental);
        } catch (Exception e){
            Log.d(TAG, "DockingManager moveHorizontalRelativeAngle failed, " + e);
        }
        return ret;
    }

    /**
     * Falls back to 0 on failure, which is the same value a real reading of zero would give.
     */
    public int getBatteryLevel (){
        Log.d(TAG, "DockingManager getBatteryLevel");
        int ret = 0;
        try {
            ret = mService.getBatteryLevel();
        } catch (Exception e) {
              Log.d(TAG, "DockingManager getBatteryLevel failed, " + e);
        }
        return ret;
    }
    public int[] getMotorAngle(){
        Log.d(TAG, "DockingManager getMotorAngle");
        // The three -1 entries are returned only when the call throws. On success, whatever array
        // the service returns replaces them, including its length.
        int[] ret = new int[]{-1, -1, -1};
        try {
            ret = mService.getMotorAngle();
        } catch (Exception e) {
            Log.d(TAG, "DockingManager getMotorAngle failed, " + e);
        }
        return ret;
    }

    public int[] getMotorStatus(){
        Log.d(TAG, "DockingManager getMotorStatus");
        // Uses the same fallback rule as getMotorAngle: three -1 entries are kept only if the
        // service call throws.
        int[] ret = new int[]{-1, -1, -1};
        try {
            ret = mService.getMotorStatus();
        } catch (Exception e) {
            Log.d(TAG, "DockingManager getMotorStatus failed, " + e);
        }
        return ret;
    }

    /**
     * The three parallel arrays are forwarded as given, and their lengths are not checked against
     * each other here. Failures are only logged, so the caller cannot learn whether the command
     * was delivered.
     */
    public void setAllMotor(int[] anglePerSec, int[] angle, int[] delay){
        Log.d(TAG, "DockingManager setAllMotor");
        try {
            mService.setAllMotor( anglePerSec, angle, delay);
        } catch (Exception e) {
            Log.d(TAG, "DockingManager setAllMotor failed, " + e);
        }
    }

    /**
     * The preset id and the three arrays go to the service unchecked. Storing and validating them
     * is entirely the service's job.
     */
    public void setPreset(int presetId, int[] anglePerSec, int[] angle, int[] delay){
        Log.d(TAG, "DockingManager setPreset");
        try {
            mService.setPreset(presetId, anglePerSec, angle, delay);
        } catch (Exception e) {
            Log.d(TAG, "DockingManager setPreset failed, " + e);
        }
    }

    public void setPresetTime(int presetId, int time){
        Log.d(TAG, "DockingManager setPresetTime");
        try {
            mService.setPresetTime( presetId, time);
        } catch (Exception e){
            Log.d(TAG, "DockingManager setPresetTime failed, " + e);
        }
    }

    public void gotoPreset(int id){
        Log.d(TAG, "DockingManager gotoPreset");
        try {
            mService.gotoPreset( id);
        } catch (Exception e) {
            Log.d(TAG, "DockingManager gotoPreset failed, " + e);
        }
    }

    /**
     * The preset ids are forwarded as they are. This method does not check whether those presets
     * were ever set through setPreset.
     */
    public void setCruise(int cruiseId, int[] presetId){
        Log.d(TAG, "DockingManager setCruise");
        try {
            mService.setCruise(cruiseId, presetId);
        } catch (Exception e){
            Log.d(TAG, "DockingManager setCruise failed, " + e);
        }
    }

    /**
     * The cycle count is passed through unchanged. Zero or negative values are not rejected here.
     */
    public void doCruise(int cruiseId, int cycle){
        Log.d(TAG, "DockingManager doCruise");
        try {
            mService.doCruise( cruiseId, cycle);
        } catch (Exception e) {
            Log.d(TAG, "DockingManager doCruise failed, " + e);
        }
    }

    /**
     * Swallows failures like the other void methods, so a cruise may still be running after this
     * returns.
     */
    public void finishCruise(){
        Log.d(TAG, "DockingManager finishCruise");
        try {
            mService.finishCruise();
        } catch (Exception e){
            Log.d(TAG, "DockingManager finishCruise failed, " + e);
        }
    }

    public void singleMotor(int[] motor){
        Log.d(TAG, "DockingManager singleMotor");
        try {
            mService.singleMotor( motor);
        } catch (Exception e) {
            Log.d(TAG, "DockingManager singleMotor failed, " + e);
        }
    }

    public void moveToSound(int speed){
        Log.d(TAG, "DockingManager moveToSound");
        try {
            mService.moveToSound(speed);
        } catch (Exception e) {
            Log.d(TAG, "DockingManager moveToSound failed, " + e);
        }
    }

    public void setFactoryInitPosition() {
        Log.d(TAG, "DockingManager setFactoryInitPosition");
        try {
            mService.setFactoryInitPosition();
        } catch (Exception e) {
            Log.d(TAG, "DockingManager setFactoryInitPosition failed, " + e);
        }
    }

    /**
     * Falls back to -1 when the service call throws, which keeps the failure value apart from
     * whatever states the service reports.
     */
    public int getDockState(){
        Log.d(TAG,"DockingManager getDockState");
        int ret = -1;
        try{
            ret = mService.getDockState();
        } catch (Exception e){
            Log.d(TAG,"DockingManager getDockState failed, " + e);
        }

        return ret;
    }

    /**
     * Returns false either because the service refused or because the call threw; the log entry is
     * the only way to tell which.
     */
    public boolean startMainBoardUpdate(){
        Log.d(TAG,"DockingManager startMainBoardUpdate");
        boolean ret =false;
        try{
            ret = mService.startMainBoardUpdate();

        }catch (Exception e){
            Log.d(TAG,"DockingManager startMainBoardUpdate failed, " + e);

        }
        return ret;
    }

    public boolean startPowerBoardUpdate(){
        Log.d(TAG,"DockingManager startPowerBoardUpdate");
        boolean ret =false;
        try{
            ret = mService.startPowerBoardUpdate();

        }catch (Exception e){
            Log.d(TAG,"DockingManager startPowerBoardUpdate failed, " + e);

        }
        return ret;
    }

    /**
     * The length is forwarded unchanged, and zero or negative values are not rejected here.
     */
    public boolean setUpdateFileLength(int FileLength){
        Log.d(TAG,"DockingManager startPowerBoardUpdate");
        boolean ret =false;
        try{
            ret = mService.setUpdateFileLength(FileLength);

        }catch (Exception e){
            Log.d(TAG,"DockingManager startPowerBoardUpdate failed, " + e);

        }
        return ret;
    }

    /**
     * The byte array is passed as it is. A false result covers both a refusal and an exception, so
     * a caller sending several blocks has to check every result itself.
     */
    public boolean sendUpdateData(byte[] data){
        Log.d(TAG,"DockingManager sendUpdateData");
        boolean ret =false;
        try{
            ret = mService.sendUpdateData(data);

        }catch (Exception e){
            Log.d(TAG,"DockingManager sendUpdateData failed, " + e);

        }
        return ret;
    }

}
